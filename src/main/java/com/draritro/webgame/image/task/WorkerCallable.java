/*
 * Callable base holding a mutable params array that subclasses read in call.
 */
package com.draritro.webgame.image.task;

import java.util.concurrent.Callable;

/** 带参数的后台任务体 */
abstract class WorkerCallable implements Callable<Object> {
	Object[] params;
}
