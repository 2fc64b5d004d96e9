/*
 * Read-only row filled by Gson and keyed by id in ShowGirlRawDataMgr. colorName holds HTML markup,
 * while name is plain text.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 秀女原始数据：名称、带品质颜色的名称（HTML）、头像
 */
public final class ShowGirlRaw {
    private int id;
    private String name;
    private String colorName;
    private int headId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColorName() {
        return colorName;
    }

    public int getHeadId() {
        return headId;
    }
}
