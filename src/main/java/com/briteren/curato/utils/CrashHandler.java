/*
 * Installs a singleton as the process-wide uncaught exception handler. On a crash it shows a
 * toast, gathers the app version and Build fields, writes them with the stack trace to a log file,
 * waits three seconds and kills the process. init must run first, because the toast and the
 * package lookup both use the stored context. The previous handler receives only a null throwable.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();

	Context context;

	/**
	 * The handler installed before init, or null if there was none.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private String crashDir = "/sdcard/crash/";

	private Map<String, String> deviceInfo = new HashMap<String, String>();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (handleException(ex) || defaultHandler == null) {
			try {
				Thread.sleep(3000); // stay for a while to execute asynchronous
									// tasks
			} catch (InterruptedException e) {
				com.orhanobut.logger.Logger.d("error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		} else {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null)
			return false;
		// The toast runs on its own thread with a Looper, and the three-second sleep in
		// uncaughtException gives it time to appear before the process is killed.
		new ToastThread(this).start();
		collectDeviceInfo(context);
		saveCrashInfo(ex);
		return true;
	}

	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			com.orhanobut.logger.Logger.d("an error occured when collect package info", e);
		}
		// Records each static field of android.os.Build by name, such as MODEL, in the same map.
		// Entries from earlier calls are overwritten rather than cleared.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// A field whose value is null throws on toString and is only logged.
				deviceInfo.put(field.getName(), field.get(null).toString());
				com.orhanobut.logger.Logger.d(field.getName() + " : " + field.get(null), new Object[] {});
			} catch (Exception e) {
				com.orhanobut.logger.Logger.d("an error occured when collect crash info", e);
			}
		}
		System.out.println(deviceInfo.toString());
	}

	private String saveCrashInfo(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// The file holds the device entries as key=value lines first, then the full stack trace,
		// then each cause's trace walked through getCause.
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		System.out.println("CrashHandler.saveCrashInfo2File" + result);
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The name combines the formatted local time with the epoch milliseconds, so two
			// crashes within the same second still get distinct files.
			String fileName = "crash-" + time + "-" + timestamp + ".log";
			// Nothing is written unless external storage is mounted, yet the file name is still
			// returned. Null comes back only when writing throws, and handleException ignores the
			// result.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File dir = new File(crashDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(crashDir + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
			return fileName;
		} catch (Exception e) {
			com.orhanobut.logger.Logger.d("an error occured while writing file...", e);
		}
		return null;
	}
}
