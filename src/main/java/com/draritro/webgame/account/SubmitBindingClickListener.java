/*
 * Forwards a click to the fragment's submitBindingMobile. All checking and sending happens there,
 * and the listener holds no state.
 */
package com.draritro.webgame.account;

import android.view.View;

final class SubmitBindingClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    SubmitBindingClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.submitBindingMobile();
    }
}
