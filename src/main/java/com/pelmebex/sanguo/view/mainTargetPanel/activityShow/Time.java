/*
 * One daily opening slot of an activity. The constructor parses "HH:mm" start and end into minutes
 * of the day, and isDuringActivity compares the server's current minute against that range. The
 * season digits are only stored and returned.
 */
package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

import com.pelmebex.sanguo.common.Common;

import java.util.Calendar;

/**
 * 活动时间段：一天中的开始、结束（"HH:mm"，可到 "24:00"）和开放的季节（"0123" 中的数字）
 */
public class Time {
    private final int start;
    private final int end;
    private final String seasons;

    public Time(String start, String end, String seasons) {
        // "24:00" parses to 1440, above the last real minute 1439, so such a slot runs to the end
        // of the day.
        this.start = minutes(start);
        this.end = minutes(end);
        this.seasons = seasons;
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        // "09:30" gives 570. Input without a colon or with non-digit parts throws when the object
        // is built.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    public String getSeason() {
        return seasons;
    }

    /** 服务器当前的时刻是否在 [开始, 结束) 内 */
    public boolean isDuringActivity() {
        Calendar now = Calendar.getInstance();
        // Common.Now() is in seconds and Calendar needs milliseconds; the hour and minute come
        // from the device's default time zone.
        now.setTimeInMillis(Common.Now() * 1000);
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // The range is half-open: a 09:00 to 10:00 slot matches 09:59 but not 10:00. A slot whose
        // start is after its end never matches.
        return minute >= start && minute < end;
    }
}
