package com.pelmebex.sanguo.view.local;

import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONObject;

/**
 * 城池场景
 */
public interface ILocalView extends IGameViewBase {
    /** 显示城池（服务器给出的名称和建筑） */
    void showCity(JSONObject city);

    /** 显示一条广播（HTML） */
    void showBroadcast(String html);
}
