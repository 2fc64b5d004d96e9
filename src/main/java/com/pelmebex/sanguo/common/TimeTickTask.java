/*
 * Drives the shared server clock. start schedules run on the main looper one second ahead. Each
 * run adds one to currentServerTime in the game model for every second that has elapsed, and hands
 * each new value to the listeners. stop removes the pending callback.
 */
package com.pelmebex.sanguo.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;

import java.util.ArrayList;
import java.util.List;

/**
 * 每秒一次，在主线程把服务器时间加一秒并通知监听者；迟到时补上错过的每一秒，不跳过任何一秒
 */
public final class TimeTickTask implements Runnable {

    public interface TimeTickListener {
        void onTimeTick(long currentServerTime);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TimeTickListener> listeners = new ArrayList<TimeTickListener>();
    /**
     * Uptime in milliseconds at which the next tick is due. It grows by exactly 1000 per tick, so
     * handler delays do not make the clock drift.
     */
    private long next;

    public void start() {
        next = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(this, next);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    public void addListener(TimeTickListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TimeTickListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        // Example: next is 5000 and run fires at 7300, so ticks go for 5000, 6000 and 7000, the
        // clock rises by 3, and next becomes 8000. Uptime does not advance in deep sleep, so such
        // time adds no ticks.
        while (next <= now) {
            GameInfoModelData info = GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
            long time = info.getCurrentServerTime() + 1;
            info.setCurrentServerTime(time);
            // Iterates over a copy, so a listener may add or remove listeners inside onTimeTick
            // without a ConcurrentModificationException.
            for (TimeTickListener listener : new ArrayList<TimeTickListener>(listeners)) {
                listener.onTimeTick(time);
            }
            next += 1000;
        }
        handler.postAtTime(this, next);
    }
}
