/*
 * Implements the union login interface for this game, covering login, registration, the account
 * window, recharge and login-failure handling. openLogin picks its path from Config's debug flag.
 * In debug, a dialog first sets and checks the login host; otherwise it logs in at once with saved
 * credentials or as a guest. Login and registration go through UnionCommon.postLogin with a
 * ServerInfo URL and a request code. Recharge builds an order number from the connected server and
 * player and hands it to WebGameConnect.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.draritro.webgame.external.WebGameConnect;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionCommon;
import com.pelmebex.sanguo.view.union.UnionInterface;

import java.net.HttpURLConnection;

public class SMYouInterface implements UnionInterface {

	/**
	 * Passed as the game id argument of noQuotaPay.
	 */
	private final static String GAMEID = "3";
	private final static String NOTIFYURL = "http://ios.server.game.example/service/confirm/partner";

	private Activity context;

	public SMYouInterface(Activity aty) {
		context = aty;
	}

	@Override
	public void closeLogin() {
	}

	@Override
	public void openLogin() {
		// In debug, editHost runs first so the login host can be set before yaLogin is called.
		if (Config.instance().IS_DEBUG)
			editHost();
		else
			yaLogin();
	}

	@Override
	public void openUserCenter(Button btnAccount) {
		// Without a button the account window opens at once. With one, the button is shown and
		// opens the same window on every click.
		if (btnAccount == null) {
			openAccount(0);
		} else {
			btnAccount.setVisibility(View.VISIBLE);
			btnAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openAccount(0);
				}
			});
		}
	}

	@Override
	public void openWindows(int id) {

	}

	@Override
	public void openRecharge(String extrainfo) {
		// The player id is passed in two argument positions, next to the connected server's id and
		// name, a fresh order number, the notify URL and Common.Now(). This relies on a connected
		// server and loaded player data.
		WebGameConnect
				.getInstance()
				.noQuotaPay(
						context,
						false,
						Config.instance().QD_Property1,
						GAMEID,
						GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getPlayerId()
								+ "",
						ServerInfo.connectedServerInfo.getId() + "",
						ServerInfo.connectedServerInfo.getName(),
						GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getPlayerId()
								+ "", getOutTradeNo(), NOTIFYURL,
						Common.Now() + "", "", false);
	}

	/**
	 * Builds "<serverId>_<playerId>_<Now()>"; for example, server 12, player 3456 and Now() 789
	 * give "12_3456_789". The capacity is only an initial size, so if Now() differs in length
	 * between its two calls, the builder simply grows.
	 */
	String getOutTradeNo() {
		StringBuilder b = new StringBuilder(
				((ServerInfo.connectedServerInfo.getId() + "_" + GameModel
						.getInstance().getModelDataRoot().getPlayerInfoData()
						.getPlayerId() + "_").length() + (Common.Now() + "")
						.length()));
		return b.append(ServerInfo.connectedServerInfo.getId() + "_")
				.append(GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getPlayerId() + "_")
				.append(Common.Now() + "").toString();
	}

	@Override
	public void cardRecharge(int id, byte type, int amount) {
	}

	@Override
	public void cardRecharge(int id, byte type, int amount, String cardId,
			String cardPs, String linkId) {
	}

	@Override
	public void rechargeReceive(boolean result, String message) {

	}

	@Override
	public void takeHeartbeat(int state, String Result) {
	}

	@Override
	public void failLogin(int status, String prompt) {

		// Status 3 gets only a toast. Every other status opens a modal dialog offering to log in
		// again or to quit the game.
		if (status == 3) {
			ToastMgr.getInstance().showToast("帐号或密码错误");
		} else {
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.setCancelAble(false);
			dialog.setCloseIcon(View.GONE);
			dialog.setMessage("密码或登录状态发生改变，请重新登录");
			dialog.setConfirm("重新登陆").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.close();
							openAccount(0);
						}
					});
			dialog.setCancel("退出游戏").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().exit();
						}
					});
			dialog.showAuto();
		}
	}

	@Override
	public void updateNickName(String nickName, int type) {

	}

	@Override
	public void GameExit() {

	}

	@Override
	public void updateLevel(short level) {

	}

	@Override
	public void ServerLogin(int serverId) {

	}

	@Override
	public String getNickName() {
		return null;
	}

	@Override
	public void reqLogin(String account, String password) {
		// reqLogin and reqRegist differ only in URL and request code; yaLogin reuses the login
		// code -3001 for saved credentials.
		UnionCommon.postLogin(context, ServerInfo.HTTP_URL_LOGIN, -3001,
				Config.instance().Login_Type, account, password);
	}

	@Override
	public void reqRegist(String account, String password) {
		UnionCommon.postLogin(context, ServerInfo.HTTP_URL_REGIST, -3002,
				Config.instance().Login_Type, account, password);
	}

	@Override
	public void receiveMsg(Message msg) {
		if (msg.arg1 == 2001) {
		}
	}

	@Override
	public String conveyText(String str) {
		return null;
	}

	private void openAccount(int mode) {
		// 游客登录时改为模式2
		if (mode == 0) {
			LoginInfo info = ServerInfo.loginInfo;
			if (info != null && info.isGuest()) {
				mode = 2;
			}
		}

		LayoutInflater inflate = GameMain.getInstance().getActivity()
				.getLayoutInflater();
		View v = inflate.inflate(R.layout.account_admin, null);
		// The window is attached before the switch, so every mode shows it. Modes 1 and 2 then
		// hide the frame and post message -2604 carrying the mode to the main thread.
		GameMain.getInstance().getGameStage().setChildWindow(v, true);
		switch (mode) {
		case 1:
		case 2:
			v.findViewById(R.id.accountadmin_fl_frame).setVisibility(
					View.GONE);
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessageInt(-2604, mode));
			break;
		}
	}

	/**
	 * 修改服务器域名
	 */
	private void editHost() {
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setCancelAble(false);
		dialog.setCloseIcon(View.GONE);
		dialog.setMessage("输入中央服务器地址(DEBUG模式)");
		dialog.setEditText(Config.instance().Login_Domain);
		dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String host = dialog.getEditString();
				// Accepts four dot-separated groups of one to three digits, with an optional colon
				// and a port of two to five digits. A host name fails this check.
				if (!Common
						.chkStr(
								host,
								"^\\d{1,3}(?:\\.\\d{1,3}){3}(?:\\:\\d{2,5})?$")) {
					ToastMgr.getInstance().showToast("输入格式错误！");
				} else {
					// Login_Domain is set before the check request and is not restored when the
					// check fails.
					Config.instance().Login_Domain = host;
					GetHttp request = new GetHttp(ServerInfo.HTTP_URL_LOGIN);
					request.GetWeb();
					// Only an HTTP 200 from the login URL closes the dialog and goes on to
					// yaLogin. Any other state keeps the dialog open for another try.
					if (request.getState() != HttpURLConnection.HTTP_OK) {
						ToastMgr.getInstance().showToast(
								"服务器" + host + "连接不上，请确认是否开机");
					} else {
						dialog.close();
						yaLogin();
					}
				}
			}
		});

		dialog.setCancel("换服").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String host = dialog.getEditString();
				String[] serverArray = new String[] { "203.0.113.141:80",
						"10.1.1.122:8000", "10.1.1.103:81",
						"203.0.113.135:80" };
				// n ends one past the matched index, so it is the next entry's index. Matching
				// entry 1 gives 2; matching the last entry, or none, gives 4, which wraps to 0.
				int n = 0;
				for (String server : serverArray) {
					n++;
					if (server.equals(host)) {
						break;
					}
				}
				if (n >= serverArray.length)
					n = 0;
				dialog.setEditText(serverArray[n]);
			}
		});

		dialog.showAuto();
	}

	private void yaLogin() {
		SharedPreferences sp = PreferenceManager.getInstance();
		String account = "";
		String password = "";
		// With no preferences both values stay empty, so the guest path below is taken.
		if (sp != null) {
			account = sp.getString("account", "");
			password = sp.getString("password", "");
		}
		// If either the saved account or the saved password is empty, a guest registration with
		// blank credentials is requested; otherwise the saved pair is used for a normal login.
		if (account.equals("") || password.equals("")) {
			UnionCommon.postLogin(GameMain.getInstance().getActivity(),
					ServerInfo.HTTP_URL_GUEST_REGIST,
					-3007, Config.instance().Login_Type,
					"", "");
		} else {
			UnionCommon.postLogin(GameMain.getInstance().getActivity(),
					ServerInfo.HTTP_URL_LOGIN, -3001,
					Config.instance().Login_Type, account, password);
		}
	}
}
