/*
 * Opens a harem page-card layout by inflating it from the game activity into the game stage's
 * child window.
 */
package com.pelmebex.sanguo.view.harem;

import com.pelmebex.sanguo.GameMain;

/**
 * 后宫模块的页卡
 */
public final class HaremViewCreator {

    /** 在子窗口中打开页卡布局 */
    public static void showPageCard(int layoutId) {
        GameMain.getInstance().getGameStage().setChildWindow(
                GameMain.getInstance().getActivity().getLayoutInflater().inflate(layoutId, null), true);
    }
}
