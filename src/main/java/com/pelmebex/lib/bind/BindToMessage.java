/*
 * GameMain's dispatch reads this through reflection, which runtime retention allows. It calls each
 * public method whose value equals a message's what and passes it that Message.
 */
package com.pelmebex.lib.bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 把方法绑定到消息：消息总线收到 what 为 value 的消息时调用该方法（参数为 android.os.Message）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindToMessage {
    int value();
}
