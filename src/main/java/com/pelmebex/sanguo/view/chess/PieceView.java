/*
 * One board cell. It shows one of six piece images, or the crazing image, and forwards clicks with
 * its row and column to the controller of its parent ChessView. playAnim fades the piece and then
 * calls the registered end callback. setParentView and setPos must be called before the first
 * click, since onClick reads both.
 */
package com.pelmebex.sanguo.view.chess;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelmebex.sanguo.R;

/**
 * 棋子：按类型显示图片，点击交给棋局的控制器，消除时播放动画
 */
public class PieceView extends ImageView implements View.OnClickListener {
    private static final int[] TYPES = {R.drawable.chess_piece_0, R.drawable.chess_piece_1, R.drawable.chess_piece_2,
            R.drawable.chess_piece_3, R.drawable.chess_piece_4, R.drawable.chess_piece_5};

    private ChessView parentView;
    private int row, col;
    private IPieceViewAnimEnd onAnimEnd;

    public PieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setParentView(ChessView parentView) {
        this.parentView = parentView;
    }

    public void setType(int type) {
        // The type is clamped to 0..5: type 7 shows piece 5 and -1 shows piece 0, so no index
        // error occurs.
        setImageResource(TYPES[Math.max(0, Math.min(TYPES.length - 1, type))]);
    }

    public void setPos(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public void setOnAnimEnd(IPieceViewAnimEnd onAnimEnd) {
        this.onAnimEnd = onAnimEnd;
    }

    /** 消除：淡出后通知结束（由结束回调换成新棋子） */
    public void playAnim(int newType) {
        // Fades from full opacity to 0.2 over 300 ms; the new image is set only by whoever handles
        // the end callback.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.2f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // With no callback registered the fade ends silently and the piece keeps its old
            // image.
            public void onAnimationEnd(Animation animation) {
                if (onAnimEnd != null) {
                    onAnimEnd.onAnimationEnd();
                }
            }
        });
        startAnimation(anim);
    }

    /** 狂化 */
    public void crazing() {
        setImageResource(R.drawable.chess_piece_crazing);
    }

    /**
     * The parent's controller must be a ChessViewController, otherwise the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((ChessViewController) parentView.getController()).onPieceClick(row, col);
    }
}
