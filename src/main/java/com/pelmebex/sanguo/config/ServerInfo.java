/*
 * The static side builds central-server URLs from the path constants, and holds the current login
 * and the connected game server as mutable globals. An instance describes one game server by id,
 * name, host and port.
 */
package com.pelmebex.sanguo.config;

import com.pelmebex.sanguo.Config;

/**
 * 服务器信息：中央服务器的接口路径（按当前 Login_Domain 解析）、登录信息、所连的游戏服务器
 */
public final class ServerInfo {
    public static String HTTP_URL_LOGIN = "/user/login";
    public static String HTTP_URL_REGIST = "/user/regist";
    public static String HTTP_URL_GUEST_REGIST = "/user/guest";

    public static LoginInfo loginInfo;
    public static ServerInfo connectedServerInfo;

    private final int id;
    private final String name;
    private final String host;
    private final int port;

    public ServerInfo(int id, String name, String host, int port) {
        this.id = id;
        this.name = name;
        this.host = host;
        this.port = port;
    }

    /** 中央服务器上某路径的完整地址 */
    public static String url(String path) {
        return "http://" + Config.instance().Login_Domain + path;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
