package com.pelmebex.sanguo.model;

import com.pelmebex.sanguo.model.chess.ChessModelData;
import com.pelmebex.sanguo.model.chess.ChessTurnModelData;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;

/**
 * 各模块数据的根
 */
public final class ModelDataRoot {
    private PlayerInfoData playerInfoData = new PlayerInfoData();
    private GameInfoModelData gameInfoModelData = new GameInfoModelData();
    private ChessModelData chessModelData = new ChessModelData();
    private ChessTurnModelData chessTurnModelData = new ChessTurnModelData();

    public PlayerInfoData getPlayerInfoData() {
        return playerInfoData;
    }

    public GameInfoModelData getGameInfoModelData() {
        return gameInfoModelData;
    }

    public ChessModelData getChessModelData() {
        return chessModelData;
    }

    public void setChessModelData(ChessModelData chessModelData) {
        this.chessModelData = chessModelData;
    }

    public ChessTurnModelData getChessTurnModelData() {
        return chessTurnModelData;
    }

    public void setChessTurnModelData(ChessTurnModelData chessTurnModelData) {
        this.chessTurnModelData = chessTurnModelData;
    }
}
