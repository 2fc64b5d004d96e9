/*
 * Immutable payment option. getType exposes the id field and getStatus the view field, and both
 * are compared as strings.
 */
package com.draritro.webgame.data.model;

/**
 * 支付方式：类型（"1".."7"）、名称、说明、是否显示（"1" 隐藏）
 */
public final class ChargeOption {
	private final String id;
	private final String name;
	private final String message;
	private final String view;

	public ChargeOption(String id, String name, String message, String view) {
		this.id = id;
		this.name = name;
		this.message = message;
		this.view = view;
	}

	public String getType() {
		return id;
	}

	public String getStatus() {
		return view;
	}
}
