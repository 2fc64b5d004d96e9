/*
 * Opens a quest page-card layout by inflating it from the game activity into the game stage's
 * child window.
 */
package com.pelmebex.sanguo.view.quest;

import com.pelmebex.sanguo.GameMain;

/**
 * 任务类模块的页卡
 */
public final class QuestViewCreator {

    /** 在子窗口中打开页卡布局 */
    public static void showQuestPagecard(int layoutId) {
        GameMain.getInstance().getGameStage().setChildWindow(
                GameMain.getInstance().getActivity().getLayoutInflater().inflate(layoutId, null), true);
    }
}
