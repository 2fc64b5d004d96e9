/*
 * Handles task messages on the handler's thread. Code 1 delivers the result, or null when the task
 * was cancelled, and then marks the task finished. Code 2 forwards progress values, and code 3
 * calls the static onPrepare hook.
 */
package com.draritro.webgame.image.task;

import android.os.Handler;
import android.os.Message;

final class TaskMessageHandler extends Handler {

    @Override
    @SuppressWarnings({"unchecked"})
    public final void handleMessage(Message msg) {
        TaskMessage taskMessage = (TaskMessage) msg.obj;

        switch (msg.what) {
        case 1:
        	AsyncImageTask task = taskMessage.task;
        	task.onPostExecute((task.future.isCancelled())?null:taskMessage.args[0]);
        	task.status = TaskStatus.FINISHED;
            break;
        case 2:
            taskMessage.task.onProgressUpdate(taskMessage.args);
            break;
        case 3:
        	AsyncImageTask.onPrepare();
            break;	
        default:
        }
    }
    
}
