/*
 * Configuration of one rush-sale activity. There are no setters or initialisers, so every time
 * reads 0 and every array reads null until the object is deserialised.
 */
package com.pelmebex.sanguo.model.hungryShopActivity;

/**
 * 神秘商人抢购活动的配置：活动日期、每天的开放时段（当天的秒数）、商品、价格、数量
 */
public class HungryShopActivityModelData {
    private long activityOpenTime;
    private long activityCloseTime;
    /**
     * A second-of-day value: 36000 is 10:00 and 79200 is 22:00. This daily window is separate from
     * the overall open and close times.
     */
    private int activityDayOpenTime;
    private int activityDayCloseTime;
    private long activityEditTime;
    /**
     * Getters return the arrays themselves, so edits made by callers change this object.
     */
    private int[][][] activityRewardList;
    private String[] giftNames;
    private int[] allowNumber;
    private int[] playerAllowBuyNumber;
    private int[] activityPriceList;
    private int[] activityPriceTypeList;

    public long getActivityOpenTime() {
        return activityOpenTime;
    }

    public long getActivityCloseTime() {
        return activityCloseTime;
    }

    public int getActivityDayOpenTime() {
        return activityDayOpenTime;
    }

    public int getActivityDayCloseTime() {
        return activityDayCloseTime;
    }

    public long getActivityEditTime() {
        return activityEditTime;
    }

    public int[][][] getActivityRewardList() {
        return activityRewardList;
    }

    public String[] getGiftNames() {
        return giftNames;
    }

    public int[] getAllowNumber() {
        return allowNumber;
    }

    public int[] getPlayerAllowBuyNumber() {
        return playerAllowBuyNumber;
    }

    public int[] getActivityPriceList() {
        return activityPriceList;
    }

    public int[] getActivityPriceTypeList() {
        return activityPriceTypeList;
    }
}
