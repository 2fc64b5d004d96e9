package com.draritro.webgame.account;

import android.view.View;

final class ClearFieldClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    ClearFieldClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.showPanel(this.fragment.menuPanel);
        this.fragment.newPasswordInput.setText("");
    }
}
