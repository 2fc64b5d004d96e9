/*
 * Game-server protocol numbers, plus a builder that packs a request frame as a JSON array.
 */
package com.pelmebex.sanguo.message;

import org.json.JSONArray;

/**
 * 游戏服务器协议：一帧为 [协议号, 参数...]，请求 N 的回复为 N + 10000
 */
public final class ProtocolDefine {
    /** 进入游戏 [账号, 会话] */
    public static final int ENTER_GAME = 1001;
    /** 城池 [城池, 页, 位置] */
    public static final int LOCAL = 1101;

    public static JSONArray makeProtocolMsg(int protocolId, Object... args) {
        JSONArray msg = new JSONArray();
        msg.put(protocolId);
        // Arguments keep their order after the id: makeProtocolMsg(ENTER_GAME, a, s) gives [1001,
        // a, s], and its reply uses 11001.
        for (Object arg : args) {
            msg.put(arg);
        }
        return msg;
    }
}
