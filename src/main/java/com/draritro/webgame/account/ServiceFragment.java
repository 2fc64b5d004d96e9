/*
 * Shows a bottom row of support entries and opens each entry's link in FloatWebActivity. On
 * creation the fragment starts OnlineServiceTask with the account and token, passing it the
 * fragment's handler. ServiceHandler then stores the returned list in serviceList and calls
 * applyLayoutVisibility to reveal the rows the server enables. onStart finds the rows and buttons
 * by resource name and gives each button a listener that calls openLink with a fixed name.
 * openLink looks that name up in serviceList and launches the page, adding encrypted credentials
 * for 在线客服; clicks before the list arrives open nothing.
 */
package com.draritro.webgame.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.draritro.webgame.activity.account.FloatWebActivity;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.pay.OnlineServiceTask;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.HashUtil;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.RandomStringUtil;
import com.draritro.webgame.util.StringUtil;
import com.draritro.webgame.util.crypto.AesCipher;

import java.util.List;
import java.util.Map;

/**
 * 平台客服Fragment
 */
public final class ServiceFragment extends Fragment {
	//Log日志标签 TAG
    private static final String TAG = "ServiceFragment";

    /** 在线客服布局对象 */
	LinearLayout serviceLayout;
    /** 联系我们布局对象 */
	LinearLayout contactsLayout;
	/** 游戏官网布局对象 */
	LinearLayout websiteLayout;
	/** 游戏论坛布局对象 */
	LinearLayout bbsLayout;
	/** 游戏攻略布局对象 */
	LinearLayout strategyLayout;    
	
	//布局控件区域
	/** 底部母布局 */
	private LinearLayout placeholderLayout;
	/** 在线客服按钮对象 */
	private Button serviceButton;
    /** 联系我们按钮对象 */
	private Button contactsButton;
	/** 游戏官网按钮对象 */
	private Button websiteButton;
	/** 游戏论坛按钮对象 */
	private Button bbsButton;
	/** 游戏攻略按钮对象 */
	private Button strategyButton;
	
	//构件变量区域
	List serviceList = null;
	/**
	 * The handler is created with the fragment, so it is bound to the Looper of the constructing
	 * thread. ServiceHandler writes serviceList from here, and serviceList stays null until a
	 * message of type 1 arrives.
	 */
	private Handler handler = new ServiceHandler(this);
	
	//账号与令牌，由调用方传入
	private String account;
	private String token;
	//系统重建Fragment时使用，账号与令牌从保存的状态中恢复
	public ServiceFragment() {
	}

	/**
	 * Account and token live only in these fields. onSaveInstanceState stores them so that a
	 * re-creation through the no-argument constructor can restore them in onCreate.
	 */
	public ServiceFragment(String account, String token){
		try{
			this.account = account;
			this.token = token;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取Layout中组件对象,并设置相应的按钮响应
	 */
	private void bindViews() {
		try {
			//查找底部母布局
			getActivity().findViewById(
				getActivity().getResources().getIdentifier("kkk_online_llyt", "id",
                getActivity().getPackageName()));	
			//获取子布局对象
			serviceLayout = (LinearLayout)getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt_service", "id",
	                getActivity().getPackageName()));
			contactsLayout = (LinearLayout)getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt_contacts", "id",
	                getActivity().getPackageName()));
			websiteLayout = (LinearLayout)getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt_website", "id",
	                getActivity().getPackageName()));
			bbsLayout = (LinearLayout)getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt_bbs", "id",
	                getActivity().getPackageName()));
			strategyLayout = (LinearLayout)getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt_strategy", "id",
	                getActivity().getPackageName()));
			//获取子布局内的按钮对象
			serviceButton = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("kkk_online_btn_service", "id",
	                getActivity().getPackageName()));
			// Each listener holds this fragment and only forwards its fixed service name to
			// openLink.
			serviceButton.setOnClickListener(new ServiceOnClickListener(this));
			contactsButton = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("kkk_online_btn_contacts", "id",
	                getActivity().getPackageName()));
			contactsButton.setOnClickListener(new ContactsOnClickListener(this));
			websiteButton = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("kkk_online_btn_website", "id",
	                getActivity().getPackageName()));
			websiteButton.setOnClickListener(new WebsiteOnClickListener(this));
			bbsButton = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("kkk_online_btn_bbs", "id",
	                getActivity().getPackageName()));
			bbsButton.setOnClickListener(new BbsOnClickListener(this));
			strategyButton = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("kkk_online_btn_strategy", "id",
	                getActivity().getPackageName()));
			strategyButton.setOnClickListener(new StrategyOnClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置布局的可见性
	 * @param serviceList 服务器返回的服务列表
	 */
	void applyLayoutVisibility(List serviceList) {
		// This method only ever sets rows to VISIBLE and never hides one, so a row missing from
		// the list or with another is_view keeps its current visibility.
		if (serviceList != null) {
			try {
				for (int i = 0; i < serviceList.size(); i++) {
					// Every entry must be a Map with non-null id, name, gourl and is_view. A
					// missing key throws on toString, the catch ends the loop, and later entries
					// are not applied.
					String id = ((Map)serviceList.get(i)).get("id").toString();
					String name = ((Map)serviceList.get(i)).get("name").toString();
					String gourl = ((Map)serviceList.get(i)).get("gourl").toString();
					String is_view = ((Map)serviceList.get(i)).get("is_view").toString();
					LogUtil.info(TAG,"id = " + id);
					LogUtil.info(TAG,"name = " + name);
					LogUtil.info(TAG,"gourl = " + gourl);
					LogUtil.info(TAG,"is_view = " + is_view);
					// is_view is trimmed but name is compared exactly. For example, name 游戏官网 with
					// is_view " 0" trims to "0" and shows websiteLayout, while is_view "1" leaves
					// it unchanged.
					if (name.equals("在线客服") && is_view.trim().equals("0")) {
						serviceLayout.setVisibility(View.VISIBLE);
					}
					if (name.equals("联系我们") && is_view.trim().equals("0")) {
						contactsLayout.setVisibility(View.VISIBLE);
					}
					if (name.equals("游戏官网") && is_view.trim().equals("0")) {
						websiteLayout.setVisibility(View.VISIBLE);
					}
					if (name.equals("游戏论坛") && is_view.trim().equals("0")) {
						bbsLayout.setVisibility(View.VISIBLE);
					}
					if (name.equals("游戏攻略") && is_view.trim().equals("0")) {
						strategyLayout.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 实现底部菜单的点击响应
	 * @param serviceName 对应的底部按钮响应
	 * @return true 表示onClick响应不处理,false则表示响应要处理
	 */
	boolean openLink(String serviceName){
		// true means nothing was opened. It stays true when serviceList is null, when no entry
		// name matches, or when an exception is caught.
		boolean flag = true;
		try {
			if (serviceList != null) {
				for (int i = 0; i < serviceList.size(); i++) {
					// Names are trimmed here, unlike in applyLayoutVisibility. An entry with an
					// empty gourl is skipped, so a later entry with the same name can still be
					// used.
					String tempServiceName = ((Map)serviceList.get(i)).get("name").toString().trim();
					if(tempServiceName.equals(serviceName)) {
						String tempServiceURL = ((Map)serviceList.get(i)).get("gourl").toString().trim();
						if(tempServiceURL != null && !tempServiceURL.equals("")) {
							// "#" marks an entry with no page: the method returns true at once and
							// checks no later entries.
							if(tempServiceURL.equals("#")) {
								return true;
							} else {
								String webURL = null;
								// Only 在线客服 gets credentials appended by buildServiceUrl; every
								// other entry opens its trimmed gourl unchanged.
								if(serviceName.equals("在线客服")) {
									webURL = buildServiceUrl(tempServiceURL);
								} else {
									webURL = tempServiceURL;
								}
								// FloatWebActivity receives the page as webURL and the trimmed
								// entry name as webName, with request code 1, the same code
								// ContactsOnClickListener uses.
								Intent intent = new Intent(getActivity(), FloatWebActivity.class);
						        intent.putExtra("webURL", webURL);
						        intent.putExtra("webName", tempServiceName);
						        startActivityForResult(intent, 1);
								// false tells ContactsOnClickListener that a page was opened, so
								// it skips ContactsActivity.
								return false;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	//构造URL（在线客服使用）
	private String buildServiceUrl(String tempServiceURL) {
		// A random string s is hashed into key bytes, which are turned into a string key.
		// AesCipher uses that key to encrypt "account|token" as k and "uid|device id" as u, and s
		// is appended in plain form next to them.
		String url = null;
		try {
	        String IMEI = DeviceInfo.getDeviceId(this.getActivity());
	        // The uid is read through a chain of getters on the stored login info. A null anywhere
	        // in that chain throws, and the method returns null.
	        String uid = LocalDataManager.loadLocalLoginInfo(this.getActivity()).getAccountInfo().getUserInfo().getUid();
	        String str_s = RandomStringUtil.generateRandomString();
	        byte[] keyBytes = HashUtil.digest(str_s);
	        String aesKeyStr = StringUtil.fromBytes(keyBytes);
	        String str_k = AesCipher.encrypt(account + "|" + token, aesKeyStr);
	        String str_u = AesCipher.encrypt(uid + "|" + IMEI, aesKeyStr);	
			// The parameters are joined with '&', so for a gourl of a?x=1 the result is
			// a?x=1&u=…&k=…&s=…. The encrypted values are appended exactly as AesCipher returns
			// them.
			url = tempServiceURL + "&u=" + str_u + "&k=" + str_k + "&s=" + str_s;
			LogUtil.info(TAG,"在线客服 URL = " + tempServiceURL);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the result is null, and openLink passes that null on as the webURL
			// extra.
			url = null;
		}
		return url;
	}
	
	//方法区域
	/**
	 * Fragment创建时启动服务信息请求
	 */
	@Override  
    public final void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        // OnlineServiceTask is started on every onCreate, including re-creation, with the current
        // account and token, and it reports back through handler.
        try{
        	// A re-created fragment comes from the no-argument constructor, so account and token
        	// are restored from this bundle before the request is sent.
        	if (savedInstanceState != null) {
        		account = savedInstanceState.getString("account");
        		token = savedInstanceState.getString("token");
        	}
        	//启动线程请求服务信息
			new OnlineServiceTask(getActivity(), account, token, handler).execute(new Integer[0]);
        } catch (Exception e) {
			e.printStackTrace();
		}
    }  
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putString("account", account);
		outState.putString("token", token);
	}

	/**
	 * Fragment第一次加载布局文件调用Layout
	 */
	@Override  
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){ 
		View layout = null;
		try {
			// The layout is resolved by name in the resources of the running package. If the name
			// is missing, getIdentifier gives 0 and inflate throws; an empty View is returned
			// instead, and onStart then finds no buttons.
			layout = inflater.inflate(getActivity().getResources().getIdentifier("kkk_fragment_service", "layout",
	                getActivity().getPackageName()), null);
		} catch (Exception e) {
			layout = new View(getActivity());
			e.printStackTrace();
		}
        return layout;  
    }
	
	/**
	 * Fragment中绑定views对象
	 */
    @Override  
    public final void onStart() {  
		super.onStart();
		// Views are searched in the activity's hierarchy, which holds this fragment's layout by
		// the time onStart runs. A name that resolves to no view makes findViewById return null,
		// the cast or setOnClickListener then throws into the catch, and every button after it
		// stays without a listener.
		try{
			//查找底部母布局
			getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt", "id",
	                getActivity().getPackageName()));
			//获取子布局对象
			serviceLayout = (LinearLayout)getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt_service", "id",
	                getActivity().getPackageName()));
			contactsLayout = (LinearLayout)getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt_contacts", "id",
	                getActivity().getPackageName()));
			websiteLayout = (LinearLayout)getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt_website", "id",
	                getActivity().getPackageName()));
			bbsLayout = (LinearLayout)getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt_bbs", "id",
	                getActivity().getPackageName()));
			strategyLayout = (LinearLayout)getActivity().findViewById(
					getActivity().getResources().getIdentifier("kkk_online_llyt_strategy", "id",
	                getActivity().getPackageName()));
			//获取子布局内的按钮对象
			serviceButton = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("kkk_online_btn_service", "id",
	                getActivity().getPackageName()));
			// Listeners are recreated on every start; a new instance replaces the previous one on
			// each button.
			serviceButton.setOnClickListener(new ServiceOnClickListener(this));
			contactsButton = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("kkk_online_btn_contacts", "id",
	                getActivity().getPackageName()));
			contactsButton.setOnClickListener(new ContactsOnClickListener(this));
			websiteButton = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("kkk_online_btn_website", "id",
	                getActivity().getPackageName()));
			websiteButton.setOnClickListener(new WebsiteOnClickListener(this));
			bbsButton = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("kkk_online_btn_bbs", "id",
	                getActivity().getPackageName()));
			bbsButton.setOnClickListener(new BbsOnClickListener(this));
			strategyButton = (Button) getActivity().findViewById(getActivity().getResources().getIdentifier("kkk_online_btn_strategy", "id",
	                getActivity().getPackageName()));
			strategyButton.setOnClickListener(new StrategyOnClickListener(this));	
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
    }  
}
