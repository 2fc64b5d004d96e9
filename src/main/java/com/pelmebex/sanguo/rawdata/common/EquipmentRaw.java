/*
 * Read-only equipment row filled by Gson and keyed by id in EquipmentRawDataMgr. Fields have no
 * initialisers, so a missing key reads as 0 or null.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 装备原始数据：名称、名称颜色（ARGB）、品质（0..5）
 */
public final class EquipmentRaw {
    private int id;
    private String name;
    private int equipmentColor;
    private int color;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getEquipmentColor() {
        return equipmentColor;
    }

    public int getColor() {
        return color;
    }
}
