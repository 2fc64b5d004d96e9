/*
 * Process-wide holder of the game data tree. load swaps in a whole new root parsed by the shared
 * Gson, so references to the old root or to its parts go stale.
 */
package com.pelmebex.sanguo.model;

import com.google.gson.Gson;

/**
 * 游戏数据：进入游戏时由服务器的数据整体载入，各模块的回复更新各自的部分
 */
public final class GameModel {
    private static final GameModel instance = new GameModel();
    private static final Gson GSON = new Gson();

    private ModelDataRoot root = new ModelDataRoot();

    public static GameModel getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return GSON;
    }

    public ModelDataRoot getModelDataRoot() {
        return root;
    }

    /** 载入进入游戏时服务器给出的全部数据（JSON 的键与 ModelDataRoot 的字段同名） */
    public void load(String json) {
        // If parsing throws, root is not reassigned and the old data stays. Keys absent from the
        // JSON keep the field initialisers of ModelDataRoot.
        root = GSON.fromJson(json, ModelDataRoot.class);
    }
}
