/*
 * An index into GET_METHOD picks the acquisition phrase; valid indices are 0 to 4.
 */
package com.pelmebex.sanguo.model.chat;

/**
 * 聊天文字：物品的获得途径
 */
public final class ChatString {
    public static final String[] GET_METHOD = {"打败敌军获得了", "在商城购买了", "通过合成获得了", "在活动中获得了", "开启礼包获得了"};
}
