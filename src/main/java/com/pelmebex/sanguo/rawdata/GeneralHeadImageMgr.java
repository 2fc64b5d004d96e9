/*
 * Lazily created singleton over ImageMgr for the general_head folder. Synchronized creation
 * ensures one shared cache even when first requested from several threads.
 */
package com.pelmebex.sanguo.rawdata;

/**
 * 武将头像（按头像 id）
 */
public final class GeneralHeadImageMgr extends ImageMgr {
    private static GeneralHeadImageMgr instance;

    private GeneralHeadImageMgr() {
        super("general_head");
    }

    public static synchronized GeneralHeadImageMgr getInstance() {
        if (instance == null) {
            instance = new GeneralHeadImageMgr();
        }
        return instance;
    }
}
