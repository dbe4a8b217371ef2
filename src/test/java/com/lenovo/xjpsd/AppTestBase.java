package com.lenovo.xjpsd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.BackendStandIn;

import com.lenovo.xjpsd.view.CustomInputBox;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the backend stand-in from stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * The backend is started once per test class, before any test runs.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		BackendStandIn.start();
	}

	/** Runs the main looper until the condition holds, so that the stand-in's answers arrive. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about 10 s. Each idle delivers responses posted to the
		// main looper.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If the condition never held, the test fails here.
		assertTrue(condition.getAsBoolean());
	}

	protected static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Types into the field as a keyboard does, through the field's input filters. */
	protected static void type(Activity activity, int id, String text) {
		// A CustomInputBox wraps its EditText, so text goes to the inner field.
		EditText editText = activity.findViewById(id) instanceof CustomInputBox
				? ((CustomInputBox) activity.findViewById(id)).getView_inputbox_content_et()
				: (EditText) activity.findViewById(id);
		// Clearing first leaves the field holding only the new text.
		editText.setText("");
		editText.append(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Opens the screen that the activity started last, as the system would. */
	protected static Activity next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so successive calls open
		// successive screens.
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		// The intent is passed on so the new screen sees its extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
