/*
 * Groups the per-module data objects. Gson fills it by matching JSON keys to these field names, so
 * renaming a field changes the key it is read from. Each field starts as an empty object, so
 * getters return usable defaults before any load or when a key is absent.
 */
package com.pelmebex.sanguo.model;

import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.chess.ChessModelData;
import com.pelmebex.sanguo.model.chess.ChessTurnModelData;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.model.exam.ExamModelData;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.kindomFight.ApplyListModelData;
import com.pelmebex.sanguo.model.kindomFight.KindomTeamInfoModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.showgirl.ShowGirlModelData;

/**
 * 各模块数据的根
 */
public final class ModelDataRoot {
    /**
     * Read by display code for the player's name, level, kingdom and city.
     */
    private PlayerInfoData playerInfoData = new PlayerInfoData();
    /**
     * The clock in this object is advanced each second by TimeTickTask and read by Common.Now.
     */
    private GameInfoModelData gameInfoModelData = new GameInfoModelData();
    private ChessModelData chessModelData = new ChessModelData();
    private ChessTurnModelData chessTurnModelData = new ChessTurnModelData();
    /**
     * Stored here so that GameSetting.getInstance always resolves through the current root.
     */
    private GameSetting gameSetting = new GameSetting();
    private ApplyListModelData applyListModelData = new ApplyListModelData();
    private KindomTeamInfoModelData kindomTeamInfoModelData = new KindomTeamInfoModelData();
    private ExamModelData examModelData = new ExamModelData();
    private EquipmentModelData equipmentModelData = new EquipmentModelData();
    private ShowGirlModelData showGirlModelData = new ShowGirlModelData();
    private GeneralModelData generalModelData = new GeneralModelData();

    public PlayerInfoData getPlayerInfoData() {
        return playerInfoData;
    }

    public GameInfoModelData getGameInfoModelData() {
        return gameInfoModelData;
    }

    public ChessModelData getChessModelData() {
        return chessModelData;
    }

    /**
     * Replaces only the chess part. Objects fetched earlier from the old value keep their old
     * contents.
     */
    public void setChessModelData(ChessModelData chessModelData) {
        this.chessModelData = chessModelData;
    }

    public ChessTurnModelData getChessTurnModelData() {
        return chessTurnModelData;
    }

    /**
     * Swaps in the result of a new turn. Callers holding the previous turn's arrays keep seeing
     * those arrays.
     */
    public void setChessTurnModelData(ChessTurnModelData chessTurnModelData) {
        this.chessTurnModelData = chessTurnModelData;
    }

    public GameSetting getGameSetting() {
        return gameSetting;
    }

    public ApplyListModelData getApplyListModelData() {
        return applyListModelData;
    }

    public KindomTeamInfoModelData getKindomTeamInfoModelData() {
        return kindomTeamInfoModelData;
    }

    public ExamModelData getExamModelData() {
        return examModelData;
    }

    public EquipmentModelData getEquipmentModelData() {
        return equipmentModelData;
    }

    /**
     * Replaces the equipment counters as a whole rather than updating single fields.
     */
    public void setEquipmentModelData(EquipmentModelData equipmentModelData) {
        this.equipmentModelData = equipmentModelData;
    }

    public ShowGirlModelData getShowGirlModelData() {
        return showGirlModelData;
    }

    public GeneralModelData getGeneralModelData() {
        return generalModelData;
    }
}
