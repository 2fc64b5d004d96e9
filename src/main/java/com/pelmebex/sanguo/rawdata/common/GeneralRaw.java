/*
 * Read-only general row filled by Gson and keyed by id in GeneralRawDataMgr. headId is a head id,
 * the key that GeneralHeadImageMgr uses.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 武将原始数据：名称、品质、头像
 */
public final class GeneralRaw {
    private int id;
    private String name;
    private int quality;
    private int headId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuality() {
        return quality;
    }

    public int getHeadId() {
        return headId;
    }
}
