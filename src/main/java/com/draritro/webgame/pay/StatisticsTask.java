/*
 * Reports a payment log entry off the main thread. The constructor stores the type, platform id,
 * dy id, status and context. Once the task is executed, doInBackground calls sendStatistics, which
 * passes them to PayResultVerifier.reportPayLog. The main-thread hooks only log. The Boolean
 * outcome reaches onPostExecute but nothing acts on it, and any arguments given to execute are
 * ignored.
 */
package com.draritro.webgame.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.draritro.webgame.alipay.PayResultVerifier;
import com.draritro.webgame.util.LogUtil;

/**
 * 说明：
 *      1. 创建并开启异步线程
 *      2. 执行异步操作的类，执行完成后返回执行结果
 *  
 */
public final class StatisticsTask extends AsyncTask  {
	
	private static final String logTag = "StatisticsTask";
	
	private Context mContext;
	
	// 将传递的参数保存
	private String mType;
	private String platformId;
	private String dyId;
	private String status;

	/**
	 * 构造函数：保存需要发送统计的参数
	 * 
	 * @param context 上下文
	 */
	public StatisticsTask(String type, String platformId, String dyId, String status, Context context) {
		try {
			LogUtil.info(logTag, "执行异步线程构造方法");
			this.mType = type;
			this.platformId = platformId;
			this.dyId = dyId;
			this.status = status;
			this.mContext = context;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 执行具体的发送统计操作并返回发送结果
	 * 
	 */
	private Boolean sendStatistics() {
		// Null stays the result when reporting throws. A null return from reportPayLog also ends
		// as null: unboxing it in the if throws, and the catch resets result to null.
		Boolean result = null;
		try {
			LogUtil.info(logTag, "执行异步操作中");
			result = PayResultVerifier.reportPayLog(mType, platformId, dyId, status, mContext); //发送数据并接收结果
			if (result)
				LogUtil.info(logTag, "发生统计成功：type=" + mType);
			else
				LogUtil.info(logTag, "发生统计失败：type=" + mType);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * async执行前调用，在主线程中执行
	 */
	@Override
	protected final void onPreExecute() {
		try {
			LogUtil.info(logTag, "开始执行异步线程");
			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * async执行后调用，在主线程中执行，并对执行结果result进行处理
	 */
	@Override
	protected final void onPostExecute(Object b) {
		// The cast is needed because the raw AsyncTask hands the doInBackground value over as
		// Object; it may be null.
		super.onPostExecute((Boolean) b);

		try {
			LogUtil.info(logTag, "异步操作执行结束");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * async执行中调用，执行具体的异步操作
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		return sendStatistics();
	}

	/**
	 * 当在doInBackground(Object ... params) 中调用publishProgress()时被调用
	 */
	@Override
	protected final void onProgressUpdate(Object[] values) {
	}

}
