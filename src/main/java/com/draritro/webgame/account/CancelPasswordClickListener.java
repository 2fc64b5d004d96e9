/*
 * Abandons the password change by showing the fragment's menu panel again and emptying the new
 * password input, so the next visit starts blank.
 */
package com.draritro.webgame.account;

import android.view.View;

final class CancelPasswordClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    CancelPasswordClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.showPanel(this.fragment.menuPanel);
        this.fragment.newPasswordInput.setText("");
    }
}
