/*
 * Filled by Gson. Both arrays start empty rather than null, so loops over the steps run zero times
 * before the first turn arrives.
 */
package com.pelmebex.sanguo.model.chess;

/**
 * 一步棋的消除过程：每一步被消除的棋子（-1 为不消除）和之后的新棋子，[步][行][列]
 */
public final class ChessTurnModelData {
    private int[][][] playDel = new int[0][][];
    private int[][][] playNew = new int[0][][];

    public int[][][] getPlayDel() {
        return playDel;
    }

    public int[][][] getPlayNew() {
        return playNew;
    }
}
