/*
 * Starts as an empty array, so callers can iterate before any list arrives.
 */
package com.pelmebex.sanguo.model.kindomFight;

/**
 * 攻城战报名列表
 */
public class ApplyListModelData {
    private ApplyItem[] applyItems = new ApplyItem[0];

    public ApplyItem[] getApplyItems() {
        return applyItems;
    }
}
