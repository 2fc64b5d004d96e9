/*
 * RelativeLayout base class for game views that keeps a reference to its controller. When the view
 * is detached from its window, for example when GameStage replaces its layer, the controller is
 * invalidated and its isBindValid turns false. The three constructors match View's standard ones,
 * so subclasses can be inflated from XML.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 游戏界面的基类：布局的根，持有它的控制器；从界面层移除时控制器失效
 */
public abstract class GameViewBase<T extends IGameViewBase> extends RelativeLayout {
    private GameViewControllerBase<T> controller;

    public GameViewBase(Context context) {
        super(context);
    }

    public GameViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setController(GameViewControllerBase<T> controller) {
        this.controller = controller;
    }

    public GameViewControllerBase<T> getController() {
        return controller;
    }

    @Override
    protected void onDetachedFromWindow() {
        // controller may be null if setController was never called, hence the check.
        super.onDetachedFromWindow();
        if (controller != null) {
            // Invalidation is one-way: attaching the same view again does not make the controller
            // valid again.
            controller.invalidate();
        }
    }
}
