/*
 * A BaseAdapter that draws a list of Map items, pairing keys[i] with viewIds[i] inside one row
 * layout. Each bound view is handled by its type. A RelativeLayout gets a star-rating click. An
 * ImageView shows the cached "icon" bitmap, or downloads it on a cache miss, or gets a download or
 * install click for "gourl". A TextView gets the value's text and a RatingBar gets it parsed as a
 * float. activity, fromId and appId are package-private so the click listeners can read them.
 */
package com.draritro.webgame.selfadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.image.SdImageLoader;
import com.draritro.webgame.image.task.ImageDownloader;
import com.draritro.webgame.util.LogUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class GameListAdapter extends BaseAdapter 
{
	private static final String TAG = "SelfAdapter";

	Activity activity;
	String fromId;
	String appId;
	
	private LayoutInflater inflater;
	/**
	 * Every element must be a Map, because getView and getValue cast it.
	 */
	private List items;
	private int layoutId;
	/**
	 * Parallel to keys; keys must be at least as long as viewIds, or getView indexes past its end.
	 */
	private int[] viewIds;
	private String[] keys;
	
	public GameListAdapter(Activity activity, List data, int layoutId, String[] keys, int[] viewIds, String fromId, String appId) 
	{
		this.activity = activity;
		this.items = data;
		this.layoutId = layoutId;
		this.items = data;
		this.keys = keys;
		this.viewIds = viewIds;
		this.fromId = fromId;
		this.appId = appId;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * A missing key returns null from get, and toString then throws.
	 */
	private String getValue(int i, Object key) 
	{
		Map data = (Map) getItem(i);
		return data.get(key).toString();
	}
	
	/**
	 * Applies to one view the same type-based rules that getView applies to each view in its loop.
	 */
	private void bindView(View v, Map itemData, String key)
	{
		Object target = itemData.get(key);
		
		if (v instanceof RelativeLayout)
		{
			v.setOnClickListener(new StarClickListener(this, target, itemData));
		}
		
		if (v instanceof ImageView)
		{
			if ("icon".equals(key)) 
			{
				String imageURL = target.toString();
				LogUtil.info(TAG, "imageURL=" + imageURL);
				
				Bitmap bitmap = SdImageLoader.loadBitmapFromSd(PathConfig.storagePath + activity.getPackageName() + File.separator + "img/", imageURL, ".cach");
				if (bitmap != null) 
				{
					((ImageView) v).setTag(imageURL);					
					((ImageView) v).setImageBitmap(bitmap);
				} 
				else 
				{
					//下载图片
					ImageDownloader imageDownloader = new ImageDownloader(activity, (ImageView)v, activity.getResources().getIdentifier("kkk_default", "drawable", activity.getPackageName()));
					String[] imageTasks = new String[] { imageURL };
					imageDownloader.download(imageTasks);
				}
			} 
			else if ("gourl".equals(key)) 
			{
				v.setOnClickListener(new DownloadClickListener(this, target, itemData));
			}
		}

		if (v instanceof TextView) 
		{	
			((TextView) v).setText(target == null ? "" : target.toString());
		}
		
		if (v instanceof RatingBar) 
		{
			float star = Float.valueOf(target.toString());
			LogUtil.info(TAG, "rating=" + star);
			((RatingBar) v).setRating(star);
		}
	}
	
	private void installApk(String filePath)
	{
		try
		{
			LogUtil.info(TAG, "安装...");
			LogUtil.info(TAG, "安装路径 = " + filePath);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public final int getCount() 
	{
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) 
	{
		// The position is the id, so ids follow list order rather than item identity.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null) 
		{
			convertView = inflater.inflate(layoutId, null);
		}

		Map itemData = (Map) items.get(position);
		for (int i = 0, len = viewIds.length; i < len; i++) {
			int viewId = viewIds[i];
			// findViewById may return null, and a null fails every instanceof check, so that key
			// is skipped.
			View v = convertView.findViewById(viewId);
			String key = keys[i];
			Object target = itemData.get(key);
			// These are independent ifs, not else-ifs, so a view matching several types gets every
			// matching binding.
			if (v instanceof RelativeLayout)
			{
				v.setOnClickListener(new StarClickListener(this, target, itemData));
			}
			
			// Any key on an ImageView other than "icon" or "gourl" gets nothing from this block.
			if (v instanceof ImageView)
			{
				if ("icon".equals(key)) 
				{
					// A null icon value throws here, and the exception leaves getView.
					String imageURL = target.toString();
					LogUtil.info(TAG, "imageURL=" + imageURL);

					Bitmap bitmap = SdImageLoader.loadBitmapFromSd(PathConfig.storagePath + activity.getPackageName() + File.separator + "img/", imageURL, ".cach");
					// On a cache hit the URL is stored as the view's tag; on a miss the downloader
					// gets the view and the "kkk_default" drawable id.
					if (bitmap != null) 
					{
						((ImageView) v).setTag(imageURL);
						((ImageView) v).setImageBitmap(bitmap);
					} 
					else
					{
						//下载图片
						ImageDownloader imageDownloader = new ImageDownloader(activity, (ImageView)v, activity.getResources().getIdentifier("kkk_default", "drawable", activity.getPackageName()));
						String[] imageTasks = new String[] { imageURL };
						imageDownloader.download(imageTasks);
					}
				}
				else if ("gourl".equals(key)) 
				{
					// Listeners are rebuilt on every bind, so a recycled row always acts on its
					// current item.
					v.setOnClickListener(new DownloadClickListener(this, target, itemData));
				}
			}
	
			if (v instanceof TextView) 
			{
				((TextView) v).setText(target == null ? "" : target.toString());
			}

			if (v instanceof RatingBar)
			{
				// A null or non-numeric value throws here, and the exception leaves getView.
				float star = Float.valueOf(target.toString());
				LogUtil.info(TAG, "rating=" + star);
				((RatingBar) v).setRating(star);
			}
		}
		// Tags the row with its position; for an icon ImageView that is also the root, this
		// replaces the URL tag set above.
		convertView.setTag(position);
		return convertView;
	}
}
