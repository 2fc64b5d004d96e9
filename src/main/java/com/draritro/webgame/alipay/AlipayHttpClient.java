/*
 * Performs the two HTTP exchanges used for the payment plugin. post sends a UTF-8 JSON body and
 * returns the response text through MobileSecurePayHelper.readStream. extract streams a URL's body
 * into a local file.
 */
package com.draritro.webgame.alipay;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与支付宝服务器通信：检查安全支付服务的更新，下载新的安装包
 */
final class AlipayHttpClient {
	private Context context;

	AlipayHttpClient(Context context) {
		this.context = context;
	}

	/** POST 请求内容，返回响应内容 */
	String post(String request, String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Both timeouts are 30 seconds, so a stalled server makes post throw instead of blocking
		// indefinitely.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = connection.getOutputStream();
		out.write(request.getBytes("UTF-8"));
		out.close();
		return MobileSecurePayHelper.readStream(connection.getInputStream());
	}

	/** 下载安装包到 outPath，成功返回 true */
	boolean extract(String apkUrl, String outPath) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
		// Any status other than 200 returns false before outPath is opened, so an existing file
		// there is left as it was.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return false;
		}
		InputStream in = connection.getInputStream();
		FileOutputStream out = new FileOutputStream(outPath);
		byte[] buffer = new byte[4096];
		// read returns -1 at end of stream, which ends the loop, and each pass writes only the
		// count bytes actually read.
		for (int count; (count = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, count);
		}
		out.close();
		in.close();
		return true;
	}
}
