/*
 * Drives Login under Robolectric with the StandIn rule and checks both the screen and the static
 * state Login fills in HoteLanMobile. The tests cover the database spinner and the database
 * chosen, the employees and their buttons, the error panel for a wrong password or for ports where
 * nothing listens, and the reconnect after the port is changed through ConfigPrefs. The last test
 * starts from Gobernanta's drawer: settings, an exit question answered no, and the database change
 * that starts Login in a cleared task, whose exit is then confirmed.
 */
package com.galriren.hotelan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.prefs.ConfigPrefs;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;


/** Login: connect, pick a database, its employees, log in, settings, change database and exit. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Rule
	public final StandIn standIn = new StandIn();

	private static ViewGroup buttons(Activity login) {
		return login.findViewById(R.id.login_layout_empleados);
	}

	private static int closedPort() throws Exception {
		// Binding port 0 lets the system pick a free port; closing the socket at the end of the
		// try leaves nothing listening there, so a connection to it is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** The service's port and the external one that Login tries next. */
	private static void setPorts(int port) {
		// Both ports are set, so Login's second attempt fails as well instead of reaching the
		// service.
		HoteLanMobile.setStringPref(HoteLanMobile.configPrefs, "key_conn_port", String.valueOf(port));
		HoteLanMobile.setStringPref(HoteLanMobile.configPrefs, "key_conn_port_ext", String.valueOf(port));
	}

	private static String names() {
		StringBuilder out = new StringBuilder();
		// Reads HoteLanMobile.Empleados, which Login fills, putting a comma after every name, the
		// last one included.
		for (TEmpleado e : HoteLanMobile.Empleados) {
			out.append(e.getNombre()).append(',');
		}
		return out.toString();
	}

	@Test
	public void connectsListsTheDatabasesAndShowsTheFirstOnesEmployees() {
		Login login = AppTestSupport.startLogin();
		// Login selects the first database on its own, so three employee buttons are expected
		// without touching the spinner.
		assertEquals(3, buttons(login).getChildCount());

		Spinner bd = login.findViewById(R.id.login_spinnerBD);
		assertEquals(2, bd.getCount());
		assertEquals("HOTEL_DEMO", bd.getItemAtPosition(0).toString());
		assertEquals("HOTEL_PLAYA", bd.getItemAtPosition(1).toString());
		assertEquals("HOTEL_DEMO", HoteLanMobile.BDHoteLan);
		assertEquals("Administrador,Recepción,Gobernanta,", names());
		// isShown is false when the panel or any of its ancestors is not visible.
		assertFalse(login.findViewById(R.id.login_ll_error).isShown());
	}

	@Test
	public void choosingAnotherDatabaseLoadsItsEmployees() {
		Login login = AppTestSupport.startLogin();
		assertEquals(3, buttons(login).getChildCount());

		// select waits for the load the new selection starts, so the names below are read after
		// the reload.
		AppTestSupport.select(login.findViewById(R.id.login_spinnerBD), "HOTEL_PLAYA");

		assertEquals("HOTEL_PLAYA", HoteLanMobile.BDHoteLan);
		assertEquals("Dirección,Recepción Playa,Limpieza,", names());
		assertEquals(3, buttons(login).getChildCount());
	}

	@Test
	public void wrongPasswordShowsItInTheErrorPanel() {
		Login login = AppTestSupport.startLogin();
		assertEquals(3, buttons(login).getChildCount());
		// Button 1 is the second employee; any employee serves, as only the wrong password
		// matters.
		buttons(login).getChildAt(1).performClick();
		AppTestSupport.typeInDialog(login, "wrong");

		TextView error = login.findViewById(R.id.login_tv_error_conexion);
		AppTestSupport.waitUntil(() -> error.isShown(), 20000);
		assertEquals("Contraseña incorrecta", error.getText().toString());
		// No screen started and no session in the StandIn state has an employee, so the refused
		// login left the sessions without a logged-in user.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(standIn.state().sessions.values().stream().allMatch(s -> s.employee == null));
	}

	@Test
	public void rightPasswordLoadsTheCataloguesAndOpensGobernanta() {
		Activity screen = AppTestSupport.logIn(0, "admin");
		assertTrue(screen instanceof Gobernanta);
		NavigationView nav = screen.findViewById(R.id.navigation_view);
		View header = nav.getHeaderView(0);
		assertEquals("Administrador", ((TextView) header.findViewById(R.id.navigation_header_user)).getText().toString());
		assertEquals("HOTEL_DEMO", ((TextView) header.findViewById(R.id.navigation_header_bbdd)).getText().toString());
		// These catalogues are HoteLanMobile statics filled during login, so non-empty lists show
		// the loads ran; 8 rooms are expected from the service's data.
		assertFalse(HoteLanMobile.Regimenes.isEmpty());
		assertFalse(HoteLanMobile.EstadosReserva.isEmpty());
		assertTrue(HoteLanMobile.ChannelManagerActivo);
		assertEquals(8, HoteLanMobile.Habitaciones.size());
	}

	@Test
	public void unreachableHostShowsTheNoConnectionPanel() throws Exception {
		int closed = closedPort();
		setPorts(closed);
		// Built without startLogin so the test waits for the error text, not for an employee load
		// that cannot happen.
		Login login = Robolectric.buildActivity(Login.class).setup().get();

		TextView error = login.findViewById(R.id.login_tv_error_conexion);
		AppTestSupport.waitUntil(() -> error.isShown(), 20000);
		// Both ports are the same closed one, so the message reads the same whichever attempt it
		// names.
		assertEquals("No se puede conectar con HoteLan en localhost:" + closed, error.getText().toString());
		assertTrue(login.findViewById(R.id.login_bt_conexion).isShown());
		assertFalse(buttons(login).isShown());
	}

	@Test
	public void settingsChangeThePortAndLoginReconnectsWithIt() throws Exception {
		setPorts(closedPort());
		ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
		Login login = controller.get();
		AppTestSupport.waitUntil(() -> login.findViewById(R.id.login_tv_error_conexion).isShown(), 20000);

		// The settings intent is taken here, before Login is paused and stopped as Android would
		// when ConfigPrefs covers it.
		shadowOf(login).clickMenuItem(R.id.login_menu_configuracion);
		Intent next = shadowOf(login).getNextStartedActivity();
		controller.pause().stop();
		ConfigPrefs prefs = AppTestSupport.startNext(next);
		ListView list = prefs.getListView();
		Preference port = prefs.findPreference("key_conn_port");
		for (int i = 0; i < list.getCount(); i++) {
			// Preference rows react to item clicks on the ListView, so the row holding the
			// key_conn_port Preference, compared by identity, is clicked.
			if (list.getItemAtPosition(i) == port) list.performItemClick(null, i, i);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.pref_et_dato)).setText("8443");
		// Only key_conn_port changes and the external port stays closed, so the buttons below can
		// appear only if the service answers on 8443.
		dialog.findViewById(R.id.pref_bt_ok).performClick();
		prefs.finish();
		// restart and resume bring Login back to the front after the settings screen has finished,
		// which starts the new connection.
		controller.restart().resume();
		AppTestSupport.waitForLoad();

		assertEquals(3, buttons(login).getChildCount());
		assertFalse(login.findViewById(R.id.login_ll_error).isShown());
	}

	@Test
	public void drawerAsksToCloseAndChangesDatabaseThroughANewLoginTask() {
		Activity screen = AppTestSupport.logIn(0, "admin");
		Menu drawer = ((NavigationView) screen.findViewById(R.id.navigation_view)).getMenu();
		drawer.performIdentifierAction(R.id.configuracion, 0);
		// Taking the settings intent here keeps it from being read as the intent of a later menu
		// action.
		assertEquals(ConfigPrefs.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		drawer.performIdentifierAction(R.id.salir, 0);
		AppTestSupport.waitUntil(() -> AppTestSupport.showsText("¿Desea cerrar la aplicación?"), 5000);
		((AlertDialog) AppTestSupport.dialog((AppCompatActivity) screen, "FRAG_DIALOG")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// settle(0) runs what the negative button queued; Gobernanta must stay open.
		AppTestSupport.settle(0);
		assertFalse(screen.isFinishing());

		drawer.performIdentifierAction(R.id.cambiarBD, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		// These flags clear the task, so Login opens as its only screen while Gobernanta finishes.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		assertTrue(screen.isFinishing());
		Login login = AppTestSupport.startNext(next);
		assertEquals(3, buttons(login).getChildCount());
		// Back on Login asks the same exit question, and the positive answer must finish it.
		login.onBackPressed();
		((AlertDialog) AppTestSupport.dialog(login, "FRAG_DIALOG")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle(0);
		assertTrue(login.isFinishing());
	}
}
