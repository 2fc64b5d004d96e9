/*
 * Map row filled by Gson, indexed by WarpathMapRawDataMgr, and carrying its own list of enemy
 * armies.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 征途地图原始数据：名称和其中的敌军
 */
public final class WarpathMapRaw {
    private int id;
    private String name;
    private WarpathArmyRaw[] armies = new WarpathArmyRaw[0];

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** 该 id 的敌军，没有时为 null */
    public WarpathArmyRaw getWarpathArmyRawById(int id) {
        // Scans in array order and returns the first match. armies starts empty, so a map without
        // that key gives null for every id.
        for (WarpathArmyRaw army : armies) {
            if (army.getId() == id) {
                return army;
            }
        }
        return null;
    }
}
