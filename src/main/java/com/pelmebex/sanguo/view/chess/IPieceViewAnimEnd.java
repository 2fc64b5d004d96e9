/*
 * Callback a piece view fires when its removal fade finishes.
 */
package com.pelmebex.sanguo.view.chess;

/**
 * 棋子消除动画结束
 */
public interface IPieceViewAnimEnd {
    void onAnimationEnd();
}
