package com.pelmebex.sanguo.view;

/**
 * 游戏界面的接口，控制器通过它操作界面
 */
public interface IGameViewBase {
}
