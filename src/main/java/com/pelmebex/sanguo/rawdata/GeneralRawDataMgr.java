/*
 * Lazily created singleton that reads general.json on the first getInstance call. That call blocks
 * while the file is parsed, and a failure surfaces there as IllegalStateException.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

/**
 * General 原始数据（assets/rawdata/general.json）
 */
public final class GeneralRawDataMgr extends RawDataMgr<GeneralRaw> {
    private static GeneralRawDataMgr instance;

    private GeneralRawDataMgr() {
        super("general.json", GeneralRaw.class);
    }

    public static synchronized GeneralRawDataMgr getInstance() {
        if (instance == null) {
            instance = new GeneralRawDataMgr();
        }
        return instance;
    }

    /**
     * It runs before this subclass's constructor body, so it must use only the item passed in.
     */
    @Override
    int idOf(GeneralRaw item) {
        return item.getId();
    }
}
