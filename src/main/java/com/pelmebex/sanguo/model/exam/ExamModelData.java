/*
 * Integer flag from the server; it reads as 0 when the key is absent.
 */
package com.pelmebex.sanguo.model.exam;

/**
 * 科举：是否有可领的奖励（0 为没有）
 */
public class ExamModelData {
    private int hasReward;

    public int getHasReward() {
        return hasReward;
    }
}
