/*
 * Server bonus parameters kept inside ModelDataRoot. The fields have no setters; their values
 * arrive through Gson when GameModel.load parses the root, and they read 0 before that.
 */
package com.pelmebex.sanguo.config;

import com.pelmebex.sanguo.model.GameModel;

/**
 * 服务器的活动加成（0 为未设置）
 */
public final class GameSetting {
    private float trainExpEffectParam;
    private float legionJungongSpecialTime;
    private float arp;
    private float ce;
    private float orp;
    private float srp;
    private float ppe;

    /**
     * Looks up the current root on every call, so it follows GameModel.load. A reference held
     * across a load keeps the old object.
     */
    public static GameSetting getInstance() {
        return GameModel.getInstance().getModelDataRoot().getGameSetting();
    }

    public float getTrainExpEffectParam() {
        return trainExpEffectParam;
    }

    public float getLegionJungongSpecialTime() {
        return legionJungongSpecialTime;
    }

    public float getArp() {
        return arp;
    }

    public float getCe() {
        return ce;
    }

    public float getOrp() {
        return orp;
    }

    public float getSrp() {
        return srp;
    }

    public float getPpe() {
        return ppe;
    }
}
