/*
 * Makes sure the Alipay payment service app is installed before paying, and otherwise copies a
 * package bundled in assets and leads the user through installing it. ensureAlipayInstalled scans
 * installed packages, writes the asset into the cache directory, shows a progress dialog and
 * starts a PluginInstallTask thread. PayHandler, built by the context constructor, reacts to
 * message 2 by dismissing that progress dialog and opening installDialog, whose buttons are the
 * install and cancel listeners. Other members handle version-update queries sent as JSON,
 * key=value result parsing, and shell chmod.
 */
package com.draritro.webgame.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.webgame.pay.DialogCancelListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSecurePayHelper {
	/**
	 * Set by ensureAlipayInstalled and cleared only by dismissProgressDialog.
	 */
	ProgressDialog progressDialog = null;
	Context context = null;
	/**
	 * Shared with the click listeners, which dismiss it and reset it to null.
	 */
	Dialog installDialog;

	private static String TAG = "MobileSecurePayHelper";

	/**
	 * Created only by the context constructor. The no-argument constructor leaves both handler and
	 * context null, so instance methods that use context need the other constructor.
	 */
	Handler handler;

	public MobileSecurePayHelper(Context context) {
		handler = new PayHandler(this);
		this.context = context;
	}

	public MobileSecurePayHelper() {
	}

	public static ProgressDialog showProgressDialog(Context context,
			CharSequence title, CharSequence message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(null);
		dialog.setMessage(message);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		// The cast requires context to be an Activity; a plain Context throws ClassCastException
		// here, before the dialog is shown.
		dialog.setOnCancelListener(new DialogCancelListener((Activity) context));
		dialog.show();

		return dialog;
	}

	/**
	 * Joins lines with no separator, so "a\nb" becomes "ab". On a read error it returns the text
	 * read so far, and the stream is always closed.
	 */
	public static String readStream(InputStream is) {

		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuilder c = new StringBuilder();
		try {
			String line;
			while ((line = in.readLine()) != null) {
				c.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return c.toString();
	}

	public static void noop() {
	}

	/**
	 * Looks up the style, layout and views by name at run time, so those resources must exist in
	 * the host package. Any failure, such as a missing view giving null, is caught and only
	 * logged, which can leave installDialog set but not shown.
	 */
	void showInstallDialog(Activity context, String installPath) {
		try {
			installDialog = new Dialog(context, context.getResources().getIdentifier("kkk_MyDialog", "style", context.getPackageName()));
			installDialog.setContentView(context.getResources().getIdentifier("kkk_dialog", "layout", context.getPackageName()));
			TextView title = (TextView) installDialog.findViewById(context.getResources().getIdentifier("kkk_dialog_title", "id", context.getPackageName()));
			TextView message = (TextView) installDialog.findViewById(context.getResources().getIdentifier("kkk_dialog_message", "id", context.getPackageName()));
			ImageView ok = (ImageView) installDialog.findViewById(context.getResources().getIdentifier("kkk_dialog_ok", "id", context.getPackageName()));
			ImageView cancel = (ImageView) installDialog.findViewById(context.getResources().getIdentifier("kkk_dialog_cancle", "id", context.getPackageName()));
			title.setText("安装提示");
			message.setText("为保证您的交易安全，需要您安装支付宝安全支付服务，才能进行付款。\n\n点击确定，立即安装。");

			ok.setOnClickListener(new InstallClickListener(this, installPath, context));
			
			cancel.setOnClickListener(new CancelClickListener(this));
			installDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void showAlertDialog(Activity context, String title,
			String message, int iconResourceId) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconResourceId);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	/**
	 * exec starts chmod as a separate process and does not wait for it, so the mode may not have
	 * changed yet when the caller goes on.
	 */
	public static void chmodFile(String permission, String path) {

		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates or overwrites the target with the asset's bytes in 1 KB chunks, returning true on
	 * success and false on any IOException.
	 */
	public static boolean copyAssetToFile(Context context, String assetFileName, String targetFilePath) {
		try {
			InputStream is = context.getAssets().open(assetFileName);
			File targetFile = new File(targetFilePath);
			targetFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(targetFile);
			byte[] buffer = new byte[1024];
			int count = 0;
			// read returns -1 at the end of the stream, so the test "> 0" ends the loop.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Reads package details from an archive file without installing it; GET_META_DATA also fills
	 * in its meta-data.
	 */
	public static PackageInfo getArchivePackageInfo(Context context, String archivePath){
		PackageManager pm = context.getPackageManager();
		return pm.getPackageArchiveInfo(archivePath,
				PackageManager.GET_META_DATA);
	}		

	/**
	 * 按分隔符拆分 key=value 形式的字符串，转成JSON对象
	 */
	public static JSONObject parseKeyValues(String payResult, String splitItem) {
		JSONObject resultJson = new JSONObject();
		try {
			// String.split treats splitItem as a regular expression.
			String paramsArray[] = payResult.split(splitItem);
			for (int i = 0; i < paramsArray.length; i++) {
				String keyAndValue[] = paramsArray[i].split("=");
				// The value is everything after the first "=", so "sign=a=b" keeps "a=b". An item
				// with no "=" throws at substring, and the catch returns only the pairs stored
				// before it.
				resultJson.put(keyAndValue[0], paramsArray[i].substring(keyAndValue[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultJson;
	}
	
	/**
	 * Returns updateUrl only when needUpdate equals "true", ignoring case. A null response, a
	 * missing key or any other failure yields null.
	 */
	public String getUpdateUrl(PackageInfo packageInfo)
	{
		String updateUrl = null;
		try {
			JSONObject updateResponse = requestUpdate(packageInfo.versionName);
			if (updateResponse.getString("needUpdate").equalsIgnoreCase("true")) {
				updateUrl = updateResponse.getString("updateUrl");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateUrl;
	}	

	/**
	 * Builds an "update" action whose data holds the platform, the given version and an empty
	 * partner, then posts it. Returns null if building or posting fails.
	 */
	public JSONObject requestUpdate(String version) {
		JSONObject resultJson = null;
		try {
			JSONObject object = new JSONObject();

			object.put("action", "update");

			JSONObject objectVersion = new JSONObject();

			objectVersion.put("platform", "android");
			objectVersion.put("version", version);
			objectVersion.put("partner", "");

			object.put("data", objectVersion);
			resultJson = postToAlipay(object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultJson;
	}
	
	/**
	 * Shows the same prompt as showInstallDialog, but as a standard alert; both buttons get
	 * listeners bound to this helper, and confirm also gets the file name.
	 */
	public void showInstallPrompt(Context context, final String fileName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(context.getResources().getIdentifier("kkk_zfb_tip", "drawable", context.getPackageName()));
		builder.setTitle("安装提示");
		builder.setMessage("为保证您的交易安全，需要您安装支付宝安全支付服务，才能进行付款。\n\n点击确定，立即安装。");
		builder.setPositiveButton("确定", new PromptInstallListener(this, fileName, context));
		builder.setNegativeButton("取消", new PromptCancelListener(this));
		builder.show();
	}
	
	public JSONObject postToAlipay(String request)
	{
		JSONObject resultJson = null;
		AlipayHttpClient myHttpClient = new AlipayHttpClient(context);
		try{
			String response = null;
			synchronized (myHttpClient) {
				response = myHttpClient.post(request, "https://msp.alipay.com/x.htm");
			}
			// A null or non-JSON response throws here, and the method returns null.
			resultJson = new JSONObject(response);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return resultJson;
	}	

	/**
	 * Returns whether the service is installed right now. When it returns false, the install flow
	 * has only been started, not finished.
	 */
	public boolean ensureAlipayInstalled() {
		boolean installed = isAlipayInstalled();

		if (!installed) {
			// 未安装：复制assets中的插件apk，并启动后台任务
			String fileName = context.getCacheDir().getAbsolutePath()
					+ "/temp.apk";
			String targetFile = "Alipay_msp_online.apk";

			copyAssetToFile(context, targetFile, fileName);

			// showProgressDialog casts context to Activity, so this path needs a helper built with
			// an Activity.
			progressDialog = MobileSecurePayHelper.showProgressDialog(context,
					null, "正在检测安全支付服务版本", false);

			// The task runs on a new thread, so this method returns before any installation step
			// happens.
			new Thread(new PluginInstallTask(this, fileName)).start();
		}

		return installed;
	}
	
	/**
	 * Delegates to AlipayHttpClient.extract, turning any exception into false.
	 */
	public boolean extractAlipayPlugin(Context context, String apkPath, String outPath)
	{
		boolean result = false;
		
		try
		{
			AlipayHttpClient myHttpClient = new AlipayHttpClient(this.context);
			result = myHttpClient.extract(apkPath, outPath);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Lists every installed package on each call and compares names without regard to case.
	 */
	public boolean isAlipayInstalled() {
		PackageManager pm = this.context.getPackageManager();

		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo.packageName
					.equalsIgnoreCase("com.alipay.android.app")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The null check and reset make repeated calls do nothing, and errors from dismiss are only
	 * logged.
	 */
	void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
