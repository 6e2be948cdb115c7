/*
 * Runs a Cocos2d-x game activity that loads the native library "szgg", keeps the screen on and
 * sets up the XYPay payment singleton with itself as context. It routes numbered messages from a
 * main-thread Handler, given to NTJniHelper, to UI actions: showing or hiding a loading dialog,
 * sending request 4098, going to the home screen or opening the dialer. An activation dialog
 * reports its outcome back through NTJniHelper under code 4098. The static mInstance holds the
 * latest created activity and is used by the handler and the loading dialog.
 */
package com.nt.gooapplegan;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.nt.pay.XYPay;
import com.nt.starteam.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Gooapple extends Cocos2dxActivity{
	private Handler msgHandler;
	private ProgressDialog loading;
	protected static boolean mIsActiveGesture = false;
	private static Gooapple mInstance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// mInstance is set before any message can arrive, because the home-screen case and
		// loading() both use it.
		mInstance = this;
		loading = null;
		// XYPay keeps this activity in a static field, so every payment toast and order uses the
		// most recently created activity.
		XYPay.getIntance().init(this);
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The no-argument Handler binds to the Looper of the thread running onCreate, which is the
		// main thread, so every case below may touch the UI.
		msgHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// With what 1, an arg1 of 1 shows the loading dialog and any other value hides it.
				case 1:
					loading(msg.arg1);
					break;
				case 2:
					// This is the same request, 4098 with 5 and 0, that the activation dialog's
					// active button sends.
					NTJniHelper.jniRequest(4098, 5, 0);
					break;
				case 4098:
					if (msg.arg1!=0)
					{
					}
					break;
				case 4099:
					// 返回桌面
					Intent homeIntent = new Intent(Intent.ACTION_MAIN);
					// Launching the home category brings the launcher forward and only sends this
					// activity to the background; it is not finished.
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					homeIntent.addCategory(Intent.CATEGORY_HOME);
					mInstance.startActivity(homeIntent);
					break;
				case 4100:
					//call service
					Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));  
					// ACTION_DIAL opens the dialer with the number filled in but does not place
					// the call, so no call permission is needed.
					Gooapple.this.startActivity(intent); 
					break;
				default:
					break;
				}
			}
		};
		// The handler is handed over only after it is fully built, so any message posted through
		// it reaches the switch above.
		NTJniHelper.init(msgHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A chipType of 0 or 1 selects the dialog text; any other value reports result 0 for 4098 at
	 * once and shows no dialog.
	 */
	protected void showActivateDlg(int chipType) {
		String strContent = "";
		switch (chipType) {
		case 0:
			strContent = getResources().getString(R.string.nt_active0);
			break;
		case 1:
			strContent = getResources().getString(R.string.nt_active1);
			break;
		default:
			NTJniHelper.jniResult(4098, 0);
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled with Back, so the user must press a button: the positive
		// one, labelled cancel, reports 0, and the negative one, labelled active, sends request
		// 4098 with 5 and 0.
		builder.setMessage(strContent)
				.setCancelable(false)
				.setPositiveButton(R.string.nt_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								NTJniHelper.jniResult(
										4098, 0);
							}
						})
				.setNegativeButton(R.string.nt_active,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								NTJniHelper.jniRequest(
										4098, 5, 0);
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	static {
		// The library loads when the class is first initialised, before any native method such as
		// gestureResult can be called.
		System.loadLibrary("szgg");
	}

	// ---------------------------------------------------------------------------
	// native方法：获得手势信息
	native private static void gestureResult(int value);

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private boolean detectOpenGLES20() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means 2.0, and a
		// 3.0 device (0x30000) also passes.
		return (info.reqGlEsVersion >= 0x20000);

	}
	
	private void loading(int loadVal) {
		if(loadVal == 1){
			// The null check keeps repeated show requests from stacking dialogs; dismissing resets
			// the field so the next show builds a new one.
			if (loading == null) {
				
				 loading =  ProgressDialog.show(mInstance, "", "数据加载中， 请稍候~", true);   
				 // Setting the content view after show() replaces the default look with the
				 // customprogress layout.
				 loading.setContentView(R.layout.customprogress);
			}
		} else{
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
				loading = null;
			}
		}
	}
	
	public static void activeGesture(boolean b) {
		mIsActiveGesture = b;
	}
	private static boolean isMusicEnabled()
	{
		return true;
	}
}
