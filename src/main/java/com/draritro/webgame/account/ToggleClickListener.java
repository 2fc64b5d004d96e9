package com.draritro.webgame.account;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    ToggleClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.requestAuthCode();
    }
}
