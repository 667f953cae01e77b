package com.galrirex.support.biz;

import android.os.Handler;

/**
 * 一个较通用的定时器
 */
public class TimerLoopHelper {

	private Handler handler;
	private ExecuteRunnable executeRunnable;
	/** 间隔时间-毫秒 */
	private int intervalMillis;
	private boolean running;

	/**
	 * 构造函数
	 * 
	 * @param handler 一般与需要定时执行方法的页面绑定
	 * @param runnable 需要定时执行的 一般为ui操作
	 * @param intervalMillis 定时执行间隔时间
	 */
	public TimerLoopHelper(Handler handler, Runnable runnable, int intervalMillis) {
		this.handler = handler;
		this.intervalMillis = intervalMillis;
		this.executeRunnable = new ExecuteRunnable(runnable);
	}

	/**
	 * 构造函数
	 * 
	 * @param runnable 需要定时执行的 一般为ui操作
	 * @param intervalMillis 定时执行间隔时间
	 */
	public TimerLoopHelper(Runnable runnable, int intervalMillis){
		// new Handler() binds to the calling thread's Looper, so this constructor needs a thread
		// that has one.
		this(new Handler(), runnable, intervalMillis);
	}
	
	/**
	 * 立即执行
	 */
	public void start(){
		this.running = true;
		// Removing first keeps repeated start calls from queueing the runnable twice.
		handler.removeCallbacks(executeRunnable);
		handler.post(executeRunnable);
	}

	/**
	 * 延时执行
	 */
	public void delayStart(){
		this.running = true;
		handler.removeCallbacks(executeRunnable);
		handler.postDelayed(executeRunnable, this.intervalMillis);
	}
	
	
	public void stop(){
		this.running = false;
		handler.removeCallbacks(executeRunnable);
	}
	
	
	public int getIntervalMillis() {
		return intervalMillis;
	}

	public void setIntervalMillis(int intervalMillis) {
		// A new interval takes effect from the next scheduled run.
		this.intervalMillis = intervalMillis;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * @param handler 目前正在使用的handler
	 */
	public void setHandler(Handler handler) {
		// Posts already queued on the old handler stay there; the running flag in ExecuteRunnable
		// still blocks them after stop.
		this.handler = handler;
	}
	
	public void setRunnable(Runnable runnable){
		this.executeRunnable.setRunnable(runnable);
	}
	
	/**
	 * Each post runs the wrapped runnable once and, while running, reposts itself after the
	 * interval.
	 */
	private class ExecuteRunnable implements Runnable{

		private Runnable runnable;
		
		public ExecuteRunnable(Runnable runnable) {
			this.runnable = runnable;
		}

		@Override
		public void run() {
			// Checking running covers posts that stop could not remove, such as ones left on a
			// replaced handler.
			if(running && runnable != null){
				runnable.run();
			}
			if(running){
				handler.postDelayed(this, intervalMillis);
			}
		}
		
		public void setRunnable(Runnable runnable){
			this.runnable = runnable;
		}
		
	}
	
}
