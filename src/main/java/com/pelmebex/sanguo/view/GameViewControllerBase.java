/*
 * The constructor registers the controller with GameMain. isBindValid reports true until the
 * view's detach calls invalidate.
 */
package com.pelmebex.sanguo.view;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;

/**
 * 界面控制器：创建时注册到消息总线，界面移除后失效
 */
public abstract class GameViewControllerBase<T extends IGameViewBase> implements IBindable {
    protected final T view;
    private boolean valid = true;

    protected GameViewControllerBase(T view) {
        this.view = view;
        // Registration happens in the base constructor, before any subclass fields are assigned.
        GameMain.getInstance().register(this);
    }

    @Override
    public boolean isBindValid() {
        return valid;
    }

    /**
     * Package-private, so GameViewBase in this package can call it but subclasses elsewhere
     * cannot.
     */
    void invalidate() {
        valid = false;
    }
}
