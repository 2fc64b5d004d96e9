/*
 * Shows short Android toasts on the game activity through one shared instance.
 */
package com.pelmebex.sanguo.view.common;

import android.widget.Toast;

import com.pelmebex.sanguo.GameMain;

/**
 * 提示
 */
public final class ToastMgr {
    /**
     * Created eagerly when the class loads; the activity is looked up only when a toast is shown.
     */
    private static final ToastMgr instance = new ToastMgr();

    public static ToastMgr getInstance() {
        return instance;
    }

    public void showToast(String text) {
        Toast.makeText(GameMain.getInstance().getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
