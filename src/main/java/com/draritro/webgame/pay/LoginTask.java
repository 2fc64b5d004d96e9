/*
 * Runs a login request on a worker thread and then acts on the server's reply on the UI thread.
 * onPreExecute shows a progress dialog, doInBackground calls requestLogin to get an ApiResponse
 * from HttpManager, and onPostExecute passes it to handleLoginResult, which closes the dialog and
 * branches on the reply code. On code "0" it saves the credentials, either opens the notice screen
 * or notifies WebGameConnect depending on the notice type, starts downloads for uncached button
 * images and fires a login statistics task. On code "1" it shows the server's message.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.activity.login.NoticeActivity;
import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.ButtonInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.external.WebGameConnect;
import com.draritro.webgame.image.task.ImageDownloader;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;
import java.util.List;

/**
 * 登录 验证用户名和密码 异步 1、如果成功，跳转页面，显示公告
 */
public final class LoginTask extends AsyncTask {

    private static final String TAG = "LoginTask";

    private Activity activity;
    private String userName;
    private String password;
    private String appId;
    private String deviceId;
    /**
     * Decides whether the real password or an empty string is written to the user file after a
     * successful login.
     */
    private boolean rememberPassword;

    /**
     * Created in onPreExecute and dismissed and cleared in handleLoginResult, so the dialog spans
     * exactly the network call.
     */
    private ProgressDialog progressDialog;

    public LoginTask(Activity activity, String userName, String password,
                     String appId, String deviceId,
                     boolean rememberPassword) {
        // Only stores the arguments; nothing is checked here, so a null activity first shows up
        // later, inside the try blocks of onPreExecute or handleLoginResult.
        try {
            LogUtil.info(TAG, "执行异步线程构造方法");
            //构造方法
            this.activity = activity;
            this.userName = userName;
            this.password = password;
            this.appId = appId;
            this.deviceId = deviceId;
            this.rememberPassword = rememberPassword;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行异步操作中,准备请求数据(调用该异步方法)
     */
    private ApiResponse requestLogin() {
        // Runs on the worker thread; any exception from HttpManager is printed and swallowed,
        // leaving null, which handleLoginResult reports as a failed connection.
        String url = ApiUrls.loginUrl;
        ApiResponse apiResponse = null;
        try {
            LogUtil.info(TAG, "执行异步操作中");
            apiResponse = HttpManager.fetchLoginData(userName, password, appId,
                    deviceId, url, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    /**
     * Runs on the UI thread from onPostExecute. All handling sits in one try, so an exception from
     * any missing nested field (account info, notice, user info) stops the remaining steps after
     * printing the stack trace.
     */
    private void handleLoginResult(ApiResponse result) {
        // 实现 onPostExecute()方法， 将结果显示在屏幕中
        super.onPostExecute(result);
        try {
            LogUtil.info(TAG, "异步操作执行结束");

            // Closed before any branching so the dialog goes away on every outcome, including the
            // early return for a missing reply.
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }

            LogUtil.info(TAG, "result=" + result);

            if (result == null || "".equals(result)) {
                // A null reply means the request failed or threw; network availability only picks
                // the wording: network up gives the server-failure toast, network down gives the
                // check-your-network toast.
                if (DeviceInfo.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(activity, "网络连接失败，请检查您的网络", Toast.LENGTH_LONG)
                            .show();
                }
                return;
            }

            // 数据处理
            String code = result.getCode();
            // 判断返回错误码
            if (code == null || "".equals(code)) {
                // A missing or empty code is treated like no reply; codes other than "0" and "1"
                // fall through with no feedback at all.
                Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG).show();
            } else if ( code.equals("0")) {// 登录成功
                LogUtil.info(TAG, "登录成功！");
                // Read up front because both the "2" branch and the default branch toast it.
                String message = result.getAccountInfo().getMessage();

                // 保存用户名密码
                String saveFilePath = PathConfig.storagePath + activity.getPackageName()
                        + File.separator + PathConfig.userInfoFileName;
                // When rememberPassword is false, the empty string is stored, so the saved record
                // keeps only the user name.
                String pwd = "";
                if (this.rememberPassword)
                    pwd = this.password;
                else
                    pwd = "";
                // 保存用户名密码
                LogUtil.info(TAG, "保存用户名和密码");
                LogUtil.info(TAG, "name=" + this.userName);
                LogUtil.info(TAG, "pwd=******");
                Credentials credentials = new Credentials(this.userName, pwd);
                // Saved before any navigation, so the credentials persist even when the activity
                // is finished below; the file path is storagePath, then package name, separator
                // and userInfoFileName.
                UserFileStore.getInstance(saveFilePath).saveUser(credentials);

                // 公告页
                final String type = result.getAccountInfo().getAppInfo().getNotice()
                        .getType();
                final String title = result.getAccountInfo().getAppInfo().getNotice()
                        .getTitle();
                final String content = result.getAccountInfo().getAppInfo().getNotice()
                        .getContent();
                LogUtil.info(TAG, "公告类型type=" + type);
                // The notice type picks the flow: "1" opens NoticeActivity with only the notice
                // text and keeps this activity open; "2" also passes uid, timestamp and sign and
                // finishes this activity; any other value finishes it and reports success straight
                // to WebGameConnect.
                if ("1".equals(type)) {
                    Intent intent = new Intent(this.activity,
                            NoticeActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("title", title);
                    intent.putExtra("content", content);
                    activity.startActivity(intent);
                } else if ("2".equals(type)) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    final String userId = result.getAccountInfo().getUserInfo().getUid();
                    final String tamp = result.getAccountInfo().getUserInfo().getTimestamp();
                    final String sign = result.getAccountInfo().getUserInfo().getSign();

                    Intent intent = new Intent(this.activity,
                            NoticeActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("title", title);
                    intent.putExtra("content", content);
                    intent.putExtra("uid", userId);
                    intent.putExtra("timestamp", tamp);
                    intent.putExtra("sign", sign);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    activity.finish();
                    final String userId = result.getAccountInfo().getUserInfo().getUid();
                    final String tamp = result.getAccountInfo().getUserInfo().getTimestamp();
                    final String sign = result.getAccountInfo().getUserInfo().getSign();
                    // "0" is passed as the result code together with the signed user fields from
                    // the reply.
                    WebGameConnect.getInstance().notifyCallback("0", userId,
                            tamp, sign);
                }

                // 登录后下载图片
                List imgList = result
                        .getAccountInfo().getAppInfo().getAppList();
                // A null app list skips all downloads; each entry is cast to ButtonInfo and
                // supplies two image URLs.
                if (imgList != null) {
                    for (int i = 0; i < imgList.size(); i++) {
                        // Each URL must contain a "/": otherwise lastIndexOf returns -1,
                        // substring(-1) throws, and the outer catch ends the handling, skipping
                        // later images and the statistics task.
                        String imgUrl1 = ((ButtonInfo) imgList.get(i)).getImageUrl();
                        String imgUrl2 = ((ButtonInfo) imgList.get(i)).getSecondImageUrl();

                        // 开启异步下载图片1
                        // 文件名
                        String path1 = PathConfig.storagePath + activity.getPackageName()
                                + File.separator + "img"
                                + imgUrl1.substring(imgUrl1.lastIndexOf("/")) + ".cach";

                        // 已下载过了
                        File file = new File(path1);
                        // Cache path trace: for a URL ending in "/a/btn.png", substring keeps
                        // "/btn.png", giving storagePath + package + separator +
                        // "img/btn.png.cach".
                        if (file.exists() && file.isFile()) {
                            LogUtil.info(TAG, "图片已存在本地:path1=" + path1);
                        } else {
                            // 开启异步下载图片
                            LogUtil.info(TAG, "图片不存在本地，下载:path1=" + path1);
                            // Each missing image gets its own ImageDownloader; a path that exists
                            // but is a directory also triggers a download.
                            new ImageDownloader(activity, null, 0).download(new String[]{imgUrl1});
                        }

                        // 开启异步下载图片2
                        // 文件名
                        String path2 = PathConfig.storagePath + activity.getPackageName()
                                + File.separator + "img"
                                + imgUrl2.substring(imgUrl2.lastIndexOf("/")) + ".cach";

                        // 已下载过了
                        File file2 = new File(path2);
                        if (file2.exists() && file2.isFile()) {
                            LogUtil.info(TAG, "图片已存在本地:path2=" + path2);
                        } else {
                            // 开启异步下载图片
                            LogUtil.info(TAG, "图片不存在本地，下载:path2=" + path2);
                            new ImageDownloader(activity, null, 0).download(new String[]{imgUrl2});
                        }
                    }
                }

                // 后台统计，类型2为登录
                new StatisticsTask("2", result.getAccountInfo()
                        .getUserInfo().getUid(), appId, "-1", activity)
                        .execute(new Integer[0]);

            } else if ( code.equals("1") ) { // 登录失败
                // Code "1" means the server rejected the login; its message is shown, nothing is
                // saved and the activity stays open.
                LogUtil.info(TAG, "登录失败！");
                String message = result.getAccountInfo().getMessage();
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * background
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        // params is ignored; the ApiResponse, or null, goes back as a plain Object to
        // onPostExecute.
        return requestLogin();
    }

    /**
     * UI Thread
     */
    @Override
    protected final void onProgressUpdate(Object[] values) {
        //实现父类空方法
    }

    /**
     * UI Thread
     */
    @Override
    protected final void onPreExecute() {
        //實現 准备异步线程操作，先显示进度条
        try {
            LogUtil.info(TAG, "开始执行异步线程");
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
            progressDialog = ProgressDialog.show(activity, null, null);
            // The layout is resolved by name at runtime through getIdentifier, so a layout with
            // that name must exist in the app's resources.
            progressDialog.setContentView(activity.getResources().getIdentifier("kkk_progressbar_dialog", "layout", activity.getPackageName()));
            super.onPreExecute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UI Thread
     */
    @Override
    protected final void onPostExecute(Object result) {
        // The cast holds because doInBackground only ever returns requestLogin's ApiResponse or
        // null.
        handleLoginResult((ApiResponse) result);
    }
}
