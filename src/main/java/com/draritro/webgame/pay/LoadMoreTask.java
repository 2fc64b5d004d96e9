/*
 * Fetches one page of the game list for LoadMoreFragment.pageState and appends it to
 * kkk_more_list. On the first success the list's tag is empty, so a backing list and a
 * GameListAdapter are created and the list is stored in the tag. Later task instances find that
 * list and append to it. Each success advances pageState and sets the footer text from is_end.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.webgame.account.LoadMoreFragment;
import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.selfadapter.GameListAdapter;
import com.draritro.webgame.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 更多游戏：按页获取应用列表，追加到列表中
 */
public final class LoadMoreTask extends AsyncTask {

	/**
	 * KEYS and VIEW_NAMES must stay the same length and order, since viewIds is built index by
	 * index from VIEW_NAMES and passed beside KEYS.
	 */
	private static final String[] KEYS = {"id", "icon", "gourl", "name", "type", "size", "star"};
	private static final String[] VIEW_NAMES = {"kkk_item", "kkk_item_icon", "kkk_item_down", "kkk_item_name",
			"kkk_item_type", "kkk_item_size", "kkk_item_star"};

	private Activity activity;
	private String appId;
	private String token;
	private View rootView;

	public LoadMoreTask(Activity activity, String appId, String token, View rootView) {
		this.activity = activity;
		this.appId = appId;
		this.token = token;
		this.rootView = rootView;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return HttpManager.fetchMoreGames(appId, token, String.valueOf(LoadMoreFragment.pageState), ApiUrls.appListUrl);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map result = (Map) obj;
		try {
			if (result == null) {
				Toast.makeText(activity, DeviceInfo.isNetworkAvailable(activity) ? "服务器连接失败，请重试，谢谢！"
						: "网络连接失败，请检查您的网络", Toast.LENGTH_LONG).show();
			} else if ("0".equals(result.get("code"))) {
				ListView listView = (ListView) rootView.findViewById(id("kkk_more_list"));
				List items = (List) listView.getTag();
				if (items == null) {
					items = new ArrayList();
					listView.setTag(items);
					int[] viewIds = new int[VIEW_NAMES.length];
					for (int i = 0; i < viewIds.length; i++) {
						viewIds[i] = id(VIEW_NAMES[i]);
					}
					listView.setAdapter(new GameListAdapter(activity, items,
							activity.getResources().getIdentifier("kkk_fragment_better_item", "layout", activity.getPackageName()),
							KEYS, viewIds, appId, token));
				}
				// A missing list makes addAll throw, and the catch prints it before pageState is
				// advanced.
				items.addAll((List) result.get("list"));
				((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
				LoadMoreFragment.moreStatus = (String) result.get("is_end");
				// Static and read when the next task starts, so it advances only on success, for
				// example from 1 to 2.
				LoadMoreFragment.pageState++;
				((TextView) rootView.findViewById(id("kkk_more_tv"))).setText(
						"yes".equals(LoadMoreFragment.moreStatus) ? "已经到底啦:)" : "点击加载更多");
			} else {
				Toast.makeText(activity, (String) result.get("message"), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up a view id by name at runtime in the app's package; an unknown name gives 0.
	 */
	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}
}
