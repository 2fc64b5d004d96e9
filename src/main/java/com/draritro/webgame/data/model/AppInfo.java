/*
 * Immutable configuration bundle whose getters return exactly what the constructor received, with
 * several renamed: getContactInfo returns service and getAppList returns list.
 */
package com.draritro.webgame.data.model;

import java.util.List;

/**
 * 配置信息：游戏下载地址、客服、支付方式、公告、悬浮窗按钮列表
 */
public final class AppInfo {
	private final String game;
	private final ServiceInfo service;
	private final MoneyInfo money;
	private final NoticeInfo notice;
	private final List<ButtonInfo> list;

	public AppInfo(String game, ServiceInfo service, MoneyInfo money, NoticeInfo notice, List<ButtonInfo> list) {
		this.game = game;
		this.service = service;
		this.money = money;
		this.notice = notice;
		this.list = list;
	}

	public String getGame() {
		return game;
	}

	public ServiceInfo getContactInfo() {
		return service;
	}

	public MoneyInfo getMoneyInfo() {
		return money;
	}

	public NoticeInfo getNotice() {
		return notice;
	}

	/**
	 * The list is stored and returned as the same reference, so changes the caller makes to it are
	 * visible here.
	 */
	public List<ButtonInfo> getAppList() {
		return list;
	}
}
