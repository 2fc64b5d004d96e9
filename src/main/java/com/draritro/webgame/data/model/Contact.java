/*
 * Immutable support contact pair; getLabel returns the name and getValue returns the number.
 */
package com.draritro.webgame.data.model;

/**
 * 客服联系方式：名称和号码
 */
public final class Contact {
	private final String name;
	private final String number;

	public Contact(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getLabel() {
		return name;
	}

	public String getValue() {
		return number;
	}
}
