/*
 * This decodes bitmaps with reduced memory use. Streams are decoded as RGB_565 with purgeable
 * input. Files are decoded in two passes: the first reads only the bounds, and the second decodes
 * with a sample size derived from a 16384-pixel target.
 */
package com.draritro.webgame.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 图片解码工具类
 */
public final class BitmapDecoder {

	/**
	 * Ignores both arguments and always targets 16384 pixels. Sizes up to 8 round up to a power of
	 * two, and larger ones round up to a multiple of 8. For example, 1024x768 gives
	 * ceil(sqrt(786432/16384)) = ceil(6.93) = 7, rounded to 8, so 128x96. A 4000x3000 image gives
	 * 28, rounded to 32.
	 */
	private static int computeSampleSizeByPixels(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// 固定按最多16384像素计算，不使用传入的限制参数
		int initialSize = computeInitialSampleSize(options, -1, 16384);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = (double) options.outWidth;
		double h = (double) options.outHeight;

		// With minSideLength -1 the upper bound is 128, so the lower bound is returned. Zero
		// dimensions give a lower bound of 0, which the rounding above turns into 1.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt
				(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor
				(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no
			// overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public static Bitmap decodeStream(InputStream inputStream) {
		Bitmap mBitmap = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;

			// Returns null when decoding fails or runs out of memory. The stream is not closed
			// here.
			mBitmap = BitmapFactory.decodeStream(inputStream, null, opt);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

	private static Bitmap decodeSampledFile(String strFilePath) {
		Bitmap mBitmap = null;
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			// The first decode only fills outWidth and outHeight. inJustDecodeBounds must be reset
			// to false, or the second decode would also return no bitmap.
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(strFilePath, op);
			op.inSampleSize = computeSampleSizeByPixels(op, -1, 16384);
			op.inJustDecodeBounds = false;
			mBitmap = BitmapFactory.decodeFile(strFilePath, op);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

}
