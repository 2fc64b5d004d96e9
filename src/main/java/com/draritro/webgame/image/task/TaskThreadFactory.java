/*
 * Names each new thread from an atomic counter starting at 1, so concurrent calls still get
 * distinct names such as AsyncImageTask #1 and #2.
 */
package com.draritro.webgame.image.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** 线程池的线程工厂，线程按序号命名 */
final class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "AsyncImageTask #" + count.getAndIncrement());
	}
}
