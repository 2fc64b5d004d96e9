/*
 * Handler that turns result codes sent as msg.what into outcomes on the account fragment. It
 * always clears the new-password input first. Codes 1 and 2 then show the password result panel
 * with a success or failure text, and codes 3 and 4 show the binding result panel in the same way.
 */
package com.draritro.webgame.account;

import android.os.Handler;
import android.os.Message;

/**
 * Built with the no-argument Handler constructor, so messages run on the thread that created it,
 * which must have a Looper.
 */
final class ResultHandler extends Handler {
    private AccountFragment fragment;

    ResultHandler(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void handleMessage(Message msg) {
        this.fragment.newPasswordInput.setText("");
        // Any other code only clears the input and leaves the current panel showing.
        switch (msg.what) {
            case 1: {
                this.fragment.showPanel(this.fragment.changePasswordSuccessPanel);
                this.fragment.changeSuccessText.setText("密码修改成功!");
                break;
            }
            case 2: {
                this.fragment.showPanel(this.fragment.changePasswordSuccessPanel);
                this.fragment.changeSuccessText.setText("密码修改失败!");
                break;
            }
            case 3: {
                this.fragment.showPanel(this.fragment.bindingSuccessPanel);
                this.fragment.bindingSuccessText.setText("手机绑定成功!");
                break;
            }
            case 4: {
                this.fragment.showPanel(this.fragment.bindingSuccessPanel);
                this.fragment.bindingSuccessText.setText("手机绑定失败!!");
                break;
            }
        }
    }
}
