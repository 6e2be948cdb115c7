/*
 * Robolectric tests that launch Gooapple, then drive it through NTJniHelper messages, direct
 * activity calls and XYPay, checking toasts, dialogs, started activities and the call traces
 * printed to System.out. Before each test, launch sends System.out into seen, so checks search
 * that accumulated text. sendMessage only queues work on the main looper, so post and idle run the
 * queue before anything is asserted.
 */
package com.nt.gooapplegan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.nt.pay.IAPHandler;
import com.nt.pay.IAPListener;
import com.nt.pay.XYPay;
import com.nt.starteam.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GooappleTest {
	/**
	 * Static, so it keeps the real System.out from class load; launch replaces System.out for
	 * every test and never restores it.
	 */
	private static final PrintStream console = System.out;
	private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
	private Gooapple activity;

	@Before
	public void launch() {
		// What the native stand-in and the billing stand-in print, still shown on the console.
		System.setOut(new PrintStream(seen, true) {
			// Only println(String) is echoed to the console; print and the other println overloads
			// reach seen alone.
			public void println(String line) {
				super.println(line);
				console.println(line);
			}
		});
		// setup runs the activity through create, start and resume, so the init toast and handler
		// set-up already exist when each test starts.
		activity = Robolectric.buildActivity(Gooapple.class, launchIntent()).setup().get();
	}

	private Intent launchIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.nt.starteam");
	}

	/**
	 * Runs every task queued on the paused main looper; without it, posted messages would still be
	 * waiting when the asserts run.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void post(int what, int arg1) {
		NTJniHelper.sendMessage(what, arg1);
		idle();
	}

	@Test
	public void start() {
		assertEquals(Gooapple.class.getName(), launchIntent().getComponent().getClassName());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The text after the colon is what SMSPurchase.getReason gives for INIT_OK, which smsInit
		// reports at once.
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadingShowsOnceAndHides() {
		// Two show requests (code 1, arg1 1) must still give a single dialog; arg1 0 then hides
		// it.
		post(1, 1);
		post(1, 1);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		post(1, 0);
		assertFalse(loading.isShowing());
	}

	@Test
	public void retryRequestsActivation() {
		// Code 2 leads to the same activation request that the activate button sends.
		post(2, 0);
		assertTrue(seen.toString().contains("jniRequest(4098, 5, 0)"));
	}

	@Test
	public void homeAndServiceStartActivities() {
		// Home is started with NEW_TASK as its only flag; code 4100 then opens the dialer.
		post(4099, 0);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
		post(4100, 0);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100", dial.getDataString());
	}

	/**
	 * Shows the dialog for chipType, checks its message resource and that it cannot be cancelled,
	 * and returns it for button checks.
	 */
	private AlertDialog activateDialog(int chipType, int text) {
		activity.showActivateDlg(chipType);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(text), shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		return dialog;
	}

	@Test
	public void activationDialog() {
		AlertDialog dialog = activateDialog(0, R.string.nt_active0);
		assertEquals(activity.getString(R.string.nt_cancel), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The cancel button closes the dialog and reports result 0 for type 4098.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(seen.toString().contains("jniResult(4098, 0)"));

		dialog = activateDialog(1, R.string.nt_active1);
		assertEquals(activity.getString(R.string.nt_active), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(seen.toString().contains("jniRequest(4098, 5, 0)"));
	}

	@Test
	public void otherChipTypeReportsAtOnce() {
		// Type 2 shows no dialog and reports jniResult(4098, 0) straight away, without idle.
		activity.showActivateDlg(2);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(seen.toString().contains("jniResult(4098, 0)"));
	}

	@Test
	public void unpaidOrderFailsResetsAndDropsRepeats() {
		XYPay.toPay(7, 2);
		// This second order comes before idle runs the first one's result, so it is dropped and no
		// xyCall(9 appears.
		XYPay.toPay(9, 9);
		idle();
		assertTrue(seen.toString().contains("smsOrder(YOUR_PAYCODE_PREFIX3, xcwl)"));
		assertTrue(seen.toString().contains("xyCall(7, 2, false)"));
		assertFalse(seen.toString().contains("xyCall(9"));
		assertEquals("获取失败, 稍候重试^_^", ShadowToast.getTextOfLatestToast());
		// A new order goes through after the failure, which shows that the pending state was
		// reset.
		XYPay.toPay(8, 0);
		idle();
		assertTrue(seen.toString().contains("xyCall(8, 0, false)"));
	}

	@Test
	public void paidAnswerSucceeds() {
		XYPay.toPay(5, 4);
		// The billing service's paid answer, which the stand-in never gives.
		new IAPListener(activity, new IAPHandler(activity)).onBillingFinish(1001, null);
		// Runs the queued results, so the paid answer reaches the handler.
		idle();
		assertTrue(seen.toString().contains("xyCall(5, 4, true)"));
		// showedToast matches any toast shown so far, not only the latest one.
		assertTrue(ShadowToast.showedToast("获取成功, 感谢您的支持^_^"));
	}

	@Test
	public void uninitialisedPayFailsAtOnce() throws Exception {
		// Clears XYPay's private static instance so that toPay runs as if XYPay were never set up;
		// it must then fail at once without placing an SMS order.
		java.lang.reflect.Field instance = XYPay.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		XYPay.toPay(3, 1);
		assertTrue(seen.toString().contains(", false)"));
		assertFalse(seen.toString().contains("smsOrder"));
	}

	@Test
	public void exitEndsTheProcess() {
		// Lets every permission pass but turns System.exit into a SecurityException carrying the
		// status, so the test JVM keeps running and the status can be checked.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			XYPay.exitAppConfirm();
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed again so that later tests run without the exit guard.
			System.setSecurityManager(null);
		}
	}
}
