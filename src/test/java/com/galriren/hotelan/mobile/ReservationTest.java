/*
 * Exercises ReservaHotel as Planning opens it, walking the app's own menus, popups and buttons.
 * Each child activity is started from the intent Robolectric recorded, and its result is handed
 * back with receiveResult. The flow runs from Planning to ReservaHotel, and from there to
 * EditarDetalleReserva for room lines or CrearCliente for a new client. Tests check the screens,
 * the HOTEL_DEMO records and the mail files in the outbox folder. The planning field is set lazily
 * by planning(), and it must exist before cell, cellText or backToPlanning use it.
 */
package com.galriren.hotelan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galriren.hotelan.mobile.clases.TTarifa;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.TimeZone;
import java.util.function.Consumer;

import standin.Db;

/** Reservations through ReservaHotel as Planning opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

	@Rule
	public final StandIn standIn = new StandIn();
	/**
	 * The HOTEL_DEMO data from the rule's state. lastReservation reads its final reservation as
	 * the one just saved.
	 */
	private Db db;
	/**
	 * Stays null until planning() opens the screen. After that, cell, cellText and backToPlanning
	 * read it without opening it themselves.
	 */
	private Planning planning;

	@Before
	public void seededDatabase() throws Exception {
		db = standIn.state().databases.get("HOTEL_DEMO");
		// Empties the outbox folder, so outbox() and the file count only see mails sent during
		// this test. A missing folder makes listFiles return null, which is treated as an empty
		// folder.
		File[] mails = new File(System.getProperty("standin.outbox", "target/outbox")).listFiles();
		for (File f : mails == null ? new File[0] : mails) {
			f.delete();
		}
	}

	@Test
	public void createSavesTheReservationAndPlanningShowsIt() throws Exception {
		ReservaHotel reserva = newReservation();
		type(reserva, R.id.ed_nombre_titular, "Lucía Prueba");
		type(reserva, R.id.ed_mail_titular, "lucia@example.com");
		addLine(reserva, "DBL", "102", editor -> {
			// Adults typed while the children field is being retyped still count.
			type(editor, R.id.ed_numninos, "");
			type(editor, R.id.ed_numadultos, "3");
		});
		AppTestSupport.selectMenuItem(reserva, R.id.saveReserva);
		// The AvisoDialog with request code 42 appears after the save and is accepted. Only then
		// does the screen finish and the mail reach the outbox.
		answer(reserva, 42, true);
		backToPlanning(reserva);
		// The new reservation is the last one in the list. Its RESERVA_ number locates its cell in
		// room 102.
		JSONObject saved = lastReservation();
		assertEquals("Lucía Prueba", cellText(1, saved.getInt("RESERVA_"), "102"));
		assertEquals("Lucía Prueba", saved.getString("TITULAR"));
		assertEquals("102", saved.getJSONArray("DETALLES").getJSONObject(0).getString("HABITACION_"));
		assertEquals("3", saved.getJSONArray("DETALLES").getJSONObject(0).getString("NUMADULTOS"));
		assertTrue(outbox().contains("lucia@example.com"));
	}

	@Test
	public void saveWithoutClientOrStateIsRefused() {
		ReservaHotel reserva = newReservation();
		// The count taken before the saves proves that neither refused save adds a reservation.
		int before = db.reservations.length();
		AppTestSupport.selectMenuItem(reserva, R.id.saveReserva);
		AppTestSupport.waitUntil(() -> AppTestSupport.showsText("Es necesario asignar un cliente o titular válido"), 20000);
		type(reserva, R.id.ed_nombre_titular, "Sin Estado");
		((Spinner) reserva.findViewById(R.id.spinner_estado_reserva)).setSelection(0);
		AppTestSupport.selectMenuItem(reserva, R.id.saveReserva);
		AppTestSupport.waitUntil(() -> AppTestSupport.showsText("Debes de seleccionar un estado para guardar la reserva"), 20000);
		// The screen must stay open after both refusals.
		assertFalse(reserva.isFinishing());
		assertEquals(before, db.reservations.length());
	}

	@Test
	public void editSavesTheChangeAndCancelLeavesItUnchanged() throws Exception {
		// 1/2 has no room, so it is opened from its type-row cell with an empty room tag.
		ReservaHotel reserva = editReservation(1, 2, "");
		int before = db.reservations.length();
		assertEquals("Ana Pérez", ((TextView) reserva.findViewById(R.id.ed_nombre_titular)).getText().toString());
		type(reserva, R.id.ed_nombre_titular, "Ana Pérez Gil");
		AppTestSupport.selectMenuItem(reserva, R.id.saveReserva);
		backToPlanning(reserva);
		// After the result, Planning shows AvisoDialog 35. Declining it still lets the grid show
		// the new name.
		answer(planning, 35, false);
		AppTestSupport.waitUntil(() -> "Ana Pérez Gil".equals(cellText(1, 2, "")), 20000);
		// An edit must update 1/2 in place: the reservation count stays the same and it still has
		// a single line.
		assertEquals(before, db.reservations.length());
		assertEquals("Ana Pérez Gil", db.reservation(1, 2).getString("TITULAR"));
		assertEquals(1, db.reservation(1, 2).getJSONArray("DETALLES").length());

		ReservaHotel again = editReservation(1, 2, "");
		type(again, R.id.ed_nombre_titular, "Otra Persona");
		// Cancelling with a changed name asks first, with code 20. Accepting closes the screen and
		// leaves the stored holder untouched.
		AppTestSupport.selectMenuItem(again, R.id.cancelReserva);
		answer(again, 20, true);
		assertTrue(again.isFinishing());
		assertEquals("Ana Pérez Gil", db.reservation(1, 2).getString("TITULAR"));
	}

	@Test
	public void editWithDocumentsSavesOnceAndMailsTheClientOnce() throws Exception {
		ReservaHotel reserva = editReservation(1, 4, "202");
		AppTestSupport.selectMenuItem(reserva, R.id.saveReserva);
		answer(reserva, 42, true);
		backToPlanning(reserva);
		// The folder, emptied before the test, must hold exactly one file after the save and the
		// code-42 answer.
		assertEquals(1, new File(System.getProperty("standin.outbox", "target/outbox")).list().length);
	}

	@Test
	public void aReservationThatCannotBeLoadedIsReportedInPlanning() throws Exception {
		// Planning is painted first, so 1/2's cell exists before its record is taken away.
		planning();
		// Deleted in the service after Planning painted it.
		for (int i = 0; i < db.reservations.length(); i++) {
			// Compared by identity with the object db.reservation returns, so only that exact
			// record is removed.
			if (db.reservations.get(i) == db.reservation(1, 2)) {
				db.reservations.remove(i);
			}
		}
		ReservaHotel reserva = editReservation(1, 2, "");
		// When the reservation cannot be loaded, the editor finishes as soon as it starts.
		assertTrue(reserva.isFinishing());
		// Planning receives the editor's result and reports the failure. The wait looks for that
		// message by its prefix.
		shadowOf(planning).receiveResult(reserva.getIntent(), shadowOf(reserva).getResultCode(), shadowOf(reserva).getResultIntent());
		AppTestSupport.waitUntil(() -> AppTestSupport.showsText("Ha habido un problema editando la reserva: "), 20000);
	}

	@Test
	public void roomLinesAreAddedEditedBulkAddedAndRemoved() throws Exception {
		ReservaHotel reserva = newReservation();
		type(reserva, R.id.ed_nombre_titular, "Grupo Prueba");
		addLine(reserva, "DBL", "102", null);
		// Bulk: one line per ticked room.
		AppTestSupport.selectMenuItem(reserva, R.id.altaMasivaDetalle);
		// Each child screen is taken from the intents started for a result and then run through
		// AppTestSupport.startNext.
		ShadowActivity.IntentForResult next = shadowOf(reserva).getNextStartedActivityForResult();
		EditarDetalleReserva editor = AppTestSupport.startNext(next.intent);
		selectType(editor, "DBL");
		chooseRooms(editor, "104", "201");
		finishEditor(reserva, next, editor);
		// A suite a month ahead, one night: the plain free-room query for the new dates.
		AppTestSupport.selectMenuItem(reserva, R.id.anadirDetalle);
		next = shadowOf(reserva).getNextStartedActivityForResult();
		editor = AppTestSupport.startNext(next.intent);
		selectType(editor, "SUI");
		// The entry-date field is clicked to open its picker. Picking 30 days ahead reloads the
		// free rooms for the new dates.
		editor.findViewById(R.id.spinner_habitacion_fecha_entrada).performClick();
		AppTestSupport.pickDate(editor, LocalDate.now().plusDays(30));
		chooseRooms(editor, "202");
		finishEditor(reserva, next, editor);
		RecyclerView lines = reserva.findViewById(R.id.rv_HabsReserva);
		// Four lines are expected: 102, the bulk lines for 104 and 201, and the suite in 202.
		assertEquals(4, lines.getAdapter().getItemCount());
		// The first line's Editar: a cot on the supplements page.
		lineMenu(reserva, 0, R.id.Editar);
		next = shadowOf(reserva).getNextStartedActivityForResult();
		EditarDetalleReserva line = AppTestSupport.startNext(next.intent);
		findByText(line.findViewById(R.id.masterViewPager), "Cuna").performClick();
		AppTestSupport.waitForLoad();
		// The prices page: the cot's night, 10 plus VAT.
		assertTrue(AppTestSupport.textsIn(line.findViewById(R.id.masterViewPager)).contains("11.0"));
		// A night's price cleared and left keeps the line editor open.
		EditText night = (EditText) ((ViewGroup) line.findViewById(R.id.LinearPreciosEstancia)).getChildAt(1);
		night.setText("");
		// Leaving the field is simulated by calling its focus listener directly with hasFocus
		// false.
		night.getOnFocusChangeListener().onFocusChange(night, false);
		finishEditor(reserva, next, line);
		// Index 2 is the bulk line for room 201. Removing it leaves three lines.
		lineMenu(reserva, 2, R.id.Eliminar);
		assertEquals(3, lines.getAdapter().getItemCount());
		// The suite breaks the tariff's minimum stay a month ahead: the app asks first.
		AppTestSupport.selectMenuItem(reserva, R.id.saveReserva);
		answer(reserva, 31, true);
		backToPlanning(reserva);
		JSONObject saved = lastReservation();
		// The saved order follows the adapter: 102 with the cot, then 104, then 202.
		assertEquals(3, saved.getJSONArray("DETALLES").length());
		assertEquals("CUNA", saved.getJSONArray("DETALLES").getJSONObject(0).getJSONArray("SUPLEMENTOS").getJSONObject(0).getString("SUPLEMENTO_"));
		assertEquals("104", saved.getJSONArray("DETALLES").getJSONObject(1).getString("HABITACION_"));
		assertEquals("202", saved.getJSONArray("DETALLES").getJSONObject(2).getString("HABITACION_"));
	}

	@Test
	public void aStayAcrossTheSpringClockChangeKeepsEveryNight() throws Exception {
		// The default zone is switched to one with a spring clock change, and the finally block
		// restores it so later tests keep their own zone.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
		try {
			ReservaHotel reserva = newReservation();
			// Nights are typed before the entry date is picked, so the count of 3 must survive the
			// new date.
			type(reserva, R.id.ed_numnoches, "3");
			AppTestSupport.waitForLoad();
			// Clocks go forward on 28 March 2027, so these three nights last 71 hours.
			reserva.findViewById(R.id.spinner_fecha_entrada).performClick();
			AppTestSupport.pickDate(reserva, LocalDate.of(2027, 3, 27));
			assertEquals("3", ((TextView) reserva.findViewById(R.id.ed_numnoches)).getText().toString());
			addLine(reserva, "DBL", "102", null);
			// There must be one price per night, which makes 3 entries. Splitting 71 hours into
			// whole 24-hour days would give only 2.
			assertEquals(3, reserva.Reserva.getDetallesReserva().get(0).getPreciosDiaEstancia().size());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void expensesAreSavedWithTheLine() throws Exception {
		ReservaHotel reserva = newReservation();
		type(reserva, R.id.ed_nombre_titular, "Gasto Prueba");
		addLine(reserva, "DBL", "102", editor -> {
			// A first save without units is refused; the save once they are typed keeps the expense.
			Dialog first = expenseDialog(editor, "PARKING - Parking");
			EditText units = first.findViewById(R.id.ed_cant_gasto);
			// The typed units are kept so they can be put back after the save with an empty field.
			String typed = units.getText().toString();
			units.setText("");
			first.findViewById(R.id.bt_save_gasto).performClick();
			units.setText(typed);
			first.findViewById(R.id.bt_save_gasto).performClick();
			AppTestSupport.waitForLoad();
			addExpense(editor, "MINIBAR - Minibar");
			RecyclerView expenses = editor.findViewById(R.id.rv_gastos);
			// Waits until both expenses are shown, then long-presses the second one, MINIBAR, to
			// delete it.
			AppTestSupport.waitUntil(() -> expenses.getChildCount() == 2, 5000);
			expenses.getChildAt(1).performLongClick();
			PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
			shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.eliminar_gasto));
			AppTestSupport.waitForLoad();
			// Only PARKING remains on the line.
			assertEquals(1, editor.detalleReserva.getGastos().size());
		});
		// The line's row in ReservaHotel lists the kept expense with its amount.
		assertTrue(AppTestSupport.textsIn(reserva.findViewById(R.id.rv_HabsReserva)).contains("** Parking (12.0\u20ac)"));
		AppTestSupport.selectMenuItem(reserva, R.id.saveReserva);
		backToPlanning(reserva);
		JSONObject expense = lastReservation().getJSONArray("DETALLES").getJSONObject(0).getJSONArray("GASTOS").getJSONObject(0);
		assertEquals("PARKING", expense.getString("ARTICULO_"));
		// The amount is stored as "12", although the row shows 12.0.
		assertEquals("12", expense.getString("IMPORTE"));
	}

	@Test
	public void depositsAreSavedWithTheReservation() throws Exception {
		ReservaHotel reserva = newReservation();
		type(reserva, R.id.ed_nombre_titular, "Depósito Prueba");
		addLine(reserva, "DBL", "102", null);
		// The Depósitos button opens the dialog titled Depositos.
		findByText(reserva.findViewById(R.id.content_frame), "Depósitos").performClick();
		Dialog dialog = AppTestSupport.dialog(reserva, "Depositos");
		dialog.findViewById(R.id.popup_add_deposito).performClick();
		ViewGroup rows = dialog.findViewById(R.id.lvDepositos);
		// Waits for the row that popup_add_deposito adds.
		AppTestSupport.waitUntil(() -> rows.getChildCount() == 1, 5000);
		// An amount begun with its decimal point is not a number yet.
		((EditText) rows.getChildAt(0).findViewById(R.id.column3)).setText(".");
		((EditText) rows.getChildAt(0).findViewById(R.id.column3)).setText("50");
		dialog.findViewById(R.id.bt_ok_depositos).performClick();
		AppTestSupport.waitForLoad();
		// The dialog's OK writes the total into the deposit field, shown as 50.0.
		assertEquals("50.0", ((TextView) reserva.findViewById(R.id.ed_nueva_importe_deposito)).getText().toString());
		AppTestSupport.selectMenuItem(reserva, R.id.saveReserva);
		backToPlanning(reserva);
		JSONObject deposit = lastReservation().getJSONArray("DEPOSITOS").getJSONObject(0);
		assertEquals("50", deposit.getString("IMPORTE"));
		// The description is stored as Efectivo, although the test typed none.
		assertEquals("Efectivo", deposit.getString("DESCRIPCION"));
	}

	@Test
	public void tariffChangeAppliesItsOffersAndAsksForTheDeposit() throws Exception {
		ReservaHotel reserva = newReservation();
		type(reserva, R.id.ed_nombre_titular, "Tarifa Prueba");
		addLine(reserva, "DBL", "102", null);
		TextView total = reserva.findViewById(R.id.tv_total_reserva);
		// The total under the first tariff, before any change.
		assertEquals("77.00", total.getText().toString());
		// Tariff "Web": 63 a night for a double with breakfast, less its 10% offer, plus 10% VAT.
		((Spinner) reserva.findViewById(R.id.spinner_tarifa_reserva)).setSelection(1);
		// Picking the tariff asks first, with code 36, and accepting applies it.
		answer(reserva, 36, true);
		// Worked total: 63 × 0.9 = 56.70 after the offer, and 56.70 × 1.1 = 62.37 with VAT. The
		// wait covers the recalculation.
		AppTestSupport.waitUntil(() -> total.getText().toString().equals("62.37"), 20000);
		// Its 20% deposit is offered on saving.
		AppTestSupport.selectMenuItem(reserva, R.id.saveReserva);
		// The dialog with code 28 offers the tariff's deposit, and accepting it adds the deposit.
		answer(reserva, 28, true);
		backToPlanning(reserva);
		JSONObject saved = lastReservation();
		assertEquals("2", saved.getString("TARIFAHOTEL_"));
		JSONObject night = saved.getJSONArray("DETALLES").getJSONObject(0).getJSONArray("PRECIOS_DIA_ESTANCIA_DETALLE").getJSONObject(0);
		// The stored night price is the one before VAT, 56.70, marked with OFERTA_APLICADA "1".
		assertEquals("56.70", night.getString("PRECIO"));
		assertEquals("1", night.getString("OFERTA_APLICADA"));
		// 20% of 62.37 is 12.474, which is stored as 12.47.
		assertEquals("12.47", saved.getJSONArray("DEPOSITOS").getJSONObject(0).getString("IMPORTE"));
	}

	@Test
	public void aTypedTariffCodeAppliesOnOkAndCancelKeepsTheOneInForce() throws Exception {
		ReservaHotel reserva = newReservation();
		type(reserva, R.id.ed_nombre_titular, "Tarifa Tecleada");
		addLine(reserva, "DBL", "102", null);
		TextView total = reserva.findViewById(R.id.tv_total_reserva);
		Spinner tarifa = reserva.findViewById(R.id.spinner_tarifa_reserva);
		// Typing code 2 raises the same code-36 question as picking the tariff. Declining keeps
		// tariff 1 and the 77.00 total.
		type(reserva, R.id.ed_tarifa_reserva, "2");
		answer(reserva, 36, false);
		assertEquals("1", ((TTarifa) tarifa.getSelectedItem()).getCodigoTarifa());
		assertEquals("77.00", total.getText().toString());
		// Typed again and accepted, tariff 2 and its 62.37 total take effect.
		type(reserva, R.id.ed_tarifa_reserva, "2");
		answer(reserva, 36, true);
		assertEquals("2", ((TTarifa) tarifa.getSelectedItem()).getCodigoTarifa());
		assertEquals("62.37", total.getText().toString());
	}

	@Test
	public void emailIsSentForASavedReservation() throws Exception {
		ReservaHotel reserva = editReservation(1, 4, "202");
		AppTestSupport.selectMenuItem(reserva, R.id.enviarEmail);
		// The enviarEmail item asks first, with code 43. The outbox is only read after the success
		// toast.
		answer(reserva, 43, true);
		AppTestSupport.waitUntil(() -> "Email enviado correctamente".equals(ShadowToast.getTextOfLatestToast()), 20000);
		assertTrue(outbox().contains("To: marie.dubois@example.com"));
	}

	@Test
	public void clientSearchFillsTheClientFields() {
		ReservaHotel reserva = newReservation();
		AutoCompleteTextView client = search(reserva, "garc");
		AppTestSupport.waitUntil(client::isPopupShowing, 20000);
		// The first suggestion completes the field, which sets the client and fills the holder's
		// name and mail.
		client.setListSelection(0);
		client.performCompletion();
		AppTestSupport.waitForLoad();
		assertEquals("1", reserva.Reserva.getCliente().getCliente_());
		assertEquals("Juan", ((TextView) reserva.findViewById(R.id.ed_nombre_titular)).getText().toString());
		assertEquals("juan@example.com", ((TextView) reserva.findViewById(R.id.ed_mail_titular)).getText().toString());
	}

	@Test
	public void searchNeedsThreeLetters() {
		ReservaHotel reserva = newReservation();
		// With two letters the search is refused with a message and no suggestions.
		search(reserva, "ga");
		AppTestSupport.waitUntil(() -> AppTestSupport.showsText("Debe de introducir 3 o más caracteres"), 20000);
	}

	@Test
	public void newClientIsCreatedShownAndFound() throws Exception {
		ReservaHotel reserva = newReservation();
		findByText(reserva.findViewById(R.id.content_frame), "Nuevo").performClick();
		ShadowActivity.IntentForResult next = shadowOf(reserva).getNextStartedActivityForResult();
		// ReservaHotel starts CrearCliente with request code 14.
		assertEquals(14, next.requestCode);
		// As on a device, its spinners report their first selection once laid out (Robolectric would at once, in onCreate).
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		CrearCliente crear;
		try {
			crear = AppTestSupport.startNext(next.intent);
		} finally {
			// Cleared in finally, so only CrearCliente's start sees the setting.
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
		type(crear, R.id.cliente_editar_et_nombre, "Olga");
		type(crear, R.id.cliente_editar_et_apellido1, "Novak");
		type(crear, R.id.cliente_editar_et_email, "olga@example.com");
		crear.findViewById(R.id.pref_bt_ok).performClick();
		AppTestSupport.waitUntil(crear::isFinishing, 20000);
		// The result goes back to ReservaHotel, which takes the created client as the
		// reservation's client.
		shadowOf(reserva).receiveResult(next.intent, shadowOf(crear).getResultCode(), shadowOf(crear).getResultIntent());
		AppTestSupport.waitForLoad();
		String code = reserva.Reserva.getCliente().getCliente_();
		// The client exists in HOTEL_DEMO under the code the reservation now holds.
		assertEquals(code, db.client(code).getString("CLIENTE_"));
		// No birth or issue date was picked: none is stored as today's.
		String today = HoteLanMobile.dateformatHotelan.format(new java.util.Date());
		assertNotEquals(today, db.client(code).getString("FECNAC"));
		assertNotEquals(today, db.client(code).getString("EXPDOC"));
		// The client field shows the code, a dash and then the name.
		assertTrue(((TextView) reserva.findViewById(R.id.etClienteReserva)).getText().toString().startsWith(code + " - Olga"));
		AutoCompleteTextView client = search(reserva, "novak");
		AppTestSupport.waitUntil(client::isPopupShowing, 20000);
		// A search for the new surname must return the same code first. The suggestion text is
		// split at " - " to get it.
		assertEquals(code, client.getAdapter().getItem(0).toString().split(" - ")[0]);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aNarrowScreenShowsWholeDatesEveryFreeRoomAndEverySupplement() {
		ReservaHotel reserva = newReservation();
		assertEquals(1, ((TextView) reserva.findViewById(R.id.spinner_fecha_entrada)).getLineCount());
		assertEquals(1, ((TextView) reserva.findViewById(R.id.spinner_fecha_salida)).getLineCount());
		AppTestSupport.selectMenuItem(reserva, R.id.anadirDetalle);
		EditarDetalleReserva editor = AppTestSupport.startNext(shadowOf(reserva).getNextStartedActivityForResult().intent);
		selectType(editor, "DBL");
		assertEquals(1, ((TextView) editor.findViewById(R.id.spinner_habitacion_fecha_entrada)).getLineCount());
		assertEquals(1, ((TextView) editor.findViewById(R.id.spinner_habitacion_fecha_salida)).getLineCount());
		RecyclerView rooms = editor.findViewById(R.id.rv_HabsDisponibles);
		// All three free double rooms must be in the adapter and laid out as rows, not just
		// counted.
		assertEquals(3, rooms.getAdapter().getItemCount());
		assertEquals(3, rooms.getChildCount());
		// Cuna and Cama supletoria, each a box and a quantity field, inside the page's width.
		ViewGroup supplements = editor.findViewById(R.id.GridLayoutScroll);
		assertEquals(4, supplements.getChildCount());
		// Every supplement child must end within the grid's width.
		for (int i = 0; i < supplements.getChildCount(); i++) {
			assertTrue(supplements.getChildAt(i).getRight() <= supplements.getWidth());
		}
	}

	// ---- the app's own ways in: Planning's menu and popup, ReservaHotel's menus and buttons

	/** Logs in and opens Planning from the drawer, its grid painted. */
	private Planning planning() {
		// Reused within a test, so a second call does not log in and open Planning again.
		if (planning == null) {
			planning = AppTestSupport.fromDrawer(AppTestSupport.logIn(0, "admin"), R.id.planning);
		}
		return planning;
	}

	private ReservaHotel newReservation() {
		AppTestSupport.selectMenuItem(planning(), R.id.addReserva);
		ShadowActivity.IntentForResult next = shadowOf(planning).getNextStartedActivityForResult();
		// addReserva starts ReservaHotel with request code 19. The recorded intent is then run as
		// a real activity.
		assertEquals(19, next.requestCode);
		return AppTestSupport.startNext(next.intent);
	}

	/** Planning's long-press popup Editar on the reservation's cell. */
	private ReservaHotel editReservation(int serie, int number, String room) {
		planning();
		// cellText is called for its wait, because the long press needs the cell to be painted
		// first.
		cellText(serie, number, room);
		cell(serie, number, room).performLongClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.Editar));
		ShadowActivity.IntentForResult next = shadowOf(planning).getNextStartedActivityForResult();
		// Editar starts ReservaHotel with request code 23, unlike addReserva's 19.
		assertEquals(23, next.requestCode);
		return AppTestSupport.startNext(next.intent);
	}

	/** Planning's grid cell of reservation serie/number in a room ("": its type's row), or null. */
	private View cell(int serie, int number, String room) {
		return AppTestSupport.planningCell(planning, serie, number, room);
	}

	/** The text of that cell once the grid shows it. */
	private String cellText(int serie, int number, String room) {
		// Polls until the cell is painted, then reads the text view inside it.
		AppTestSupport.waitUntil(() -> cell(serie, number, room) != null, 20000);
		return ((TextView) cell(serie, number, room).findViewById(R.id.item_planning_tv)).getText().toString();
	}

	/** The reservation screen has finished with a result: Planning receives it. */
	private void backToPlanning(ReservaHotel reserva) {
		AppTestSupport.waitUntil(reserva::isFinishing, 20000);
		// Fails unless the editor ended with RESULT_OK. The intent that started ReservaHotel is
		// passed back to Planning with the result.
		assertEquals(Activity.RESULT_OK, shadowOf(reserva).getResultCode());
		shadowOf(planning).receiveResult(reserva.getIntent(), shadowOf(reserva).getResultCode(), shadowOf(reserva).getResultIntent());
		AppTestSupport.waitForLoad();
	}

	/** Menu anadirDetalle, the room type, a free room, OK: the line comes back to ReservaHotel. */
	private void addLine(ReservaHotel reserva, String type, String room, Consumer<EditarDetalleReserva> more) {
		AppTestSupport.selectMenuItem(reserva, R.id.anadirDetalle);
		ShadowActivity.IntentForResult next = shadowOf(reserva).getNextStartedActivityForResult();
		EditarDetalleReserva editor = AppTestSupport.startNext(next.intent);
		selectType(editor, type);
		chooseRooms(editor, room);
		// more runs inside the open editor before OK, for extra steps on the same line.
		if (more != null) {
			more.accept(editor);
		}
		finishEditor(reserva, next, editor);
	}

	private static void selectType(EditarDetalleReserva editor, String type) {
		AppTestSupport.select(editor.findViewById(R.id.spinner_tipo_habitacion), type);
	}

	/** Taps each room in the editor's list of free rooms (waiting for the list to hold them). */
	private static void chooseRooms(EditarDetalleReserva editor, String... rooms) {
		RecyclerView list = editor.findViewById(R.id.rv_HabsDisponibles);
		for (String room : rooms) {
			// Free rooms load after the type is chosen. Each row shows "Hab. " followed by the
			// room number.
			AppTestSupport.waitUntil(() -> AppTestSupport.textsIn(list).contains("Hab. " + room), 20000);
			findByText(list, "Hab. " + room).performClick();
			AppTestSupport.waitForLoad();
		}
	}

	private static void finishEditor(ReservaHotel reserva, ShadowActivity.IntentForResult next, EditarDetalleReserva editor) {
		editor.findViewById(R.id.pref_bt_ok).performClick();
		AppTestSupport.waitUntil(editor::isFinishing, 20000);
		// The editor's result is handed to ReservaHotel under the intent of the request that
		// started the editor.
		shadowOf(reserva).receiveResult(next.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		AppTestSupport.waitForLoad();
	}

	/** Long-press on a line of ReservaHotel and one item of its popup. */
	private static void lineMenu(ReservaHotel reserva, int line, int item) {
		RecyclerView lines = reserva.findViewById(R.id.rv_HabsReserva);
		// getChildAt counts the laid-out rows, so line is a position among the rows shown.
		lines.getChildAt(line).performLongClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		AppTestSupport.waitForLoad();
	}

	/** Button crear_gasto of the expenses page, the day, the article, save. */
	private static void addExpense(EditarDetalleReserva editor, String article) {
		expenseDialog(editor, article).findViewById(R.id.bt_save_gasto).performClick();
		AppTestSupport.waitForLoad();
	}

	/** Button crear_gasto of the expenses page, the day and the article: the dialog, before saving. */
	private static Dialog expenseDialog(EditarDetalleReserva editor, String article) {
		// Opens the expense dialog, found by its title, and picks today and the article. Saving is
		// left to the caller, so a test can change fields first.
		editor.findViewById(R.id.crear_gasto).performClick();
		Dialog dialog = AppTestSupport.dialog(editor, "Edición de gastos");
		dialog.findViewById(R.id.spinner_fecha_gasto).performClick();
		AppTestSupport.pickDate(editor, LocalDate.now());
		AppTestSupport.select(dialog.findViewById(R.id.spinner_gasto), article);
		return dialog;
	}

	private static AutoCompleteTextView search(ReservaHotel reserva, String text) {
		AutoCompleteTextView client = reserva.findViewById(R.id.etClienteReserva);
		// The text is set first, and then Buscar runs the search.
		client.setText(text);
		findByText(reserva.findViewById(R.id.content_frame), "Buscar").performClick();
		AppTestSupport.waitForLoad();
		return client;
	}

	/** Presses OK or Cancel of the AvisoDialog with that code once it shows. */
	private static void answer(AppCompatActivity activity, int code, boolean ok) {
		// Polls for the showing AvisoDialog with that request code, then presses positive when ok
		// is true and negative otherwise.
		AppTestSupport.waitUntil(() -> aviso(activity, code) != null, 20000);
		AlertDialog dialog = (AlertDialog) aviso(activity, code).getDialog();
		dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTestSupport.waitForLoad();
	}

	private static AvisoDialog aviso(AppCompatActivity activity, int code) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// Only a showing AvisoDialog counts, so one already dismissed with the same code is
			// skipped.
			if (f instanceof AvisoDialog && f.getArguments().getInt("KEY_REQUEST_CODE") == code
					&& ((AvisoDialog) f).getDialog() != null && ((AvisoDialog) f).getDialog().isShowing()) {
				return (AvisoDialog) f;
			}
		}
		return null;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The shown view (or the row holding it) whose text, or one of whose texts, is this. */
	private static View findByText(View root, String text) {
		// A TextView matches only when its whole text equals the given one.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findByText(g.getChildAt(i), text);
				if (found != null) {
					// Inside a RecyclerView the matching row is returned instead of the inner
					// view, so a click reaches the row's own listener.
					return g instanceof RecyclerView ? g.getChildAt(i) : found;
				}
			}
		}
		return null;
	}

	private JSONObject lastReservation() throws Exception {
		// Takes the last entry. With an empty list the index is -1, and getJSONObject throws.
		return db.reservations.getJSONObject(db.reservations.length() - 1);
	}

	private static String outbox() throws Exception {
		StringBuilder all = new StringBuilder();
		// Joins every mail file into one string, so contains checks them all at once. A missing
		// folder gives an empty string.
		File[] mails = new File(System.getProperty("standin.outbox", "target/outbox")).listFiles();
		for (File f : mails == null ? new File[0] : mails) {
			all.append(Files.readString(f.toPath()));
		}
		return all.toString();
	}
}
