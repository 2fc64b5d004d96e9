package com.pelmebex.sanguo.model.equipment;

/**
 * 装备常量
 */
public final class EquipmentDefine {
    /** 各品质（0..5）的装备合成所需碎片数 */
    public static int[] PIECE_NUM = {5, 10, 20, 30, 50, 80};
}
