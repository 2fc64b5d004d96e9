/*
 * Lazily created singleton that parses equipment.json inside the first getInstance call. A missing
 * or malformed file throws IllegalStateException from that call and leaves instance null, so the
 * next call tries again.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;

/**
 * Equipment 原始数据（assets/rawdata/equipment.json）
 */
public final class EquipmentRawDataMgr extends RawDataMgr<EquipmentRaw> {
    private static EquipmentRawDataMgr instance;

    private EquipmentRawDataMgr() {
        super("equipment.json", EquipmentRaw.class);
    }

    public static synchronized EquipmentRawDataMgr getInstance() {
        if (instance == null) {
            instance = new EquipmentRawDataMgr();
        }
        return instance;
    }

    /**
     * Supplies the map key, and it is called from the base constructor.
     */
    @Override
    int idOf(EquipmentRaw item) {
        return item.getId();
    }
}
