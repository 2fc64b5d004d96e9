/*
 * Filled by Gson; name is null until the item is deserialised.
 */
package com.pelmebex.sanguo.model.kindomFight;

/**
 * 攻城战报名的一项
 */
public class ApplyItem {
    private String name;

    public String getName() {
        return name;
    }
}
