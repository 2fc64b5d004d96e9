package com.draritro.webgame.account;

import android.view.View;

final class SwitchPanelClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    SwitchPanelClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        AccountFragment.access$3200(this.fragment, this.fragment.menuPanel);
    }
}
