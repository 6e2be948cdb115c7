// Stand-in for the SMS billing SDK's listener (the billing service is not rebuilt here).
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap info);
}
