/*
 * Runs the notes screen NotasHabitaciones and the blocks screen BloqueosHabitaciones through their
 * UI after logging in as admin, and checks both the lists shown and the records the StandIn rule's
 * service holds in the HOTEL_DEMO Db. Screens open from the drawer, dialogs are found by their
 * fragment tags Nota, Bloqueo and FRAG_DIALOG, and rows by the text they start with. Expected
 * texts, rooms and counts rest on the data each test starts with: three notes and two blocks.
 */
package com.galriren.hotelan.mobile;

import static com.galriren.hotelan.mobile.AppTestSupport.dialog;
import static com.galriren.hotelan.mobile.AppTestSupport.fromDrawer;
import static com.galriren.hotelan.mobile.AppTestSupport.pickDate;
import static com.galriren.hotelan.mobile.AppTestSupport.selectMenuItem;
import static com.galriren.hotelan.mobile.AppTestSupport.showsText;
import static com.galriren.hotelan.mobile.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galriren.hotelan.mobile.clases.THabitacion;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import standin.Db;

/** The notes of a day and the room blocks of a range, listed, saved and deleted through their screens. */
@RunWith(RobolectricTestRunner.class)
public class NotesBlocksTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void notesOfTheChosenDayAreListedAndExpand() {
		// The list starts with today's notes; the note of tomorrow must not be among them yet.
		NotasHabitaciones notas = open(R.id.notas);
		assertTrue(showsText("Cambiar toallas") && showsText("Cliente habitual: fruta de bienvenida"));
		assertFalse(showsText("Revisar ascensor"));
		notas.findViewById(R.id.spinner_fecha_nota).performClick();
		// pickDate waits for the reload, so the list is checked only once it has ended, and
		// today's notes must then be gone.
		pickDate(notas, LocalDate.now().plusDays(1));
		assertTrue(showsText("Revisar ascensor"));
		assertFalse(showsText("Cambiar toallas"));
		// A tap on the row opens the full text prefixed with Nota:, which may take a looper round,
		// hence the wait.
		row(notas, R.id.rv_notas, "Revisar ascensor").performClick();
		waitUntil(() -> showsText("Nota: Revisar ascensor"), 5000);
	}

	@Test
	public void newNoteLinkedToTheStayInItsRoomIsSavedAndListed() {
		NotasHabitaciones notas = open(R.id.notas);
		selectMenuItem(notas, R.id.addNota);
		Dialog nota = dialog(notas, "Nota");
		// selectRoom matches each THabitacion item by its room code.
		selectRoom(nota.findViewById(R.id.spinner_hab), "101");
		((EditText) nota.findViewById(R.id.texto_nota)).setText("Almohada extra");
		// Ticking both boxes should store LISTADOGOBERNANTA S and link the note to the stay in
		// room 101, series 1 reservation 1.
		nota.findViewById(R.id.popup_cb_gobernanta_nota).performClick();
		nota.findViewById(R.id.popup_cb_vincular_nota).performClick();
		nota.findViewById(R.id.bt_ok_nota).performClick();
		waitUntil(() -> showsText("Almohada extra"), 20000);
		assertEquals("Nota guardada correctamente", ShadowToast.getTextOfLatestToast());
		// Db.find gives the stored record whose field holds the value, or null when none does, as
		// the delete tests rely on; the joined string checks series, reservation, room and the
		// flag in one assertion.
		JSONObject saved = Db.find(db().notes, "NOTAHABITACION", "Almohada extra");
		assertEquals("1/1 101 S", saved.optString("SERIE_") + "/" + saved.optString("RESERVAHOTEL_") + " " + saved.optString("HABITACION_") + " " + saved.optString("LISTADOGOBERNANTA"));
	}

	@Test
	public void editedNoteReplacesItsText() {
		NotasHabitaciones notas = open(R.id.notas);
		// The edit button is looked up inside the row that shows the note, so it acts on that note
		// only.
		row(notas, R.id.rv_notas, "Cambiar toallas").findViewById(R.id.btn_editar_nota).performClick();
		Dialog nota = dialog(notas, "Nota");
		((EditText) nota.findViewById(R.id.texto_nota)).setText("Cambiar toallas y sábanas");
		nota.findViewById(R.id.bt_ok_nota).performClick();
		waitUntil(() -> showsText("Cambiar toallas y sábanas"), 20000);
		// Still three notes: the edit replaced the text of note 1 instead of adding a note.
		assertEquals(3, db().notes.length());
		assertEquals("Cambiar toallas y sábanas", Db.find(db().notes, "NOTAHABITACION_", "1").optString("NOTAHABITACION"));
	}

	@Test
	public void deletedNoteLeavesTheList() {
		NotasHabitaciones notas = open(R.id.notas);
		row(notas, R.id.rv_notas, "Cambiar toallas").findViewById(R.id.btn_eliminar_nota).performClick();
		// confirm presses OK only once the question naming note 1 is on screen.
		confirm(notas, "¿Desea eliminar la nota 1?");
		waitUntil(() -> !showsText("Cambiar toallas"), 20000);
		assertEquals("Nota eliminada correctamente", ShadowToast.getTextOfLatestToast());
		assertNull(Db.find(db().notes, "NOTAHABITACION_", "1"));
	}

	@Test
	public void automaticNoteIsNotDeleted() {
		NotasHabitaciones notas = open(R.id.notas);
		// Cliente habitual is the start of the automatic note's text, which row matches by prefix.
		row(notas, R.id.rv_notas, "Cliente habitual").findViewById(R.id.btn_eliminar_nota).performClick();
		assertEquals("No es posible eliminar una nota generada automáticamente", ShadowToast.getTextOfLatestToast());
		// No FRAG_DIALOG fragment exists, so the refusal came as a toast and no confirmation was
		// asked.
		assertNull(notas.getSupportFragmentManager().findFragmentByTag("FRAG_DIALOG"));
		assertEquals(3, db().notes.length());
	}

	@Test
	public void blocksOfTheChosenRangeAreListed() {
		BloqueosHabitaciones bloqueos = open(R.id.bloq_habs);
		// With the default range only block 1, in room 204, is listed; moving the end date ten
		// days ahead also brings in room 104.
		assertEquals("204 ", rooms(bloqueos));
		bloqueos.findViewById(R.id.spinner_fecha_hasta_bloqueos).performClick();
		pickDate(bloqueos, LocalDate.now().plusDays(10));
		assertEquals("104 204 ", rooms(bloqueos));
	}

	@Test
	public void newAndEditedBlocksAreSavedAndListed() {
		BloqueosHabitaciones bloqueos = open(R.id.bloq_habs);
		selectMenuItem(bloqueos, R.id.addBloqueo);
		Dialog bloqueo = dialog(bloqueos, "Bloqueo");
		selectRoom(bloqueo.findViewById(R.id.spinner_hab_bloqueo), "102");
		((EditText) bloqueo.findViewById(R.id.observaciones_bloqueo)).setText("Moqueta");
		bloqueo.findViewById(R.id.bt_ok_bloqueo).performClick();
		waitUntil(() -> rooms(bloqueos).equals("102 204 "), 20000);
		assertEquals("Bloqueo guardado correctamente", ShadowToast.getTextOfLatestToast());
		// The new block must hold 1 in NUMDIAS and the typed text in OBS.
		assertEquals("1 Moqueta", Db.find(db().blocks, "HABITACION_", "102").optString("NUMDIAS") + " " + Db.find(db().blocks, "HABITACION_", "102").optString("OBS"));

		row(bloqueos, R.id.rv_bloqueoshabitaciones, "204").findViewById(R.id.bt_editar_bloqueo).performClick();
		Dialog edicion = dialog(bloqueos, "Bloqueo");
		// Moving block 1 from 204 to 203 must change that same record, found below by BLOQUEO_ 1,
		// instead of adding another.
		selectRoom(edicion.findViewById(R.id.spinner_hab_bloqueo), "203");
		edicion.findViewById(R.id.bt_ok_bloqueo).performClick();
		waitUntil(() -> rooms(bloqueos).equals("102 203 "), 20000);
		assertEquals("203", Db.find(db().blocks, "BLOQUEO_", "1").optString("HABITACION_"));
	}

	@Test
	public void blockWithoutRoomIsRefusedAndTheDialogStays() {
		BloqueosHabitaciones bloqueos = open(R.id.bloq_habs);
		selectMenuItem(bloqueos, R.id.addBloqueo);
		Dialog bloqueo = dialog(bloqueos, "Bloqueo");
		// OK is pressed with no room selected; the dialog must stay open and the Db keep its two
		// blocks.
		bloqueo.findViewById(R.id.bt_ok_bloqueo).performClick();
		waitUntil(() -> showsText("Debe indicar una habitación existente para el bloqueo"), 5000);
		assertTrue(bloqueo.isShowing());
		assertEquals(2, db().blocks.length());
	}

	@Test
	public void deletedBlockLeavesTheList() {
		BloqueosHabitaciones bloqueos = open(R.id.bloq_habs);
		row(bloqueos, R.id.rv_bloqueoshabitaciones, "204").findViewById(R.id.bt_eliminar_bloqueo).performClick();
		confirm(bloqueos, "¿Desea eliminar el bloqueo 1?");
		waitUntil(() -> rooms(bloqueos).isEmpty(), 20000);
		assertEquals("Bloqueo eliminado correctamente", ShadowToast.getTextOfLatestToast());
		assertNull(Db.find(db().blocks, "BLOQUEO_", "1"));
	}

	/** Logs in as admin and opens a drawer screen. */
	private <T extends HoteLanDrawerBase> T open(int drawerItem) {
		// Every call logs in anew, so each test reaches its screen from a fresh login.
		return fromDrawer(AppTestSupport.logIn(0, "admin"), drawerItem);
	}

	private Db db() {
		// Only HOTEL_DEMO is read, the database admin logs into in these tests.
		return standIn.state().db("HOTEL_DEMO");
	}

	private static void selectRoom(Spinner rooms, String room) {
		// The loop starts at position 1 and selects every match, so with a repeated room code the
		// last one wins.
		for (int i = 1; i < rooms.getCount(); i++) {
			if (((THabitacion) rooms.getItemAtPosition(i)).getHabitacion_().equals(room)) {
				rooms.setSelection(i);
			}
		}
	}

	/** Presses OK on the AvisoDialog that asks the question. */
	private static void confirm(AppCompatActivity host, String question) {
		// Waits for the fragment and then for its question, so OK is pressed on the dialog asking
		// about the item meant.
		AlertDialog aviso = (AlertDialog) dialog(host, "FRAG_DIALOG");
		waitUntil(() -> showsText(question), 5000);
		aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The row of the list that shows this text. */
	private static View row(AppCompatActivity screen, int list, String text) {
		// Only the rows the list currently holds as child views are searched; a row not bound to a
		// view is not found.
		ViewGroup rows = screen.findViewById(list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (holds(rows.getChildAt(i), text)) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static boolean holds(View v, String text) {
		// Matching on the start of a text lets a prefix such as Cliente habitual find the longer
		// note; the first row that matches wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (holds(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The rooms of the listed blocks, each followed by a space. */
	private static String rooms(BloqueosHabitaciones screen) {
		ViewGroup rows = screen.findViewById(R.id.rv_bloqueoshabitaciones);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Rows without item_cod_hab_bloqueo are skipped, so other views in the list add no
			// text.
			TextView room = rows.getChildAt(i).findViewById(R.id.item_cod_hab_bloqueo);
			if (room != null) {
				out.append(room.getText()).append(' ');
			}
		}
		return out.toString();
	}
}
