/*
 * Starts Splash against a fresh server with external storage prepared, and waits until the licence
 * text first appears. The tests then check the no-licence state and the registration dialog. The
 * register helper opens the framework dialog fragment FRAG_REGISTER, fills its four fields and
 * presses the positive button. The result is read back from the same licence TextView and its
 * colour.
 */
package com.galriren.hotelan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The licence check at start, with no licence stored, and registering the device. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * The exact text shown when no licence is stored; both the start state and an aborted
	 * registration must leave it in place.
	 */
	private static final String SIN_HUELLA = "Huella no disponible. Registre el dispositivo.";
	@Rule
	public final StandIn standIn = new StandIn();
	private Splash splash;
	private TextView licencia;

	@Before
	public void startSplash() throws Exception {
		// Prepared before the activity is built, since setup() runs its startup at once.
		AppTestSupport.withExternalStorage();
		splash = Robolectric.buildActivity(Splash.class).setup().get();
		licencia = splash.findViewById(R.id.splash_tv_licencia);
		// The licence text is filled in asynchronously, so the test waits up to 10 s for any text
		// at all.
		AppTestSupport.waitUntil(() -> licencia.getText().length() > 0, 10000);
	}

	@Test
	public void withoutStoredLicenceSplashRefusesInRedAndOffersRegistration() {
		assertEquals(SIN_HUELLA, licencia.getText().toString());
		assertEquals(splash.getResources().getColor(R.color.rojo), licencia.getCurrentTextColor());
		assertTrue(splash.findViewById(R.id.splash_bt_registrar).isShown());
	}

	@Test
	public void registeringTheDeviceShowsTheLicenceServersRefusalInRed() {
		register("12", "3", "1", "4");
		// The wait ends once the "registering" message is replaced, meaning the server's reply has
		// been handled.
		AppTestSupport.waitUntil(() -> !licencia.getText().toString().equals(splash.getString(R.string.registrando_dispositivo)), 20000);

		assertEquals("Licencia denegada: el servidor de licencias rechaza esta solicitud.", licencia.getText().toString());
		assertEquals(splash.getResources().getColor(R.color.rojo), licencia.getCurrentTextColor());
		assertTrue(splash.findViewById(R.id.splash_bt_registrar).isShown());
	}

	@Test
	public void registeringWithAnEmptyFieldSendsNothing() {
		register("12", "3", "", "4");
		// Gives any background work the chance to run, so an unchanged text proves no request
		// changed it.
		AppTestSupport.waitForLoad();

		assertEquals(SIN_HUELLA, licencia.getText().toString());
		assertTrue(splash.findViewById(R.id.splash_bt_registrar).isShown());
	}

	/** Taps the register button, fills the dialog's four fields and presses Aceptar. */
	@SuppressWarnings("deprecation")
	private void register(String cliente, String contrato, String bundle, String detalle) {
		splash.findViewById(R.id.splash_bt_registrar).performClick();
		// The fragment is added asynchronously after the click, so the helper polls up to 5 s for
		// its tag.
		AppTestSupport.waitUntil(() -> splash.getFragmentManager().findFragmentByTag("FRAG_REGISTER") != null, 5000);
		AlertDialog dialog = (AlertDialog) ((DialogFragment) splash.getFragmentManager().findFragmentByTag("FRAG_REGISTER")).getDialog();
		((EditText) dialog.findViewById(R.id.popup_registro_et_cliente)).setText(cliente);
		((EditText) dialog.findViewById(R.id.popup_registro_et_contrato)).setText(contrato);
		((EditText) dialog.findViewById(R.id.popup_registro_et_bundle)).setText(bundle);
		((EditText) dialog.findViewById(R.id.popup_registro_et_detalle)).setText(detalle);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
