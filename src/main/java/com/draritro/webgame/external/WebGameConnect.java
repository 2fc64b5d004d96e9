/*
 * Entry point that a host game calls for login, payment, the floating logo window and exit
 * reporting, all through one lazily created shared instance. showLoginWindow stores the caller's
 * LoginCallback before opening LoginActivity, and notifyCallback later passes the login result to
 * that stored callback, so it must run first. Each payment method opens its screen directly with
 * the order values as Intent extras when the caller says the user is logged in, and otherwise
 * hands the same values to a background task. Every public method catches any Exception and only
 * prints its stack trace, so callers never see a failure.
 */
package com.draritro.webgame.external;

import android.app.Activity;
import android.content.Intent;

import com.draritro.webgame.activity.login.LoginActivity;
import com.draritro.webgame.activity.pay.PayCategoryActivity;
import com.draritro.webgame.activity.pay.PayCenterActivity;
import com.draritro.webgame.callback.LoginCallback;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.UserInfo;
import com.draritro.webgame.floatwindow2.FloatWindowManager;
import com.draritro.webgame.prefs.PrefsHelper;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.pay.PayCenterTask;
import com.draritro.webgame.pay.PayCategoryTask;
import com.draritro.webgame.pay.StatisticsTask;
import com.draritro.webgame.util.LogUtil;

/**
 * 游戏连接管理类
 * 
 */
public class WebGameConnect {

    /**
     * Tag attached to every LogUtil entry written from this class.
     */
    private static final String TAG = "WebGameConnect";

    // 私有静态实例，此处赋值为null，目的是实现延迟加载
    private static WebGameConnect instance = null;

    /**
     * Double-checked lazy creation: the outer null check avoids taking the lock on each call, and
     * the inner check stops two threads that both passed the outer check from each building an
     * instance.
     */
    public static WebGameConnect getInstance() {
        try {
            if (instance == null) {
                synchronized (WebGameConnect.class) {
                    if (instance == null) {
                        instance = new WebGameConnect();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Sent as the from_activity extra, which only quotaPay sets.
     */
    private static String FROM_THIRD_ACTIVITY = "fromThirdActivity";

    /**
     * Single slot shared by showLoginWindow, which writes it, and notifyCallback, which reads it;
     * a later login request replaces the earlier callback.
     */
    private LoginCallback loginCallback;

    /**
     * 回调接口
     * 
     * @param uid
     * @param uname
     * @param session
     * @param sn
     */
    public final void notifyCallback(String uid, String uname, String session, String sn) {
        try {
            // If showLoginWindow has not run yet, loginCallback is null, the resulting
            // NullPointerException is caught below, and the login result is dropped with only a
            // printed stack trace.
            loginCallback.callback(uid, uname, session, sn);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * 去掉悬浮窗
     * @param activity
     * @param debug 是否调试模式
     */
    public void cancleFloatWindow(Activity activity, boolean debug) {
        try {
            // The debug flag switches LogUtil for all later logging, not just for this call.
            LogUtil.setEnabled(debug);

            FloatWindowManager.removeLogoWindow(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit(Activity activity, boolean debug, String gid, String sn) {
        try {
            // Stays "-1" when there is no stored login or when the response, account or user info
            // along the chain is null.
            String uid = "-1";
            ApiResponse res = LocalDataManager.loadLocalLoginInfo(activity);
            if (res != null) {
                AccountInfo accountInfo = res.getAccountInfo();
                if (accountInfo != null) {
                    UserInfo userInfo = accountInfo.getUserInfo();
                    if (userInfo != null) {
                        uid = userInfo.getUid();
                    }
                }

            }
            // Reports the event with code "4" for the resolved uid, for example "-1" when the
            // device has no saved login.
            new StatisticsTask("4", uid, gid, "-1", activity).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 非定额支付 <br>
     * 
     * @param context
     *            发起支付的Activity
     * @param debug
     *            true为打印日志，false为不打印
     * @param gid
     *            对应from_id参数
     * @param sn
     *            对应game_id参数
     * @param uname
     *            用户编号，对应uid参数
     * @param areaId
     *            服务器编号
     * @param areaName
     *            服务器名称
     * @param role
     *            角色编号
     * @param orderNo
     *            商户自定义的参数信息，对应callback_info参数
     * @param callbackInfo
     *            支付成功后的通知URL，对应notify_url参数
     * @param timestamp
     *            请求加密的过期时间
     * @param sign
     *            游戏合作商签名
     * @param isLogined
     *            是否已登录 ，true为已登录，false为未登录
     */
    public void noQuotaPay(Activity context, boolean debug, String gid, String sn, String uname, String areaId,
            String areaName, String role, String orderNo, String callbackInfo, String timestamp, String sign,
            boolean isLogined) {
        try {
            // 设置是否打印日志
            LogUtil.info(TAG, "非定额支付");
            LogUtil.setEnabled(debug);

            LogUtil.info(TAG, "logined=" + isLogined);
            // Logged-in callers open PayCenterActivity at once; otherwise PayCenterTask receives
            // the same eleven values in the same order.
            if (isLogined) {
                // 已登录
                Intent intent = new Intent(context, PayCenterActivity.class);
                // The extras rename the arguments to request keys: gid becomes from_id, sn becomes
                // game_id, uname becomes uid, orderNo becomes callback_info and callbackInfo
                // becomes notify_url.
                intent.putExtra("from_id", gid);
                intent.putExtra("game_id", sn);
                intent.putExtra("uid", uname);
                intent.putExtra("area_id", areaId);
                intent.putExtra("area_name", areaName);
                intent.putExtra("role_id", role);
                intent.putExtra("callback_info", orderNo);
                intent.putExtra("notify_url", callbackInfo);
                intent.putExtra("timestamp", timestamp);
                intent.putExtra("sign", sign);
                // The receiving screen can read pay_type to tell this fixed-key flow apart from
                // the quota flow, which sends payType4quota.
                intent.putExtra("pay_type", "payType4noQuota");
                context.startActivity(intent);
            } else {
                // 未登录
                new PayCenterTask(context, gid, sn, uname, areaId, areaName, role, orderNo, callbackInfo, timestamp,
                        sign).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 定额支付<br>
     * 
     * @param context
     *            发起支付的Activity
     * @param debug
     *            true为打印日志，false为不打印
     * @param gid
     *            对应from_id参数
     * @param sn
     *            对应game_id参数
     * @param uname
     *            用户编号，对应uid参数
     * @param fee
     *            固定金额
     * @param areaId
     *            服务器编号
     * @param areaName
     *            服务器名称
     * @param role
     *            角色编号
     * @param orderNo
     *            商户自定义的参数信息，对应callback_info参数
     * @param callbackInfo
     *            支付成功后的通知URL，对应notify_url参数
     * @param timestamp
     *            请求加密的过期时间
     * @param sign
     *            游戏合作商签名
     * @param isLogined
     *            是否已登录 ，true为已登录，false为未登录
     */
    public void quotaPay(Activity context, boolean debug, String gid, String sn, String uname, int fee, String areaId,
            String areaName, String role, String orderNo, String callbackInfo, String timestamp, String sign,
            boolean isLogined) {
        try {
            // 设置是否打印日志
            LogUtil.info(TAG, "非定额支付");
            LogUtil.setEnabled(debug);

            LogUtil.info(TAG, "logined=" + isLogined);
            // As in noQuotaPay, the logged-in path goes straight to PayCategoryActivity and the
            // other path runs PayCategoryTask, which also takes fee.
            if (isLogined) {
                // 已登录
                Intent intent = new Intent(context, PayCategoryActivity.class);
                intent.putExtra("from_id", gid);
                intent.putExtra("game_id", sn);
                intent.putExtra("uid", uname);
                // Put as an int extra, so the receiver must read fee as an int and not as a
                // String.
                intent.putExtra("fee", fee);
                intent.putExtra("area_id", areaId);
                intent.putExtra("area_name", areaName);
                intent.putExtra("role_id", role);
                intent.putExtra("callback_info", orderNo);
                intent.putExtra("notify_url", callbackInfo);
                intent.putExtra("timestamp", timestamp);
                intent.putExtra("sign", sign);

                // Only this path marks the screen as opened from outside, by sending
                // FROM_THIRD_ACTIVITY.
                intent.putExtra("from_activity", FROM_THIRD_ACTIVITY);
                intent.putExtra("pay_type", "payType4quota");
                context.startActivity(intent);
            } else {
                // 未登录
                new PayCategoryTask(context, gid, sn, uname, fee, areaId, areaName, role, orderNo, callbackInfo,
                        timestamp, sign).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示悬浮窗<br>
     * 
     * @param activity
     * @param debug
     *            是否调试模式
     * @param gid
     *            游戏编号
     * @param sn
     */
    public void showFloatWindow(Activity activity, boolean debug, String gid, String sn) {

        try {
            LogUtil.setEnabled(debug);

            // The window is built with the same gid and sn the game passes to its other calls.
            FloatWindowManager.createLogoWindow(activity, gid, sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 平台登录 <br>
     * 登录之成功后回调成功与密钥 <br>
     * 
     * @param activity
     * @param debug
     *            true为打印日志，false为不打印
     * @param gid
     *            游戏ID
     * @param sn
     *            平台分配的SN
     * @param callback
     *            此回调之中包括uid，uname，session，sn等数据
     */
    public void showLoginWindow(final Activity activity, boolean debug, String gid, String sn,
            LoginCallback callback) {

        try {
            LogUtil.info(TAG, "显示登录窗口");
            // Stored before the login screen starts so that a later notifyCallback reaches this
            // caller's callback.
            this.loginCallback = callback;
            // 设置是否打印日志
            LogUtil.setEnabled(debug);
            // Only the game identifiers go to the login screen; the callback travels through the
            // shared instance and not through the Intent.
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("from_id", gid);
            intent.putExtra("game_id", sn);
            activity.startActivity(intent);

            // 激活用户
            if (!"yes".equals(PrefsHelper.getString(activity, "activation", PathConfig.activationKey))) {
                new StatisticsTask("3", "-1", gid, "-1", activity).execute();
                // The flag is written straight after the task is started, without waiting for the
                // result, so the code "3" event is sent at most once even if that request fails.
                PrefsHelper.putString(activity, "activation", "yes", PathConfig.activationKey);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
