/*
 * Runs a subclass's background work once on a shared thread pool and passes progress and results
 * through a shared handler. A task moves from PENDING to RUNNING in execute and to FINISHED after
 * onPostExecute, and execute rejects a task already running or finished. The pool keeps five core
 * threads and queues up to ten tasks. When the queue is full it grows to 128 threads, and beyond
 * that it drops the oldest queued task.
 */
package com.draritro.webgame.image.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AsyncImageTask {

	private static final String TAG="AsynImageViewTask";
	private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 1;

    private static final BlockingQueue WORK_QUEUE=new LinkedBlockingQueue(10);
    
    private static final ThreadFactory THREAD_FACTORY=new TaskThreadFactory();

    /**
     * With DiscardOldestPolicy a dropped task's future is never run, so it never completes on its
     * own.
     */
    private static final ThreadPoolExecutor EXECUTOR=new ThreadPoolExecutor(5, 128, 1,
            TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Message codes read by TaskMessageHandler, whose switch uses the same literal values 1, 2 and
     * 3.
     */
    private static final int MESSAGE_FINISH=1;
    private static final int MESSAGE_PROGRESS=2;
    private static final int MESSAGE_PREPARE=3;

    
    /**
     * Created when the class initializes, and a no-argument Handler binds to that thread's Looper,
     * so callbacks run on whichever thread first loads this class.
     */
    static final TaskMessageHandler HANDLER=new TaskMessageHandler();

    /**
     * Volatile because it may be written on the handler's thread and read by execute on another.
     */
    volatile TaskStatus status;
    
    private final WorkerCallable worker;
    
    final FutureTask future;
    
    public AsyncImageTask() {
    	this.status=TaskStatus.PENDING;
    	worker= new TaskWorkerCallable(this);
        future = new TaskFuture(this, worker);
    }

    public final AsyncImageTask execute(Object... params ){
    	switch(status) {
		case RUNNING:	throw new IllegalStateException("Cannot execute task: the task is already running.");
		case FINISHED:	throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
		}
      
        status=TaskStatus.RUNNING;
        
        // Set before the future is handed to the pool, so the parameters are in place before any
        // pool thread runs the work.
        worker.params=params;
        EXECUTOR.execute(this.future);
        
        return this;
    }
    
    protected void onPreExecute(){}
    
	protected static void onPrepare(){}

    protected abstract Object doInBackground(Object... params);
    
    protected void onProgressUpdate(Object... values){}

    protected void onPostExecute(Object result){}
    
    private void publishProgress(Object... values){
    	
    	HANDLER.obtainMessage(MESSAGE_PROGRESS,
                new TaskMessage(this, values)).sendToTarget();
    }
    
    private void finish(Object result) {
    	// A cancelled task passes null to onPostExecute instead of its computed result.
    	Object finalObj=future.isCancelled()?null:result;
    	
        onPostExecute(finalObj);
        
        this.status=TaskStatus.FINISHED;
    }
    
    private boolean isTaskCancelled(){
    	return future.isCancelled();
    }
    
    private boolean cancelTask(boolean mayInterruptIfRunning){
    	return future.cancel(mayInterruptIfRunning);
    }

    private Object getResult() throws InterruptedException, ExecutionException{
    	return future.get();
    }
    
    private Object getWithTimeout(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException{
    	return future.get(timeout, unit);
    }
    
    private TaskStatus getStatus(){
    	return this.status;
    }

}
