/*
 * City screen view. After inflation it hands the account button to the platform interface and
 * routes the recharge, chess, VIP, activity and shop buttons to one click handler. That handler
 * opens the matching window or posts a main-thread message. showCity and showBroadcast are called
 * by its controller with server data.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城池场景：城池名称、建筑、广播，以及进入各模块的入口（棋盘、活动、神秘商人、VIP 客服）、账号和充值
 */
public class LocalView extends GameViewBase<ILocalView> implements ILocalView, View.OnClickListener {

    public LocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The platform instance must have been set through UnionLoginViewCreator.setInstance
        // before this layout is inflated, or this call fails.
        UnionLoginViewCreator.getInstance().openUserCenter((Button) findViewById(R.id.local_account));
        findViewById(R.id.local_recharge).setOnClickListener(this);
        findViewById(R.id.local_chess).setOnClickListener(this);
        findViewById(R.id.local_vip).setOnClickListener(this);
        findViewById(R.id.local_activity).setOnClickListener(this);
        findViewById(R.id.local_shop).setOnClickListener(this);
    }

    @Override
    public void showCity(JSONObject city) {
        ((TextView) findViewById(R.id.local_title)).setText(city.optString("name"));
        // A city with no buildings array leaves the buildings text empty.
        JSONArray buildings = city.optJSONArray("buildings");
        StringBuilder text = new StringBuilder();
        // The null check sits in the loop condition, so a missing array simply skips the loop.
        for (int i = 0; buildings != null && i < buildings.length(); i++) {
            // Entries are joined by two spaces with none before the first: ["a","b","c"] gives "a
            // b  c".
            text.append(i == 0 ? "" : "  ").append(buildings.optString(i));
        }
        ((TextView) findViewById(R.id.local_buildings)).setText(text);
    }

    @Override
    public void showBroadcast(String html) {
        ((TextView) findViewById(R.id.local_broadcast)).setText(Html.fromHtml(html));
    }

    @Override
    public void onClick(View v) {
        GameMain game = GameMain.getInstance();
        // Recharge opens with empty extra info.
        if (v.getId() == R.id.local_recharge) {
            UnionLoginViewCreator.getInstance().openRecharge("");
        } else if (v.getId() == R.id.local_chess) {
            // The chess board is not opened here; message -5700 reaches ChessViewCreator, which
            // inflates it.
            game.sendMsgToMainThread(MessageFactory.creatMessage(-5700));
        } else if (v.getId() == R.id.local_activity) {
            // Activity list, shop and VIP panels use the main, child and popup windows, so opening
            // one does not replace the others.
            game.getGameStage().setMainWindow(
                    game.getActivity().getLayoutInflater().inflate(R.layout.activity_show, null), true);
        } else if (v.getId() == R.id.local_shop) {
            game.getGameStage().setChildWindow(
                    game.getActivity().getLayoutInflater().inflate(R.layout.mesterious_bussinessman, null), true);
        } else if (v.getId() == R.id.local_vip) {
            game.getGameStage().setPopupWindow(
                    game.getActivity().getLayoutInflater().inflate(R.layout.vip_customer_service, null), true);
        }
    }
}
