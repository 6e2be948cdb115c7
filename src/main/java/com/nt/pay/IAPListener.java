/*
 * Receives the SMS purchase SDK's callbacks for one XYPay session. The init result becomes text
 * sent to IAPHandler as message 10000. The billing result is turned into success or failure
 * through XYPay.doPayed, with a result string printed to standard output.
 */
package com.nt.pay;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.nt.gooapplegan.Gooapple;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener{
	 private final String TAG = "IAPListener";
		
		private Gooapple context;		//上下文
		private IAPHandler iapHandler;	//handler的实例引用
		
		//构造函数，参数是上下文和handle实例
		public IAPListener(Context context, IAPHandler iapHandler) {
			super();		
			// The cast requires a Gooapple; any other Context throws ClassCastException here.
			this.context = (Gooapple)context;
			this.iapHandler = iapHandler;
		}
		
		@Override
		public void onInitFinish(int code) {
			Log.d(TAG, "Init finish, status code = " + code);
			String result = "初始化结果：";
			Message message;
			// The message targets iapHandler, and sendToTarget delivers the SDK's reason text as
			// obj.
			message=iapHandler.obtainMessage(10000);				
			result += SMSPurchase.getReason(code);
			message.obj=result;
			message.sendToTarget();

		}
		@Override
		public void onBillingFinish(int code, HashMap arg1) {
			Log.d(TAG, "billing finish, status code = " + code);
			String result = "订购结果：";
			Message message=iapHandler.obtainMessage(10001);
			
			// Both codes count as success; for example, 1214 with Paycode "A" and no TradeID
			// appends ",Paycode:A" only.
			if (code == 1001 || code == 1214) {	//1001、1214 视为订购成功
				result += "订购成功";

				if (arg1 != null) {											
					String paycode = (String) arg1.get("Paycode");
					if (paycode != null && paycode.trim().length() != 0) 
						result += ",Paycode:" + paycode;
					String tradeid = (String) arg1.get("TradeID");
					if (tradeid != null && tradeid.trim().length() != 0) 
						result += ",tradeid:" + tradeid;
				}
				// doPayed hands the outcome to native code and clears XYPay's pending state, which
				// lets a new order start.
				XYPay.getIntance().doPayed(true);
			} else { // 其他是购买失败
				result += SMSPurchase.getReason(code);
				XYPay.getIntance().doPayed(false);
			}
			System.out.println(result);
		}
}
