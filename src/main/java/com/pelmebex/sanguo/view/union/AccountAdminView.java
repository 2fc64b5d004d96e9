/*
 * Account panel with login and registration forms. It binds itself to game messages after
 * inflation, switches its title on mode message -2604, and sends the typed credentials to the
 * platform interface's login or register call.
 */
package com.pelmebex.sanguo.view.union;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * 账号管理面板：登录已有账号，或注册新账号（游客时只显示绑定新账号）
 */
public class AccountAdminView extends LinearLayout implements IBindable, View.OnClickListener {

    public AccountAdminView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.accountadmin_login).setOnClickListener(this);
        findViewById(R.id.accountadmin_regist).setOnClickListener(this);
        // Registration happens after the buttons are wired; binding stays in effect only while
        // isBindValid holds.
        GameMain.getInstance().register(this);
    }

    @Override
    public boolean isBindValid() {
        // Valid only while attached to a parent, so a removed panel stops receiving mode messages.
        return getParent() != null;
    }

    /** 面板模式：2 为游客，显示绑定账号 */
    @BindToMessage(-2604)
    public void onMode(Message msg) {
        ((TextView) findViewById(R.id.accountadmin_title)).setText(msg.arg1 == 2 ? "游客账号绑定" : "账号注册");
    }

    @Override
    public void onClick(View v) {
        // Every click other than login is treated as register; only the two buttons have this
        // listener.
        if (v.getId() == R.id.accountadmin_login) {
            UnionLoginViewCreator.getInstance().reqLogin(text(R.id.accountadmin_account), text(R.id.accountadmin_password));
        } else {
            UnionLoginViewCreator.getInstance().reqRegist(text(R.id.accountadmin_new_account),
                    text(R.id.accountadmin_new_password));
        }
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }
}
