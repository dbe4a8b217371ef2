/*
 * Walks the account screens end to end under Robolectric against BackendStandIn. Each test builds
 * real activities, types into fields and clicks through the AppTestBase helpers, then idles the
 * main looper until the HTTP reply has been handled. Assertions read toasts, started intents, the
 * "psd" preferences, PsdApplication.UMODEL and the records BackendStandIn keeps, and assertInNoUrl
 * scans its access log for passwords. newUser gives each test its own account, so no test depends
 * on another's state.
 */
package com.lenovo.xjpsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendStandIn;

import com.android.volley.Request;

import com.lenovo.xjpsd.activity.ForgetPwdActivity;
import com.lenovo.xjpsd.activity.MainActivity;
import com.lenovo.xjpsd.activity.RegisterActivity;
import com.lenovo.xjpsd.activity.RegisterSuccessActivity;
import com.lenovo.xjpsd.activity.UpdateAccountMsgActivity;
import com.lenovo.xjpsd.activity.UpdatePwdActivity;
import com.lenovo.xjpsd.net.VolleyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Login, register, passwords, the user centre and exit, against the backend stand-in. */
public class AccountTest extends AppTestBase {
	/**
	 * Static, so numbering continues across every test in the class and no two newUser calls
	 * collide.
	 */
	private static final AtomicInteger serial = new AtomicInteger();

	/** A user that the stand-in knows; its name and phone differ in every test. */
	private static String[] newUser() {
		int n = serial.incrementAndGet();
		// For n = 3 the name is user_003 and the phone is the fixed prefix followed by 3; from n =
		// 10 both gain a digit.
		String name = "user_00" + n, phone = "1390000000" + n;
		BackendStandIn.addUser(name, "secret1", "张三", phone);
		return new String[] { name, phone };
	}

	private static ActivityController<MainActivity> loginAs(String name, String pwd) {
		// setup() takes the activity through create, start and resume to visible, so both
		// fragments and their fields exist before typing.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		type(controller.get(), R.id.right_permsg_login_et_account, name);
		type(controller.get(), R.id.right_permsg_login_et_pwd, pwd);
		// Returns right after the click, so the caller can wait for the reply or tear the screen
		// down first.
		click(controller.get(), R.id.right_per_msg_login_bt_go);
		return controller;
	}

	private static MainActivity userCentre(String name, String pwd) throws InterruptedException {
		MainActivity main = loginAs(name, pwd).get();
		// The greeting view exists only after the right pane has switched to the user centre on a
		// successful reply; the wrong-password test shows it stays absent otherwise.
		waitFor(() -> main.findViewById(R.id.right_permsg_center_tv_name) != null);
		return main;
	}

	/** Asks for a captcha on the screen and types the code that the stand-in sent to the phone. */
	private static void captcha(Activity activity, String phone) throws InterruptedException {
		click(activity, R.id.btn_getCaptcha);
		// Checked before any reply can arrive, so the click itself disables the button.
		assertFalse(activity.findViewById(R.id.btn_getCaptcha).isEnabled());
		waitForToast("验证码已发送！");
		assertTrue(((TextView) activity.findViewById(R.id.btn_getCaptcha)).getText().toString().matches("\\( \\d+ \\)"));
		// codeFor gives the code BackendStandIn issued for that phone, so no message has to be
		// read.
		type(activity, R.id.et_captcha, BackendStandIn.codeFor(phone));
	}

	/** Secrets go in the request body, so that no URL, and no server log, holds them. */
	private static void assertInNoUrl(String secret) {
		for (String uri : BackendStandIn.accessLog.toArray(new String[0])) {
			// The URI is the assertion message, so a failure names the request that carried the
			// secret.
			assertFalse(uri, uri.contains(secret));
		}
	}

	@Test
	public void loginShowsTheUserCentre() throws Exception {
		String[] user = newUser();
		MainActivity main = userCentre(user[0], "secret1");
		TextView greeting = (TextView) main.findViewById(R.id.right_permsg_center_tv_name);
		assertEquals("您好,张三", greeting.getText().toString());
		assertTrue(main.getSharedPreferences("psd", 0).getBoolean("login", false));
		assertEquals(user[1], PsdApplication.UMODEL.getSjh());
		assertInNoUrl("secret1");
	}

	@Test
	public void aLoginAnsweredAfterLeavingTheScreenIsDropped() throws Exception {
		String[] user = newUser();
		// Cleared first, so a value left by an earlier test cannot pass the final check.
		PsdApplication.UMODEL = null;
		loginAs(user[0], "secret1").pause().stop().destroy();
		Thread.sleep(1500);
		// The sleep gives the pending reply time to arrive, and idle runs whatever it posted;
		// UMODEL staying null shows the late reply changed nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(PsdApplication.UMODEL);
	}

	@Test
	public void loginIsRefusedWithoutAnAccountOrWithAWrongPassword() throws Exception {
		String[] user = newUser();
		// The screen itself refuses an empty account, so the toast is read without waiting.
		loginAs("", "secret1");
		assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
		MainActivity main = loginAs(user[0], "wrong1").get();
		waitForToast("用户名或密码错误！");
		assertNull(main.findViewById(R.id.right_permsg_center_tv_name));
		assertFalse(main.getSharedPreferences("psd", 0).getBoolean("login", false));
	}

	@Test
	public void theUserCentreOpensItsScreensAndExitLogsOut() throws Exception {
		MainActivity main = userCentre(newUser()[0], "secret1");
		// getNextStartedActivity also removes the intent it returns, so the next check sees only
		// the second item's start.
		MainTest.clickItem(main, R.id.right_permsg_center_listview, 0);
		assertEquals(UpdatePwdActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		MainTest.clickItem(main, R.id.right_permsg_center_listview, 1);
		assertEquals(UpdateAccountMsgActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.right_per_msg_center_bt_exit);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(PsdApplication.UMODEL);
		// Read with default true, so a removed key fails as well as a true one; only a stored
		// false passes.
		assertFalse(main.getSharedPreferences("psd", 0).getBoolean("login", true));
		assertNotNull(main.findViewById(R.id.right_per_msg_login_bt_go));
	}

	private static Activity registerScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.right_per_msg_login_bt_register);
		return next(main);
	}

	private static void fillRegister(Activity register, String name, String pwd, String repeat,
			String idCard, String phone) {
		type(register, R.id.right_register_account, name);
		type(register, R.id.right_register_pwd, pwd);
		type(register, R.id.right_register_repeatpwd, repeat);
		type(register, R.id.right_register_name, "李四");
		type(register, R.id.right_register_idcard, idCard);
		type(register, R.id.right_register_phone, phone);
	}

	@Test
	public void registerWithTheSentCodeShowsTheSuccessScreen() throws Exception {
		Activity register = registerScreen();
		assertTrue(register instanceof RegisterActivity);
		fillRegister(register, "lisi_2026", "secret_2", "secret_2", "65010219900101123X", "13800000001");
		captcha(register, "13800000001");
		click(register, R.id.right_register_go);
		// The success screen is started from the reply handler, so the test waits until an intent
		// is queued before next() takes it.
		waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
		Activity success = next(register);
		assertTrue(success instanceof RegisterSuccessActivity);
		assertEquals("注册成功！请登录。", ((TextView) success.findViewById(R.id.textView)).getText().toString());
		MainActivity main = userCentre("lisi_2026", "secret_2");
		assertEquals("您好,李四", ((TextView) main.findViewById(R.id.right_permsg_center_tv_name)).getText().toString());
	}

	@Test
	public void registerChecksItsFieldsBeforeAsking() throws Exception {
		Activity register = registerScreen();
		// Each row corrects the field that the row before it got wrong, so the toasts prove the
		// screen checks in this order: empty name, name format, password length, repeat match, ID
		// number length (17 characters fail), then an empty captcha, which this test never types.
		// The fifth column is the expected toast.
		String[][] cases = {
				{ "", "secret_2", "secret_2", "650102199001011234", "用户名称不能为空！" },
				{ "li-si1", "secret_2", "secret_2", "650102199001011234", "用户名只能包含英文、数字和_，长度6-60位！" },
				{ "lisi_01", "12345", "12345", "650102199001011234", "密码只能包含字母、数字、下划线，长度6-18位！" },
				{ "lisi_01", "secret_2", "secret_3", "650102199001011234", "登录密码与重复密码不匹配，请正确输入！" },
				{ "lisi_01", "secret_2", "secret_2", "65010219900101123", "身份证号格式不正确！" },
				{ "lisi_01", "secret_2", "secret_2", "650102199001011234", "验证码不能为空！" } };
		for (String[] c : cases) {
			// type() clears each field first, so values from the previous row do not linger.
			fillRegister(register, c[0], c[1], c[2], c[3], "13800000002");
			click(register, R.id.right_register_go);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void registerIsRefusedWithAWrongCode() throws Exception {
		Activity register = registerScreen();
		fillRegister(register, "wangwu_01", "secret_2", "secret_2", "650102199001011234", "13800000003");
		captcha(register, "13800000003");
		// Overwrites the right code with one prefixed by 9, so the field is filled but wrong.
		type(register, R.id.et_captcha, "9" + BackendStandIn.codeFor("13800000003"));
		click(register, R.id.right_register_go);
		waitForToast("验证码错误！");
		assertNull(BackendStandIn.user("wangwu_01"));
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSentCode() throws Exception {
		String[] user = newUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_forgetPassWord);
		Activity forget = next(main);
		assertTrue(forget instanceof ForgetPwdActivity);
		type(forget, R.id.forgetPsd_username, user[0]);
		type(forget, R.id.forgetPsd_phone, user[1]);
		type(forget, R.id.forgetPsd_newPsd, "renewed1");
		captcha(forget, user[1]);
		click(forget, R.id.btn_submit);
		waitForToast("密码重置成功！");
		assertTrue(forget.isFinishing());
		assertInNoUrl("renewed1");
		// Reaching the user centre with the new password proves the reset took effect on the
		// backend.
		userCentre(user[0], "renewed1");
	}

	@Test
	public void thePasswordIsChangedFromTheUserCentre() throws Exception {
		String[] user = newUser();
		MainActivity main = userCentre(user[0], "secret1");
		MainTest.clickItem(main, R.id.right_permsg_center_listview, 0);
		Activity update = next(main);
		type(update, R.id.et_originalPassword, "wrong1");
		type(update, R.id.et_newPassword, "changed1");
		// The repeat differs from the new password, which the screen catches before any request.
		type(update, R.id.et_reEnterPassword, "changed2");
		click(update, R.id.btn_submit);
		assertEquals("两次输入的密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(update, R.id.et_reEnterPassword, "changed1");
		click(update, R.id.btn_submit);
		// The passwords now agree, so the request goes out and the backend rejects the original.
		waitForToast("原始密码错误！");
		type(update, R.id.et_originalPassword, "secret1");
		click(update, R.id.btn_submit);
		waitForToast("密码修改成功！");
		assertTrue(update.isFinishing());
		// user() lists a record in addUser's argument order, so [1] is the password and [3] the
		// phone.
		assertEquals("changed1", BackendStandIn.user(user[0])[1]);
		assertInNoUrl("changed1");
	}

	@Test
	public void thePhoneIsChangedWithACodeSentToTheNewOne() throws Exception {
		String[] user = newUser();
		MainActivity main = userCentre(user[0], "secret1");
		MainTest.clickItem(main, R.id.right_permsg_center_listview, 1);
		Activity update = next(main);
		TextView account = (TextView) update.findViewById(R.id.update_accountmsg_account)
				.findViewById(R.id.view_textview_content_tv);
		assertEquals(user[0], account.getText().toString());
		type(update, R.id.update_accountMsg_newPhone, "13700000009");
		captcha(update, "13700000009");
		click(update, R.id.btn_submit);
		waitForToast("个人信息修改成功！");
		assertEquals("13700000009", PsdApplication.UMODEL.getSjh());
		assertEquals("13700000009", BackendStandIn.user(user[0])[3]);
	}

	@Test
	public void aFailedRequestIsToldWithAToast() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The success callback fails the test if it is ever called, so only the error toast from
		// VolleyUtils can end the wait.
		VolleyUtils.getString(main, PsdApplication.URL + "unknown.do?", Request.Method.GET,
				sJSON -> fail(sJSON), false, new HashMap<String, String>());
		waitForToast("网络请求失败，请稍后重试！");
	}

	@Test
	public void exitAppCancelsPendingRequests() throws Exception {
		String[] user = newUser();
		PsdApplication.UMODEL = null;
		loginAs(user[0], "secret1");
		PsdApplication.psdApp.exitApp();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric resets toasts per test, so null means the cancelled login produced neither
		// the error toast nor any other.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(PsdApplication.UMODEL);
	}
}
