/*
 * Pairs a task with the values posted to its handler.
 */
package com.draritro.webgame.image.task;

/** 发给 HANDLER 的消息：任务和参数 */
final class TaskMessage {
	final AsyncImageTask task;
	final Object[] args;

	TaskMessage(AsyncImageTask task, Object... args) {
		this.task = task;
		this.args = args;
	}
}
