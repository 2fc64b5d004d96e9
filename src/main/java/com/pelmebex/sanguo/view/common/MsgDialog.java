/*
 * Wraps an Android dialog with the msg_dialog layout: message text, an optional edit box, confirm
 * and cancel buttons shown on demand, and a close icon that dismisses it. getInstance builds a new
 * dialog each time, so every caller owns its own and must show and close it.
 */
package com.pelmebex.sanguo.view.common;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * 消息对话框：每次 getInstance 都是一个新的对话框
 */
public final class MsgDialog implements View.OnClickListener {
    private final Dialog dialog;

    private MsgDialog() {
        // The dialog is tied to the game activity, so the activity must exist when this is built.
        dialog = new Dialog(GameMain.getInstance().getActivity(), android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.msg_dialog);
        dialog.findViewById(R.id.msg_dialog_close).setOnClickListener(this);
    }

    /**
     * Not a singleton: two calls give two independent dialogs.
     */
    public static MsgDialog getInstance() {
        return new MsgDialog();
    }

    public void setCancelAble(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCloseIcon(int visibility) {
        dialog.findViewById(R.id.msg_dialog_close).setVisibility(visibility);
    }

    public void setMessage(String message) {
        ((TextView) dialog.findViewById(R.id.msg_dialog_message)).setText(message);
    }

    /**
     * Returns the button so the caller can attach its own click listener; none is set here.
     */
    public View setConfirm(String label) {
        return button(R.id.msg_dialog_confirm, label);
    }

    public View setCancel(String label) {
        return button(R.id.msg_dialog_cancel, label);
    }

    /**
     * Setting the label also makes the button visible; a button never set keeps the visibility the
     * layout gives it.
     */
    private View button(int id, String label) {
        Button button = (Button) dialog.findViewById(id);
        button.setText(label);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    public void setEditText(String text) {
        EditText edit = (EditText) dialog.findViewById(R.id.msg_dialog_edit);
        edit.setVisibility(View.VISIBLE);
        edit.setText(text);
    }

    /**
     * Reads the edit box even when setEditText was never called.
     */
    public String getEditString() {
        return ((EditText) dialog.findViewById(R.id.msg_dialog_edit)).getText().toString();
    }

    /** 只有确定按钮的消息 */
    public void OpenMessage(String message) {
        setMessage(message);
        // The confirm button gets this object as listener, so pressing it dismisses the dialog.
        setConfirm("确定").setOnClickListener(this);
        showAuto();
    }

    public void showAuto() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        close();
    }
}
