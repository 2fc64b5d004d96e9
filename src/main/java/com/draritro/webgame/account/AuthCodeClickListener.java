/*
 * Forwards a click on its view to the fragment's requestAuthCode and keeps no state of its own
 * beyond the fragment reference.
 */
package com.draritro.webgame.account;

import android.view.View;

final class AuthCodeClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    AuthCodeClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.requestAuthCode();
    }
}
