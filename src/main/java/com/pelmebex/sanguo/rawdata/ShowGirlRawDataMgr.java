/*
 * Lazily created singleton that reads showgirl.json on the first getInstance call. Parsing happens
 * inside that call, and a bad file makes it throw IllegalStateException.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;

/**
 * ShowGirl 原始数据（assets/rawdata/showgirl.json）
 */
public final class ShowGirlRawDataMgr extends RawDataMgr<ShowGirlRaw> {
    private static ShowGirlRawDataMgr instance;

    private ShowGirlRawDataMgr() {
        super("showgirl.json", ShowGirlRaw.class);
    }

    public static synchronized ShowGirlRawDataMgr getInstance() {
        if (instance == null) {
            instance = new ShowGirlRawDataMgr();
        }
        return instance;
    }

    /**
     * Called during base construction, so it must not depend on state of this subclass.
     */
    @Override
    int idOf(ShowGirlRaw item) {
        return item.getId();
    }
}
