/*
 * Turns decrypted JSON text, an object whose "list" array holds objects with "userName" and
 * "userPassword" strings, into a CredentialList in file order. Empty input returns null, and null
 * input's exception is caught, so it also returns null.
 */
package com.draritro.webgame.util.storage;

import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.CredentialList;
import com.draritro.webgame.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserInfoListParser {	
	public static CredentialList parseUserList(String credentialsJson) {
		CredentialList userList = null;
		try {
			if (credentialsJson.length() > 0) {
				LogUtil.info("userInfoListJson length=" + credentialsJson.length());
				JSONObject json = new JSONObject(credentialsJson);
				JSONArray array = json.getJSONArray("list");
				// Created before the loop, so if an entry lacks a key, the caught exception leaves
				// a list whose credentials were never set, and that list is returned.
				userList = new CredentialList();
				ArrayList<Credentials> credentials = new ArrayList<Credentials>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject subJson = array.getJSONObject(i);
					String userName = subJson.getString("userName");
					String userPassword = subJson.getString("userPassword");
					Credentials credential = new Credentials(userName,
							userPassword);
					credentials.add(credential);
				}
				userList.setCredentials(credentials);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userList;
	}
	
}
