/*
 * Drives the wallpaper engine's frames on a dedicated thread: each pass locks the canvas, computes
 * milliseconds since the last frame, and has the engine add birds, draw and animate before
 * posting. Pause and stop flags are checked under the thread's monitor, and resuming or stopping
 * notifies it.
 */
package com.draverel.sunset;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class ViewThread extends Thread {
	private long mStartTime = System.currentTimeMillis();
	private long mElapsed;
	private boolean run;
	private boolean wait;
	Wallpaper.WallpaperEngine we;
	private SurfaceHolder mHolder;
	Canvas c;

	public ViewThread(Wallpaper.WallpaperEngine we, final SurfaceHolder sH) {
		this.we = we;
		mHolder = sH;
	}

	public void pauseThread() {
		wait = true;
	}

	public void resumeThread() {
		wait = false;
		// Resetting the start time keeps the paused interval out of the first elapsed value after
		// resuming.
		mStartTime = System.currentTimeMillis();
		synchronized (this) {
			notify();
		}
	}

	public void setRunning(final boolean run) {
		this.run = run;
	}

	public void stopThread() {
		run = false;
		wait = false;
		synchronized (this) {
			notify();
		}
	}
	
	public boolean isRun() {
		return run;
	}

	@Override
	public void run() {
		while (run) {
			synchronized (this) {
				if (wait) {
					try {
						wait();
					} catch (Exception e) {}
				}
			}

			c = mHolder.lockCanvas();
			if (c != null) {
				mElapsed = System.currentTimeMillis() - mStartTime;
				mStartTime = System.currentTimeMillis();

				we.addBirds();
				we.doDraw(mElapsed, c);
				we.animate(mElapsed);

				mHolder.unlockCanvasAndPost(c);
			}
		}
	}
}
