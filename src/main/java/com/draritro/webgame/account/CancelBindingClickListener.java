/*
 * Abandons the phone binding form by returning the fragment to its menu panel and clearing both
 * the phone and the auth code inputs.
 */
package com.draritro.webgame.account;

import android.view.View;

final class CancelBindingClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    CancelBindingClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.showPanel(this.fragment.menuPanel);
        // The inputs are cleared after the panel switch, so a later return to the binding panel
        // starts empty.
        this.fragment.phoneInput.setText("");
        this.fragment.authCodeInput.setText("");
    }
}
