// Stand-in for the SMS billing SDK (the billing service is not rebuilt here): it reports its init
// and answers every order unpaid. Nothing makes it answer paid.
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int UNPAID = 101;
	private static SMSPurchase mInstance = null;

	public static SMSPurchase getInstance() {
		if (mInstance == null) {
			mInstance = new SMSPurchase();
		}
		return mInstance;
	}

	public void setAppInfo(String appId, String appKey) {
		// The stand-in sends nothing, so it needs no app info.
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String userData) {
		System.out.println("smsOrder(" + payCode + ", " + userData + ")");
		listener.onBillingFinish(UNPAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case UNPAID:
			return "未付费";
		default:
			return "未知结果" + code;
		}
	}
}
