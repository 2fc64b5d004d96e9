/*
 * Click handler that returns the account fragment to its menu panel from any other panel.
 */
package com.draritro.webgame.account;

import android.view.View;

final class SwitchPanelClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    SwitchPanelClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.showPanel(this.fragment.menuPanel);
    }
}
