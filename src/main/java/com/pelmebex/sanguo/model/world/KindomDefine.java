/*
 * Maps kingdom ids to single-character names.
 */
package com.pelmebex.sanguo.model.world;

/**
 * 国家
 */
public final class KindomDefine {
    private static final String[] NAMES = {"魏", "蜀", "吴"};

    /** 国名（不含“国”），未知国家为空 */
    public static String getName(byte kindomId) {
        // Ids are 1-based: 1 gives the first name and 3 the last, while 0 or -1 give an empty
        // string.
        return kindomId >= 1 && kindomId <= NAMES.length ? NAMES[kindomId - 1] : "";
    }
}
