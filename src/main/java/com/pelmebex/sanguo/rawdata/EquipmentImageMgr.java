/*
 * Lazily created singleton over ImageMgr for the equipment image folder. getInstance is
 * synchronized, so concurrent first calls still create a single instance.
 */
package com.pelmebex.sanguo.rawdata;

/**
 * 装备图片（按装备原始数据 id）
 */
public final class EquipmentImageMgr extends ImageMgr {
    private static EquipmentImageMgr instance;

    private EquipmentImageMgr() {
        super("equipment");
    }

    public static synchronized EquipmentImageMgr getInstance() {
        if (instance == null) {
            instance = new EquipmentImageMgr();
        }
        return instance;
    }
}
