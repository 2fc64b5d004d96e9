/*
 * Stacks four FrameLayouts in z-order, one per layer. Each layer holds at most one view, and
 * setting a layer replaces what was there. Back closes only the topmost non-empty window layer,
 * never the scene.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 界面层：场景 < 主窗口 < 子窗口 < 弹出窗口，每层一个界面
 */
public final class GameStage extends FrameLayout {
    /**
     * Indices into layers. Children are added in this order, so a higher index draws on top.
     */
    private static final int SCENE = 0, MAIN = 1, CHILD = 2, POPUP = 3;
    private final FrameLayout[] layers = new FrameLayout[4];

    public GameStage(Context context) {
        super(context);
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new FrameLayout(context);
            addView(layers[i], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void switchScene(View v) {
        set(SCENE, v);
    }

    public void setMainWindow(View v, boolean animate) {
        set(MAIN, v);
    }

    public void setChildWindow(View v, boolean animate) {
        set(CHILD, v);
    }

    public void setPopupWindow(View v, boolean animate) {
        set(POPUP, v);
    }

    /** 某层当前的界面，没有时为 null */
    public View getLayerView(int layer) {
        // layer must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        return layers[layer].getChildCount() == 0 ? null : layers[layer].getChildAt(0);
    }

    private void set(int layer, View v) {
        // Clearing first keeps one view per layer, and passing null just empties the layer. The
        // removed view is detached, which makes a GameViewBase invalidate its controller.
        layers[layer].removeAllViews();
        if (v != null) {
            layers[layer].addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 返回键：最上面的窗口若是 IOnKeyBackDown 且返回 false 则保留，否则关闭；没有窗口时返回 false
     */
    public boolean onBack() {
        // Walks from POPUP down to MAIN. SCENE is left out, so Back never removes the scene.
        for (int layer = POPUP; layer >= MAIN; layer--) {
            View top = getLayerView(layer);
            if (top != null) {
                // Example: a popup implementing IOnKeyBackDown that returns false stays open, the
                // child window below it is untouched, and the key still counts as handled.
                if (!(top instanceof IOnKeyBackDown) || ((IOnKeyBackDown) top).onKeyBackDown()) {
                    set(layer, null);
                }
                return true;
            }
        }
        return false;
    }
}
