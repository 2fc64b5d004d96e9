/*
 * Warehouse counters filled by Gson, all 0 until loaded, and replaced together through
 * ModelDataRoot.setEquipmentModelData.
 */
package com.pelmebex.sanguo.model.equipment;

/**
 * 装备仓库：装备数、容量、临时仓库中的装备数
 */
public class EquipmentModelData {
    private int storeEquipmentNum;
    private int storeCapacity;
    private int deadEquipmentSize;

    public int getStoreEquipmentNum() {
        return storeEquipmentNum;
    }

    public int getStoreCapacity() {
        return storeCapacity;
    }

    public int getDeadEquipmentSize() {
        return deadEquipmentSize;
    }
}
