package com.draritro.webgame.account;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    SubmitClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.submitBindingMobile();
    }
}
