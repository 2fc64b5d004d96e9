package com.pelmebex.sanguo.view.union;

/**
 * 联运版本设置
 */
public final class UnionSet {
    /** 韩国版 GM 广播不加前缀 */
    public static boolean isKoreaVersion = false;
}
