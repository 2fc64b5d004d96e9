/*
 * Fetches details for gameId in the background and, on code "0", opens AppDetailActivity with
 * them. A null result or any other code shows a toast instead.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.draritro.webgame.activity.account.AppDetailActivity;
import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 游戏详情：获取应用详情，打开详情页
 */
public final class StarRatingTask extends AsyncTask {

	private static final String[] KEYS = {"name", "icon", "version", "intro", "platform", "content", "type", "size", "gourl"};

	private Activity activity;
	private String fromId;
	private String appId;
	private String gameId;
	private String star;

	public StarRatingTask(Activity activity, String fromId, String appId, String gameId, String star) {
		this.activity = activity;
		this.fromId = fromId;
		this.appId = appId;
		this.gameId = gameId;
		this.star = star;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return HttpManager.fetchGameDetail(gameId, fromId, appId, ApiUrls.appDetailUrl);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map result = (Map) obj;
		try {
			if (result == null) {
				Toast.makeText(activity, DeviceInfo.isNetworkAvailable(activity) ? "服务器连接失败，请重试，谢谢！"
						: "网络连接失败，请检查您的网络", Toast.LENGTH_LONG).show();
			} else if ("0".equals(result.get("code"))) {
				Intent intent = new Intent(activity, AppDetailActivity.class);
				// Each key is copied as a string extra under the same name; a missing key puts a
				// null extra.
				for (String key : KEYS) {
					intent.putExtra(key, (String) result.get(key));
				}
				// A value that is not an ArrayList makes the cast throw, and the catch prints it,
				// so no screen opens.
				intent.putStringArrayListExtra("list", (ArrayList<String>) result.get("list"));
				// id, star and from_id come from the constructor, not from the response.
				intent.putExtra("id", gameId);
				intent.putExtra("star", star);
				intent.putExtra("from_id", fromId);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, (String) result.get("message"), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
