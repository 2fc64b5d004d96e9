/*
 * Three task states; their declared order fixes ordinals 0, 1 and 2.
 */
package com.draritro.webgame.image.task;

/** 任务状态 */
enum TaskStatus {
	PENDING, RUNNING, FINISHED
}
