/*
 * After the base setup, registers SMYouInterface as the login implementation that
 * UnionLoginViewCreator hands out.
 */
package com.pelmebex.sanguo;

import android.os.Bundle;

import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

public class SanGuoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnionLoginViewCreator.setInstance(new SMYouInterface(this));
	}
	
}
