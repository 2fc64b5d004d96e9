/*
 * Fetches an HTTP response through the owning DownloadManager and branches on its status code. A
 * 200 response goes to handleResponse. A 304 is accepted if a cached entity exists and is
 * otherwise fetched again. Any other status only probes the task's file when caching is on, and
 * every exception is logged rather than thrown.
 */
package com.draritro.webgame.net.http;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import com.draritro.webgame.util.LogUtil;

final class ResponseTask implements Runnable {

	private DownloadManager owner;

	ResponseTask(DownloadManager loader) {
		this.owner = loader;
	}

	public final void run() {
		// The request is made before the callback check, so the network call happens even when no
		// response callback is set.
		HttpResponse response = owner.fetchHTTPResponse(true, true);
		if (owner.responseCallback == null) {
			return;
		}

		if (response == null) {
			return;
		}

		try {
			switch (response.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK: {
				owner.handleResponse(response);
				break;
			}

			case HttpStatus.SC_NOT_MODIFIED: {
				// Not modified: use the cached entity if present, otherwise fetch again
				if (owner.getCachedEntity() != null) {
					return;
				}
				// The second fetch uses both flags false, and its result goes to handleResponse
				// without a null check.
				HttpResponse newResponse = owner.fetchHTTPResponse(false, false);
				owner.handleResponse(newResponse);
				break;
			}

			default:
				if (owner.useCache) {
					try {
						// Opens the task's path and closes it at once; any failure, such as a
						// missing file, is swallowed.
						BufferedInputStream is = new BufferedInputStream(new FileInputStream(owner.task.getPath()));
						is.close();
					} catch (Exception e) {
					}
				}
				break;
			}
		} catch (Exception e) {
			// Prefixes the log with the current method's stack frame to show where the error came
			// from.
			LogUtil.logError(new Throwable().getStackTrace()[0].toString() + " Exception ", e);
		}
	}
}
