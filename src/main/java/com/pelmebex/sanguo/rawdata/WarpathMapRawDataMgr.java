/*
 * Lazily created singleton that reads warpathmap.json on the first getInstance call. Each map
 * carries its own army array, which WarpathMapRaw searches by id.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;

/**
 * WarpathMap 原始数据（assets/rawdata/warpathmap.json）
 */
public final class WarpathMapRawDataMgr extends RawDataMgr<WarpathMapRaw> {
    private static WarpathMapRawDataMgr instance;

    private WarpathMapRawDataMgr() {
        super("warpathmap.json", WarpathMapRaw.class);
    }

    public static synchronized WarpathMapRawDataMgr getInstance() {
        if (instance == null) {
            instance = new WarpathMapRawDataMgr();
        }
        return instance;
    }

    /**
     * Keys maps by their id. Army ids are looked up inside each map, not in this table.
     */
    @Override
    int idOf(WarpathMapRaw item) {
        return item.getId();
    }
}
