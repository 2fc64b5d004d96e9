/*
 * Keeps the static PayCardActivity.DEFAULT_VALUE in step with the face value spinner. Because the
 * field is static, it is shared by every PayCardActivity instance.
 */
package com.draritro.webgame.activity.pay;

import android.view.View;
import android.widget.AdapterView;

/**
 * 充值卡面额选择监听器：按卡类型取选中位置对应的面额
 */
final class PayCardSpinnerListener implements AdapterView.OnItemSelectedListener {

	private PayCardActivity activity;

	PayCardSpinnerListener(PayCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// MOBILE_FACE_VALUES is the fallback for any cardType other than UNICOM or TELECOM,
		// including null.
		String[] values = PayCardActivity.MOBILE_FACE_VALUES;
		if ("UNICOM".equals(activity.cardType)) {
			values = PayCardActivity.UNICOM_FACE_VALUES;
		} else if ("TELECOM".equals(activity.cardType)) {
			values = PayCardActivity.TELECOM_FACE_VALUES;
		}
		// position indexes the chosen table directly, so the spinner items must match that table's
		// order and length. For example, position 2 with TELECOM picks TELECOM_FACE_VALUES[2].
		PayCardActivity.DEFAULT_VALUE = values[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		PayCardActivity.DEFAULT_VALUE = "0";
	}
}
