/*
 * Read-only snapshot of the board state, filled by Gson and replaced as a whole through
 * ModelDataRoot.setChessModelData.
 */
package com.pelmebex.sanguo.model.chess;

/**
 * 江山棋局：剩余次数、得分、最高分、年度总分、棋盘、本局结束时间和奖励
 */
public final class ChessModelData {
    private int pt;
    private int scs;
    private int scm;
    private int sc;
    /**
     * Has no initialiser, so getTb returns null until the server sends a board.
     */
    private int[][] tb;
    private long tm;
    private int sl;
    private int soul;

    public int getPt() {
        return pt;
    }

    public int getScs() {
        return scs;
    }

    public int getScm() {
        return scm;
    }

    public int getSc() {
        return sc;
    }

    public int[][] getTb() {
        return tb;
    }

    public long getTm() {
        return tm;
    }

    public int getSl() {
        return sl;
    }

    public int getSoul() {
        return soul;
    }
}
