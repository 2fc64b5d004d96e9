/*
 * Reads a key from a JSONObject as a string. A null object, a missing key or a failure all give
 * "". Any other value gives its toString; e.g. 5 becomes "5", and a JSON null becomes "null".
 */
package com.draritro.webgame.util;

import org.json.JSONObject;

/**
 * JSON解析工具
 * 
 */
public final class JsonUtil {

	/**
	 * 从JSON中取出string方法
	 * 
	 * @param json
	 * @param arrName
	 * @return 判断从json中取出string，如json为null则返回""
	 */
	public static String getJsonString(JSONObject json, String arrName) {
		String value = "";
		if (json == null) {
			return value;
		} else {
			try {
				Object rs = json.opt(arrName);
				if (rs == null) {
					value = "";
				} else {
					value = rs.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				value = "";
			}
		}
		return value;
	}

}
