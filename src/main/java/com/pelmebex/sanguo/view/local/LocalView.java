package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城池场景：城池名称、建筑，以及进入各模块的入口、账号和充值
 */
public class LocalView extends GameViewBase<ILocalView> implements ILocalView, View.OnClickListener {

    public LocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        UnionLoginViewCreator.getInstance().openUserCenter((Button) findViewById(R.id.local_account));
        findViewById(R.id.local_recharge).setOnClickListener(this);
    }

    @Override
    public void showCity(JSONObject city) {
        ((TextView) findViewById(R.id.local_title)).setText(city.optString("name"));
        JSONArray buildings = city.optJSONArray("buildings");
        StringBuilder text = new StringBuilder();
        for (int i = 0; buildings != null && i < buildings.length(); i++) {
            text.append(i == 0 ? "" : "  ").append(buildings.optString(i));
        }
        ((TextView) findViewById(R.id.local_buildings)).setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.local_recharge) {
            UnionLoginViewCreator.getInstance().openRecharge("");
        }
    }
}
