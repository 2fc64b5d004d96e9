package com.draritro.webgame.account;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

final class AuthCodeFocusListener implements View.OnFocusChangeListener {
    private AccountFragment fragment;

    AuthCodeFocusListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        LogUtil.info("AccountFragment", "setOnFocusChangeListener");
        LogUtil.info("AccountFragment", "hasFocus=" + hasFocus);
        if (hasFocus) {
            // getActivity() is read on every focus change, so focus changes must happen only while
            // the fragment is attached. The view v itself is never restyled.
            this.fragment.authCodeLayout.setBackgroundResource(this.fragment.getActivity().getResources()
                    .getIdentifier("kkk_input_big_on", "drawable",
                    this.fragment.getActivity().getPackageName()));
        } else {
            this.fragment.authCodeLayout.setBackgroundResource(this.fragment.getActivity().getResources()
                    .getIdentifier("kkk_input_big_off", "drawable",
                    this.fragment.getActivity().getPackageName()));
        }
    }
}
