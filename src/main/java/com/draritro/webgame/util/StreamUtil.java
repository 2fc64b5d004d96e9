/*
 * Reads an input stream fully into bytes and decodes bytes as UTF-8 text, logging failures through
 * LogUtil instead of throwing.
 */
package com.draritro.webgame.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class StreamUtil {
    private static final String TAG = StreamUtil.class
            .getSimpleName();

    public static String bytesToString(byte[] input) {
        String contentStr = null;
        try {
            // Null input throws here and is logged, so null is returned.
            contentStr = new String(input, "UTF-8");
        } catch (Exception e) {
            LogUtil.errorWithTag(TAG, e.getMessage() + e.getCause());
        }
        return contentStr;
    }

    /**
     * 获取InputStream所有的字节，返回byte[]
     */
    public static byte[] readBytes(InputStream is) {
        ByteArrayOutputStream bout = null;
        try {
            // Reads in 1024-byte chunks and copies only the len bytes filled on each pass, since
            // the last read is usually short.
            byte[] buf = new byte[1024];
            int len;
            bout = new ByteArrayOutputStream();
            // 将返回流中的内容读出来
            while ((len = is.read(buf)) != -1) {
                // 写到缓存中
                bout.write(buf, 0, len);
            }
            bout.close();
            // The caller's stream is closed here when reading succeeds.
            is.close();
        } catch (Exception e) {
            LogUtil.errorWithTag(TAG, e.getMessage() + e.getCause());
        }

        return bout.toByteArray();
    }

    public final String readString(InputStream is) {
        // Chains both steps, so the bytes are decoded as UTF-8.
        return bytesToString(readBytes(is));
    }
}
