package com.draritro.webgame.account;

import android.view.View;

final class ResetFieldsClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    ResetFieldsClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        AccountFragment.access$3200(this.fragment, this.fragment.menuPanel);
        this.fragment.phoneInput.setText("");
        this.fragment.authCodeInput.setText("");
    }
}
