/*
 * Forwards a click to the fragment's submitPasswordChange. All checking and sending happens there,
 * and the listener holds no state.
 */
package com.draritro.webgame.account;

import android.view.View;

final class SubmitPasswordClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    SubmitPasswordClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.submitPasswordChange();
    }
}
