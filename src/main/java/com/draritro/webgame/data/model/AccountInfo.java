/*
 * Mutable holder for an account response's message, user and app configuration.
 */
package com.draritro.webgame.data.model;

/**
 * 账号数据：提示信息、用户信息、配置信息
 */
public final class AccountInfo {
	private String message;
	private UserInfo user;
	private AppInfo config;

	/**
	 * The no-argument constructor with setters lets the object be filled field by field. Getters
	 * return null for anything that was never set.
	 */
	public AccountInfo() {
	}

	public AccountInfo(String message, UserInfo user, AppInfo config) {
		this.message = message;
		this.user = user;
		this.config = config;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public UserInfo getUserInfo() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public AppInfo getAppInfo() {
		return config;
	}

	public void setConfig(AppInfo config) {
		this.config = config;
	}
}
