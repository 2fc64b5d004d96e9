/*
 * Opens an arena page-card layout by inflating it from the game activity and installing the result
 * as the game stage's child window.
 */
package com.pelmebex.sanguo.view.arena;

import com.pelmebex.sanguo.GameMain;

/**
 * 竞技类模块的页卡
 */
public final class ArenaViewCreator {

    /** 在子窗口中打开页卡布局 */
    public static void showQuestPagecard(int layoutId) {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied
        // until the stage attaches the view.
        GameMain.getInstance().getGameStage().setChildWindow(
                GameMain.getInstance().getActivity().getLayoutInflater().inflate(layoutId, null), true);
    }
}
