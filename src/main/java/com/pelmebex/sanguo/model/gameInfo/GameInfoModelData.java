package com.pelmebex.sanguo.model.gameInfo;

/**
 * 游戏信息：当前服务器时间（秒）
 */
public final class GameInfoModelData {
    private long currentServerTime;

    public long getCurrentServerTime() {
        return currentServerTime;
    }

    public void setCurrentServerTime(long currentServerTime) {
        this.currentServerTime = currentServerTime;
    }
}
