/*
 * Fetches a URL over HTTP GET and either writes the body to a file or logs it as text. Both paths
 * open an HttpURLConnection with a five-second connect timeout and pass its stream to readStream.
 * readStream buffers the whole body in memory before anything is written or decoded.
 */
package com.draritro.webgame.download;

import android.util.Log;

import com.draritro.webgame.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {
    private static final String TAG = "Download";

    /**
     * 下载网络内容
     * @param filePath 下载地址
     * @param savePath 保存路径
     */
    public static void download(String filePath , String savePath) {
        // Exceptions from the URL, the connection or the file are printed and swallowed, so the
        // caller always returns normally and cannot tell success from failure. The parent
        // directory of savePath is not created here.
        try {
            URL url = new URL(filePath);

            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(5 * 1000);

            InputStream inputStream = httpURLConnection.getInputStream();
            // The full response is held in memory before the file is opened, so a large download
            // needs that much heap.
            byte[] data = readStream(inputStream);
            File savefile = new File(savePath);
            FileOutputStream outStream = new FileOutputStream(savefile);
            outStream.write(data);
            outStream.close();

            LogUtil.info(TAG, "文件下载完成");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the stream in 1024-byte chunks until read returns -1, logging after each chunk. It
     * then closes the stream and returns every collected byte as one array.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1 ;
        while((len = inputStream.read(buffer)) != -1){
            outputStream.write(buffer, 0, len);

            LogUtil.info(TAG, "len="+len);
            LogUtil.info(TAG, "outStream="+outputStream.size());
            LogUtil.info(TAG, "outStream="+outputStream.size()/(len*100.0)+"%");
        }

        inputStream.close();
        return outputStream.toByteArray();
    }

    /** 百度地址 */
    private static void fetchBaiduPage() {
        try {
            // Fetches a fixed page with the same GET and timeout settings as download, then logs
            // the body instead of saving it.
            URL url = new URL("http://www.baidu.com/");

            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(5 * 1000);

            InputStream inputStream = httpURLConnection.getInputStream();
            byte[] data = readStream(inputStream);
            // The body is decoded as UTF-8 whatever charset the server reports.
            String dataStr = new String(data, "UTF-8");
            Log.i(TAG, "dataStr = " + dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
