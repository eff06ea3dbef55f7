/*
 * Shows the crash toast from its own thread. Looper.prepare gives the thread the message loop a
 * Toast needs, and Looper.loop keeps it running until CrashHandler kills the process.
 */
package com.briteren.curato.utils;

import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {
	final CrashHandler crashHandler;

	ToastThread(CrashHandler h) {
		super();
		this.crashHandler = h;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context, "很抱歉，程序出现异常，即将退出。", Toast.LENGTH_LONG)
				.show();
		Looper.loop();
	}
}
