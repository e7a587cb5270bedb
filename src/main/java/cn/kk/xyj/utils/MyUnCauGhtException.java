/*
 * Reports any uncaught exception to an error server, then shows a toast and ends the process.
 * uncaughtException turns the throwable into text with getThrowInfo, posts it with device details
 * through sendErrorInfo, waits for the toast and exits. The Activity given to the constructor
 * supplies the toast context, screen size and package name, and it is finished last.
 */
package cn.kk.xyj.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyUnCauGhtException implements Thread.UncaughtExceptionHandler {
	public static final String ERROR_URI = Database.toHost("http://203.0.113.10:8081/error/error.jsp");

	public Activity context; // 程序的Context对象
	public MyUnCauGhtException(Activity context) { // 获取程序的Context对象
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// A null throwable skips the report but still shows the toast and ends the process.
		if (ex != null) {
			sendErrorInfo(getThrowInfo(ex)); // 获取并发送报错信息
		}
		// The toast shows on a thread with a looper of its own, whichever thread crashed, and the
		// process ends once it has had time to show.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText(context, "抱歉，程序发生错误，请重启游戏", Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();
		try {
			// This 3000 ms pause on the crashing thread lets the toast thread show its message
			// before finish and System.exit run; an interrupt only shortens the wait.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		context.finish();
		System.exit(0); // 干掉当前的程序
	}

	/**
	 * Emits the message of ex and its frames, then a "Cause By" line and the frames of the direct
	 * cause only; deeper causes are not followed. A null message appears as the text null. For
	 * example, two frames plus a cause with one frame give five lines.
	 */
	public String getThrowInfo(Throwable ex) {
		if (ex == null) { // 验证参数有效性
			return "";
		}
		StringBuilder writer = new StringBuilder(); // 用来存储输出的数据
		writer.append(ex.getMessage() + "\n");
		int i;
		StackTraceElement[] stackElement = ex.getStackTrace();
		for (i = 0; i < stackElement.length; i++) {
			writer.append(stackElement[i].toString() + "\n");
		}
		Throwable cause = ex.getCause();
		if (cause == null) { // 如果没有Cause，那么就不向下解析了
			return writer.toString();
		}
		writer.append("Cause By " + cause.getMessage() + "\n");
		stackElement = cause.getStackTrace();
		for (i = 0; i < stackElement.length; i++) {
			writer.append(stackElement[i].toString() + "\n");
		}
		return writer.toString();
	}

	/**
	 * 将错误信息通过Http发送到服务器
	 */
	private void sendErrorInfo(String errorMes) {
		try {
			URL url = new URL(ERROR_URI);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST"); // 设置请求的方法为POST
			connection.setConnectTimeout(20 * 1000);
			connection.connect();
			OutputStream outStream = connection.getOutputStream();
			// The body is five writeUTF strings in a fixed order, each prefixed by a two-byte
			// length, so the server must read them back in that order. Any failure, including a
			// text too long for writeUTF, is swallowed.
			DataOutputStream dataStream = new DataOutputStream(outStream);
			dataStream.writeUTF(Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : ""); // 写入手机的Android对应的系统版本
			dataStream.writeUTF(Build.MODEL != null ? Build.MODEL : ""); // 写入手机型号
			dataStream.writeUTF(getDisplayMetrics()); // 写入手机的分辨率
			dataStream.writeUTF(getPackageName()); // 游戏的包名
			dataStream.writeUTF(errorMes); // 错误信息（文本）
			dataStream.flush();
			dataStream.close();
			connection.getResponseCode(); // 强制向服务器发送请求
		} catch (Exception dontThrow) {

		}
	}

	public String getPackageName() {
		return context.getPackageName() == null ? "" : context.getPackageName();
	}

	/**
	 * 获取手机的分辨率
	 */
	public String getDisplayMetrics() {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		return width + "x" + height;
	}
}
