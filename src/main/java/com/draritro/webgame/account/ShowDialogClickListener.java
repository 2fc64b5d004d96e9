package com.draritro.webgame.account;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    ShowDialogClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.submitPasswordChange();
    }
}
