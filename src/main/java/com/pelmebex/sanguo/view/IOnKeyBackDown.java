/*
 * Callback a window implements to decide whether the back key closes it.
 */
package com.pelmebex.sanguo.view;

/**
 * 返回键：返回 true 时关闭该窗口
 */
public interface IOnKeyBackDown {
    boolean onKeyBackDown();
}
