/*
 * Lets native code post a message code and argument to a Java handler, and declares the native
 * calls that carry requests and results back; init must store the handler before any sendMessage
 * call, because sendMessage uses it directly.
 */
package com.nt.gooapplegan;

import android.os.Handler;
import android.os.Message;

public class NTJniHelper {
	private static Handler mHandler = null;

	public static void init(Handler handler) {
		mHandler = handler;
	}

	// Called by the native game: posts code what with arg1 to the handler that Gooapple handed over.
	public static void sendMessage(int what, int arg1) {
		Message msg = mHandler.obtainMessage(what);
		msg.arg1 = arg1;
		msg.sendToTarget();
	}

	// ---------------------------------------------------------------------------
	// native方法：向游戏发出请求、返回结果
	public static native void jniRequest(int type, int arg1, int arg2);

	public static native void jniResult(int type, int result);
}
