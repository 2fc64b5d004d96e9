/*
 * Fetches an image over HTTP with a new Apache client per call and decodes the response body into
 * a bitmap. It returns null on a non-200 status, a missing body or any exception.
 */
package com.draritro.webgame.image;

import android.graphics.Bitmap;

import com.draritro.webgame.image.decode.BitmapDecoder;
import com.draritro.webgame.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 从网络下载图片
 */
public final class HttpImageLoader {

	private static final String TAG = "ImageGetFromHttp";

	public static Bitmap downloadBitmap(String uri) {
		Bitmap bitmap = null;
		// The outer finally shuts down this client's connection manager, so no connection outlives
		// the call.
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(uri);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				LogUtil.warn(TAG, "Error " + statusCode + " while retrieving bitmap from " + uri);
				return null;
			}
			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
				    inputStream = entity.getContent();
				    bitmap = BitmapDecoder.decodeStream(inputStream);
				    return bitmap;
				} finally {
					// Runs before the return above, closing the stream and releasing the entity
					// even when decoding throws.
					if (inputStream != null) 
						inputStream.close();
					entity.consumeContent();
				}
			}
		} catch (IOException e) {
			// Aborting releases the request's connection before the client is shut down.
			httpGet.abort();
			LogUtil.errorWithDetail(TAG,"I/O error while retrieving bitmap from " + uri, e);
		} catch (IllegalStateException e) {
			httpGet.abort();
			LogUtil.warn(TAG, "Incorrect URL: " + uri);
		} catch (Exception e) {
			httpGet.abort();
			LogUtil.errorWithDetail(TAG,"Error while retrieving bitmap from " + uri, e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		// Reached on a null entity or after any caught exception.
		return null;
	}

}
