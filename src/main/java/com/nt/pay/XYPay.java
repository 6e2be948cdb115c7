/*
 * Wraps the SMS purchase SDK in a lazily created singleton. init stores the context, builds the
 * listener and sets bInit only if the SDK calls succeed. toPay records the flag and pay ID, marks
 * billing as pending and posts REQUEST_PAY, and the handler then places the order. The SDK's
 * callback reaches doPayed, which shows a toast, passes the stored flag and pay code to native
 * xyCall and resets the state. While an order is pending, new requests are ignored.
 */
package com.nt.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import mm.sms.purchasesdk.SMSPurchase;

public class XYPay  {

	private static XYPay mInstance = null;
	private static Context mContext;
	private int mFlag;
	private int mPayCode;
	private boolean bInit = false;
	private boolean bIsBilling = false;

	private ProgressDialog mProgressDialog; // 进度框
	private SMSPurchase purchase;		//SMSPurchase实例
	private IAPListener mListener;		//IAPListener实例
	private String mIndex =  "YOUR_PAYCODE_PREFIX";
	
	private static final int REQUEST_PAY = 0;
	private static final int FAILED_PAY = 1;
	private static final int SUCCESS_PAY = 2;
	
	/**
	 * Created with the instance, so it binds to the Looper of the thread that first calls
	 * getIntance.
	 */
	private Handler payHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == REQUEST_PAY) 
			{
				try {
					// 计费代码 = 前缀 + (支付ID + 1)
					purchase.smsOrder(mContext, mIndex+(mPayCode+1), mListener, "xcwl");
				} catch (Exception e) {
					e.printStackTrace();
					// A throwing order still goes through doPayed, so bIsBilling is cleared and
					// native code hears of the failure.
					doPayed(false);
				}
			}
			else if (msg.what == FAILED_PAY) 
			{
				Toast.makeText(mContext, "获取失败, 稍候重试^_^", Toast.LENGTH_SHORT).show();
			}
			
			else if(msg.what == SUCCESS_PAY)
			{
				Toast.makeText(mContext, "获取成功, 感谢您的支持^_^", Toast.LENGTH_SHORT).show();
			}
			
		};
	};

	private XYPay() {
		
	}

	public static XYPay getIntance() {
		if (mInstance == null) {
			mInstance = new XYPay();
		}
		return mInstance;
	}
	
	private void reset() {
		// -1 marks that no order is pending.
		mFlag = -1;
		mPayCode = -1;
		bIsBilling = false;
	}
	public void init(Activity context) {
		mContext = context;
		reset();
		IAPHandler iapHandler = new IAPHandler(context);
		
		mListener = new IAPListener(context, iapHandler);
		purchase = SMSPurchase.getInstance();
		
		try {
			purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
			purchase.smsInit(context, mListener);
			// If either SDK call throws, bInit stays false and every later onPay fails at once.
			bInit = true;
		} catch (Exception e) {
			e.printStackTrace();
			bInit = false;
		}
	}
	
	
	public void doPayed(boolean bval)
	{
		// xyCall must run before reset(), or native code would receive -1 instead of the pending
		// flag and pay code.
		payHandler.sendEmptyMessage(bval?SUCCESS_PAY:FAILED_PAY);
		xyCall(mFlag, mPayCode, bval);
		reset();
	}
	
	private void onPay(int nFlag, int nPayID)
	{
		if(!bInit)
		{
			doPayed(false);
		}
		else if(!bIsBilling)
		{
			mFlag = nFlag;
			mPayCode = nPayID;
			bIsBilling = true;
			payHandler.sendEmptyMessage(REQUEST_PAY);			
		}
	}

	private void showProgressDialog() {
		// A single dialog is built once and reused on later calls.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage("请稍候.....");
		}

		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public static void toPay(int nFlag, int nPayID) {
		getIntance().onPay(nFlag, nPayID);
	}

	public static void exitAppConfirm() {
		System.exit(0);
	}

	private static boolean isMusicEnabled() {
		return true;
	}

	private static int getHDMode() {
		return 0;
	}

	// ---------------------------------------------------------------------------
	// native方法：支付回调
	static public native void xyCall(int flag, int payCode, boolean success);	
}
