/*
 * Activity list panel shown as the game stage's main window. On inflation it refreshes the day and
 * season in ActivityUtil, builds the season's activities from ActivityInfo tables and feeds them
 * to the list adapter. The close button clears the main window.
 */
package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表：本季节的活动（新服时第 8 个起用新服时间），在主窗口中显示
 */
public class ActivityShowView extends LinearLayout implements View.OnClickListener {

    public ActivityShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before buildActivities, which reads the static day and season fields.
        ActivityUtil.update();
        ((ListView) findViewById(R.id.activity_list)).setAdapter(new ActivityShowAdapter(getContext(), buildActivities()));
        findViewById(R.id.activity_close).setOnClickListener(this);
    }

    static List<Activity> buildActivities() {
        // Days 0 through 6 after server opening count as a new server.
        boolean newServer = ActivityUtil.day >= 0 && ActivityUtil.day <= 6;
        String[] describes = ActivityInfo.getActivityDescribes();
        List<Activity> activities = new ArrayList<Activity>();
        for (int id : ActivityInfo.activitySeasons[ActivityUtil.season]) {
            // Ids are 1-based. On a new server ids from 8 use the new-server table at id-8: id 9
            // on day 3 takes index 1, while on day 10 it takes activityTimes[8].
            Time[] times = newServer && id >= 8 ? ActivityInfo.newerServerActivityTime[id - 8] : ActivityInfo.activityTimes[id - 1];
            activities.add(new Activity(id, ActivityInfo.activityNames[id - 1], times, describes[id - 1]));
        }
        return activities;
    }

    @Override
    public void onClick(View v) {
        // Passing null removes the panel from the main window.
        GameMain.getInstance().getGameStage().setMainWindow(null, true);
    }
}
