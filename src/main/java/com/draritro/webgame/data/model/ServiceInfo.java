/*
 * Immutable support details exposing the contact list as the same reference the constructor
 * received.
 */
package com.draritro.webgame.data.model;

import java.util.List;

/**
 * 客服信息
 */
public final class ServiceInfo {
	private final String remark;
	private final List<Contact> contacts;

	public ServiceInfo(String remark, List<Contact> contacts) {
		this.remark = remark;
		this.contacts = contacts;
	}

	public List<Contact> getContacts() {
		return contacts;
	}
}
