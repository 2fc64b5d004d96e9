package com.draritro.webgame.net.http;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import org.apache.http.HttpResponse;

import com.draritro.webgame.util.LogUtil;

final class ResponseTask implements Runnable {

	private DownloadManager owner;

	ResponseTask(DownloadManager loader) {
		this.owner = loader;
	}

	public final void run() {
		HttpResponse response = owner.fetchHTTPResponse(true, true);
		if (owner.responseCallback == null) {
			return;
		}

		if (response == null) {
			LoadCallback callback = owner.responseCallback;
			return;
		}

		try {
			switch (response.getStatusLine().getStatusCode()) {
			case 200: {
				owner.handleResponse(response);
				LoadCallback callback = owner.responseCallback;
				break;
			}

			case 304: {
				// Not modified: use the cached entity if present, otherwise fetch again
				if (owner.getCachedEntity() != null) {
					LoadCallback callback = owner.responseCallback;
					return;
				}
				HttpResponse newResponse = owner.fetchHTTPResponse(false, false);
				owner.handleResponse(newResponse);
				LoadCallback callback = owner.responseCallback;
				break;
			}

			default:
				if (owner.useCache) {
					try {
						BufferedInputStream is = new BufferedInputStream(new FileInputStream(owner.task.getPath()));
						is.close();
						LoadCallback callback = owner.responseCallback;
					} catch (Exception e) {
						LoadCallback callback = owner.responseCallback;
					}
				}
				break;
			}
		} catch (Exception e) {
			LogUtil.logError(new Throwable().getStackTrace()[0].toString() + " Exception ", e);
		}
	}
}
