/*
 * Builds the three editing pages for one reservation line (TDetalleReserva) inside a ViewPager: a
 * grid of supplement checkboxes with quantity fields, a list of charges shown through
 * GastosAdapter, and a per-night price table for the stay and for each selected supplement. Each
 * page is inflated the first time it is requested and kept in a field, so later requests reattach
 * the same view. Supplement changes write into the shared detalleReserva and reapply
 * HoteLanMobile.Tarifa; checkbox changes also start the owning activity's AplicarOfertaDetalle
 * task, and quantity changes redraw prices through MostrarPrecios. Price fields write back to the
 * model on every keystroke when built by PintarLayoutsPrecios, or on losing focus when built by
 * MostrarPrecios. PintarLayoutsPrecios and calcularPrecios read page3 without checking it, so page
 * 2 must have been instantiated before they run.
 */
package com.galriren.hotelan.mobile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.galriren.hotelan.mobile.EditarDetalleReserva;
import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TDetalleReserva;
import com.galriren.hotelan.mobile.clases.TPrecioDiaEstancia;
import com.galriren.hotelan.mobile.clases.TPrecioDiaEstanciaDetalle;
import com.galriren.hotelan.mobile.clases.TPrecioDiaSuplemento;
import com.galriren.hotelan.mobile.clases.TPrecioDiaSuplementoDetalle;
import com.galriren.hotelan.mobile.clases.TSuplementoHabitacion;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.dialogs.EditGastoDialog;

import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

 /**
  * Pager adapter for the reservation-line editor. It is also the click listener for the
  * create-charge button on the charges page.
  */
 public class TabEditarDetalleReserva  extends PagerAdapter implements View.OnClickListener {

    /**
     * Only the length of this array is used in this class, so it fixes the page count at three.
     */
    private final int[] titles = new int [] {R.string.suplementos, R.string.huespedes, R.string.precios};
    private Context mContext;
    private TDetalleReserva detalleReserva;
    /**
     * None of the three spinners is assigned in this class. ActualizarNumComensales reads all
     * three, so the code that creates the adapter must set them before calling it.
     */
    public Spinner spNumAdultos, spNumNinos, spNumComensales;
    public GastosAdapter gastosAdapter;
    /**
     * The three page fields cache each inflated page. A null value means the page has not been
     * built yet, and several methods test for that.
     */
    public LinearLayout page3;
    private RelativeLayout page2;
    private LinearLayout page1;
    public RecyclerView rv_gastos;
    public Button bt_crear_gasto;
    public CheckBox cb_preciosfijados;
    public CheckBox cb_coniva;
    /**
     * This field has the same name as its type. Expressions such as EditarDetalleReserva.new
     * AplicarOfertaDetalle(...) use the field as the enclosing instance, and
     * getSupportFragmentManager is called on it to show dialogs.
     */
    private EditarDetalleReserva EditarDetalleReserva;


    /**
     * Only stores the context, the owning activity and the reservation line. No views exist until
     * instantiateItem builds them.
     */
    public TabEditarDetalleReserva(Context mContext, EditarDetalleReserva edrFragment, TDetalleReserva d) {
        super();

        this.mContext  = mContext;
        this.EditarDetalleReserva = edrFragment;
        this.detalleReserva = d;
    }

     @Override
     public int getCount() {
         return titles.length;
     }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = null;
        switch(position) {
            case 0:
                if(page1 == null) {
                    page1 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.suplementos, container,false);
                    // PintarSuplementos looks its grid up inside page1, so the field must be
                    // assigned before it is called.
                    PintarSuplementos();
                }
                view = page1;
                break;
            case 1:
                if(page2==null) {
                    page2 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.listado_gastos, container,false);
                    // Any exception while wiring the charges page shows its message in a toast.
                    // page2 stays assigned, so the wiring is not tried again on later calls.
                    try{
                        bt_crear_gasto = (Button) page2.findViewById(R.id.crear_gasto);
                        bt_crear_gasto.setOnClickListener(this);
                        rv_gastos = (RecyclerView) page2.findViewById(R.id.rv_gastos);
                        rv_gastos.setHasFixedSize(true);
                        LinearLayoutManager llm = new LinearLayoutManager(mContext);
                        rv_gastos.setLayoutManager(llm);
                        rv_gastos.setItemAnimator(new DefaultItemAnimator());
                        // The adapter receives the model's own charge list together with the
                        // reservation line.
                        gastosAdapter = new GastosAdapter(mContext, detalleReserva.getGastos(), detalleReserva);
                        rv_gastos.setAdapter(gastosAdapter);
                    }
                    catch(Exception error )
                    {
                        Toast.makeText(mContext,error.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
                view = page2;
                break;
            case 2:
            default:
                if(page3==null) {
                    page3 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.preciosdia, container, false);
                    cb_preciosfijados = (CheckBox) page3.findViewById(R.id.cb_precios_fijados);
                    // Checking the box marks the prices as fixed. Unchecking it clears the flag
                    // and opens a confirmation dialog with REQUEST_CODE_RECALCULAR_PRECIOS. The
                    // answer to that dialog is handled outside this class.
                    cb_preciosfijados.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(cb_preciosfijados.isChecked())
                            {
                                detalleReserva.setPreciosfijados(true);
                            }
                            else
                            {
                                detalleReserva.setPreciosfijados(false);
                                AvisoDialog adialog = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_RECALCULAR_PRECIOS, mContext.getResources().getString(R.string.confirmacion),mContext.getResources().getString(R.string.texto_recalcular_precios));
                                adialog.setNegBt(true);
                                adialog.setCloseActivity(true);
                                adialog.show(EditarDetalleReserva.getSupportFragmentManager(), "FRAG_DIALOG");
                            }
                        }
                    });
                    cb_coniva = (CheckBox)page3.findViewById(R.id.cb_precios_iva);
                    // Every newly built prices page starts in VAT-inclusive mode. MostrarPrecios
                    // then shows gross figures until the user unchecks the box.
                    cb_coniva.setChecked(true);
                    cb_coniva.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MostrarPrecios();
                        }
                    });

                    // On an invoiced line both price checkboxes are locked, so the fixed-price
                    // flag and the VAT display mode cannot change.
                    if(detalleReserva.isFacturada())
                    {
                        cb_preciosfijados.setEnabled(false); cb_coniva.setEnabled(false);
                    }
                }
                view = page3;
                break;
        }

        // A cached page can still be attached to the container. Removing it first keeps addView
        // from throwing because the view already has a parent. Index 0 places it as the
        // container's first child.
        container.removeView(view);
        container.addView(view,0);

        return view;
    }

     @Override
     public void destroyItem(ViewGroup container, int position, Object view) {

         // Only detaches the view. The page field keeps it, so the next instantiateItem reuses it
         // without inflating again.
         container.removeView((View)view);
     }

    /**
     * Adds the selected positions of the adult and child spinners. If the diners spinner is below
     * that sum, it searches num_personas for the entry whose number equals the sum. Example:
     * adults at position 2 and children at position 1 give 3, so with diners at position 1 it
     * selects the entry "3". It only ever raises the diners selection, and leaves it unchanged
     * when no entry matches.
     */
    public void ActualizarNumComensales() {
        int position = spNumAdultos.getSelectedItemPosition();
        position += spNumNinos.getSelectedItemPosition();
        int posmenu = spNumComensales.getSelectedItemPosition();

        if (posmenu < position) {
            for (int i = 0; i < mContext.getResources().getStringArray(R.array.num_personas).length; ++i) {
                // Every entry of num_personas must be an integer string, because Integer.parseInt
                // throws on anything else.
                if (position == Integer.parseInt(mContext.getResources().getStringArray(R.array.num_personas)[i])) {
                    spNumComensales.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the supplements grid from the room type's supplement list. Each supplement adds a
     * CheckBox followed by a quantity EditText, and both are tagged with the supplement's index in
     * that list. The handlers use the tag to find the matching field and the room-type entry.
     * Invoiced lines get every control disabled at the end.
     */
    public void PintarSuplementos() {
        GridLayout GridLayoutScroll = (GridLayout) page1.findViewById(R.id.GridLayoutScroll);
        GridLayoutScroll.removeAllViews();

        ArrayList<TSuplementoHabitacion> suplementos_habitacion =
                detalleReserva.getTipoHabitacion().getSuplementos();

        // cont is the column index given to each control. Trace: supplement 0 gets columns 0 and
        // 1, supplement 1 gets 2 and 3, and supplement 2 starts again at 0 because cont reached 4.
        int cont = 0;

        for(int i=0; i<suplementos_habitacion.size(); i++)
        {
            if(cont>2) {
                cont = 0;
            }

            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f);

            final TSuplementoHabitacion suplemento_habitacion = suplementos_habitacion.get(i);

            // Returns the position of this supplement code in detalleReserva.getSuplementos(), or
            // -1 when it is absent, as every use in this class treats it. The result decides the
            // initial check state and quantity.
            int suplemento_existe = detalleReserva.ExisteSuplemento(
                    suplemento_habitacion.getSuplemento_());

            // PINTAMOS SUPLEMENTO

            final CheckBox cbSuplemento = new CheckBox (mContext,null, 0, R.style.HoteLan_Checkbox_small);
            cbSuplemento.setLayoutParams(new TableRow.LayoutParams(cont++));
            cbSuplemento.setText(suplemento_habitacion.getSuplemento());
            // The index tag ties this checkbox to its quantity field and to the room-type list.
            // Removing or reordering that list while the grid is shown would make the tags point
            // at other supplements.
            cbSuplemento.setTag(i);
            if(suplemento_existe> -1)
            {
                cbSuplemento.setChecked(true);
            }
            else
            {
                cbSuplemento.setChecked(false);
            }

            cbSuplemento.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int suplemento_checkbox_posicion = Integer.parseInt(String.valueOf(cbSuplemento.getTag()));
                    boolean check = cbSuplemento.isChecked();
                    // Unchecking first writes "0" into the quantity field. That fires its watcher
                    // while the supplement is still in the model, setting its quantity to 0,
                    // reapplying the tariff and redrawing prices. Only then are the price row and
                    // the model entries removed.
                    if(check==false)
                    {
                        // Seteamos a 0 el cantidad edittext

                        for(int i = 0; i<GridLayoutScroll.getChildCount(); i++) {
                            View view = GridLayoutScroll.getChildAt(i);
                            if(view instanceof EditText && view.getTag().equals(cbSuplemento.getTag()))
                                    {
                                        ((EditText)view).setText("0");
                                        break;
                                    }
                        }

                        // Eliminamos el layout de precios del suplemento

                        LinearLayout lparent = page3 == null ? null :
                                (LinearLayout)page3.findViewById(R.id.LinearPadrePrecios);

                        // Price rows are found by their tag, which is the supplement code set in
                        // PintarLayoutsPrecios and MostrarPrecios.
                        if(lparent != null && lparent.findViewWithTag(detalleReserva.getTipoHabitacion().getSuplementos().get(
                                suplemento_checkbox_posicion).getSuplemento_())!=null)
                        {
                            lparent.removeView(lparent.findViewWithTag(detalleReserva.getTipoHabitacion().getSuplementos().get(
                                    suplemento_checkbox_posicion).getSuplemento_()));
                        }

                        // Eliminamos el suplemento y sus precios

                        int pos = detalleReserva.ExisteSuplemento(detalleReserva.getTipoHabitacion().getSuplementos().get(
                                suplemento_checkbox_posicion).getSuplemento_());

                        // The lookup is repeated instead of using the earlier result, because the
                        // watcher fired above ran AplicarTarifa in between. Both the supplement
                        // and its per-day prices are removed.
                        if(pos!=-1) {
                            detalleReserva.getSuplementos().remove(pos);
                            detalleReserva.limpiarPreciosSuplementos(detalleReserva.getTipoHabitacion().getSuplementos().get(
                                    suplemento_checkbox_posicion).getSuplemento_());
                        }

                    }
                    else
                    {
                        // Checking appends the room-type supplement at the tagged index to the
                        // line's list. It sets quantity 1 on that appended element, the last in
                        // the list.
                        detalleReserva.getSuplementos().add(detalleReserva.getTipoHabitacion().getSuplementos().get(suplemento_checkbox_posicion));
                        detalleReserva.getSuplementos().get(detalleReserva.getSuplementos().size()-1).setCantidad(1);

                        for(int j = 0; j<GridLayoutScroll.getChildCount(); j++) {
                            View view = GridLayoutScroll.getChildAt(j);

                            // Writing "1" into the field fires its watcher, which sets the same
                            // quantity again, reapplies the tariff and redraws the price table
                            // including the new supplement.
                            if(view instanceof EditText && view.getTag().equals(cbSuplemento.getTag()))
                            {
                                ((EditText)view).setText("1");

                            }
                        }
                    }

                    // Runs after either branch so the tariff reflects the changed supplement set.
                    // The offer task then receives a JSON snapshot of the line. Any exception,
                    // including one from building the JSON, is shown in a dialog instead of
                    // propagating.
                    detalleReserva.AplicarTarifa(HoteLanMobile.Tarifa);

                    try {
                        EditarDetalleReserva.new AplicarOfertaDetalle(detalleReserva).execute(detalleReserva.detalleReservaToJSONObject());
                    } catch (Exception e) {
                       HoteLanMobile.mostrarDialogFrgSinBoton("Error", "Error aplicando oferta: " + e.getMessage(), EditarDetalleReserva);
                    }
                }
            });

            GridLayoutScroll.addView(cbSuplemento);

            // The quantity field has a fixed width of 120 pixels and the same index tag as its
            // checkbox.
            final EditText edSuplemento = new EditText(mContext, null, 0,R.style.HoteLan_Dialog_EditText_Small);
            edSuplemento.setTag(i);
            edSuplemento.setWidth(120);
            edSuplemento.setLayoutParams(new TableRow.LayoutParams(cont++));

            // Unselected supplements leave the field empty. The watcher is only attached below, so
            // this initial text does not fire it.
            if(suplemento_existe>-1)
            {
                edSuplemento.setText(String.valueOf(detalleReserva.getSuplementos().get(suplemento_existe).getCantidad()));
            }

            edSuplemento.setInputType(InputType.TYPE_CLASS_NUMBER);

            edSuplemento.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // An emptied field becomes "0". The watcher is detached around that setText so
                    // it does not run again inside itself, and parsing below then sees "0".
                    if(edSuplemento.getText().toString().equals("")){
                        edSuplemento.removeTextChangedListener(this);
                        edSuplemento.setText("0");
                        edSuplemento.addTextChangedListener(this);
                    }

                    int cantidad = Integer.parseInt(edSuplemento.getText().toString());
                    int setSuplementoPos = Integer.parseInt(String.valueOf(edSuplemento.getTag()));

                    // A maximum of 0 means no limit. Example: with a maximum of 2, typing 5 shows
                    // the toast, rewrites the field to "2" without re-entering the watcher, and
                    // continues with cantidad 2.
                    if(detalleReserva.getTipoHabitacion().getSuplementos().get(setSuplementoPos).getMaxCantidad()!=0
                            && detalleReserva.getTipoHabitacion().getSuplementos().get(setSuplementoPos).getMaxCantidad()<cantidad)
                    {
                        Toast.makeText(mContext, "Cantidad de suplemento excedida", Toast.LENGTH_LONG).show();
                        edSuplemento.removeTextChangedListener(this);
                        edSuplemento.setText(""+detalleReserva.getTipoHabitacion().getSuplementos().get(setSuplementoPos).getMaxCantidad());
                        cantidad = detalleReserva.getTipoHabitacion().getSuplementos().get(setSuplementoPos).getMaxCantidad();
                        edSuplemento.addTextChangedListener(this);
                    }

                    // editamos la cantidad

                    int existe = detalleReserva.ExisteSuplemento(detalleReserva.getTipoHabitacion().getSuplementos().get(setSuplementoPos).getSuplemento_());

                    // Only a supplement that is already selected gets the new quantity. For an
                    // unchecked one the model is unchanged, but the tariff is still reapplied and
                    // prices redrawn.
                    if(existe>-1)
                    {
                        // Seteamos cantidad al suplemento
                        detalleReserva.getSuplementos().get(existe).setCantidad(cantidad);
                    }

                    detalleReserva.AplicarTarifa(HoteLanMobile.Tarifa);
                    MostrarPrecios();
                }
            });

            GridLayoutScroll.addView(edSuplemento);
        }


        // On an invoiced line every checkbox and quantity field in the grid is disabled after the
        // grid is built.
        if(detalleReserva.isFacturada())
        {
            for(int i = 0; i<GridLayoutScroll.getChildCount(); i++) {
                View view = GridLayoutScroll.getChildAt(i);
                view.setEnabled(false);
            }
        }



}



    /**
     * Copies the prices typed in page3 back into the model. In each price row, child 0 is the
     * label and each later EditText is one night counted from check-in. Each value replaces the
     * model entry for that day, keeping its list position, or is appended when no entry exists.
     * Entries outside the stay dates are then purged.
     */
    public void calcularPrecios()
    {
        // Obtenemos el precio de los dias

        LinearLayout listaPreciosEstancia =
                (LinearLayout) page3.findViewById(R.id.LinearPreciosEstancia);

        LinearLayout lparent =
                (LinearLayout)page3.findViewById(R.id.LinearPadrePrecios);


        Date dia_in = detalleReserva.getFechaIn();

        // The calendar advances only when an EditText is read, so the nth field always maps to
        // check-in plus n-1 days.
        Calendar cal_dia = Calendar.getInstance();
        cal_dia.setTime(dia_in);

        for (int i = 1; i < listaPreciosEstancia.getChildCount(); i++) {

            if (listaPreciosEstancia.getChildAt(i) instanceof EditText) {

                // An empty field is rewritten as "0" before parsing. In the PintarLayoutsPrecios
                // layout that setText fires the field's watcher, which calls this method again.
                // The nested call finds "0" and does not rewrite it again.
                if(((EditText) listaPreciosEstancia.getChildAt(i)).getText().toString().equals(""))
                {
                    ((EditText) listaPreciosEstancia.getChildAt(i)).setText("0");
                }

                TPrecioDiaEstanciaDetalle pco = new TPrecioDiaEstanciaDetalle();
                pco.setDia(new Date(cal_dia.getTimeInMillis()));
                pco.setPrecio(Double.parseDouble(((EditText) listaPreciosEstancia.getChildAt(i)).getText().toString()));
                int existe_pdes = detalleReserva.ExistePrecioDia(pco.getDia());
                if(existe_pdes>-1)
                {
                    // Removing and re-inserting at the same index keeps the day list in its
                    // existing order instead of moving the edited day to the end.
                    detalleReserva.getPreciosDiaEstancia().remove(existe_pdes);
                    detalleReserva.getPreciosDiaEstancia().add(existe_pdes, pco);
                }
                else
                {
                    detalleReserva.getPreciosDiaEstancia().add(pco);
                }
                cal_dia.add(Calendar.DATE, 1);
            }
        }

        // Obtenemos los precios de los supls

        for(int i = 0; i< detalleReserva.getSuplementos().size(); i++)
        {

            // Only selected supplements that already have a row in the prices page are read. A
            // supplement with no row keeps its model prices.
            if(lparent.findViewWithTag(detalleReserva.getSuplementos().get(i).getSuplemento_())!=null
                    && lparent.findViewWithTag(detalleReserva.getSuplementos().get(i).getSuplemento_()) instanceof LinearLayout) {

                LinearLayout listaPreciosSuplemento =
                        (LinearLayout) lparent.findViewWithTag(detalleReserva.getSuplementos().get(i).getSuplemento_());

                Date dia_in_s = detalleReserva.getFechaIn();

                Calendar calsup = Calendar.getInstance();
                calsup.setTime(dia_in_s);

                for (int j = 1; j < listaPreciosSuplemento.getChildCount(); j++) {

                    if (listaPreciosSuplemento.getChildAt(j) instanceof EditText) {

                        if(((EditText) listaPreciosSuplemento.getChildAt(j)).getText().toString().equals(""))
                        {
                            ((EditText) listaPreciosSuplemento.getChildAt(j)).setText("0");
                        }

                        TPrecioDiaSuplementoDetalle pcs = new TPrecioDiaSuplementoDetalle();

                        // Each day record carries the supplement's current quantity next to its
                        // price.
                        pcs.setCantidad(detalleReserva.getSuplementos().get(i).getCantidad());
                        pcs.setSuplemento_(detalleReserva.getSuplementos().get(i).getSuplemento_());
                        pcs.setDia(new Date(calsup.getTimeInMillis()));
                        pcs.setPrecio(Double.parseDouble(((EditText) listaPreciosSuplemento.getChildAt(j)).getText().toString()));

                        int existe_pdss = detalleReserva.ExistePrecioDiaSupl(pcs.getSuplemento_(),pcs.getDia());
                        if(existe_pdss>-1)
                        {
                            detalleReserva.getPreciosDiaSuplemento().remove(existe_pdss);
                            detalleReserva.getPreciosDiaSuplemento().add(existe_pdss, pcs);
                        }
                        else
                        {
                            detalleReserva.getPreciosDiaSuplemento().add(pcs);
                        }

                        calsup.add(Calendar.DATE, 1);
                    }
                }
            }
        }

        // Runs after both loops, so entries created above for days outside the stay are removed as
        // well.
        detalleReserva.LimpiarPreciosFueraDeFechas();
    }



    /**
     * Builds the day headers, the stay price row and one row per selected supplement. Each field
     * is filled from the model's day price, or from the global tariff when that price is 0. Fields
     * are net, with no VAT conversion, and recompute the model on every text change through
     * calcularPrecios. The final calcularPrecios stores every shown value in the model.
     */
    public void PintarLayoutsPrecios() {

        cb_preciosfijados.setChecked(detalleReserva.isPreciosfijados());

        LinearLayout listaDias =
                (LinearLayout) page3.findViewById(R.id.LinearEncabezadoDias);

        LinearLayout listaPreciosEstancia =
                (LinearLayout) page3.findViewById(R.id.LinearPreciosEstancia);

        LinearLayout lparent =
                (LinearLayout)page3.findViewById(R.id.LinearPadrePrecios);

        Calendar cal = Calendar.getInstance();
        cal.setTime(detalleReserva.getFechaIn());
        // One column per night, counted as AplicarTarifa counts the nights it prices. A stay
        // from the 1st to the 4th gives 3 columns.
        int dias = detalleReserva.GetNumDias();

        // Child 0 of each row is its label and is kept. Everything after it is rebuilt, so each
        // row must hold at least one child.
        listaDias.removeViews(1, listaDias.getChildCount() - 1);
        listaPreciosEstancia.removeViews(1, listaPreciosEstancia.getChildCount() - 1);

        // One params object, 165 pixels wide with a 10dp margin on every side, is shared by every
        // header, label and field built here.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(165, LinearLayout.LayoutParams.WRAP_CONTENT);

        final int margen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, mContext.getResources().getDisplayMetrics());
        lparams.setMargins(margen, margen, margen, margen);

        for (int i = 0; i < dias; i++) {
            final TextView tv_dia = new TextView(mContext, null, 0, R.style.HoteLan_Dialog_TextView_normal);
            tv_dia.setLayoutParams(lparams);
            tv_dia.setTypeface(null, Typeface.BOLD);
            tv_dia.setText("" + HoteLanMobile.dateMinimalformathotelan.format(cal.getTime()));
            tv_dia.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            listaDias.addView(tv_dia);

            final EditText ed_diaestancia = new EditText(mContext, null, 0, R.style.HoteLan_Dialog_EditText_Small_Decimal);
            ed_diaestancia.setTag("" + HoteLanMobile.dateMinimalformathotelan.format(cal.getTime()));
            ed_diaestancia.setLayoutParams(lparams);

            // This watcher is attached before the setText below, so filling in the value already
            // calls calcularPrecios. At that moment this field is not yet in the row, so that call
            // only covers earlier columns. The call at the end covers all of them.
            ed_diaestancia.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    calcularPrecios();
                }
            });

            double precioEstancia = 0;

            // There is no break, so when several model entries share this date the last one wins.
            for (int j = 0; j < detalleReserva.getPreciosDiaEstancia().size(); j++) {
                TPrecioDiaEstanciaDetalle pco =
                        detalleReserva.getPreciosDiaEstancia().get(j);
                if (HoteLanMobile.dateformatHotelan.format(pco.getDia().getTime()).equals(HoteLanMobile.dateformatHotelan.format(cal.getTime()))) {
                    precioEstancia = HoteLanMobile.Redondear(pco.getPrecio(),2);
                }
            }

            // A price of exactly 0 counts as "no price" and falls back to the tariff entry
            // matching the line's board type, room type and date. The first match is taken.
            if (precioEstancia == 0) {

                for (int j = 0; j < HoteLanMobile.Tarifa.getPreciosDiaEstancia().size(); j++) {
                    TPrecioDiaEstancia pco =
                            HoteLanMobile.Tarifa.getPreciosDiaEstancia().get(j);
                    if ((pco.getRegimen().equals(detalleReserva.getRegimen().getRegimen_()))
                            && (pco.getTipoHab().equals(detalleReserva.getTipoHabitacion().getCodigo()))
                            && HoteLanMobile.dateformatHotelan.format(pco.getDia().getTime()).equals(HoteLanMobile.dateformatHotelan.format(cal.getTime()))) {
                        precioEstancia = HoteLanMobile.Redondear(pco.getPrecio(),2);
                        break;
                    }
                }

                // No se añaden los suplementos, estos se añaden por precios independientes
            }

            ed_diaestancia.setText(String.valueOf(HoteLanMobile.Redondear(precioEstancia, 2)));

            listaPreciosEstancia.addView(ed_diaestancia);

            // Prepara los layouts de los suplementos

            int ntsh = detalleReserva.getSuplementos().size();

            // All supplement rows are rebuilt inside the per-day loop. For 3 nights and 2
            // supplements each row is cleared and refilled 3 times, and the last pass is what
            // remains.
            for (int i2 = 0; i2 < ntsh; i2++) {

                LinearLayout ladia;
                final boolean ex;

                // An existing row is found by its supplement-code tag and reused. Only a new row
                // is appended to lparent, which keeps one row per supplement.
                if (lparent.findViewWithTag(detalleReserva.getSuplementos().get(i2).getSuplemento_()) != null) {
                    ladia = (LinearLayout) lparent.findViewWithTag(detalleReserva.getSuplementos().get(i2).getSuplemento_());
                    ex = true;
                } else {
                    ladia = new LinearLayout(mContext, null, R.style.HoteLan_LinearLayout_Horizontal);
                    ex = false;
                }

                ladia.removeAllViews();

                Calendar caldia = Calendar.getInstance();
                caldia.setTime(detalleReserva.getFechaIn());

                ladia.setTag(detalleReserva.getSuplementos().get(i2).getSuplemento_());

                TextView tv_suplemento = new TextView(mContext, null, 0, R.style.HoteLan_Dialog_TextView_normal);
                tv_suplemento.setLayoutParams(lparams);
                tv_suplemento.setTypeface(null, Typeface.BOLD);
                tv_suplemento.setText(detalleReserva.getSuplementos().get(i2).getSuplemento());
                tv_dia.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                ladia.addView(tv_suplemento);

                // Ahora añadimos el edittext

                for (int i3 = 0; i3 < dias; i3++) {

                    final EditText ed_dia = new EditText(mContext, null, 0, R.style.HoteLan_Dialog_EditText_Small_Decimal);
                    ed_dia.setLayoutParams(lparams);

                    ladia.addView(ed_dia);

                    // Cogemos el precio del array

                    double preciofinal = 0.0;

                    // As with the stay price, the last model entry for this day and supplement
                    // wins.
                    for (int j = 0; j < detalleReserva.getPreciosDiaSuplemento().size(); j++) {
                        TPrecioDiaSuplementoDetalle pdc =
                                detalleReserva.getPreciosDiaSuplemento().get(j);

                        if (HoteLanMobile.dateformatHotelan.format(pdc.getDia().getTime()).equals(HoteLanMobile.dateformatHotelan.format(caldia.getTime()))
                                && pdc.getSuplemento_().equals(detalleReserva.getSuplementos().get(i2).getSuplemento_()))  {
                            preciofinal = HoteLanMobile.Redondear(pdc.getPrecio(),2);
                        }
                    }

                    if (preciofinal == 0) {

                        // Stops at the first matching tariff entry with a non-zero price, because
                        // the loop condition checks preciofinal.
                        for (int j = 0; j < HoteLanMobile.Tarifa.getPreciosDiaSuplemento().size() && preciofinal == 0; j++) {
                            TPrecioDiaSuplemento pdc =
                                    HoteLanMobile.Tarifa.getPreciosDiaSuplemento().get(j);
                            if ((pdc.getRegimen().equals(detalleReserva.getRegimen().getRegimen_()))
                                    && (pdc.getTipoHab().equals(detalleReserva.getTipoHabitacion().getCodigo()))
                                    && HoteLanMobile.dateformatHotelan.format(pdc.getDia().getTime()).equals(HoteLanMobile.dateformatHotelan.format(caldia.getTime()))
                                    && (pdc.getSuplemento().equals(detalleReserva.getSuplementos().get(i2).getSuplemento_()))) {
                                preciofinal = HoteLanMobile.Redondear(pdc.getPrecio(),2);
                            }
                        }

                    }

                    // The watcher is attached before setText, so filling each supplement field
                    // also triggers calcularPrecios.
                    ed_dia.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            calcularPrecios();
                        }
                    });

                    ed_dia.setText(String.valueOf(preciofinal));

                    caldia.add(Calendar.DATE, 1);
                }

                if (!ex) {
                    lparent.addView(ladia);
                }
            }

            cal.add(Calendar.DATE, 1);

        }

       // Writes every field now on screen into the model, including tariff fallbacks that were
       // only displayed.
       calcularPrecios();

        // On an invoiced line the stay label and price fields are disabled after building.
        if(detalleReserva.isFacturada())
        {
            for(int i=0; i<listaPreciosEstancia.getChildCount(); i++ ) {
                View view = listaPreciosEstancia.getChildAt(i);
                view.setEnabled(false);
            }
        }

    }

    /**
     * Redraws the price columns from the model only. Every displayed day must already have a stay
     * entry, and every selected supplement a day entry, because the indexes are used without a
     * check. When cb_coniva is checked, prices are shown gross: 100 with IvaEstancia 10 shows
     * 110.0. Does nothing before page3 is built.
     */
    public void MostrarPrecios() {
        // Returning early keeps supplement and quantity handlers safe to call before the prices
        // page exists.
        if(page3 == null) return;

        cb_preciosfijados.setChecked(detalleReserva.isPreciosfijados());

        LinearLayout listaDias =
                (LinearLayout) page3.findViewById(R.id.LinearEncabezadoDias);

        LinearLayout listaPreciosEstancia =
                (LinearLayout) page3.findViewById(R.id.LinearPreciosEstancia);

        LinearLayout lparent =
                (LinearLayout)page3.findViewById(R.id.LinearPadrePrecios);

        Calendar cal = Calendar.getInstance();
        cal.setTime(detalleReserva.getFechaIn());
        int dias = detalleReserva.GetNumDias();

        // As in PintarLayoutsPrecios, child 0 of each row is the label and is kept. The rest is
        // rebuilt from the model.
        listaDias.removeViews(1, listaDias.getChildCount() - 1);
        listaPreciosEstancia.removeViews(1, listaPreciosEstancia.getChildCount() - 1);

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(165, LinearLayout.LayoutParams.WRAP_CONTENT);

        final int margen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, mContext.getResources().getDisplayMetrics());
        lparams.setMargins(margen, margen, margen, margen);

        for (int i = 0; i < dias; i++) {
            final TextView tv_dia = new TextView(mContext, null, 0, R.style.HoteLan_Dialog_TextView_normal);
            tv_dia.setLayoutParams(lparams);
            tv_dia.setTypeface(null, Typeface.BOLD);
            tv_dia.setText("" + HoteLanMobile.dateMinimalformathotelan.format(cal.getTime()));
            tv_dia.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            listaDias.addView(tv_dia);

            final EditText ed_diaestancia = new EditText(mContext, null, 0, R.style.HoteLan_Dialog_EditText_Small_Decimal);
            ed_diaestancia.setLayoutParams(lparams);

            int indice = detalleReserva.IndexOfPrecioDiaEstancia(new Date(cal.getTimeInMillis()));

            double precioDia = detalleReserva.getPreciosDiaEstancia().get(indice).getPrecio();

            precioDia = cb_coniva.isChecked() ? precioDia * (1 + (HoteLanMobile.IvaEstancia / 100.0)) : precioDia;

            ed_diaestancia.setText(String.valueOf(HoteLanMobile.Redondear(precioDia, 2)));
            // On losing focus, the day is recovered by parsing the header label captured for this
            // column. The typed value is stored net. Example: 110 with IvaEstancia 10 is stored as
            // 100. Clearing tarifaAplicada marks the price as entered by hand. A bad date or
            // number is only printed, and the model keeps its old price.
            ed_diaestancia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus) {
                        try {
                            java.util.Date diab = HoteLanMobile.dateMinimalformathotelan.parse(tv_dia.getText().toString());
                            Date dsql = new Date(diab.getTime());
                            int indice_precio_editado = detalleReserva.IndexOfPrecioDiaEstancia(dsql);

                            TPrecioDiaEstanciaDetalle pdc = detalleReserva.getPreciosDiaEstancia().get(indice_precio_editado);
                            pdc.setTarifaAplicada("");
                            double precioDia = Double.parseDouble(ed_diaestancia.getText().toString());
                            pdc.setPrecio(cb_coniva.isChecked() ? precioDia / ((HoteLanMobile.IvaEstancia / 100.0) + 1) : precioDia);

                        } catch (ParseException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            listaPreciosEstancia.addView(ed_diaestancia);

            // Prepara los layouts de los suplementos

            int ntsh = detalleReserva.getSuplementos().size();

            for (int i2 = 0; i2 < ntsh; i2++) {

                LinearLayout ladia;
                final boolean ex;

                if (lparent.findViewWithTag(detalleReserva.getSuplementos().get(i2).getSuplemento_()) != null) {
                    ladia = (LinearLayout) lparent.findViewWithTag(detalleReserva.getSuplementos().get(i2).getSuplemento_());
                    ex = true;
                } else {
                    ladia = new LinearLayout(mContext, null, R.style.HoteLan_LinearLayout_Horizontal);
                    ex = false;
                }

                ladia.removeAllViews();

                Calendar caldia = Calendar.getInstance();
                caldia.setTime(detalleReserva.getFechaIn());

                final LinearLayout linearSuplemento = ladia;

                ladia.setTag(detalleReserva.getSuplementos().get(i2).getSuplemento_());

                TextView tv_suplemento = new TextView(mContext, null, 0, R.style.HoteLan_Dialog_TextView_normal);
                tv_suplemento.setLayoutParams(lparams);
                tv_suplemento.setTypeface(null, Typeface.BOLD);
                tv_suplemento.setText(detalleReserva.getSuplementos().get(i2).getSuplemento());
                tv_dia.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                ladia.addView(tv_suplemento);

                // Ahora añadimos el edittext

                for (int i3 = 0; i3 < dias; i3++) {
                   final EditText ed_dia = new EditText(mContext, null, 0, R.style.HoteLan_Dialog_EditText_Small_Decimal);
                   ed_dia.setLayoutParams(lparams);
                   // The tag holds the formatted day so the focus listener can find the model
                   // entry for this column without a header label.
                   ed_dia.setTag("" + HoteLanMobile.dateMinimalformathotelan.format(caldia.getTime()));

                    ladia.addView(ed_dia);

                   // The day entry for this supplement must exist. The index is used directly, as
                   // stated for the stay prices.
                   int indice2 = detalleReserva.IndexOfPrecioDiaSuplemento(new Date(caldia.getTimeInMillis()),detalleReserva.getSuplementos().get(i2).getSuplemento_()
                    );

                   double preciof = detalleReserva.getPreciosDiaSuplemento().get(indice2).getPrecio();

                   preciof = cb_coniva.isChecked() ? preciof * (1 + (HoteLanMobile.IvaEstancia / 100.0)) : preciof;

                   ed_dia.setText(String.valueOf(HoteLanMobile.Redondear(preciof, 2)));
                   ed_dia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            if (!hasFocus) {
                                try {
                                    // The day comes from this field's tag and the supplement code
                                    // from its row's tag. Both were set while building.
                                    java.util.Date diab = HoteLanMobile.dateMinimalformathotelan.parse(ed_dia.getTag().toString());
                                    Date dsql = new Date(diab.getTime());
                                    int indice_precio_editado = detalleReserva.IndexOfPrecioDiaSuplemento(dsql, linearSuplemento.getTag().toString());

                                    TPrecioDiaSuplementoDetalle pdc = detalleReserva.getPreciosDiaSuplemento().get(indice_precio_editado);
                                    pdc.setTarifaAplicada("");
                                    double precioDia = Double.parseDouble(ed_dia.getText().toString());
                                    // Uses the same gross-to-net conversion as the stay price, so
                                    // the model always holds net prices whatever the VAT checkbox
                                    // shows.
                                    pdc.setPrecio(cb_coniva.isChecked() ? precioDia / ((HoteLanMobile.IvaEstancia / 100.0) + 1) : precioDia);

                                } catch (ParseException | NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    caldia.add(Calendar.DATE, 1);
                }

                if (!ex) {
                    lparent.addView(ladia);
                }

                // On an invoiced line each supplement row, label included, is disabled as soon as
                // it is built.
                if(detalleReserva.isFacturada())
                {
                    for(int j = 0; j<ladia.getChildCount(); j++) {
                        View view = ladia.getChildAt(j);
                        view.setEnabled(false);
                    }
                }

            }

            cal.add(Calendar.DATE, 1);

        }

        // The stay row is disabled last, after all its fields exist.
        if(detalleReserva.isFacturada())
        {
            for(int i=0; i<listaPreciosEstancia.getChildCount(); i++ ) {
                View view = listaPreciosEstancia.getChildAt(i);
                view.setEnabled(false);
            }
        }
    }

     /**
      * Handles only the create-charge button. HoteLanMobile.eliminarFocoApp is called before the
      * switch. mContext must be a FragmentActivity, or the cast throws.
      */
     @Override
     public void onClick(View v) {

         HoteLanMobile.eliminarFocoApp(EditarDetalleReserva);

         switch(v.getId()) {

             case R.id.crear_gasto:

                 // Passing null opens the charge dialog with no existing charge, for the current
                 // reservation line.
                 EditGastoDialog fd = EditGastoDialog.newInstance(null, detalleReserva);
                   fd.show(((FragmentActivity)mContext).getSupportFragmentManager(), "Edición de gastos");


                 break;
         }

     }

    /**
     * Titles are fixed strings and do not come from the titles array. Any position other than 0 or
     * 1 is titled as the prices page, matching instantiateItem's default branch.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        String titulo="";

        switch(position)
        {
            case 0:
                titulo="Suplementos";
                break;
            case 1:
                titulo="Gastos";
                break;
            default:
                titulo="Precios";
                break;
        }
        return titulo;
    }

     /**
      * instantiateItem returns the page view itself as the key, so an identity comparison is
      * enough.
      */
     @Override
     public boolean isViewFromObject(View v, Object o) {
         return v==o;
     }

 }
