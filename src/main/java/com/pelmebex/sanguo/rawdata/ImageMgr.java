/*
 * Base class for per-folder image caches. getData loads images/<folder>/<id>.png from assets
 * through the GameMain activity once, then keeps the result, including null on failure, so a
 * missing image is not tried again. Entries are never removed.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelmebex.sanguo.GameMain;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片：assets/images/<种类>/<id>.png，读过的留在内存里
 */
abstract class ImageMgr {
    private final String folder;
    private final Map<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();

    ImageMgr(String folder) {
        this.folder = folder;
    }

    /** 该 id 的图片，没有时为 null */
    public Bitmap getData(int id) {
        // Uses containsKey rather than a null check, so a cached null counts as already looked up.
        if (!images.containsKey(id)) {
            try {
                InputStream in = GameMain.getInstance().getActivity().getAssets().open("images/" + folder + "/" + id + ".png");
                // decodeStream returns null for data it cannot decode, and that null is cached the
                // same way as a missing file.
                images.put(id, BitmapFactory.decodeStream(in));
                in.close();
            } catch (Exception e) {
                images.put(id, null);
            }
        }
        return images.get(id);
    }
}
