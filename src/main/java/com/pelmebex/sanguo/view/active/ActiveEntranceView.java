/*
 * Image view subclass used as the icon of the activity entrance; adds no behaviour of its own.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.widget.ImageView;

/**
 * 活动入口图标
 */
public class ActiveEntranceView extends ImageView {

    public ActiveEntranceView(Context context) {
        super(context);
    }
}
