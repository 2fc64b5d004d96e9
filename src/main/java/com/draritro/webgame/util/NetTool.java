/*
 * Sends form-encoded POST or query-string GET requests with Apache HttpClient and returns the
 * response body as UTF-8 text. Both methods copy the map's entries into parameters and set
 * 30-second connect and read timeouts. They then execute on a fresh DefaultHttpClient and read the
 * body only on HTTP 200. Any other status, and any exception, yields an empty string, so callers
 * cannot tell a failure from an empty body. Both block the calling thread until a response or a
 * timeout.
 */
package com.draritro.webgame.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class NetTool {

	private static final String logTag = "NetTool";

	/**
	 * 采用POST方式访问服务器
	 * 
	 * @param strUrl
	 *            地址
	 * @param params
	 *            key-value键值对
	 * @return 返回信息
	 */
	public static String httpPost(String strUrl, Map params) {
		String response = "";
		try {
			LogUtil.info("++++++++++++ send request ++++++++++++++");
			LogUtil.info(logTag, "url:" + strUrl);
			LogUtil.info(logTag, "param:" + params);
			LogUtil.info("++++++++++++++++++++++++++++++++++++++");
			HttpPost request = new HttpPost(strUrl);
			//将超时设置为30秒
			request.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);//连接超时设置为30秒
			request.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);// 读数据超时设置为30秒
			List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
			if (params != null && params.size() > 0) {// 判断参数是否为空
				// Values are turned to text by string concatenation, so a null value is sent as
				// "null" and 5 as "5".
				Set<Entry<String, Object>> set = params.entrySet();// Set的实例set 通过迭代器遍历
				// hm.entrySet()获得包含在map中所映射的集合
				for (Entry<String, Object> entry : set) {// 遍历查看键值对
					// Entry 是到内容的Set视图支持的Map.Entry的接口
					paramlist.add(new BasicNameValuePair(entry.getKey(), "" + entry.getValue()));// entry.getKey()返回与此项相对应的键
					// entry.getValue()返回此项对应的值
				}
			}
			// The pairs are URL-encoded as UTF-8 in map iteration order; e.g. a=1 and b="x y"
			// become "a=1&b=x+y".
			HttpEntity entity = new UrlEncodedFormEntity(paramlist,"UTF-8");
			request.setEntity(entity);// 包装到HttpPost中
			// A new client is made per call, so no connections or cookies carry over between
			// requests.
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse resp = httpClient.execute(request);
			/** 验证返回的状态值 **/
			int httpCode = resp.getStatusLine().getStatusCode();
			if (httpCode == HttpStatus.SC_OK) {
				response = EntityUtils.toString(resp.getEntity(), "UTF-8"); // 用UTF-8解析
																			// 防止乱码
			} else {
				LogUtil.info(logTag, "访问不到服务器，返回httpcode=" + httpCode + "；不等于200");
			}
			LogUtil.info("--------------http respnose------------------");
			LogUtil.info(logTag, "result=" + response);
			LogUtil.info("---------------------------------------------");
		} catch (Exception e) {
			response = "";
			LogUtil.info(logTag, "网络访问异常，获取数据失败！");
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 采用GET方式访问指定地址
	 * 
	 * @param strUrl
	 *            地址
	 * @param params
	 *            key-value键值对
	 * @return
	 */
	private static String httpGet(String strUrl, Map params) {
		String response = "";
		try {
			if (params != null && params.size() > 0) {
				// 参数不为空, 将参数key-value链接到url后边去
				strUrl += "?";// 把"?"加到要返回的地址后面去
				Set<Entry<String, Object>> set = params.entrySet();// Set的实例set
																	// 通过迭代器遍历
				// hm.entrySet()获得包含在map中所映射的集合
				for (Entry<String, Object> entry : set) {// 遍历查看键值对
					// Keys and values are appended without URL encoding; e.g. id=7 gives
					// "url?id=7&" before the trailing "&" is cut.
					strUrl += entry.getKey() + "=" + entry.getValue() + "&";// entry.getKey()返回与此项相对应的键
																			// entry.getValue()返回此项对应的值
				}
				// Runs only when parameters were appended, so the cut always removes the last "&"
				// and never a character of the URL itself.
				strUrl = strUrl.substring(0, strUrl.length() - 1);// 去掉地址中的最后一个&
			}
			LogUtil.info("++++++++++++ send request ++++++++++++++");
			LogUtil.info(logTag, "url=" + strUrl);
			LogUtil.info("++++++++++++++++++++++++++++++++++++++");
			HttpGet request = new HttpGet(strUrl);
			//将超时设置为30秒
			request.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);//连接超时设置为30秒
			request.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);// 读数据超时设置为30秒
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse resp = httpClient.execute(request);
			/** 验证返回的状态值 **/
			int httpCode = resp.getStatusLine().getStatusCode();
			if (httpCode == HttpStatus.SC_OK) {
				response = EntityUtils.toString(resp.getEntity(), "UTF-8"); // 用UTF-8解析
																		// 防止乱码
			} else {
				LogUtil.info(logTag, "访问不到服务器，返回httpcode=" + httpCode + "；不等于200");
			}
			LogUtil.info("--------------http respnose------------------");
			LogUtil.info(logTag, "result=" + response);
			LogUtil.info("---------------------------------------------");
		} catch (Exception e) {
			LogUtil.info(logTag, "网络访问异常，获取数据失败！");
			e.printStackTrace();
			response = "";
		}
		return response;
	}

}
