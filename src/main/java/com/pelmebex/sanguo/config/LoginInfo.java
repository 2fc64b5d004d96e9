/*
 * Immutable result of a central-server login, holding a guest flag and a session string.
 * ServerInfo.loginInfo is of this type.
 */
package com.pelmebex.sanguo.config;

/**
 * 中央服务器的登录结果
 */
public final class LoginInfo {
    private final boolean guest;
    private final String session;

    public LoginInfo(boolean guest, String session) {
        this.guest = guest;
        this.session = session;
    }

    public boolean isGuest() {
        return guest;
    }

    public String getSession() {
        return session;
    }
}
