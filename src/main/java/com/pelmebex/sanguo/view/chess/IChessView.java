/*
 * Operations the chess controller calls on the board screen: redraw from model data, animations,
 * crazing a cell, the begin button hook, animation-busy queries and the settlement dialog.
 */
package com.pelmebex.sanguo.view.chess;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONObject;

/**
 * 江山棋局界面
 */
public interface IChessView extends IGameViewBase {
    void updateChessBoard();

    void playAnim();

    void playAnim(int newValue);

    void setBeginButtonOnClickListener(View.OnClickListener l);

    void crazing(int x, int y);

    void playInitAnim();

    boolean isPlaying();

    boolean isPlayingInit();

    void showDialog(JSONObject jo);
}
