/*
 * Sends one GET to a path on the central server and keeps only the status code. The call blocks
 * the calling thread for up to about ten seconds in total.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.sanguo.config.ServerInfo;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步 GET 请求，地址为中央服务器上的路径；失败时状态不为 200
 */
public final class GetHttp {
    private final String url;
    private int state;

    public GetHttp(String url) {
        this.url = url;
    }

    public void GetWeb() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerInfo.url(url)).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // getResponseCode sends the request and reads the status line; the response body is
            // never read.
            state = connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            // Any failure, such as a malformed address or a timeout, stores -1, which callers see
            // as not 200.
            state = -1;
        }
    }

    /**
     * Reads 0 until GetWeb has run.
     */
    public int getState() {
        return state;
    }
}
