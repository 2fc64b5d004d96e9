/*
 * Runs the task's doInBackground with the params array set on this callable before call is
 * invoked.
 */
package com.draritro.webgame.image.task;

/** 在线程池中执行任务的 doInBackground */
final class TaskWorkerCallable extends WorkerCallable {
	private final AsyncImageTask task;

	TaskWorkerCallable(AsyncImageTask task) {
		this.task = task;
	}

	public Object call() {
		return task.doInBackground(params);
	}
}
