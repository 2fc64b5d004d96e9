/*
 * Wraps a worker so that, when it ends, its result is posted to AsyncImageTask.HANDLER as message
 * 1; the result is null if it was cancelled or failed.
 */
package com.draritro.webgame.image.task;

import java.util.concurrent.FutureTask;

/** 任务结束后把结果交给 HANDLER，由其线程调用 onPostExecute */
final class TaskFuture extends FutureTask<Object> {
	private final AsyncImageTask task;

	TaskFuture(AsyncImageTask task, WorkerCallable worker) {
		super(worker);
		this.task = task;
	}

	@Override
	protected void done() {
		Object result = null;
		try {
			if (!isCancelled()) {
				result = get();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AsyncImageTask.HANDLER.obtainMessage(1, new TaskMessage(task, result)).sendToTarget();
	}
}
