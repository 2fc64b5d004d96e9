/*
 * Holds the server clock. Besides Gson, TimeTickTask writes currentServerTime once per second, and
 * Common.Now reads it.
 */
package com.pelmebex.sanguo.model.gameInfo;

/**
 * 游戏信息：当前服务器时间和开服时间（秒）
 */
public final class GameInfoModelData {
    private long currentServerTime;
    private long openServerTime;

    public long getOpenServerTime() {
        return openServerTime;
    }

    public long getCurrentServerTime() {
        return currentServerTime;
    }

    public void setCurrentServerTime(long currentServerTime) {
        this.currentServerTime = currentServerTime;
    }
}
