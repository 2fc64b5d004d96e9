package com.pelmebex.sanguo.view.playerInfo;

/**
 * 玩家信息栏的控制器
 */
public class PlayerInfoViewController {

    /** 玩家信息栏的一条通知（类型见 EventType） */
    public static class Notice {
    }
}
