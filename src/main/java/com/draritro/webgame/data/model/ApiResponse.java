/*
 * Top-level server reply pairing a status code string with its AccountInfo payload. Both fields
 * start null until set.
 */
package com.draritro.webgame.data.model;

/**
 * 服务器响应：状态码和账号数据
 */
public final class ApiResponse {
	private String code;
	private AccountInfo data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public AccountInfo getAccountInfo() {
		return data;
	}

	public void setData(AccountInfo data) {
		this.data = data;
	}
}
