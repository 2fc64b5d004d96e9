/*
 * Immutable snapshot of a user: uid, name and phone, plus the timestamp and sign strings that go
 * with a login result such as the one LoginCallback delivers.
 */
package com.draritro.webgame.data.model;

/**
 * 用户信息（不含密码，记住的密码在 UserFileStore）
 */
public final class UserInfo {
	private final String uid;
	private final String oldUid;
	private final String name;
	private final String phone;
	private final String timestamp;
	private final String sign;

	public UserInfo(String uid, String oldUid, String name, String phone, String timestamp, String sign) {
		this.uid = uid;
		this.oldUid = oldUid;
		this.name = name;
		this.phone = phone;
		this.timestamp = timestamp;
		this.sign = sign;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
