/*
 * Immutable record of one activity built by ActivityShowView: id, name, opening time slots and
 * description.
 */
package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

/**
 * 活动：编号（1..15）、名称、开放时间段、描述（可含 HTML）
 */
public class Activity {
    private final int id;
    private final String name;
    private final Time[] times;
    private final String describe;

    public Activity(int id, String name, Time[] times, String describe) {
        this.id = id;
        this.name = name;
        // The times array is stored as given, so the caller and this object share it.
        this.times = times;
        this.describe = describe;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Time[] getTimes() {
        return times;
    }

    public String getDescribe() {
        return describe;
    }
}
