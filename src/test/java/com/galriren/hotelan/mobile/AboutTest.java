/*
 * Drives Login's options menu under Robolectric with the StandIn rule. One test opens the About
 * dialog and checks its version text, the licence line that tapping the splash image reveals, the
 * toast of the update check, and the intents its phone, email, web and remote help entries start.
 * The other confirms the licence reset and checks that the stored client and contract keys are
 * gone once Login finishes. Each test starts a fresh Login through startLogin.
 */
package com.galriren.hotelan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Login's About dialog and its stored-licence reset. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Rule
	public final StandIn standIn = new StandIn();
	private Login login;

	@Before
	public void startLogin() throws Exception {
		login = AppTestSupport.startLogin();
	}

	/** Picks an item of Login's options menu as the action bar shows it. */
	private void menu(int id) {
		// Login's menu lives in the AppCompat action bar Toolbar, and the item may only be there
		// after the looper has run, hence the wait before selecting it.
		Menu menu = ((Toolbar) login.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
		AppTestSupport.waitUntil(() -> menu.findItem(id) != null, 5000);
		login.onOptionsItemSelected(menu.findItem(id));
	}

	private Intent tap(Dialog about, int id) {
		about.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each later tap reads only the
		// intent it started itself.
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void aboutShowsVersionLicenceUpdateSearchAndContactActions() {
		menu(R.id.login_menu_acerca_de);
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("Version " + HoteLanMobile.version, ((TextView) about.findViewById(R.id.splash_tv_version)).getText().toString());
		TextView licencia = about.findViewById(R.id.splash_tv_id);
		// The licence line is checked only after this tap, which is what makes it visible.
		about.findViewById(R.id.splash_iv_splash).performClick();
		assertEquals(View.VISIBLE, licencia.getVisibility());
		assertTrue(licencia.getText().toString().contains("\n0-0-0-0"));

		about.findViewById(R.id.splash_bt_buscar_actualizacion).performClick();
		assertEquals("La aplicación esta actualizada a la última versión publicada.", ShadowToast.getTextOfLatestToast());

		// CALL_PHONE is granted before the phone tap, as the ACTION_CALL intent checked below
		// relies on it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		Intent call = tap(about, R.id.splash_tv_telefono);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+34900000000", call.getDataString());
		Intent mail = tap(about, R.id.splash_tv_email);
		// The email tap starts a chooser, so the SEND intent is read from its EXTRA_INTENT extra.
		assertEquals(Intent.ACTION_SEND, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertEquals("http://www.empresa.example/informatica", tap(about, R.id.splash_tv_web).getDataString());
		assertEquals("market://details?id=com.teamviewer.quicksupport.market", tap(about, R.id.splash_bt_asistencia_remota).getDataString());
		assertFalse(about.isShowing());
	}

	@Test
	public void restoringTheLicenceRemovesTheStoredKeysAndClosesLogin() {
		// commit writes at once, so both keys exist before the reset runs.
		HoteLanMobile.configPrefs.edit().putInt("KEY_CLIENTE", 12).putInt("KEY_CONTRATO", 3).commit();
		menu(R.id.login_menu_restaurar_huella);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waiting until Login finishes ensures the reset has run before the preferences are
		// checked.
		AppTestSupport.waitUntil(login::isFinishing, 5000);

		assertFalse(HoteLanMobile.configPrefs.contains("KEY_CLIENTE"));
		assertFalse(HoteLanMobile.configPrefs.contains("KEY_CONTRATO"));
	}
}
