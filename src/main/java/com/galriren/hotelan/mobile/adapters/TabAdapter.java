/*
 * Builds the three pages of a pager inside a room-reservation dialog and keeps that dialog's
 * running price total up to date. Page 0 holds supplement checkboxes with editable prices, page 1
 * holds three guest-count spinners, and page 2 holds one editable price row per night of the stay.
 * Each page is inflated once, filled from the THabitacionReserva passed in, and cached in a field
 * so later visits reuse it with its edits. Every checkbox change, supplement price edit and
 * per-night price edit calls calcularPrecios. That method reads all three pages plus the dialog's
 * dates, discounts and agreed-price field, then writes precioEstancia, precioTotal and both price
 * labels back into the dialog.
 */
package com.galriren.hotelan.mobile.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.THabitacionReserva;
import com.galriren.hotelan.mobile.clases.TPrecioDia;
import com.galriren.hotelan.mobile.dialogs.AddHabitacionReservaDialogPrueba;

import java.lang.reflect.Field;
import java.sql.Date;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Page views and their widgets are public fields filled lazily in instantiateItem; until page 0
 * has been built, its checkbox and price fields are null.
 */
public class TabAdapter extends PagerAdapter {

    /**
     * Guest-count spinners on page 1, all sharing one adapter over the num_personas array; each
     * stays null until that page is built.
     */
    public Spinner spNumComensales;
    public Spinner spNumAdultos;
    public Spinner spNumNinos;
    /**
     * Cached page views; each is inflated only on its first instantiateItem and is kept across
     * destroyItem, so edits survive paging away and back.
     */
    private LinearLayout page1;
    private LinearLayout page2;

    private Context mContext;
    private THabitacionReserva habitacion;
    /**
     * Owning dialog; supplies the stay dates, discounts, stay price and agreed-price field, and
     * receives the computed totals and label texts.
     */
    private AddHabitacionReservaDialogPrueba mPrueba;
    /**
     * Only its length is used, to count pages; the visible titles come from getPageTitle instead.
     */
    private final int[] titles = {R.string.suplementos, R.string.huespedes};

    /**
     * Per-night price page; calcularPrecios and comprobarCantidadPreciosDia both skip their page
     * work while it is null.
     */
    public LinearLayout page3;

    /**
     * Number of children the child supplement is charged for; an empty value counts as zero in
     * calcularPrecios.
     */
    public EditText edCantidadSuplNino;
    /**
     * Price fields, one per supplement and paired with the checkbox of the same supplement below;
     * a non-empty value is parsed as a double when its box is checked.
     */
    public EditText edPrecioSupletorio;
    public EditText edPrecioIndv;
    public EditText edPrecioCuna;
    public EditText edPrecioMascota;
    public EditText edPrecio3Huesped;
    public EditText edPrecio4Huesped;
    public EditText edPrecioNino;

    /**
     * Supplement checkboxes; only checked boxes add their price to the total.
     */
    public CheckBox popup_cb_supl;
    public CheckBox popup_cb_uso_ind;
    public CheckBox popup_cb_cuna;
    public CheckBox popup_cb_mascota;
    public CheckBox popup_cb_tercer_h;
    public CheckBox popup_cb_cuarto_h;
    public CheckBox popup_cb_nino;


    /**
     * Stores the collaborators only; no view is created until the pager asks for a page.
     */
    public TabAdapter(Context context, THabitacionReserva hab, AddHabitacionReservaDialogPrueba prueba) {
        mContext = context;
        habitacion = hab;
        mPrueba = prueba;

    }

    @Override
    public int getCount() {
        // Two titled pages plus the per-night page: 2 + 1 = 3.
        return titles.length+1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key object, because instantiateItem returns the page view itself.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = null;

        switch (position) {
            case 0 :
                // Builds page 0 only on the first call; later calls reuse the cached view with its
                // listeners and typed values as they are.
                if(page1==null) {
                    page1 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.suplementos, container, false);
                    edCantidadSuplNino = page1.findViewById(R.id.edCantidadSuplNino);


                    //====================CHECK SUPLEMENTOS
                    popup_cb_supl =  page1.findViewById(R.id.popup_cb_supl);
                    // The stored state is applied before the listener is attached, so this initial
                    // check does not trigger a price recalculation.
                    if(habitacion.isSuplet()){
                        popup_cb_supl.setChecked(true);
                    }
                    //// SUPLEMENTO LISTENER
                    popup_cb_supl.setOnCheckedChangeListener(
                            new CheckBox.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    // By the time this runs the box already reports the new state,
                                    // so the recalculated total includes or drops this supplement
                                    // before its price field is toggled.
                                    calcularPrecios();

                                    if (isChecked){
                                        //// SUPLEMENTO
                                        edPrecioSupletorio.setEnabled(true);
                                    }else{
                                        // Unchecking only disables the price field; its text stays
                                        // and is used again if the box is checked later.
                                        edPrecioSupletorio.setEnabled(false);
                                    }
                                }
                            }
                    );

                    //// SUPLEMENTO COMPROBACION
                    popup_cb_uso_ind = page1.findViewById(R.id.popup_cb_uso_ind);
                    // Single use follows the same order as the extra bed: restore the stored state
                    // first, then attach a listener that recalculates and toggles the matching
                    // price field.
                    if(habitacion.isIndiv()){
                        popup_cb_uso_ind.setChecked(true);
                    }
                    /// USO INDIVIDUAL CHECK LISTENER
                    popup_cb_uso_ind.setOnCheckedChangeListener(
                            new CheckBox.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    calcularPrecios();
                                    if (isChecked){
                                        //// USO INDIVIDUAL
                                        edPrecioIndv.setEnabled(true);
                                    }else{
                                        edPrecioIndv.setEnabled(false);
                                    }
                                }
                            }
                    );
                    //// SUPLEMENTO COMPROBACION
                    popup_cb_cuna = page1.findViewById(R.id.popup_cb_cuna);
                    // Cot, pet, third guest, fourth guest and child below all repeat this
                    // restore-then-listen order with their own price field.
                    if(habitacion.isCuna()){
                        popup_cb_cuna.setChecked(true);
                    }
                    //// CUNA CHECK LISTENER
                    popup_cb_cuna.setOnCheckedChangeListener(
                            new CheckBox.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    calcularPrecios();
                                    if (isChecked){
                                        //// CUNA
                                        edPrecioCuna.setEnabled(true);
                                    }else{
                                        edPrecioCuna.setEnabled(false);
                                    }
                                }
                            }
                    );

                    //// SUPLEMENTO COMPROBACION
                    popup_cb_mascota =  page1.findViewById(R.id.popup_cb_mascota);
                    if(habitacion.isMascota()){
                        popup_cb_mascota.setChecked(true);
                    }
                    //// MASCOTA CHECK LISTENER
                    popup_cb_mascota.setOnCheckedChangeListener(
                            new CheckBox.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    calcularPrecios();
                                    if (isChecked){
                                        //// MASCOTA
                                        edPrecioMascota.setEnabled(true);

                                    }else{
                                        edPrecioMascota.setEnabled(false);


                                    }
                                }
                            }
                    );


                    //// 3 HUESPEDES COMPROBACION

                    popup_cb_tercer_h = page1.findViewById(R.id.popup_cb_tercer_h);
                    // The third-guest price field enabled here is assigned further down; the
                    // listener only runs on a later tap, after those assignments.
                    if(habitacion.isTercerh()){
                        popup_cb_tercer_h.setChecked(true);
                    }
                    //// 3 HUESPEDES LISTENER
                    popup_cb_tercer_h.setOnCheckedChangeListener(
                            new CheckBox.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    calcularPrecios();
                                    if (isChecked){
                                        //// 3 HUESPEDES
                                        edPrecio3Huesped.setEnabled(true);

                                    }else{
                                        edPrecio3Huesped.setEnabled(false);


                                    }
                                }
                            }
                    );
                    //// 4 HUESPEDES COMPROBACION
                    popup_cb_cuarto_h = page1.findViewById(R.id.popup_cb_cuarto_h);
                    if(habitacion.isCuartoh()){
                        popup_cb_cuarto_h.setChecked(true);
                    }
                    //// 4 HUESPEDES LISTENER
                    popup_cb_cuarto_h.setOnCheckedChangeListener(
                            new CheckBox.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    calcularPrecios();
                                    if (isChecked){
                                        //// 4 HUESPEDES
                                        edPrecio4Huesped.setEnabled(true);

                                    }else{
                                        edPrecio4Huesped.setEnabled(false);


                                    }
                                }
                            }
                    );



                    //// NIÑO COMPROBACION
                    popup_cb_nino =  page1.findViewById(R.id.popup_cb_nino);
                    // Only the child supplement also restores a quantity; because the quantity
                    // watcher is attached later, this setText does not recalculate.
                    if(habitacion.isNino()){
                        popup_cb_nino.setChecked(true);
                        edCantidadSuplNino.setText(""+habitacion.getNumSuplNino());

                    }
                    //// NIÑO LISTENER
                    popup_cb_nino.setOnCheckedChangeListener(
                            new CheckBox.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    calcularPrecios();
                                    if (isChecked){
                                        //// NIÑO
                                        edPrecioNino.setEnabled(true);

                                    }else{
                                        edPrecioNino.setEnabled(false);


                                    }
                                }
                            }
                    );


                    // The price fields are looked up after the checkbox listeners are created, but
                    // those listeners only read them on later taps, after these assignments have
                    // run. Each field starts disabled here.
                    edPrecioSupletorio = page1.findViewById(R.id.edPrecioSupletorio);
                    edPrecioSupletorio.setEnabled(false);

                    edPrecioIndv = page1.findViewById(R.id.edPrecioIndv);
                    edPrecioIndv.setEnabled(false);


                    edPrecioCuna = page1.findViewById(R.id.edPrecioCuna);
                    edPrecioCuna.setEnabled(false);


                    edPrecioMascota = page1.findViewById(R.id.edPrecioMascota);
                    edPrecioMascota.setEnabled(false);

                    edPrecio3Huesped = page1.findViewById(R.id.edPrecio3Huesped);
                    edPrecio3Huesped.setEnabled(false);

                    edPrecio4Huesped = page1.findViewById(R.id.edPrecio4Huesped);
                    edPrecio4Huesped.setEnabled(false);

                    edPrecioNino = page1.findViewById(R.id.edPrecioNino);
                    edPrecioNino.setEnabled(false);


                    //=================LISTENERS PRECIOS=================
                    edPrecioSupletorio.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Recalculates only when the supplement is checked and the field is
                            // non-empty, so clearing the field mid-edit leaves the last shown
                            // total in place.
                            if(popup_cb_supl.isChecked()) {
                                if(!edPrecioSupletorio.getText().toString().equals("")) {
                                    calcularPrecios();
                                }
                            }
                        }


                    });

                    edPrecioIndv.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Same guard as the extra-bed price: checked box and non-empty text;
                            // the other price watchers below follow it too.
                            if(popup_cb_uso_ind.isChecked()) {
                                if(!edPrecioIndv.getText().toString().equals("")) {
                                    calcularPrecios();
                                }
                            }
                        }

                    });

                    edPrecioCuna.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if(popup_cb_cuna.isChecked()) {
                                if(!edPrecioCuna.getText().toString().equals("")) {
                                    calcularPrecios();
                                }
                            }
                        }

                    });


                    edPrecioMascota.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if(popup_cb_mascota.isChecked()) {
                                if(!edPrecioMascota.getText().toString().equals("")) {
                                    calcularPrecios();
                                }
                            }
                        }

                    });


                    edPrecio3Huesped.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if(popup_cb_tercer_h.isChecked()) {
                                if(!edPrecio3Huesped.getText().toString().equals("")) {
                                    calcularPrecios();
                                }
                            }
                        }

                    });
                    edPrecio4Huesped.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if(popup_cb_cuarto_h.isChecked()) {
                                if(!edPrecio4Huesped.getText().toString().equals("")) {
                                    calcularPrecios();
                                }
                            }
                        }

                    });

                    edPrecioNino.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if(popup_cb_nino.isChecked()) {
                                if(!edPrecioNino.getText().toString().equals("")) {
                                    calcularPrecios();
                                }
                            }
                        }

                    });

                    // A quantity edit recalculates only while the child box is checked and the
                    // child price field is non-empty.
                    edCantidadSuplNino.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if(popup_cb_nino.isChecked()) {
                                if(!edPrecioNino.getText().toString().equals("")) {
                                    calcularPrecios();
                                }
                            }
                        }

                    });


                    // Fills the price fields; each setText fires a watcher added above, which
                    // recalculates only for checked boxes, and the method ends with one more
                    // calcularPrecios.
                    PintarPreciosSuplementos();

                    // Runs last, so the disabling it applies to unsupported supplements is not
                    // overridden by the setup above.
                    ComprobarSuplementosDisponiblesHab(habitacion);

                }

                // Detaching first lets a cached page be added again: adding a view that still has
                // a parent throws IllegalStateException, while removing a view that is not a child
                // does nothing.
                container.removeView(page1);
                container.addView(page1, 0);
                view = page1;
                break;
            case 1 :
                if(page2==null) {
                    // Built once like page 0; the spinner selections then persist in the cached
                    // view.
                    page2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.huespedes, container, false);

                    spNumAdultos = page2.findViewById(R.id.edNumAdultos);


                    // One adapter serves all three spinners, so they offer the same choices from
                    // the num_personas array.
                    final ArrayAdapter<String> arrayAdapter =
                                    new ArrayAdapter<String>(mPrueba.getActivity(),
                                            android.R.layout.simple_spinner_item,
                                            mPrueba.getActivity().getResources().getStringArray(R.array.num_personas));


                    spNumAdultos.setAdapter(arrayAdapter);
                    try {
                        // Reads the Spinner's private mPopup field by reflection; in dropdown mode
                        // it is a ListPopupWindow whose height can be capped at 500 pixels. If the
                        // field is missing, inaccessible or of another type, the catch leaves the
                        // default height.
                        Field popup = Spinner.class.getDeclaredField("mPopup");
                        popup.setAccessible(true);

                        // Get private mPopup member variable and try cast to ListPopupWindow
                        ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spNumAdultos);

                        // Set popupWindow height to 500px
                        popupWindow.setHeight(500);
                    }
                    catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                        // silently fail...
                    }


                    // The children and diners spinners below get the same adapter and the same
                    // reflective height cap.
                    spNumNinos = page2.findViewById(R.id.edNumNinos);
                    spNumNinos.setAdapter(arrayAdapter);
                    try {
                        Field popup = Spinner.class.getDeclaredField("mPopup");
                        popup.setAccessible(true);

                        // Get private mPopup member variable and try cast to ListPopupWindow
                        ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spNumNinos);

                        // Set popupWindow height to 500px
                        popupWindow.setHeight(500);
                    }
                    catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                        // silently fail...
                    }


                    spNumComensales = page2.findViewById(R.id.edNumComensales);
                    spNumComensales.setAdapter(arrayAdapter);
                    try {
                        Field popup = Spinner.class.getDeclaredField("mPopup");
                        popup.setAccessible(true);

                        // Get private mPopup member variable and try cast to ListPopupWindow
                        ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spNumComensales);

                        // Set popupWindow height to 500px
                        popupWindow.setHeight(500);
                    }
                    catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                        // silently fail...
                    }





                    //==============================RELLENAMOS SPINNERS
                    Resources res = mPrueba.getResources();

                    // A stored count of 0 leaves the spinner at its default first position.
                    // Otherwise each array entry is parsed as an integer and the first equal one
                    // is selected; for entries "1","2","3" a count of 2 selects index 1. A count
                    // with no matching entry also leaves the default, and a non-numeric entry
                    // makes parseInt throw here.
                    if (habitacion.getNumComensales() != 0) {
                        for ( int i = 0; i < res.getStringArray(R.array.num_personas).length; i++) {

                            if (habitacion.getNumComensales() == Integer.parseInt(res.getStringArray(R.array.num_personas)[i])) {

                                spNumComensales.setSelection(i);
                                break;
                            }
                        }

                    }


                    // Adults and children are restored with the same search; a count of 0 keeps
                    // the default position.
                    if (habitacion.getNumAdultos() != 0) {
                        for ( int i = 0; i < res.getStringArray(R.array.num_personas).length; i++) {

                            if (habitacion.getNumAdultos() == Integer.parseInt(res.getStringArray(R.array.num_personas)[i])) {
                                spNumAdultos.setSelection(i);
                                break;
                            }
                        }
                    }

                    if (habitacion.getNumNinos() != 0) {
                        for ( int i = 0; i < res.getStringArray(R.array.num_personas).length; i++) {

                            if (habitacion.getNumNinos() == Integer.parseInt(res.getStringArray(R.array.num_personas)[i])) {
                                spNumNinos.setSelection(i);
                                break;
                            }
                        }
                    }


                }

                container.removeView(page2);
                container.addView(page2, 0);
                view = page2;
                break;
            default :
                if(page3==null) {
                    // Built from the dialog's dates at the moment of first display; when they
                    // change afterwards, comprobarCantidadPreciosDia rebuilds the rows.
                    page3 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.preciosdia, container, false);

                    LinearLayout layDatos = page3.findViewById(R.id.datosPreciosDia);

                    Calendar c = Calendar.getInstance();

                    // c starts at the arrival date and moves one day forward for every row after
                    // the first, so row z shows arrival plus z days.
                    c.setTime(mPrueba.fecEntrada.getTime());

                    // Number of nights between arrival and departure (milliseconds per day)
                    final int Dias = (int) Math.round((mPrueba.fecSalida.getTime().getTime() - mPrueba.fecEntrada.getTime().getTime()) / 86400000.0);

                    // One row per night. The division above rounds to the nearest day, so a
                    // 71-hour or 73-hour span across a clock change still gives 3 rows. A
                    // departure on or before arrival gives no rows.
                    for (int z = 0; z < Dias; z++) {
                        // Each row pairs a date label weighted 1.2 with a price field weighted 0.8
                        // inside one horizontal layout.
                        LinearLayout primeralay = new LinearLayout(mContext, null,R.style.HoteLan_LinearLayout_Horizontal);
                        primeralay.setOrientation(LinearLayout.HORIZONTAL);
                        primeralay.setVisibility(View.VISIBLE);

                        TextView valor = new TextView(mContext,null,R.style.HoteLan_TextView_Dato);

                        valor.setGravity(Gravity.CENTER);
                        valor.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.2f));
                        valor.setVisibility(View.VISIBLE);

                        if (z != 0) {
                            c.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        // The label uses the shared app date format, the same one used below to
                        // match stored day prices.
                        valor.setText(""+ HoteLanMobile.dateformatHotelan.format(c.getTime()));

                        EditText valordatos = new EditText(mContext, null,0,R.style.HoteLan_Dialog_EditText_Small_Decimal);

                        // Takes the first stored day price whose date formats to the same string
                        // as this row's date, so only the parts of the date that the format shows
                        // take part in the match. With no match the field stays empty and
                        // calcularPrecios skips it.
                        for (int x = 0; x < habitacion.getPreciosDia().size(); x++) {
                            if (HoteLanMobile.dateformatHotelan.format(Long.valueOf(((TPrecioDia) habitacion.getPreciosDia().get(x)).getDia().getTime())).equals(HoteLanMobile.dateformatHotelan.format(c.getTime()))) {

                                String numberAsString = "" + ((TPrecioDia) habitacion.getPreciosDia().get(x)).getPrecio();
                                valordatos.setText(numberAsString);
                                break;
                            }

                        }
                        valordatos.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f));
                        valordatos.setVisibility(View.VISIBLE);

                        // Per-night prices are editable only when ConTarifasAvanzadas is 1;
                        // otherwise they are read-only but are still summed by calcularPrecios.
                        if(HoteLanMobile.ConTarifasAvanzadas==1){
                            valordatos.setEnabled(true);
                        }else{
                            valordatos.setEnabled(false);
                        }
                        valordatos.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Every edit recalculates, including one that empties the field,
                                // which calcularPrecios then skips.
                                calcularPrecios();
                            }

                        });

                        primeralay.addView(valor);
                        primeralay.addView(valordatos);


                        layDatos.addView(primeralay);

                    }
                }
                // Same detach-then-add step as page 0, so the cached per-night page can be shown
                // again.
                container.removeView(page3);
                container.addView(page3, 0);
                view = page3;
                break;
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the cached field still holds it, so instantiateItem adds the
        // same view back with its edits.
        container.removeView((View) object);
    }
    @Override
    public CharSequence getPageTitle(int position) {

        // Titles are fixed strings; any position above 1 maps to the per-night page.
        if(position ==0)
            return "Suplementos";
        else if(position ==1)
            return "Huéspedes";
        else
            return "Precios día";

    }


    /**
     * Fills each supplement price field from the room's stored price or, when that is 0, from the
     * dialog's default for the supplement's index: 1 extra bed, 2 single use, 3 pet, 4 third
     * guest, 5 fourth guest, 6 child, 7 cot. A stored price of exactly 0 therefore shows the
     * default instead. Needs page 0 built, since it writes its fields directly.
     */
    public void PintarPreciosSuplementos(){
        if(habitacion.getpSuplet()==0){
            edPrecioSupletorio.setText(""+mPrueba.getPrecioSuplemento(1));
        }else{
            edPrecioSupletorio.setText(""+habitacion.getpSuplet());
        }
        if(habitacion.getpIndiv()==0){
            edPrecioIndv.setText(""+ mPrueba.getPrecioSuplemento(2));
        }else{
            edPrecioIndv.setText(""+habitacion.getpIndiv());
        }
        if(habitacion.getpMascota()==0){
            edPrecioMascota.setText(""+ mPrueba.getPrecioSuplemento(3));
        }else{
            edPrecioMascota.setText(""+habitacion.getpMascota());
        }
        if(habitacion.getpTercerh()==0){
            edPrecio3Huesped.setText(""+ mPrueba.getPrecioSuplemento(4));
        }else{
            edPrecio3Huesped.setText(""+habitacion.getpTercerh());
        }
        if(habitacion.getpCuartoh()==0){
            edPrecio4Huesped.setText(""+ mPrueba.getPrecioSuplemento(5));
        }else{
            edPrecio4Huesped.setText(""+habitacion.getpCuartoh());
        }
        if(habitacion.getpNino()==0){
            edPrecioNino.setText(""+ mPrueba.getPrecioSuplemento(6));
        }else{
            edPrecioNino.setText(""+habitacion.getpNino());
        }
        if(habitacion.getpCuna()==0){
            edPrecioCuna.setText(""+ mPrueba.getPrecioSuplemento(7));
        }else{
            edPrecioCuna.setText(""+habitacion.getpCuna());
        }

        // Each setText above already ran its field's watcher, which recalculates only for checked
        // boxes; this final call also covers the case where no box is checked.
        calcularPrecios();


    }





    /**
     * Blocks taps on each supplement the room does not allow and disables its price field.
     * setClickable does not uncheck a box, so a supplement restored as checked stays checked and
     * keeps counting in calcularPrecios.
     */
    public void ComprobarSuplementosDisponiblesHab(THabitacionReserva habitacion){



        if(!habitacion.isAdmite3Huespued()){
            popup_cb_tercer_h.setClickable(false);
            edPrecio3Huesped.setEnabled(false);
        }

        if(!habitacion.isAdmite4Huesped()){
            popup_cb_cuarto_h.setClickable(false);
            edPrecio4Huesped.setEnabled(false);

        }
        if(!habitacion.isAdmiteCuna()){
            popup_cb_cuna.setClickable(false);
            edPrecioCuna.setEnabled(false);

        }
        if(!habitacion.isAdmiteMascota()){
            popup_cb_mascota.setClickable(false);
            edPrecioMascota.setEnabled(false);

        }

        if(!habitacion.isAdmiteNino()){
            popup_cb_nino.setClickable(false);
            edPrecioNino.setEnabled(false);

        }

        if(!habitacion.isAdmiteSupletorio()){
            popup_cb_supl.setClickable(false);
            edPrecioSupletorio.setEnabled(false);

        }
        if(!habitacion.isAdmiteUsoIndiv()){
            popup_cb_uso_ind.setClickable(false);
            edPrecioIndv.setEnabled(false);

        }
    }



    /**
     * Rebuilds the per-night rows for new dates, using the same night count and day-price lookup
     * as the page built in instantiateItem, but with unstyled views and equal weights. When page 2
     * has not been built yet nothing happens, and instantiateItem later builds the rows from the
     * dialog's dates.
     */
    public void comprobarCantidadPreciosDia(Date fechIn,Date fechOut){

        // Example: fechIn at noon and fechOut at noon three days later differ by 259200000 ms,
        // which is 3.0 days, so 3 rows; a departure on or before arrival gives 0 rows.
        int NumDias =(int) Math.round((fechOut.getTime()-fechIn.getTime()) / 86400000.0);

        if(page3!=null) {
            LinearLayout layDatos = page3.findViewById(R.id.datosPreciosDia);
            // Old rows are removed first, so the row count always equals the new night count; a
            // typed per-night price survives only if it matches a stored day price.
            layDatos.removeAllViews();

            Calendar c = Calendar.getInstance();
            c.setTime(fechIn);

            for (int i = 0; i < NumDias; i++) {
                LinearLayout primeralay = new LinearLayout(mContext);
                primeralay.setOrientation(LinearLayout.HORIZONTAL);
                primeralay.setVisibility(View.VISIBLE);

                TextView valor = new TextView(mContext);

                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParam.weight = 1;
                valor.setLayoutParams(layoutParam);
                valor.setVisibility(View.VISIBLE);

                // The first row shows fechIn itself; each later row moves the calendar one day
                // forward.
                if (i != 0) {
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
                valor.setText(""+HoteLanMobile.dateformatHotelan.format(c.getTime()));

                EditText valordatos = new EditText(mContext);

                // Same first-match lookup by formatted date as in instantiateItem; unmatched
                // nights stay empty.
                for (int x = 0; x < habitacion.getPreciosDia().size(); x++) {
                    if (HoteLanMobile.dateformatHotelan.format(Long.valueOf(((TPrecioDia) habitacion.getPreciosDia().get(x)).getDia().getTime())).equals(HoteLanMobile.dateformatHotelan.format(c.getTime()))) {

                        String numberAsString = "" + ((TPrecioDia) habitacion.getPreciosDia().get(x)).getPrecio();
                        valordatos.setText(numberAsString);
                        break;
                    }

                }
                LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParam1.weight = 1;
                valordatos.setLayoutParams(layoutParam1);
                valordatos.setVisibility(View.VISIBLE);
                // Editability again follows ConTarifasAvanzadas, matching the rows built on first
                // display.
                if(HoteLanMobile.ConTarifasAvanzadas==1){
                    valordatos.setEnabled(true);
                }else{
                    valordatos.setEnabled(false);
                }
                valordatos.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Edits in rebuilt rows recalculate the total just like edits in the
                        // original rows.
                        calcularPrecios();
                    }

                });
                primeralay.addView(valor);
                primeralay.addView(valordatos);


                layDatos.addView(primeralay);


            }
        }
    }



    /**
     * Recomputes the reservation total and writes it into the dialog: a base price (per-night sum,
     * agreed price or discounted stay price) plus each checked supplement multiplied by the
     * nights, rounded to two decimals. Page 0 fields are read without null checks, so it relies on
     * page 0 having been built.
     */
    public void calcularPrecios(){
        try {

            ArrayList<Double> preciospactados = new ArrayList<Double>();
            boolean siPrecios = false;

            // Per-night prices are gathered only once page 2 exists; before that the base falls
            // back to the agreed or stay price.
            if (page3 != null) {

                LinearLayout layDatos = page3.findViewById(R.id.datosPreciosDia);
                int cantidadDatos = layDatos.getChildCount();


                for (int i = 0; i < cantidadDatos; i++) {
                    LinearLayout linearLayout = (LinearLayout) layDatos.getChildAt(i);


                    int itemcount = linearLayout.getChildCount();
                    for (int a = 0; a < itemcount; a++) {

                        // Matches on the exact class name, so only plain EditText children, such
                        // as the rows built in this class, are read; the date TextViews and any
                        // EditText subclass are skipped.
                        if (linearLayout.getChildAt(a).getClass().getName().equals("android.widget.EditText")) {

                            // Empty fields are skipped, so a stay with some nights blank sums only
                            // the filled ones; siPrecios records whether any was filled.
                            if(!((EditText) linearLayout.getChildAt(a)).getText().toString().equals("")) {
                                Double valores = Double.parseDouble(((EditText) linearLayout.getChildAt(a)).getText().toString());
                                preciospactados.add(valores);
                                siPrecios = true;
                            }
                        }

                    }


                }


            }


            // Shows up to two decimals and drops trailing zeros: 45.5 prints as 45.5 and 45.0 as
            // 45; integer digits are never cut and the separator follows the default locale.
            DecimalFormat formatdos= new DecimalFormat("##.##");

            habitacion.getPrecioEstancia();

            //============calculo diaria
            double preciodiario = 0;
            // preciodiario starts as the undiscounted stay price and keeps that value when
            // dtoEstancia is 0.
            preciodiario = mPrueba.precioEstancia;
            // Nights are counted as on the third page, rounding to the nearest day. With no
            // nights, supplements add nothing.
            final int Dias = (int) Math.round((mPrueba.fecSalida.getTimeInMillis() - mPrueba.fecEntrada.getTimeInMillis()) / 86400000.0);

            if (mPrueba.dtoEstancia != 0) {

                // Example: a stay price of 200 with dtoEstancia 10 gives 200 × 0.9 = 180. The stay
                // price itself is also rounded, written back to the dialog and shown next to the
                // discounted value.
                preciodiario = mPrueba.precioEstancia * (1 - (double) mPrueba.dtoEstancia / 100);
                preciodiario = HoteLanMobile.Redondear(preciodiario, 2);
                mPrueba.precioEstancia = HoteLanMobile.Redondear(mPrueba.precioEstancia, 2);
                mPrueba.tv_precio.setText("Precio tarifa (€): " + mPrueba.precioEstancia + " - Dto (" + mPrueba.dtoEstancia + "%): " + preciodiario);


            } else {
                mPrueba.precioEstancia = HoteLanMobile.Redondear(mPrueba.precioEstancia, 2);
                mPrueba.tv_precio.setText("Precio tarifa (€): " + mPrueba.precioEstancia);

            }


            // Reset before summing so that repeated calls, one per edit, do not accumulate.
            mPrueba.precioTotal = 0;

            //============calculo precio base (precios por día, pactado o tarifa)
            if (mPrueba.edPrecioPactado.getText().toString().equals("")) {

                // With no agreed price, filled per-night prices take priority and are summed
                // without the stay discount; only when none is filled does the discounted stay
                // price count, added once rather than per night.
                if (siPrecios) {
                    for (int i = 0; i < preciospactados.size(); i++) {
                        mPrueba.precioTotal += preciospactados.get(i);
                    }

                } else {
                    mPrueba.precioTotal += preciodiario;

                }
            } else {
                // An agreed price is discounted by dtoEstancia as well, so 300 at 10% adds 270; it
                // replaces both the per-night prices and the stay price.
                mPrueba.precioTotal += Double.parseDouble(mPrueba.edPrecioPactado.getText().toString()) * (1 - (double) mPrueba.dtoEstancia / 100);
            }

            //============calculo suplementos
            if (popup_cb_supl.isChecked()) {
                // Each supplement adds price × (1 − dtoSuplementos/100) × nights; an extra bed at
                // 15 with a 20% supplement discount over 3 nights adds 15 × 0.8 × 3 = 36. An empty
                // price adds nothing.
                if(!edPrecioSupletorio.getText().toString().equals(""))
                    mPrueba.precioTotal = mPrueba.precioTotal + (((Double.parseDouble(edPrecioSupletorio.getText().toString())*(1-(double)mPrueba.dtoSuplementos/100)) * Dias));
            }

            if (popup_cb_uso_ind.isChecked()) {
                if(!edPrecioIndv.getText().toString().equals(""))
                    mPrueba.precioTotal = mPrueba.precioTotal + (((Double.parseDouble(edPrecioIndv.getText().toString())*(1-(double)mPrueba.dtoSuplementos/100)) * Dias));
            }

            if (popup_cb_cuna.isChecked()) {
                if(!edPrecioCuna.getText().toString().equals(""))
                    mPrueba.precioTotal = mPrueba.precioTotal + (((Double.parseDouble(edPrecioCuna.getText().toString())*(1-(double)mPrueba.dtoSuplementos/100)) * Dias));
            }

            if (popup_cb_mascota.isChecked()) {
                if(!edPrecioMascota.getText().toString().equals(""))
                    mPrueba.precioTotal = mPrueba.precioTotal + (((Double.parseDouble(edPrecioMascota.getText().toString())*(1-(double)mPrueba.dtoSuplementos/100)) * Dias));
            }

            if (popup_cb_tercer_h.isChecked()) {
                if(!edPrecio3Huesped.getText().toString().equals(""))
                    mPrueba.precioTotal = mPrueba.precioTotal + (((Double.parseDouble(edPrecio3Huesped.getText().toString())*(1-(double)mPrueba.dtoSuplementos/100)) * Dias));
            }

            if (popup_cb_cuarto_h.isChecked()) {
                if(!edPrecio4Huesped.getText().toString().equals(""))
                    mPrueba.precioTotal = mPrueba.precioTotal + (((Double.parseDouble(edPrecio4Huesped.getText().toString())*(1-(double)mPrueba.dtoSuplementos/100)) * Dias));
            }

            if (popup_cb_nino.isChecked()) {
                int NumNinos = 0;
                if(!edCantidadSuplNino.getText().toString().equals(""))
                    NumNinos = Integer.parseInt(edCantidadSuplNino.getText().toString());
                // As with the other supplements, an empty child price adds nothing. An empty
                // quantity counts as 0 children and adds nothing. Example: 10 per child with a 20%
                // discount, 2 children and 3 nights gives 10 × 0.8 × 2 × 3 = 48.
                if(!edPrecioNino.getText().toString().equals(""))
                    mPrueba.precioTotal = mPrueba.precioTotal +  ((((Double.parseDouble(edPrecioNino.getText().toString()))*(1-(double)mPrueba.dtoSuplementos/100)) * NumNinos) * Dias);
            }

            // Both stored values are rounded to two decimals before the label is written.
            mPrueba.precioTotal = HoteLanMobile.Redondear(mPrueba.precioTotal, 2);
            mPrueba.precioEstancia = HoteLanMobile.Redondear(mPrueba.precioEstancia, 2);

            TextView tv_precioTotal = mPrueba.tv_preciototal;

            // The tax note in the label follows the global tariff's IVA-included flag; the amount
            // shown is the same either way.
            if (HoteLanMobile.Tarifa.isIvaIncl()) {
                tv_precioTotal.setText("Precio total (€): " + formatdos.format(mPrueba.precioTotal) + " (IVA incl.)");
            } else {
                tv_precioTotal.setText("Precio total (€): " + formatdos.format(mPrueba.precioTotal) + " (IVA no incl.)");
            }
        }catch(Exception ex){
            // Any exception, such as unparsable text or a page 0 field that is still null, is
            // printed and ends the calculation where it occurred; precioTotal may then hold a
            // partial sum and the total label keeps its previous text.
            ex.printStackTrace();
        }

    }



}
