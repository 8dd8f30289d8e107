/*
 * Runs doInBackground on a new thread after calling onPreExecute on the caller's thread, then
 * posts back through a Handler to call onCancelled or onPostExecute with the result. The
 * no-argument Handler binds to the Looper of the thread that builds the task, so instances need to
 * be created on such a thread. Cancellation state lives in the shared Rein.
 */
package com.tj.shz.cisutils;

import android.os.Handler;

public abstract class  MyAsyncTask {

	private static int id;
	private Handler handler;
	public Rein rein=new Rein();

	public MyAsyncTask() {
		handler = new Handler();
	}

	protected void onPreExecute() {

	}

	protected abstract Object doInBackground();

	protected void onPostExecute(Object result) {

	}

	protected void onProgressUpdate() {
	}

	protected void onCancelled() {
	}

	public MyAsyncTask execute() {
		onPreExecute();
		// 启动后台线程执行任务
		Thread executeMyAsyncTaskThread = new Thread("MyAsyncTask #" + id) {
			@Override
			public void run() {
				final Object result = doInBackground();
				// 回到主线程
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (isCancelled()) {
							onCancelled();
						} else {
							onPostExecute(result);
						}
					}
				});
			}
		};
		executeMyAsyncTaskThread.start();
		id++;
		return this;
	}

	public void cancel() {
		rein.stop();
	}

	public boolean isCancelled() {
		return rein.isCancelled();
	}

}
