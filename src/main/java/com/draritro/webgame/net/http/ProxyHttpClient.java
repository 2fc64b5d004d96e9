/*
 * Runs HTTP requests through an Apache HttpClient whose default proxy depends on the device's
 * active network. execute builds a fresh client for each call with HTTP/1.1, ISO-8859-1 charset,
 * expect-continue, fixed timeouts and http/https schemes on ports 80/443. It then asks
 * getNetworkType to classify the network from ConnectivityManager, the preferred APN row and the
 * network's extra info. Two of the results set a port-80 proxy, and every other result connects
 * directly. createClient repeats the same setup but returns the client instead of executing a
 * request.
 */
package com.draritro.webgame.net.http;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.draritro.webgame.util.LogUtil;

public final class ProxyHttpClient {

    /**
     * Timeouts are in milliseconds: 10 s to connect, and 15 s of socket inactivity.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int SOCKET_TIMEOUT = 15 * 1000;
    /**
     * ctwap is matched with startsWith against the preferred APN's user column. The other three
     * keywords are matched with equals against the lowercased network extra info.
     */
    private static String CTWAP_KEYWORD = "ctwap";
    private static String CMWAP_KEYWORD = "cmwap";
    private static String GWAP3_KEYWORD = "3gwap";
    private static String UNIWAP_KEYWORD = "uniwap";
    /**
     * Codes returned by getNetworkType, where 0 means no usable network. Any value other than
     * CM_WAP_TYPE or CT_WAP_TYPE leaves the client without a proxy.
     */
    private static int CM_WAP_TYPE = 0x4;
    private static int CT_WAP_TYPE = 0x5;
    private static int WIFI_TYPE = 0x6;
    private static Uri PREFERRED_APN_URI =
            Uri.parse("content://telephony/carriers/preferapn");
    private static int networkType = 0x0;

    private ProxyHttpClient() {

    }

    public static HttpResponse execute(Context context, HttpUriRequest request)
            throws IOException {

        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
        HttpProtocolParams.setUseExpectContinue(params, true);
        // This bounds the wait for a pooled connection at 5 s, separately from the connect timeout
        // below.
        ConnManagerParams.setTimeout(params, 5 * 1000);
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));
        // A new connection manager and client are built on every call, so no connections are
        // reused between calls.
        ClientConnectionManager conMgr =
                new ThreadSafeClientConnManager(params, schReg);
        HttpClient httpClient = new DefaultHttpClient(conMgr, params);
        // The network is classified per request, so a switch between WiFi and mobile takes effect
        // on the next call.
        int networkType = getNetworkType(context);
        // Only these two codes add a proxy; WIFI_TYPE, 0 and any other value leave routing direct.
        if (networkType == CM_WAP_TYPE) {
            HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    proxy);
            LogUtil.verbose("当前网络类型为cm_cu_wap,设置代理10.0.0.172访问www");
        } else if (networkType == CT_WAP_TYPE) {
            HttpHost proxyx = new HttpHost("10.0.0.200", 80, "http");
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    proxyx);
            LogUtil.verbose("当前网络类型为cm_cu_wap,设置代理10.0.0.200访问www");
        }
        // An IOException from the request is not caught here and propagates to the caller.
        return httpClient.execute(request);
    }

    /**
     * Builds the same client as execute but returns it without executing, so a caller can send
     * several requests through one client.
     */
    private static HttpClient createClient(Context context) {

        HttpParams params = new BasicHttpParams();

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
        HttpProtocolParams.setUseExpectContinue(params, true);

        ConnManagerParams.setTimeout(params, 5 * 1000);
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);

        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        ClientConnectionManager conMgr =
                new ThreadSafeClientConnManager(params, schReg);

        HttpClient httpClient = new DefaultHttpClient(conMgr, params);

        int networkType = getNetworkType(context);

        if (networkType == CM_WAP_TYPE) {
            HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    proxy);
            LogUtil.verbose("当前网络类型为cm_cu_wap,设置代理10.0.0.172访问www");
        } else if (networkType == CT_WAP_TYPE) {
            HttpHost proxyx = new HttpHost("10.0.0.200", 80, "http");
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    proxyx);
            LogUtil.verbose("当前网络类型为cm_cu_wap,设置代理10.0.0.200访问www");
        }

        return httpClient;
    }

    /*
     * 电信、移动、联通wap网络作为特殊类型处理，其他作为非wap网络处理，无网络时返回0
     */
    private static int getNetworkType(Context context) {

        // Checks run in this order. No active or no available network returns 0, and WiFi returns
        // WIFI_TYPE. On mobile, a preferred APN user starting with ctwap returns CT_WAP_TYPE.
        // Next, extra info equal to cmwap, 3gwap or uniwap in any case returns CM_WAP_TYPE.
        // Everything else, including any exception, returns WIFI_TYPE.
        try {
            ConnectivityManager connectivity =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    LogUtil.info("",
                            "=====================>wifi网络");
                    return WIFI_TYPE;
                }
                /* 2G,3G网络判断 代理 */
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    ContentResolver resolver = context.getContentResolver();
                    // 获取首选接入点的cursor
                    Cursor currentPreferApnInfo =
                            resolver.query(PREFERRED_APN_URI, null, null, null,
                                    null);
                    if (currentPreferApnInfo != null) {
                        // 移动首选接入点游标
                        currentPreferApnInfo.moveToFirst();
                        // Reads the user column of the first APN row. An empty or null user skips
                        // the ctwap check and falls through to the extra-info test.
                        String preferedHost =
                                currentPreferApnInfo.getString(currentPreferApnInfo
                                        .getColumnIndex("user"));

                        if (!TextUtils.isEmpty(preferedHost)) {
                            LogUtil.info("",
                                    "=====================>代理："
                                            + currentPreferApnInfo
                                                    .getString(currentPreferApnInfo
                                                            .getColumnIndex("proxy")));
                            // The cursor is closed before this early return because the shared
                            // close below is skipped on this path.
                            if (preferedHost.startsWith(CTWAP_KEYWORD)) {
                                LogUtil
                                        .info("",
                                                "=====================>电信wap网络");
                                currentPreferApnInfo.close();
                                return CT_WAP_TYPE;
                            }
                        }

                    }
                    // Closes the cursor on every path that did not return CT_WAP_TYPE.
                    if (currentPreferApnInfo != null) {
                        currentPreferApnInfo.close();
                    }
                    String mode = info.getExtraInfo();
                    LogUtil.info("", "netMode ================== "
                            + mode);
                    if (mode != null) {
                        // Lowercasing makes the match case-insensitive, so "CMWAP" becomes "cmwap"
                        // and returns CM_WAP_TYPE. Only exact matches count, so "cmwap:x" does
                        // not.
                        mode = mode.toLowerCase();
                        if (mode.equals(CMWAP_KEYWORD)
                                || mode.equals(GWAP3_KEYWORD)
                                || mode.equals(UNIWAP_KEYWORD)) {
                            LogUtil.info("",
                                    "=====================>移动联通wap网络");
                            return CM_WAP_TYPE;
                        }
                    }
                }
                // A mobile network that matched no keyword, and any other available network type,
                // is treated like WiFi, so no proxy is set.
                return WIFI_TYPE;
            } else {
                LogUtil.info("",
                        "=====================>无网络");
                return 0;
            } 
        } catch (Exception e) {
            e.printStackTrace();
            // If classification fails, the result falls back to WIFI_TYPE and the request goes out
            // without a proxy.
            return WIFI_TYPE;
        }
    }
}
