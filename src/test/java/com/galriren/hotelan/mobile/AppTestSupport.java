package com.galriren.hotelan.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: letting the app's background work and main-thread messages run, and
 * reading the texts of every window on screen (activity, dialogs, toasts aside).
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Gives the device its external storage, which Splash asks about at start. */
	public static void withExternalStorage() throws Exception {
		ShadowEnvironment.addExternalDir(Files.createTempDirectory("sdcard").toString());
	}

	/**
	 * Starts Login against the stand-in and logs in as a person does: the employee's button (by
	 * its place on screen), the password, OK. Returns the screen Login then opens, started.
	 */
	public static Activity logIn(int employee, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		ViewGroup buttons = login.findViewById(R.id.login_layout_empleados);
		waitUntil(() -> buttons.getChildCount() > employee, 20000);
		buttons.getChildAt(employee).performClick();
		typeInDialog(login, password);
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 20000);
		Intent next = shadowOf(login).getNextStartedActivity();
		return startNext(next);
	}

	/** Types into the open EditTextDialog and presses its OK button. */
	public static void typeInDialog(AppCompatActivity host, String text) {
		waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("FRAG_REGISTER") != null, 5000);
		Dialog dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("FRAG_REGISTER")).getDialog();
		((EditText) dialog.findViewById(R.id.popup_et_dato)).setText(text);
		dialog.findViewById(R.id.pref_bt_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the open AvisoDialog (tag FRAG_DIALOG). */
	public static void answerDialog(AppCompatActivity host, int which) {
		waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("FRAG_DIALOG") != null, 5000);
		Dialog dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("FRAG_DIALOG")).getDialog();
		((android.app.AlertDialog) dialog).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity an intent names, as Android would on startActivity. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds; fails after timeoutMs. */
	public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; on screen: " + screenTexts());
			}
			pause(25);
		}
	}

	/** Runs the main looper for a while, so background tasks started now can finish. */
	public static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			pause(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The texts of the shown TextViews (buttons included) of every window, top window last. */
	public static List<String> screenTexts() {
		List<String> out = new ArrayList<>();
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			collect(root, out);
		}
		return out;
	}

	/** True when some shown view of any window has exactly or contains this text. */
	public static boolean showsText(String text) {
		for (String s : screenTexts()) {
			if (s.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window into a PNG file (needs native graphics). */
	public static File savePng(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 1080;
		int h = root.getHeight() > 0 ? root.getHeight() : 1920;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("shots.dir", "target/shots"));
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream os = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		return file;
	}
}
