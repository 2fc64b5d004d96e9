/*
 * Immutable value for one button, with getters renamed from their fields: getImageUrl returns img,
 * getSecondImageUrl returns img2, getUrl returns gourl and getStatus returns view.
 */
package com.draritro.webgame.data.model;

/**
 * 悬浮窗按钮 / 账户中心标签：名称、图片、按下图片、地址、是否显示（"0" 显示）
 */
public final class ButtonInfo {
	private final String name;
	private final String img;
	private final String img2;
	private final String gourl;
	private final String view;

	public ButtonInfo(String name, String img, String img2, String gourl, String view) {
		this.name = name;
		this.img = img;
		this.img2 = img2;
		this.gourl = gourl;
		this.view = view;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return img;
	}

	public String getSecondImageUrl() {
		return img2;
	}

	public String getUrl() {
		return gourl;
	}

	public String getStatus() {
		return view;
	}
}
