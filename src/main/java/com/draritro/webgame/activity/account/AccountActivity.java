/*
 * This activity hosts the account panel. It reads floatName, floatUrl, fromId and gameId from the
 * launching Intent, shows the stored user name, and builds one tab button per entry of the stored
 * app list. It then puts the fragment matching floatName into the container. The three fragments
 * (account, service, more) are created once from fromId and gameId and are then reused. Tab clicks
 * go through AccountTabClickListener. The fragments must exist before any selecting method runs,
 * and floatName must be non-null, because every selection compares it with equals. A result code
 * of 1 closes the panel.
 */
package com.draritro.webgame.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritro.webgame.account.AccountFragment;
import com.draritro.webgame.account.LoadMoreFragment;
import com.draritro.webgame.account.ServiceFragment;
import com.draritro.webgame.data.model.ButtonInfo;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.util.LogUtil;

import java.util.List;

public class AccountActivity extends FragmentActivity {
	private static final String TAG = "AccountActivity";
	private static int STATE_ONE = 0x0001;
	private static int STATE_TWO = 0x0002;

	private static int STATE;
	/**
	 * This comes from the "floatName" extra and stays null when the Intent lacks it. In that case
	 * each floatName.equals call throws NullPointerException.
	 */
	private String floatName = null;
	/**
	 * This is given to the initially shown fragment as its "gourl" argument. switchTab never sets
	 * it.
	 */
	private String floatUrl = null;
	private String fromId = null;
	private String gameId = null;
	/**
	 * Each selecting method overwrites this with a new transaction and commits it before
	 * returning.
	 */
	FragmentTransaction transaction;
	/**
	 * This is created in onCreate, or in initViews, from fromId and gameId, and is null until
	 * then.
	 */
	AccountFragment accountFragment;
	ServiceFragment serviceFragment;
	LoadMoreFragment moreFragment;

	/**
	 * This does the same extraction as the start of onCreate. getStringExtra returns null for any
	 * missing key.
	 */
	private void readIntentExtras() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				floatName = intent.getStringExtra("floatName");
				floatUrl = intent.getStringExtra("floatUrl");
				fromId = intent.getStringExtra("fromId");
				gameId = intent.getStringExtra("gameId");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the fragment matching floatName in container id, after setting floatUrl as its "gourl"
	 * argument. Names are compared exactly, without trimming, and any other name commits an empty
	 * transaction. There is no catch here, so a null floatName or an uncreated fragment throws to
	 * the caller.
	 */
	private void showFloatFragment(int id) {
		transaction = getSupportFragmentManager().beginTransaction();
		if (this.floatName.equals("账户")) {
			Bundle args = new Bundle();
			args.putString("gourl", this.floatUrl);
			accountFragment.setArguments(args);
			transaction.replace(id, accountFragment);

		} else if (this.floatName.equals("客服")) {
			Bundle args = new Bundle();
			args.putString("gourl", this.floatUrl);
			serviceFragment.setArguments(args);
			transaction.replace(id, serviceFragment);

		} else if (this.floatName.equals("更多")) {
			Bundle args = new Bundle();
			args.putString("gourl", this.floatUrl);
			moreFragment.setArguments(args);
			transaction.replace(id, moreFragment);
		}
		transaction.commit();
	}

	/**
	 * Swaps container id to the fragment named by info, but only when its url is exactly "#".
	 * Names are trimmed first, so " 客服 " selects serviceFragment. No arguments are set, so a
	 * fragment keeps any "gourl" it got earlier. Any other case commits an empty transaction, and
	 * any exception is only printed.
	 */
	void switchTab(int id, ButtonInfo info) {
		try {
			transaction = getSupportFragmentManager().beginTransaction();
			if (info.getUrl().equals("#")) {
				if (info.getName().trim().equals("账户")) {
					transaction.replace(id, accountFragment);
				} else if (info.getName().trim().equals("客服")) {
					transaction.replace(id, serviceFragment);

				} else if (info.getName().trim().equals("更多")) {
					transaction.replace(id, moreFragment);
				}
			}
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The list index is also stored as the button's tag. A listener is attached even to
	 * buttons not added to the layout. A button is added only if status is "0", url is "#" and the
	 * name is not "分享".
	 */
	private void addTabButton(LinearLayout layout, List<ButtonInfo> tabList, int id, int index) {
		// The button is inflated with a null parent, so its layout parameters are set by hand
		// below.
		ButtonInfo info = tabList.get(index);
		LayoutInflater inflater = LayoutInflater.from(this);
		// getIdentifier returns 0 when no layout named kkk_button exists in this package, and
		// inflating resource 0 throws.
		Button btn_item = (Button) inflater.inflate(
	            getResources().getIdentifier("kkk_button", "layout", getPackageName()),
	            null);

		btn_item.setTag(index);
		btn_item.setText(info.getName());
		// With weight 1.0 and wrap_content width, the buttons added to the row share its spare
		// width equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		btn_item.setLayoutParams(params);

		// This exact comparison with floatName marks the initially shown tab as selected.
		// floatName must not be null here.
		if (floatName.equals(info.getName())) {
			btn_item.setSelected(true);
		}
		if (info.getStatus().equals("0") && info.getUrl().equals("#") && !info.getName().equals("分享")) {
			layout.addView(btn_item);
		}
		btn_item.setOnClickListener(new AccountTabClickListener(this, layout, id, info));
	}

	/**
	 * This repeats onCreate's view setup and setupTabs' loop in one method. Because of the inner
	 * try, a failure while building tabs or selecting a fragment still leaves the user name, close
	 * listener and fragments in place. A failure in the user-name lookup skips everything after
	 * it.
	 */
	private void initViews() {
		try {
			TextView username = (TextView) findViewById(getResources().getIdentifier("kkk_username", "id", getPackageName()));
			username.setText(LocalDataManager.loadLocalLoginInfo(this).getAccountInfo().getUserInfo().getUserName());

			ImageView close_iv = (ImageView) findViewById(getResources().getIdentifier("kkk_back_game", "id", getPackageName()));
			close_iv.setOnClickListener(new AccountCloseListener(this));

			accountFragment = new AccountFragment(fromId, gameId);
			serviceFragment = new ServiceFragment(fromId, gameId);
			moreFragment = new LoadMoreFragment(fromId, gameId);
			try {
				LinearLayout layout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_button_group", "id", getPackageName()));

				// A null anywhere along this chain throws, and the exception is caught below,
				// leaving no tabs and no fragment shown.
				List<ButtonInfo> tabList = LocalDataManager.loadLocalLoginInfo(this).getAccountInfo().getAppInfo().getAppList();
				int fragmentId = getResources().getIdentifier("kkk_float_fragment", "id", getPackageName());
				for (int index = 0; index < tabList.size(); index++) {
					ButtonInfo buttonInfo = tabList.get(index);
					LayoutInflater inflater = LayoutInflater.from(this);
					Button btn_item = (Button) inflater.inflate(
			                getResources().getIdentifier("kkk_button", "layout", getPackageName()),
			                null);

					btn_item.setTag(index);
					btn_item.setText(buttonInfo.getName());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
					btn_item.setLayoutParams(params);

					if (floatName.equals(buttonInfo.getName())) {
						btn_item.setSelected(true);
					}
					
					if (buttonInfo.getStatus().equals("0") && buttonInfo.getUrl().equals("#")
							&& !buttonInfo.getName().equals("分享")) {
						layout.addView(btn_item);
					}
					btn_item.setOnClickListener(new AccountTabClickListener(this,
							layout, fragmentId, buttonInfo));
				}
				// The first fragment is chosen only after the loop, so the selected button and the
				// shown fragment both follow floatName.
				transaction = getSupportFragmentManager().beginTransaction();
				if (this.floatName.equals("账户")) {
					Bundle args = new Bundle();
					args.putString("gourl", this.floatUrl);
					accountFragment.setArguments(args);
					transaction.replace(fragmentId, accountFragment);

				} else if (this.floatName.equals("客服")) {
					Bundle args = new Bundle();
					args.putString("gourl", this.floatUrl);
					serviceFragment.setArguments(args);
					transaction.replace(fragmentId, serviceFragment);

				} else if (this.floatName.equals("更多")) {
					Bundle args = new Bundle();
					args.putString("gourl", this.floatUrl);
					moreFragment.setArguments(args);
					transaction.replace(fragmentId, moreFragment);
				}
				transaction.commit();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the tab row and shows the initial fragment. onCreate calls this only after creating
	 * the three fragments, which the selection step needs. For example, with entries 账户 (status
	 * "0", url "#"), 分享 (status "0", url "#") and one whose url is a web address, only 账户 is added
	 * to the row, yet all three buttons get tags 0, 1 and 2 and a click listener.
	 */
	private void setupTabs() {
		try {
			LinearLayout layout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_button_group", "id", getPackageName()));

			// The stored login info is loaded again here, independently of the user-name lookup in
			// onCreate.
			List<ButtonInfo> tabList = LocalDataManager.loadLocalLoginInfo(this).getAccountInfo().getAppInfo().getAppList();
			int fragmentId = getResources().getIdentifier("kkk_float_fragment", "id", getPackageName());
			for (int index = 0; index < tabList.size(); index++) {
				ButtonInfo buttonInfo = tabList.get(index);
				LayoutInflater inflater = LayoutInflater.from(this);
				Button btn_item = (Button) inflater.inflate(
		                getResources().getIdentifier("kkk_button", "layout", getPackageName()),
		                null);

				btn_item.setTag(index);
				btn_item.setText(buttonInfo.getName());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				btn_item.setLayoutParams(params);

				if (floatName.equals(buttonInfo.getName())) {
					btn_item.setSelected(true);
				}
				if (buttonInfo.getStatus().equals("0") && buttonInfo.getUrl().equals("#")
						&& !buttonInfo.getName().equals("分享")) {
					layout.addView(btn_item);
				}
				btn_item.setOnClickListener(new AccountTabClickListener(this,
						layout, fragmentId, buttonInfo));
			}
			// One transaction replaces the container with the fragment named by floatName after
			// setting its "gourl" argument. If floatName matches none of the three names, the
			// commit is empty and the container keeps its layout content.
			transaction = getSupportFragmentManager().beginTransaction();
			if (this.floatName.equals("账户")) {
				Bundle args = new Bundle();
				args.putString("gourl", this.floatUrl);
				accountFragment.setArguments(args);
				transaction.replace(fragmentId, accountFragment);
			} else if (this.floatName.equals("客服")) {
				Bundle args = new Bundle();
				args.putString("gourl", this.floatUrl);
				serviceFragment.setArguments(args);
				transaction.replace(fragmentId, serviceFragment);
			} else if (this.floatName.equals("更多")) {
				Bundle args = new Bundle();
				args.putString("gourl", this.floatUrl);
				moreFragment.setArguments(args);
				transaction.replace(fragmentId, moreFragment);
			}
			transaction.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			LogUtil.info(TAG, "resultCode = " + resultCode);
			// Only resultCode 1 finishes this activity. Activity.RESULT_OK is -1 and
			// RESULT_CANCELED is 0, so neither of them closes it.
			if (resultCode != 0) {
				if (resultCode == 1) {
					finish();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Extras must be read first, because the fragments below are built from fromId and
			// gameId, and setupTabs compares against floatName.
			Intent intent = getIntent();
			if (intent != null) {
				floatName = intent.getStringExtra("floatName");
				floatUrl = intent.getStringExtra("floatUrl");
				fromId = intent.getStringExtra("fromId");
				gameId = intent.getStringExtra("gameId");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// The layout is looked up by name. If that fails, the exception is printed and the
			// activity is left without content.
			setContentView(getResources().getIdentifier("kkk_float_account", "layout", getPackageName()));
			try {
				TextView username = (TextView) findViewById(getResources().getIdentifier("kkk_username", "id", getPackageName()));
				username.setText(LocalDataManager.loadLocalLoginInfo(this).getAccountInfo().getUserInfo().getUserName());

				ImageView close_iv = (ImageView) findViewById(getResources().getIdentifier("kkk_back_game", "id", getPackageName()));
				close_iv.setOnClickListener(new AccountCloseListener(this));

				// These must be created before setupTabs, which hands one of them to the fragment
				// transaction.
				accountFragment = new AccountFragment(fromId, gameId);
				serviceFragment = new ServiceFragment(fromId, gameId);
				moreFragment = new LoadMoreFragment(fromId, gameId);

				setupTabs();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
