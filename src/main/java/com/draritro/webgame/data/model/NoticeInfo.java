/*
 * Immutable notice record. The type is kept as a String, so checks against it must use string
 * equality, e.g. "1".equals(getType()).
 */
package com.draritro.webgame.data.model;

/**
 * 公告：类型（"1" 维护，"2" 活动）、标题、内容
 */
public final class NoticeInfo {
	private final String type;
	private final String title;
	private final String content;

	public NoticeInfo(String type, String title, String content) {
		this.type = type;
		this.title = title;
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
