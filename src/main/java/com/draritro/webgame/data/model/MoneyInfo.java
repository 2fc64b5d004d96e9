/*
 * Immutable payment section. getTip returns the prompt text, and getChargeOptions returns the same
 * list reference given to the constructor.
 */
package com.draritro.webgame.data.model;

import java.util.List;

/**
 * 支付信息：提示和支付方式列表
 */
public final class MoneyInfo {
	private final String prompt;
	private final List<ChargeOption> list;

	public MoneyInfo(String prompt, List<ChargeOption> list) {
		this.prompt = prompt;
		this.list = list;
	}

	public String getTip() {
		return prompt;
	}

	public List<ChargeOption> getChargeOptions() {
		return list;
	}
}
