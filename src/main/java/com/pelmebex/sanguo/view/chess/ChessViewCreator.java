/*
 * Opens the chess board on request: it stays bound for good and, on message -5700, which the city
 * screen's chess button posts, inflates the chess layout into the game stage's child window.
 */
package com.pelmebex.sanguo.view.chess;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * 打开（或重新打开）江山棋局：在子窗口中显示
 */
public class ChessViewCreator implements IBindable {

    @Override
    public boolean isBindValid() {
        // Always true, so this handler is never dropped from binding.
        return true;
    }

    @BindToMessage(-5700)
    public void onCreate(Message msg) {
        // Each message inflates a fresh layout, replacing whatever child window was shown.
        GameMain.getInstance().getGameStage().setChildWindow(
                GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.chess, null), true);
    }
}
