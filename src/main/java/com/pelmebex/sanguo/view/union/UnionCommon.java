/*
 * Sends a login form to the central server path on a background thread and delivers the JSON reply
 * to the main thread as a message. Network or parse failures are turned into a reply with status
 * -1, so the receiver always gets exactly one message.
 */
package com.pelmebex.sanguo.view.union;

import android.content.Context;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 联运登录请求
 */
public final class UnionCommon {

    /**
     * 在后台线程把 type/account/password POST 到中央服务器的路径 url，回复（JSON）作为 what 为
     * replyMsgId 的消息投递到主线程；连不上时 status 为 -1
     */
    public static void postLogin(Context ctx, final String url, final int replyMsgId, final int type,
                                 final String account, final String password) {
        // Runs off the main thread because the HTTP calls block; ctx is not used in the body.
        new Thread(new Runnable() {
            public void run() {
                JSONObject reply;
                try {
                    // ServerInfo.url builds the full address from the given path.
                    HttpURLConnection connection = (HttpURLConnection) new URL(ServerInfo.url(url)).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    // Account and password are URL-encoded as UTF-8, so characters such as & or =
                    // cannot break the form fields.
                    String form = "type=" + type + "&account=" + URLEncoder.encode(account, "UTF-8")
                            + "&password=" + URLEncoder.encode(password, "UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.close();
                    // For HTTP error statuses getInputStream throws, which lands in the catch
                    // block.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    reply = new JSONObject(body.toString("UTF-8"));
                } catch (Exception e) {
                    // Failure replies use status -1, which UnionLoginViewCreator.onReply treats as
                    // a failed login.
                    reply = new JSONObject();
                    try {
                        reply.put("status", -1).put("msg", "服务器连接失败");
                    } catch (Exception ignored) {
                    }
                }
                // Posted outside the try, so success and failure both reach the handler bound to
                // replyMsgId.
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(replyMsgId, reply));
            }
        }, "union-login").start();
    }
}
