/*
 * Handles a click on a row's rating area. It sends a StarRatingTask with the adapter's fromId and
 * appId, this row's bound value as the game id, and the item's "star" value. It then sends
 * statistics event "5" with the logged-in user's uid, or "-1" when none is stored.
 */
package com.draritro.webgame.selfadapter;

import android.view.View;

import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.UserInfo;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.pay.StarRatingTask;
import com.draritro.webgame.pay.StatisticsTask;
import com.draritro.webgame.util.LogUtil;

import java.util.Map;

final class StarClickListener implements View.OnClickListener
{
	private GameListAdapter adapter;
	/**
	 * The value under the key bound to the RelativeLayout, used as the game id.
	 */
	private Object itemId;
	private Map itemData;	
	
	StarClickListener(GameListAdapter adapter, Object itemId, Map itemData) 
	{
		this.adapter = adapter;
		this.itemId = itemId;
		this.itemData = itemData;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			String gameId = itemId.toString();
			// The rating sent is the item's stored "star" value, not one read from the view; a
			// missing key throws and the catch swallows the click.
			String star = itemData.get("star").toString();
			LogUtil.info(TAG, "id=" + gameId);
			LogUtil.info(TAG, "star=" + star);

			StarRatingTask starRatingTask = new StarRatingTask(adapter.activity, adapter.fromId, adapter.appId, gameId, star);
			starRatingTask.execute(new Integer[0]);
			
			//评分打点
			String userId = "-1";
			ApiResponse apiResponse = LocalDataManager.loadLocalLoginInfo(adapter.activity);
			if (apiResponse != null) 
			{
				AccountInfo accountInfo = apiResponse.getAccountInfo();
				if (accountInfo != null)
				{
					UserInfo userInfo = accountInfo.getUserInfo();
					if (userInfo != null) 
					{
						userId = userInfo.getUid();
					}
				}
			}
			StatisticsTask statisticsTask = new StatisticsTask("5", userId, adapter.fromId, gameId, adapter.activity);
			statisticsTask.execute(new Integer[0]);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static final String TAG = "SelfAdapter";
}
