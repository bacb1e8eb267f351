/*
 * Helpers that every Robolectric test of the app uses to act like a user and to wait for the app.
 * startLogin, logIn and startNext build activities and then block in waitForLoad until AsyncTask
 * work, its queued results and any progress dialog are gone. waitUntil is the one polling loop
 * behind all waits: it idles the main looper between checks and fails with the texts on screen.
 * The dialog, menu, drawer, date and spinner helpers find their target by tag or id, act, and
 * mostly wait again.
 */
package com.galriren.hotelan.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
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
		Login login = startLogin();
		((ViewGroup) login.findViewById(R.id.login_layout_empleados)).getChildAt(employee).performClick();
		typeInDialog(login, password);
		// peek leaves the intent queued for getNextStartedActivity below to take; the 20 s allow
		// for the login round trip.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 20000);
		Intent next = shadowOf(login).getNextStartedActivity();
		return startNext(next);
	}

	/** Starts Login, which connects to the stand-in and loads the employees, and waits for the end of that load. */
	public static Login startLogin() {
		// setup runs create, start, post-create, resume and visible, so the activity's load has
		// already started when waitForLoad is called.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		waitForLoad();
		return login;
	}

	/** Types into the open EditTextDialog and presses its OK button. */
	public static void typeInDialog(AppCompatActivity host, String text) {
		// A dialog fragment is only added when its transaction runs on the looper, hence the wait
		// before reading it.
		waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("FRAG_REGISTER") != null, 5000);
		Dialog dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("FRAG_REGISTER")).getDialog();
		((EditText) dialog.findViewById(R.id.popup_et_dato)).setText(text);
		dialog.findViewById(R.id.pref_bt_ok).performClick();
		// One idle runs the work the OK click queued on the main thread before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity an intent names, as Android would on startActivity, and waits for the end of its load. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext(Intent intent) {
		try {
			// The class comes from the intent's component, so the intent must name an explicit
			// class; an implicit one has a null component and fails here with a
			// NullPointerException.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// Passing the intent lets the screen read its extras as if Android had started it.
			T screen = Robolectric.buildActivity(type, intent).setup().get();
			waitForLoad();
			return screen;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the main looper until the loads the screens started have ended: no background task runs
	 * or waits, their results have been shown, and no progress dialog is on screen.
	 */
	public static void waitForLoad() {
		waitUntil(() -> {
			// Checked before idling, since a task still running posts its result later and idling
			// now would not show it.
			if (!tasksIdle()) {
				return false;
			}
			// The ended tasks' results are queued now: let them run, and see that they started no other task.
			shadowOf(Looper.getMainLooper()).idle();
			// A result that starts another task makes tasksIdle false again and the loop retries;
			// a progress dialog still showing means a load has not ended.
			return tasksIdle() && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
		}, 20000);
	}

	/** True when AsyncTask's serial executor, which runs every task the app starts, has none running or queued. */
	private static boolean tasksIdle() {
		// Only tasks passed through SERIAL_EXECUTOR are counted. Its execute and scheduleNext
		// synchronize on the executor itself, so holding the same monitor reads mActive and mTasks
		// as one consistent state; mActive is null between tasks.
		Object serial = AsyncTask.SERIAL_EXECUTOR;
		synchronized (serial) {
			return ReflectionHelpers.getField(serial, "mActive") == null && ((Collection<?>) ReflectionHelpers.getField(serial, "mTasks")).isEmpty();
		}
	}

	/** Opens the drawer of a drawer screen, picks the item and starts the screen the app asks for. */
	public static <T extends Activity> T fromDrawer(Activity screen, int item) {
		((DrawerLayout) screen.findViewById(R.id.drawerlayout)).openDrawer(GravityCompat.START, false);
		((NavigationView) screen.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
		// Idling runs what the menu action queued, so the intent of the new screen is there before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return startNext(shadowOf(screen).getNextStartedActivity());
	}

	/** Selects an item of a drawer screen's options menu (the menu inflated into its Toolbar) as a tap does. */
	public static void selectMenuItem(AppCompatActivity screen, int id) {
		Toolbar bar = screen.findViewById(R.id.toolbar);
		// The options menu can be filled after the screen starts, so the item is awaited before
		// selecting it.
		waitUntil(() -> bar.getMenu().findItem(id) != null, 5000);
		screen.onOptionsItemSelected(bar.getMenu().findItem(id));
	}

	/** Taps a date field and sets the day in the date picker it opens, then OK. */
	public static void pickDate(Activity screen, View field, Calendar day) {
		// The click opens the picker fragment that the other pickDate then waits for by its tag.
		field.performClick();
		// Calendar months start at 0 and LocalDate months at 1, e.g. Calendar.MARCH, value 2,
		// becomes month 3.
		pickDate(screen, LocalDate.of(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
	}

	/** Reports a day through the date picker the host has shown (tag DateDialogFragment), as its OK button does, and waits for the load it starts. */
	public static void pickDate(Activity host, LocalDate day) {
		// The picker is a framework DialogFragment, found through getFragmentManager instead of
		// the support manager the other dialog helpers use.
		waitUntil(() -> host.getFragmentManager().findFragmentByTag("DateDialogFragment") != null, 5000);
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ((android.app.DialogFragment) host.getFragmentManager()
				.findFragmentByTag("DateDialogFragment")).getDialog();
		// updateDate takes a 0-based month, so the -1 here undoes the +1 of the LocalDate
		// conversion.
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForLoad();
	}

	/** Selects the first item of the spinner that shows this text, and waits for the load it starts. */
	public static void select(Spinner spinner, String text) {
		// Items may only arrive with a load, so the wait polls until one with this text exists;
		// with repeated texts the first wins.
		waitUntil(() -> position(spinner, text) >= 0, 10000);
		spinner.setSelection(position(spinner, text));
		waitForLoad();
	}

	private static int position(Spinner spinner, String text) {
		for (int i = 0; i < spinner.getCount(); i++) {
			// Items are compared through toString, which for SpinnerUtils items is the shown
			// value.
			if (spinner.getItemAtPosition(i).toString().equals(text)) {
				return i;
			}
		}
		return -1;
	}

	/** The dialog of the host's DialogFragment with that tag, once shown. */
	public static Dialog dialog(AppCompatActivity host, String tag) {
		waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null, 5000);
		return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	/** Planning's grid cell of reservation serie/number (-1/-1: a block) in a room ("": its type's row), or null. */
	public static View planningCell(Planning planning, int serie, int reserva, String room) {
		ViewGroup grid = planning.mGridLayout;
		for (int i = 0; i < grid.getChildCount(); i++) {
			View v = grid.getChildAt(i);
			// Cells without an IDRESERVA tag are skipped before the int casts, which would fail on
			// a null tag; serie and reserva must match exactly, so -1/-1 finds block cells.
			if (v.getTag(R.id.IDRESERVA) != null && (int) v.getTag(R.id.IDRESERVA) == reserva && (int) v.getTag(R.id.SERIE_) == serie
					&& room.equals(v.getTag(R.id.HABITACION))) {
				return v;
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds; fails after timeoutMs. */
	public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
		// The deadline is wall-clock time: each round idles, checks, then sleeps 25 ms so
		// background threads can progress, and the condition is checked at least once even with a
		// timeout of 0.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// The message lists every text on screen, to show what the app showed when time
				// ran out.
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
		// A final idle runs what finished during the last pause; with ms 0 only this idle runs,
		// which flushes work a click just queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is set again so a caller can still see it; the wait itself goes
			// on.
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

	/** The texts of the shown TextViews under one view (a screen's list, a row). */
	public static List<String> textsIn(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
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
		// A view that is not VISIBLE skips its whole subtree, since none of its children can be
		// seen either.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Empty texts are left out so the list holds only what a user can read.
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
		// Before any layout pass the decor view can measure 0, which createBitmap refuses, so 1080
		// by 1920 is used instead.
		int w = root.getWidth() > 0 ? root.getWidth() : 1080;
		int h = root.getHeight() > 0 ? root.getHeight() : 1920;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The folder comes from system property shots.dir, by default target/shots under the
		// working directory; mkdirs leaves an existing folder as it is.
		File dir = new File(System.getProperty("shots.dir", "target/shots"));
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream os = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		return file;
	}
}
