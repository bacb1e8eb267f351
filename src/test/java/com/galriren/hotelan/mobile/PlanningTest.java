/*
 * Drives the Planning screen under Robolectric the way a user would: most tests log in through
 * AppTestSupport, open Planning from the drawer, and then act on grid cells, long-press popup
 * menus and AvisoDialog fragments. Each check covers both what the screen shows and the HOTEL_DEMO
 * records held in the StandIn rule's state. Cells are found by series, reservation number and room
 * tag through planningCell. Because the app loads data asynchronously, every action is followed by
 * waitForLoad or by a waitUntil poll with a 20000 limit before the views it changed are read.
 */
package com.galriren.hotelan.mobile;

import static com.galriren.hotelan.mobile.AppTestSupport.planningCell;
import static com.galriren.hotelan.mobile.AppTestSupport.showsText;
import static com.galriren.hotelan.mobile.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.Db;
import standin.State;

/** The planning grid, a reservation's info, and deleting or annulling it. */
@RunWith(RobolectricTestRunner.class)
public class PlanningTest {

	/**
	 * Gives every test its StandIn state. The names, numbers, colours and messages asserted below
	 * all come from the seeded HOTEL_DEMO data held there.
	 */
	@Rule
	public final StandIn standIn = new StandIn();
	/**
	 * The HOTEL_DEMO entry, taken from the rule's state before each test. Assertions query it
	 * after an action to confirm what the app stored or left untouched.
	 */
	private Db db;

	@Before
	public void seededDatabase() throws Exception {
		db = standIn.state().databases.get("HOTEL_DEMO");
	}

	@Test
	public void gridShowsRoomsReservationsBlocksAndDayColoursAndMovesThePeriod() {
		// Employee 0 with the admin password can delete and annul in these tests, while employee 1
		// with 1234 is refused a delete.
		Planning planning = openPlanning(0, "admin");
		assertEquals("Marie Dubois", text(cell(planning, 1, 4, "202")));
		// The COLSPAN tag holds the number of day columns a cell covers, so reservation 1/4's cell
		// in room 202 spans 5 of them.
		assertEquals(5, (int) cell(planning, 1, 4, "202").getTag(R.id.COLSPAN));
		// Each cell keeps its own colour: the channel booking's (TColor 16777088), the layout's for the rest.
		assertEquals(0xFF80FFFF, shapeColour(cell(planning, 2, 1, "201")));
		assertEquals(0xFF90CAF9, shapeColour(cell(planning, 1, 4, "202")));
		// Header cells are tagged with their dd/MM date, which ddMM builds from today plus an
		// offset. Here the header at offset 1 is expected in 0xFFFF0000 and the one at offset 2 in
		// 0xFFECEFF1.
		assertEquals(0xFFFF0000, shapeColour(planning.mGridLayoutCabecera.findViewWithTag(ddMM(1))));
		assertEquals(0xFFECEFF1, shapeColour(planning.mGridLayoutCabecera.findViewWithTag(ddMM(2))));

		// A block has no reservation, so it is looked up with -1 for both series and number, plus
		// the room's tag.
		View block = cell(planning, -1, -1, "204");
		assertEquals("Bloqueada", text(block));
		// Clicking a block reports it in a toast built from the block's note, and the test reads
		// that toast.
		block.performClick();
		assertEquals("Habitación bloqueada.\nObservaciones: Pintura", ShadowToast.getTextOfLatestToast());

		// The wait needs two things before the new period counts as painted: a header seven days
		// ahead and the block on room 104.
		planning.findViewById(R.id.planning_iv_next_period).performClick();
		waitUntil(() -> planning.mGridLayoutCabecera.findViewWithTag(ddMM(7)) != null && planningCell(planning, -1, -1, "104") != null, 20000);

		// A date three days back is picked through the calendar button. The header for that day
		// must then exist, and reservation 1/3 in room 103 comes into view.
		Calendar back = Calendar.getInstance();
		back.add(Calendar.DATE, -3);
		AppTestSupport.pickDate(planning, planning.findViewById(R.id.planning_iv_calendario), back);
		assertNotNull(planning.mGridLayoutCabecera.findViewWithTag(ddMM(-3)));
		assertEquals("(F) Empresa Demo SL", text(cell(planning, 1, 3, "103")));
	}

	@Test
	public void eachRefreshDownloadsTheChannelManagersBookings() throws Exception {
		Planning planning = openPlanning(0, "admin");
		// Lena Müller's booking has no room, so it is found with an empty room tag. The ROW
		// comparison proves the cell lies in the DBL type row.
		View booking = cell(planning, 2, 2, "");
		assertEquals("Lena Müller", text(booking));
		assertEquals(planning.mGridLayout.findViewWithTag("**TIPOHAB**DBL").getTag(R.id.ROW), booking.getTag(R.id.ROW));
		// The list is empty before the change, so the booking added next is the only one present
		// when the refresh runs.
		assertEquals(0, db.channelBookings.length());

		// The change is made while holding the lock on the state object, which guards it against
		// any code that synchronizes on the same object.
		synchronized (standIn.state()) {
			// The booking runs from two to four days ahead, with dates in State.dmy form and room
			// type SUI. After the refresh it is expected as cell 2/3 in a type row.
			db.channelBookings.put(new JSONObject().put("IDRESERVACHANNEL", "CM-20003").put("ID_OTA", "Expedia").put("TITULAR", "Ola Nordmann")
					.put("TELEFONO", "").put("EMAIL", "").put("FECHAIN", State.dmy(LocalDate.now().plusDays(2))).put("FECHAOUT", State.dmy(LocalDate.now().plusDays(4)))
					.put("TIPOHAB_", "SUI").put("REGIMEN_", "AD").put("NUMADULTOS", "1").put("NUMNINOS", "0").put("PRECIO", "150.00"));
		}
		// onRefresh is called directly on the test thread. The new cell only appears once the
		// reload ends, hence the poll for 2/3.
		planning.onRefresh();
		waitUntil(() -> planningCell(planning, 2, 3, "") != null, 20000);
		assertEquals("Ola Nordmann", text(cell(planning, 2, 3, "")));
	}

	@Test
	public void tappingAReservationShowsItsInfoDepositsNotesAndContacts() {
		Planning planning = openPlanning(0, "admin");
		// ACTION_CALL needs CALL_PHONE, so the permission is granted before the phone number is
		// tapped.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		cell(planning, 1, 1, "101").performClick();
		waitUntil(() -> showsText("Reserva: 0001/0000001"), 20000);
		assertTrue(showsText("Juan García López"));
		assertTrue(showsText("Depósito: 50.0"));
		// The info dialog is the DialogFragment tagged Reserva. Its window's decor view gives
		// access to the buttons inside it.
		View info = ((DialogFragment) planning.getSupportFragmentManager().findFragmentByTag("Reserva")).getDialog().getWindow().getDecorView();

		// The deposits and notes buttons each open a further list. Each wait looks for text from
		// the seeded deposit or note.
		info.findViewById(R.id.popup_deposito_info).performClick();
		waitUntil(() -> showsText("Efectivo") && showsText("50.00"), 20000);
		info.findViewById(R.id.popup_notas_info).performClick();
		waitUntil(() -> showsText("Cambiar toallas"), 20000);

		info.findViewById(R.id.popup_tv_tfn_movil).performClick();
		// getNextStartedActivity removes intents from the queue in the order they started, so the
		// call intent must be read before the mail one.
		Intent call = shadowOf(planning).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:600000001", call.getDataString());
		info.findViewById(R.id.popup_tv_email).performClick();
		// The mail is sent through a chooser, so the ACTION_SEND intent is read from the chooser's
		// EXTRA_INTENT.
		Intent mail = shadowOf(planning).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("juan@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void aReservationsInfoAndItsListsComeBackWhenTheAppIsRestored() {
		AppTestSupport.logIn(0, "admin");
		// The activity is built through an ActivityController rather than the drawer, so its
		// instance state can be saved further down.
		ActivityController<Planning> shown = Robolectric.buildActivity(Planning.class).setup();
		AppTestSupport.waitForLoad();
		cell(shown.get(), 1, 1, "101").performClick();
		waitUntil(() -> showsText("Reserva: 0001/0000001"), 20000);
		View info = ((DialogFragment) shown.get().getSupportFragmentManager().findFragmentByTag("Reserva")).getDialog().getWindow().getDecorView();
		info.findViewById(R.id.popup_deposito_info).performClick();
		info.findViewById(R.id.popup_notas_info).performClick();
		waitUntil(() -> showsText("Cambiar toallas"), 20000);
		// Captures the texts of every open dialog once the deposit and note lists have been opened
		// from the info dialog.
		List<String> before = dialogTexts(shown.get());

		// Android ends the app's process and later brings the screen back from its saved state.
		Bundle saved = new Bundle();
		// Saves the same state Android keeps when the activity is destroyed.
		shown.saveInstanceState(saved);
		Parcel parcel = Parcel.obtain();
		// Writing to a Parcel and reading back at position 0 forces every saved value through
		// parcelling. A value that cannot be parcelled fails here instead of on a device.
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle restoredState = Bundle.CREATOR.createFromParcel(parcel);
		// The class loader lets the restored bundle unparcel the app's own classes.
		restoredState.setClassLoader(Planning.class.getClassLoader());
		// A new activity given the restored bundle must rebuild the same dialogs, with the same
		// texts, in the same fragment order.
		Planning restored = Robolectric.buildActivity(Planning.class).setup(restoredState).get();
		AppTestSupport.waitForLoad();
		assertEquals(before, dialogTexts(restored));
	}

	@Test
	public void deletingAReservationRemovesItFromTheGrid() {
		Planning planning = openPlanning(0, "admin");
		// Reservation 1/4 occupies rooms 202 and 203. Deleting it from the 202 cell must clear
		// both cells.
		choose(planning, cell(planning, 1, 4, "202"), R.id.Eliminar);
		// answer matches KEY_TEXTO by prefix, so only the start of the question needs to be given.
		answer(planning, "¿Desea eliminar la reserva 0001/0000004?", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Se ha eliminado la reserva 0001/0000004 correctamente.", ShadowToast.getTextOfLatestToast());
		// Declining the availability offer still completes the delete. The wait also requires
		// 1/1's cell, so a grid caught mid-reload with no cells at all cannot pass.
		answer(planning, "¿Desea incrementar la disponibilidad", DialogInterface.BUTTON_NEGATIVE);
		waitUntil(() -> planningCell(planning, 1, 4, "202") == null && planningCell(planning, 1, 4, "203") == null
				&& planningCell(planning, 1, 1, "101") != null, 20000);
		assertNull(db.reservation(1, 4));
	}

	@Test
	public void refusedDeletesAndAnnulmentsLeaveTheReservation() {
		Planning planning = openPlanning(0, "admin");
		// 1/1 is refused because it has a check-in, and 2/1 because it comes from the Channel
		// Manager. Each refusal is an AvisoDialog closed with its positive button.
		choose(planning, cell(planning, 1, 1, "101"), R.id.Eliminar);
		answer(planning, "No se puede eliminar una reserva con check-in", DialogInterface.BUTTON_POSITIVE);
		choose(planning, cell(planning, 2, 1, "201"), R.id.Eliminar);
		answer(planning, "No se puede eliminar una reserva del Channel Manager", DialogInterface.BUTTON_POSITIVE);
		// Annulling 2/1 gives the same Channel Manager message, so the test only waits for its
		// text and does not answer it.
		choose(planning, cell(planning, 2, 1, "201"), R.id.Anular);
		waitUntil(() -> showsText("No se puede eliminar una reserva del Channel Manager"), 20000);
		assertNotNull(db.reservation(1, 1));
		// ANULADA still being "0" shows that no annulment was stored.
		assertEquals("0", db.reservation(2, 1).optString("ANULADA"));
	}

	@Test
	public void anEmployeeWithoutTheDeletePermissionCannotDelete() {
		Planning planning = openPlanning(1, "1234");
		choose(planning, cell(planning, 1, 4, "202"), R.id.Eliminar);
		waitUntil(() -> showsText("El empleado actual no tiene permiso para eliminar reservas."), 20000);
		assertNotNull(db.reservation(1, 4));
	}

	@Test
	public void annullingAReservationFreesItsRoomsMailsTheClientAndGivesTheChannelManagerTheAvailability() throws Exception {
		// This is the file the annulment mail is expected in, under the standin.outbox folder
		// (target/outbox by default). It is deleted first so a file left by an earlier run cannot
		// pass the final check.
		File mail = new File(System.getProperty("standin.outbox", "target/outbox"), "anulacion-1-4.eml");
		mail.delete();
		Planning planning = openPlanning(0, "admin");
		// Annulling from the 203 cell must clear both of 1/4's cells, 202 and 203, as the asserts
		// below check.
		choose(planning, cell(planning, 1, 4, "203"), R.id.Anular);
		answer(planning, "¿Desea anular la reserva 0001/0000004?", DialogInterface.BUTTON_POSITIVE);
		// The documents question comes before the success toast. Accepting it leads to the mail
		// file that is read at the end.
		answer(planning, "¿Desea enviar los documentos al cliente?", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Se ha anulado la reserva 0001/0000004 correctamente.", ShadowToast.getTextOfLatestToast());
		answer(planning, "¿Desea incrementar la disponibilidad", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Disponibilidad actualizada en el Channel Manager", ShadowToast.getTextOfLatestToast());
		// Accepting the availability offer must leave at least one entry in channelAvailability.
		assertTrue(db.channelAvailability.length() > 0);
		assertNull(planningCell(planning, 1, 4, "202"));
		assertNull(planningCell(planning, 1, 4, "203"));
		assertEquals("1", db.reservation(1, 4).getString("ANULADA"));
		assertTrue(Files.readString(mail.toPath()).startsWith("To: marie.dubois@example.com"));
	}

	@Test
	public void aCellOpensTheReservationOfItsOwnSeries() {
		Planning planning = openPlanning(0, "admin");
		// A click on the type-row cell of 1/2 must open 1/2's own info, not the info of another
		// reservation that shares the row.
		cell(planning, 1, 2, "").performClick();
		waitUntil(() -> showsText("Reserva: 0001/0000002"), 20000);
		// 1/1 shows from today, 2/1 comes tomorrow: a note from 1/1's cell takes 1/1's first day.
		choose(planning, cell(planning, 1, 1, "101"), R.id.CrearNota);
		// The note dialog's date field is a TextView that shows its date in State.dmy form.
		TextView fecha = AppTestSupport.dialog(planning, "Nota").findViewById(R.id.spinner_fecha_nota);
		assertEquals(State.dmy(LocalDate.now()), fecha.getText().toString());
	}

	@Test
	public void afterADeleteTheChannelManagerGetsTheFreedAvailability() throws Exception {
		Planning planning = openPlanning(0, "admin");
		// 1/2 has no room assigned, so it is taken from its type-row cell with an empty room tag.
		choose(planning, cell(planning, 1, 2, ""), R.id.Eliminar);
		answer(planning, "¿Desea eliminar la reserva 0001/0000002?", DialogInterface.BUTTON_POSITIVE);
		answer(planning, "¿Desea incrementar la disponibilidad", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Disponibilidad actualizada en el Channel Manager", ShadowToast.getTextOfLatestToast());
		// Reservation 1/2 was a double from today for 3 nights; today 101 is taken and 204 blocked.
		assertEquals(3, db.channelAvailability.length());
		// Entries are in day order, so the first one is today's: the DBL channel code, today's
		// date and the rooms left free.
		JSONObject today = db.channelAvailability.getJSONObject(0);
		assertEquals("CH-DBL", today.getString("IDCHANNEL"));
		assertEquals(State.dmy(LocalDate.now()), today.getString("DIA"));
		assertEquals("3", today.getString("DISPONIBLES"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void reservationCellsFillTheirRowsOnANarrowScreen() {
		Planning planning = openPlanning(0, "admin");
		// Room rows are tagged with their room number. A reservation cell must match its row's top
		// and bottom even when its text wraps onto two lines.
		View room = planning.mGridLayout.findViewWithTag("101");
		View juan = cell(planning, 1, 1, "101");
		assertEquals(2, ((TextView) juan).getLineCount());
		assertEquals(room.getTop(), juan.getTop());
		assertEquals(room.getBottom(), juan.getBottom());
		// The type row is two rooms high; its second unassigned reservation stacks under the first.
		View type = planning.mGridLayout.findViewWithTag("**TIPOHAB**DBL");
		View ana = cell(planning, 1, 2, "");
		View lena = cell(planning, 2, 2, "");
		assertEquals(type.getTop(), ana.getTop());
		// Ana's bottom equal to Lena's top means the stacked cells have no gap and no overlap.
		assertEquals(ana.getBottom(), lena.getTop());
		assertEquals(type.getBottom(), lena.getBottom());
	}

	/** Logs in, then opens Planning from the drawer as the user does. */
	private static Planning openPlanning(int employee, String password) {
		return AppTestSupport.fromDrawer(AppTestSupport.logIn(employee, password), R.id.planning);
	}

	/** Long-presses a reservation cell and picks an item of its popup menu, as a tap on it would. */
	private static void choose(Planning planning, View cell, int item) {
		cell.performLongClick();
		// The latest popup is the one the long press just opened. Its listener is called directly
		// with the chosen menu item.
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		// Waits for whatever the menu item starts before the caller goes on.
		AppTestSupport.waitForLoad();
	}

	/** Presses a button of the app's AvisoDialog that shows this text. */
	private static void answer(Planning planning, String text, int button) {
		// Polls until a showing dialog's text begins with the prefix, then looks that dialog up
		// again to press the button.
		waitUntil(() -> aviso(planning, text) != null, 20000);
		aviso(planning, text).getButton(button).performClick();
		AppTestSupport.waitForLoad();
	}

	/**
	 * Returns the first showing fragment dialog whose KEY_TEXTO argument starts with text, or null
	 * if there is none. String.valueOf turns a missing KEY_TEXTO into "null", so startsWith is
	 * never called on null. The cast to AlertDialog makes getButton available.
	 */
	private static AlertDialog aviso(Planning planning, String text) {
		for (Fragment f : planning.getSupportFragmentManager().getFragments()) {
			if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()
					&& f.getArguments() != null && String.valueOf(f.getArguments().getString("KEY_TEXTO")).startsWith(text)) {
				return (AlertDialog) ((DialogFragment) f).getDialog();
			}
		}
		return null;
	}

	/** The texts of every dialog the screen's fragments show, in their order. */
	private static List<String> dialogTexts(Planning planning) {
		List<String> texts = new ArrayList<>();
		for (Fragment f : planning.getSupportFragmentManager().getFragments()) {
			// Fragments without a dialog are skipped. Unlike aviso, dialogs that are not showing
			// are still read here.
			if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
				texts.addAll(AppTestSupport.textsIn(((DialogFragment) f).getDialog().getWindow().getDecorView()));
			}
		}
		return texts;
	}

	/**
	 * Works like planningCell, but fails with the series, number and room in the message when no
	 * cell exists.
	 */
	private static View cell(Planning planning, int serie, int reserva, String room) {
		View v = planningCell(planning, serie, reserva, room);
		assertNotNull("no cell for " + serie + "/" + reserva + " in '" + room + "'", v);
		return v;
	}

	private static String text(View cell) {
		// The cell is a container, and its text lives in the item_planning_tv child.
		return ((TextView) cell.findViewById(R.id.item_planning_tv)).getText().toString();
	}

	private static int shapeColour(View cell) {
		// The background's current drawable is a layer list. The colour compared is the default
		// colour of its GradientDrawable layer item_plannning_shape.
		LayerDrawable layers = (LayerDrawable) cell.findViewById(R.id.item_planning_tv).getBackground().getCurrent();
		return ((GradientDrawable) layers.findDrawableByLayerId(R.id.item_plannning_shape)).getColor().getDefaultColor();
	}

	/**
	 * Gives today plus days as dd/MM, the format of the header tags. A negative offset goes back,
	 * so -3 gives the date three days ago.
	 */
	private static String ddMM(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("dd/MM").format(c.getTime());
	}
}
