/*
 * Holds a show girl's id and level, which are set through the setters or by Gson.
 */
package com.pelmebex.sanguo.model.showgirl;

/**
 * 秀女
 */
public class ShowGirl {
    private int id;
    private int level;

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
