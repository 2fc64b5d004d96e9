/*
 * Lazily created singleton over ImageMgr for the showgirl_head folder. Synchronized creation keeps
 * one shared cache across all callers.
 */
package com.pelmebex.sanguo.rawdata;

/**
 * 秀女头像（按头像 id）
 */
public final class ShowGirlHeadImageMgr extends ImageMgr {
    private static ShowGirlHeadImageMgr instance;

    private ShowGirlHeadImageMgr() {
        super("showgirl_head");
    }

    public static synchronized ShowGirlHeadImageMgr getInstance() {
        if (instance == null) {
            instance = new ShowGirlHeadImageMgr();
        }
        return instance;
    }
}
