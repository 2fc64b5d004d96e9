/*
 * Player profile filled by Gson, with non-null defaults: strings start empty and kindomId starts
 * at -1, so display code can read it before load.
 */
package com.pelmebex.sanguo.model.playerInfo;

/**
 * 玩家信息
 */
public final class PlayerInfoData {
    private int playerId;
    private String nickName = "";
    private int vipLevel;
    private int currentCityRawId;
    private short level;
    private String legionName = "";
    /**
     * -1 means no kingdom: KindomDefine.getName maps 1, 2 and 3 to names and gives an empty string
     * for -1.
     */
    private byte kindomId = -1;
    private int gameStep;

    public int getPlayerId() {
        return playerId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getCurrentCityRawId() {
        return currentCityRawId;
    }

    public short getLevel() {
        return level;
    }

    public String getLegionName() {
        return legionName;
    }

    public byte getKindomId() {
        return kindomId;
    }

    public int getGameStep() {
        return gameStep;
    }
}
