/*
 * Builds a "+N" bitmap by copying equal-width glyph cells out of a strip whose cells run in the
 * order of GLYPHS. Each character of the text picks its cell by index and is drawn side by side
 * into a new ARGB bitmap of matching height.
 */
package com.pelmebex.sanguo.view.chess;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 图片数字：从字形条（“+0123456789”，等宽）拼出 “+N”
 */
public final class ImgNumber {
    private static final String GLYPHS = "+0123456789";
    private final Bitmap bitmap;

    private ImgNumber(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImgNumber fromAssert(Bitmap strip, int value) {
        String text = "+" + value;
        // Cell width is the strip width over 11; a strip 220 wide gives 20-pixel cells, and any
        // remainder pixels on the right are ignored.
        int width = strip.getWidth() / GLYPHS.length();
        // Example: value 42 gives "+42", three cells, so a bitmap 60 wide for 20-pixel cells.
        Bitmap result = Bitmap.createBitmap(width * text.length(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < text.length(); i++) {
            // The glyph index is the cell number: '4' is index 5, so with 20-pixel cells its
            // source rectangle spans x 100 to 120.
            int glyph = GLYPHS.indexOf(text.charAt(i));
            canvas.drawBitmap(strip, new Rect(glyph * width, 0, (glyph + 1) * width, strip.getHeight()),
                    new Rect(i * width, 0, (i + 1) * width, strip.getHeight()), null);
        }
        return new ImgNumber(result);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
