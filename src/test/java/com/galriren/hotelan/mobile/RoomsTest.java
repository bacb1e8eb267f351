/*
 * Drives the Gobernanta, ListadoGobernanta and ListadoComidas screens under Robolectric against
 * the hotel data that the StandIn rule starts fresh for each test. Each test logs in as admin,
 * then works spinners, date pickers, checkboxes and room dialogs, and reads back the texts of the
 * RecyclerView rows. The rooms and headers helpers keep only the texts that start with "Hab. " or
 * "Día: ". The row helper finds the shown child that holds an exact text. The day and dmy helpers
 * count dates from the device's today, so the expected dates follow the seeded data. Loads are
 * asynchronous, so every action is followed by waitForLoad or waitUntil before anything is
 * asserted. The row helper only sees laid-out children, so the tall h2000dp screen is what lets
 * every row be found.
 */
package com.galriren.hotelan.mobile;

import static com.galriren.hotelan.mobile.AppTestSupport.fromDrawer;
import static com.galriren.hotelan.mobile.AppTestSupport.pickDate;
import static com.galriren.hotelan.mobile.AppTestSupport.select;
import static com.galriren.hotelan.mobile.AppTestSupport.textsIn;
import static com.galriren.hotelan.mobile.AppTestSupport.waitForLoad;
import static com.galriren.hotelan.mobile.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


/** The rooms and their availability, the housekeeping list of a day and the kitchen list, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomsTest {

	/**
	 * Each test gets its own freshly started server, so changes such as marking room 202
	 * unavailable never carry over into the next test.
	 */
	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void gobernantaListsTheRoomsAndFiltersThem() throws Exception {
		// The cast holds because an admin login opens Gobernanta; any other first screen fails
		// here with a ClassCastException.
		Gobernanta screen = (Gobernanta) AppTestSupport.logIn(0, "admin");
		RecyclerView list = screen.findViewById(R.id.gobernanta_rv_habitaciones);
		assertEquals(8, rooms(list).size());
		// textsIn gives a row's texts in layout order, so the first row's name comes first, then
		// its other two fields.
		assertEquals(List.of("Hab. 101", "DBL", "1"), textsIn(list.getChildAt(0)));

		select(screen.findViewById(R.id.gobernanta_spinner_planta), "2");
		// Floor 2 with "No disponibles" leaves only 204, so in the seed 204 is the one unavailable
		// room on that floor.
		select(screen.findViewById(R.id.gobernanta_spinner_disponible), "No disponibles");
		assertEquals(List.of("Hab. 204"), rooms(list));

		// A swipe fetches the rooms again, with the filters kept.
		standIn.state().db("HOTEL_DEMO").room("202").put("DISPONIBLE", "N");
		// onRefresh is what a swipe calls, invoked directly; because the spinner filters survive
		// the refetch, 202 now joins 204.
		screen.onRefresh();
		waitForLoad();
		assertEquals(List.of("Hab. 202", "Hab. 204"), rooms(list));
	}

	@Test
	public void aGobernantaRecreatedByARotationKeepsItsQuestionAndStillFilters() {
		AppTestSupport.logIn(0, "admin");
		// A separate controller is built after login so that the test can recreate the activity as
		// a rotation would.
		ActivityController<Gobernanta> shown = Robolectric.buildActivity(Gobernanta.class).setup();
		waitForLoad();
		((NavigationView) shown.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.salir, 0);
		waitForLoad();
		Gobernanta screen = shown.recreate().get();
		waitForLoad();
		// The close question comes back with its Cancel button, which closes it.
		AlertDialog question = (AlertDialog) AppTestSupport.dialog(screen, "FRAG_DIALOG");
		assertEquals("Cancelar", question.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Pressing Cancelar must dismiss the restored dialog and leave the screen in place.
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForLoad();
		assertFalse(question.isShowing());
		select(screen.findViewById(R.id.gobernanta_spinner_planta), "2");
		// Only the floor filter is set after recreation, so all four floor-2 rooms show, including
		// the unavailable 204.
		assertEquals(List.of("Hab. 201", "Hab. 202", "Hab. 203", "Hab. 204"), rooms(screen.findViewById(R.id.gobernanta_rv_habitaciones)));
	}

	@Test
	public void aFilterThatLeavesNoRoomShowsTheEmptyRow() {
		Gobernanta screen = (Gobernanta) AppTestSupport.logIn(0, "admin");
		RecyclerView list = screen.findViewById(R.id.gobernanta_rv_habitaciones);

		select(screen.findViewById(R.id.gobernanta_spinner_planta), "1");
		// No SUI room is on floor 1, so the list holds a single placeholder row rather than being
		// empty.
		select(screen.findViewById(R.id.gobernanta_spinner_tipo), "SUI");
		assertEquals(List.of("No hay habitaciones"), textsIn(list));
	}

	@Test
	public void changingARoomsAvailabilityShowsInBothLists() throws Exception {
		Gobernanta screen = (Gobernanta) AppTestSupport.logIn(0, "admin");
		RecyclerView list = screen.findViewById(R.id.gobernanta_rv_habitaciones);
		select(screen.findViewById(R.id.gobernanta_spinner_disponible), "Disponibles");
		// Six of the eight seeded rooms are available; 102 and 204 are left out.
		assertEquals(List.of("Hab. 101", "Hab. 103", "Hab. 104", "Hab. 201", "Hab. 202", "Hab. 203"), rooms(list));

		// Room 101 leaves the list under the "Disponibles" filter, and the change is written to
		// the server's room record.
		toggleAvailability(screen, row(list, "Hab. 101"));
		assertEquals(List.of("Hab. 103", "Hab. 104", "Hab. 201", "Hab. 202", "Hab. 203"), rooms(list));
		assertEquals("N", standIn.state().db("HOTEL_DEMO").room("101").getString("DISPONIBLE"));

		ListadoGobernanta housekeeping = fromDrawer(screen, R.id.listadogobernanta);
		RecyclerView rows = housekeeping.findViewById(R.id.listgobernanta_rv_habitaciones);
		// The housekeeping list marks 101 with the cancel icon because its DISPONIBLE is now N.
		assertEquals(R.drawable.ic_cancel_color, icon(row(rows, "Hab. 101")));

		// The same "Reserva" dialog works from the housekeeping screen, so toggling here sets 101
		// back to S.
		toggleAvailability(housekeeping, row(rows, "Hab. 101"));
		assertEquals(R.drawable.ic_ok_color, icon(row(rows, "Hab. 101")));
		assertEquals("S", standIn.state().db("HOTEL_DEMO").room("101").getString("DISPONIBLE"));
	}

	@Test
	public void housekeepingListsTheArrivalsStaysAndDeparturesOfTheDay() {
		ListadoGobernanta screen = fromDrawer(AppTestSupport.logIn(0, "admin"), R.id.listadogobernanta);
		RecyclerView rows = screen.findViewById(R.id.listgobernanta_rv_habitaciones);
		// Today's list holds a booking with no room yet (shown by its type), plus each room with
		// an arrival, stay or departure. Rooms 102, 104, 201 and 204 have none of these.
		assertEquals(List.of("Hab. sin asignar(DBL)", "Hab. 101", "Hab. 103", "Hab. 202", "Hab. 203"), rooms(rows));
		assertIsTheCheckedAndLastScreen(screen, R.id.listadogobernanta);
		// Texts in order: room, two counts, the stay marker EST., then a notes title and one line
		// per note, each prefixed with "-".
		assertEquals(List.of("Hab. 101", "1/1", "1", "2", "EST.", "Notas", "-Cambiar toallas"), textsIn(row(rows, "Hab. 101")));
		assertTrue(textsIn(row(rows, "Hab. 103")).contains("SAL."));
		assertEquals(List.of("Hab. 202", "1/4", "2", "3", "ENT.", "Notas", "-Cliente habitual: fruta de bienvenida"), textsIn(row(rows, "Hab. 202")));

		pickDate(screen, screen.findViewById(R.id.spinner_fecha_entrada), day(1));
		// Changing the date reloads in the background, so the test polls for up to 20 s until 201
		// appears. 103, which departs today, drops out while 201 arrives.
		waitUntil(() -> rooms(rows).contains("Hab. 201"), 20000);
		assertEquals(List.of("Hab. sin asignar(DBL)", "Hab. 101", "Hab. 201", "Hab. 202", "Hab. 203"), rooms(rows));
		assertTrue(textsIn(row(rows, "Hab. 201")).contains("ENT."));

		select(screen.findViewById(R.id.gobernanta_spinner_planta), "2");
		// The floor filter applies on top of the chosen date and also drops the row with no room
		// assigned, leaving three.
		waitUntil(() -> rooms(rows).size() == 3, 20000);
		assertEquals(List.of("Hab. 201", "Hab. 202", "Hab. 203"), rooms(rows));
	}

	@Test
	public void aDayWithNothingShowsTheEmptyRow() {
		ListadoGobernanta screen = fromDrawer(AppTestSupport.logIn(0, "admin"), R.id.listadogobernanta);
		RecyclerView rows = screen.findViewById(R.id.listgobernanta_rv_habitaciones);
		// Waiting for the first day's five rows proves the initial load is done before the date
		// changes.
		assertEquals(5, rooms(rows).size());

		pickDate(screen, screen.findViewById(R.id.spinner_fecha_entrada), day(30));
		// Thirty days ahead the seed has no bookings, so only the placeholder row remains.
		waitUntil(() -> textsIn(rows).equals(List.of("No hay habitaciones")), 20000);
	}

	@Test
	public void kitchenListsTheMealsOfEachDayWithTheirTotals() {
		ListadoComidas screen = fromDrawer(AppTestSupport.logIn(0, "admin"), R.id.listadococina);
		RecyclerView rows = screen.findViewById(R.id.listcocina_rv_habitaciones);
		// The default range is today alone, so there is one day header.
		assertEquals(List.of("Día: " + dmy(0)), headers(rows));
		assertIsTheCheckedAndLastScreen(screen, R.id.listadococina);
		// Row for room 101: number, guest, three meal counts in the same order as the footer
		// totals, the listed day, arrival yesterday and departure in two days.
		assertEquals(List.of("101", "Juan García López", "2", "0", "0", "Fecha: " + dmy(0), "Entrada: " + dmy(-1), "Salida: " + dmy(2)),
				textsIn(row(rows, "101")));
		assertEquals(List.of("6", "4", "4"), totals(screen));

		screen.findViewById(R.id.cb_mostrar_huespedes_cocina).performClick();
		// With the checkbox ticked, the row gains one text listing every guest, each on its own
		// line after "Huéspedes: ".
		waitUntil(() -> textsIn(row(rows, "101")).contains("Huéspedes: \nJuan García López\nLaura Martín Ruiz"), 20000);

		// Extending the end date to tomorrow adds a second day section, and the totals rise from
		// 6, 4, 4 to 14, 8, 8 because they now cover both days.
		pickDate(screen, screen.findViewById(R.id.spinner_fecha_hasta), day(1));
		assertEquals(List.of("Día: " + dmy(0), "Día: " + dmy(1)), headers(rows));
		assertEquals(List.of("14", "8", "8"), totals(screen));
	}

	/** The drawer shows the screen's item checked, and the screen is stored as the one to open at the next login. */
	private static void assertIsTheCheckedAndLastScreen(HoteLanDrawerBase screen, int item) {
		// getCheckedItem returns null when nothing is checked, so that case fails with an
		// exception rather than a mismatch.
		assertEquals(item, ((NavigationView) screen.findViewById(R.id.navigation_view)).getCheckedItem().getItemId());
		// The default of "" never equals a class name, so a missing stored key fails the
		// assertion.
		assertEquals(screen.getClass().getName(), HoteLanMobile.configPrefs.getString(screen.getString(R.string.key_ultima_pantalla), ""));
	}

	/** The room names of the list's rows, in order. */
	private static List<String> rooms(RecyclerView list) {
		List<String> out = new ArrayList<>();
		// Counts, types and notes are dropped by the prefix check. "Hab. sin asignar(DBL)" still
		// counts as a room row.
		for (String text : textsIn(list)) {
			if (text.startsWith("Hab. ")) {
				out.add(text);
			}
		}
		return out;
	}

	/** The shown row of the list that has this text. */
	private static View row(RecyclerView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// contains compares whole texts, so "101" matches only a text equal to "101", not
			// "Hab. 101"; the first matching shown row wins.
			if (textsIn(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		// The failure message lists every text of the list, to show what was there instead.
		throw new AssertionError(text + " not in " + textsIn(list));
	}

	/** The availability icon of a room row. */
	private static int icon(View row) {
		// Robolectric's drawable shadow reports the resource id the icon was loaded from, which
		// the tests compare with the ok and cancel icons.
		return shadowOf(((ImageView) row.findViewById(R.id.item_hab_disp)).getDrawable()).getCreatedFromResId();
	}

	/** Taps a room row, and in the room's dialog flips its availability and confirms. */
	private static void toggleAvailability(FragmentActivity screen, View row) {
		row.performClick();
		// Idling the main looper runs the fragment transaction, so the dialog can be found by its
		// tag on the next line.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Reserva")).getDialog();
		// A click inverts the checkbox whatever its state, which is why the same helper both
		// withdraws and restores a room.
		dialog.findViewById(R.id.popup_cb_disponible).performClick();
		dialog.findViewById(R.id.pref_bt_ok).performClick();
		// Waits for the save and the list reload before the caller checks the rows or the server's
		// data.
		waitForLoad();
	}

	/**
	 * Footer totals in the order breakfast id (des), lunch id (com), dinner id (cena), matching
	 * the per-row counts.
	 */
	private static List<String> totals(ListadoComidas screen) {
		return List.of(((TextView) screen.findViewById(R.id.item_hab_des_footer)).getText().toString(),
				((TextView) screen.findViewById(R.id.item_hab_com_footer)).getText().toString(),
				((TextView) screen.findViewById(R.id.item_hab_cena_footer)).getText().toString());
	}

	private static List<String> headers(RecyclerView list) {
		List<String> out = new ArrayList<>();
		for (String text : textsIn(list)) {
			if (text.startsWith("Día: ")) {
				out.add(text);
			}
		}
		return out;
	}

	private static String dmy(int fromToday) {
		// Formatted with the default time zone, as dd/MM/yyyy, to match the dates the kitchen list
		// prints.
		return new SimpleDateFormat("dd/MM/yyyy").format(day(fromToday).getTime());
	}

	private static Calendar day(int fromToday) {
		Calendar day = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over month and year boundaries (31 January + 1 gives 1
		// February). The time of day stays at now.
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		return day;
	}
}
