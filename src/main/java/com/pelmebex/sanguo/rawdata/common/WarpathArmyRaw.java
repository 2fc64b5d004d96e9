/*
 * Enemy entry filled by Gson, nested in WarpathMapRaw.armies and found there by id.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 征途敌军原始数据
 */
public final class WarpathArmyRaw {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
