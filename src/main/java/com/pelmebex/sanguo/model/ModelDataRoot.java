package com.pelmebex.sanguo.model;

import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;

/**
 * 各模块数据的根
 */
public final class ModelDataRoot {
    private PlayerInfoData playerInfoData = new PlayerInfoData();
    private GameInfoModelData gameInfoModelData = new GameInfoModelData();

    public PlayerInfoData getPlayerInfoData() {
        return playerInfoData;
    }

    public GameInfoModelData getGameInfoModelData() {
        return gameInfoModelData;
    }
}
