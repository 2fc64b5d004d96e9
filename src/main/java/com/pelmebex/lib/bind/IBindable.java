/*
 * GameMain checks isBindValid before each dispatch and drops any object that returns false.
 */
package com.pelmebex.lib.bind;

/**
 * 可绑定到消息总线的对象；isBindValid 为 false 时总线不再调用并移除它
 */
public interface IBindable {
    boolean isBindValid();
}
