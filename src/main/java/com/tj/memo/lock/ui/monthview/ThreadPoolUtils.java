/*
 * A static executor fed through an unbounded deque. Callers put FutureTasks on taskQueue, and
 * WorkerLoop, started in the static initializer on one pool thread, takes them without end and
 * passes each to the executor. When the executor is full it rejects the task, and
 * QueueRejectionHandler wraps it in a new FutureTask and puts it back on the deque, so work is
 * retried rather than dropped. Everything on the deque must be a FutureTask, because WorkerLoop
 * casts each item.
 */
package com.tj.memo.lock.ui.monthview;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtils {

    public static ThreadPoolExecutor executor ;

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public LinkedBlockingDeque<Future<?>> getTaskQueue() {
        return taskQueue;
    }
    //存放任务的阻塞队列
    public  static  LinkedBlockingDeque<Future<?>> taskQueue;
    public  static  Runnable loopTask;
    //任务被线程池拒绝时的处理程序
    public static final RejectedExecutionHandler rejectHandler;

    public static  ThreadPoolUtils instance = new ThreadPoolUtils();

    static{
        taskQueue = new LinkedBlockingDeque<>();
        //loopTask是一个死循环
        loopTask = ThreadPoolUtils.WorkerLoop.instance;
        rejectHandler = ThreadPoolUtils.QueueRejectionHandler.instance;
        //4个核心线程，10个最大，存活时间10s，任务队列容量为4
        executor=new ThreadPoolExecutor(
                4,
                10,
                10,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(4),
                rejectHandler);
        // The loop never returns, so it holds one of the four core threads for the life of the
        // process and leaves at most nine threads for tasks. A task arriving when nine are running
        // and four are queued goes to the rejection handler.
        executor.execute(loopTask);
    }

    /**
     * 统一创建工作循环对象
     */
    public static class WorkerLoop implements Runnable{
        public static  WorkerLoop instance = new WorkerLoop();
        @Override
        public void run() {
            while (true){
                //此处死循环获取queue中的任务，而queue作为阻塞队列，当没有任务时会阻塞拿不到任务
                FutureTask task = null;
                try {
                    // take blocks while the deque is empty, so the loop waits instead of spinning.
                    task = (FutureTask) ThreadPoolUtils.instance.getTaskQueue().take();
                } catch (InterruptedException e) {
                    e.fillInStackTrace();
                }
                if(null != task){
                    ThreadPoolUtils.instance.getExecutor().execute(task);
                }
            }
        }
    }


    /**
     * 统一创建任务拒绝对象。任务被线程池拒绝时，包装后放回任务队列，由工作循环重新提交。
     */
    public static class QueueRejectionHandler implements RejectedExecutionHandler {
        public static final QueueRejectionHandler instance = new QueueRejectionHandler();

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                ThreadPoolUtils.instance.getTaskQueue().put(  new FutureTask(r, null));
            } catch (InterruptedException e) {
                e.fillInStackTrace();
            }
        }
    }
}
