/*
 * Shows housekeeping rooms in a RecyclerView, with a single placeholder row whenever the filtered
 * list is empty. The adapter keeps the caller's full room list and its own filtered copy. Every
 * row is bound from the filtered copy. filter() rebuilds that copy on a background thread and
 * swaps it in on the UI thread before redrawing. Each room row shows availability, amenity icons,
 * an arrival/stay/departure status and the room's notes. Tapping a row opens a detail dialog only
 * when the room has a number assigned; otherwise it shows a toast.
 */
package com.galriren.hotelan.mobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.THabitacionGobernanta;
import com.galriren.hotelan.mobile.clases.TNota;
import com.galriren.hotelan.mobile.dialogs.DetalleHabitacionGobernantaDialog;

import java.util.ArrayList;
import java.util.Date;

public class HabitacionesGobernantaAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The same list object the caller passed in, not a copy; filter() always reads from it, so
     * rooms the caller adds appear only after the next filter() call.
     */
    private ArrayList<THabitacionGobernanta> arrayHabitacionesCompleta = new ArrayList<>();
    /**
     * Separate list owned by the adapter; it is cleared and refilled by filter(), and that must
     * not empty the full list.
     */
    private ArrayList<THabitacionGobernanta> arrayHabitacionesFiltrada = new ArrayList<>();
    private Date fechaListado;

    /**
     * Floor value meaning no filter; filter() compares against it with equals, so the match is
     * case-sensitive.
     */
    private String sPlantaTodas = "Todas";
    private String sTipoTodos = "Todos";
    private String sDisponTodas = "Todas";
    /**
     * Any value other than the default view type 0 works here; it only has to differ so that
     * onCreateViewHolder can pick the placeholder layout.
     */
    private static final int EMPTY_VIEW = 10;

    // data is passed into the constructor
    public HabitacionesGobernantaAdapter(Context context, Date fechaListado, ArrayList<THabitacionGobernanta> arrayHabitaciones) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.arrayHabitacionesCompleta = arrayHabitaciones;
        // Copying the elements keeps the two lists independent from the start, so clear() in
        // filter() leaves arrayHabitacionesCompleta intact.
        this.arrayHabitacionesFiltrada.addAll(arrayHabitaciones);
        this.fechaListado = fechaListado;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == EMPTY_VIEW) {
            view = mInflater.inflate(R.layout.item_habitaciones_vacio, parent, false);
            return new EmptyViewHolder(view);
        }else {
            view = mInflater.inflate(R.layout.item_habitaciones_gobernanta, parent, false);
            return new HabitacionHolder(mContext, view);
        }
    }

    // binds the data to the view in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the list is empty, the only row is the placeholder at position 0, and get(0) would
        // throw; the instanceof check skips binding for it.
        if (holder instanceof HabitacionHolder) {
            THabitacionGobernanta habitacion = arrayHabitacionesFiltrada.get(position);
            ((HabitacionHolder) holder).bindHabitacion(habitacion);
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder can be drawn, e.g. 0 rooms gives a
        // count of 1 and 3 rooms gives 3.
        return arrayHabitacionesFiltrada != null && arrayHabitacionesFiltrada.size() > 0 ? arrayHabitacionesFiltrada.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // An empty list has only position 0, so only that row becomes the placeholder type.
        if (arrayHabitacionesFiltrada.size() == 0) {
            viewType = EMPTY_VIEW;
        }
        return viewType;
    }

    // Clase interna para definir los views del layout para cada una de las filas
    public class HabitacionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Room last bound to this holder; onClick reads it, and it stays null until the first
         * bind.
         */
        private THabitacionGobernanta Habitacion;

        private Context context;

        private final TextView tv_nombre;
        private final TextView tv_tipo;
        private final TextView tv_planta;
        private final TextView tv_huespedes;
        private final TextView tv_estado;
        private final TextView tv_notas;
        private final TextView tv_titulo_notas;
        private final ImageView iv_icon;
        private final ImageView iv_icon_tv;
        private final ImageView iv_icon_minusvalido;
        private final ImageView iv_icon_internet;
        private final ImageView iv_icon_bano;
        private final ImageView iv_icon_aire_acondicionado;
        private final ImageView iv_icon_minibar;
        private final ImageView iv_icon_fumador;
        private final ImageView iv_icon_cama_extra;

        public HabitacionHolder(Context ctx, View v) {
            super(v);
            context = ctx;
            iv_icon = (ImageView) v.findViewById(R.id.item_hab_disp);
            tv_nombre = (TextView) v.findViewById(R.id.item_hab_nombre);
            tv_tipo = (TextView) v.findViewById(R.id.item_hab_tipo);
            tv_planta = (TextView) v.findViewById(R.id.item_hab_planta);
            tv_huespedes = (TextView) v.findViewById(R.id.item_hab_huesp);
            tv_estado = (TextView) v.findViewById(R.id.item_hab_estado);
            tv_notas = (TextView) v.findViewById(R.id.item_hab_notas);
            tv_titulo_notas = (TextView) v.findViewById(R.id.item_hab_notas_titulo);
            iv_icon_tv = (ImageView) v.findViewById(R.id.item_hab_iv_tv);
            iv_icon_minusvalido = (ImageView) v.findViewById(R.id.item_hab_iv_minusvalidos);
            iv_icon_internet = (ImageView) v.findViewById(R.id.item_hab_iv_internet);
            iv_icon_bano = (ImageView) v.findViewById(R.id.item_hab_iv_bano);
            iv_icon_aire_acondicionado = (ImageView) v.findViewById(R.id.item_hab_iv_aire_acondicionado);
            iv_icon_minibar = (ImageView) v.findViewById(R.id.item_hab_iv_minibar);
            iv_icon_fumador = (ImageView) v.findViewById(R.id.item_hab_iv_fumador);
            iv_icon_cama_extra = (ImageView) v.findViewById(R.id.item_hab_iv_cama_extra);
            v.setOnClickListener(this);
        }

        public void bindHabitacion(THabitacionGobernanta habitacion){
            Habitacion = habitacion;
            // Holders are recycled, so every icon is first made visible again; otherwise an icon
            // hidden for an earlier room would stay hidden here.
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon_tv.setVisibility(View.VISIBLE);
            iv_icon_minusvalido.setVisibility(View.VISIBLE);
            iv_icon_internet.setVisibility(View.VISIBLE);
            iv_icon_bano.setVisibility(View.VISIBLE);
            iv_icon_aire_acondicionado.setVisibility(View.VISIBLE);
            iv_icon_minibar.setVisibility(View.VISIBLE);
            iv_icon_fumador.setVisibility(View.VISIBLE);
            iv_icon_cama_extra.setVisibility(View.VISIBLE);
            String notas_texto = "";
            // Available rooms get the OK icon. Unavailable rooms with a number get the cancel
            // icon. Rooms with an empty number hide the icon with INVISIBLE, which keeps its space
            // in the layout.
            if (habitacion.isDisponible()) {
                iv_icon.setImageResource(R.drawable.ic_ok_color);
            }else{
                if (!habitacion.getHabitacion_().equals("")) {
                    iv_icon.setImageResource(R.drawable.ic_cancel_color);
                }else{
                    iv_icon.setVisibility(View.INVISIBLE);
                }
            }

            // Missing amenities use GONE, so the remaining icons close up with no gaps.
            if (!habitacion.isbTv()){
                iv_icon_tv.setVisibility(View.GONE);
            }
            if (!habitacion.isbMinusvalido()){
                iv_icon_minusvalido.setVisibility(View.GONE);
            }
            if (!habitacion.isbInternet()){
                iv_icon_internet.setVisibility(View.GONE);
            }
            if (!habitacion.isbBano()){
                iv_icon_bano.setVisibility(View.GONE);
            }
            if (!habitacion.isbAireAcondicionado()){
                iv_icon_aire_acondicionado.setVisibility(View.GONE);
            }
            if (!habitacion.isbMinibar()){
                iv_icon_minibar.setVisibility(View.GONE);
            }
            if (!habitacion.isbFumador()){
                iv_icon_fumador.setVisibility(View.GONE);
            }
            if (!habitacion.isbCamaExtra()){
                iv_icon_cama_extra.setVisibility(View.GONE);
            }

            String sHab = "";
            // An empty room number means no room is assigned, so the label shows the room type
            // instead of a number.
            if(habitacion.getHabitacion_().equals("")){
                sHab = "Hab. sin asignar("+habitacion.getTipo()+")";
            }else{
                sHab = mContext.getResources().getString(R.string.hab_num, habitacion.getHabitacion_());
            }
            tv_nombre.setText(sHab);
            tv_tipo.setText(habitacion.getReserva());
            tv_planta.setText(habitacion.getPlanta());
            // Appending an empty string turns the value into text before it reaches setText.
            tv_huespedes.setText(habitacion.getNumHuespedes()+"");
            // Status comes from comparing dates as strings. A check-in equal to the listing date
            // gives ENT.; neither check-in nor check-out equal gives EST.; otherwise it is
            // check-out day, giving SAL. Check-in is tested first, so a room whose check-in and
            // check-out both match shows ENT.
            if (habitacion.getFechaIn().toString().equals(habitacion.getFechaListado().toString())){
                tv_estado.setTextColor(Color.GREEN);
                tv_estado.setText("ENT.");
            }else if (!habitacion.getFechaIn().toString().equals(habitacion.getFechaListado().toString()) &&
                      !habitacion.getFechaOut().toString().equals(habitacion.getFechaListado().toString())){
                tv_estado.setTextColor(Color.BLUE);
                tv_estado.setText("EST.");
            }else{
                tv_estado.setTextColor(Color.RED);
                tv_estado.setText("SAL.");
            }
            if (habitacion.getNotasHab().size() >0) {
                // Each note gets a "-" prefix, and a line separator goes between notes but not
                // after the last; notes "A" and "B" give "-A", newline, "-B".
                for (int i = 0; i < habitacion.getNotasHab().size(); i++) {
                    if (i!=habitacion.getNotasHab().size() - 1){
                        notas_texto = notas_texto + "-" + habitacion.getNotasHab().get(i).getNotahabitacion() + System.getProperty("line.separator");
                    }else{
                        notas_texto = notas_texto + "-" + habitacion.getNotasHab().get(i).getNotahabitacion();
                    }
                }
                tv_notas.setVisibility(View.VISIBLE);
                tv_titulo_notas.setVisibility(View.VISIBLE);
                tv_notas.setText(notas_texto);
            }else{
                // With no notes, both the title and the text are removed so the row shrinks.
                tv_notas.setVisibility(View.GONE);
                tv_titulo_notas.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Rows not yet bound, or rooms with no number, show a toast instead of the dialog; the
            // dialog path requires mContext to be a FragmentActivity.
            if (Habitacion != null && !Habitacion.getHabitacion_().equals("")) {
                DetalleHabitacionGobernantaDialog.newInstance(Habitacion).show(((FragmentActivity) mContext).getSupportFragmentManager(), "Reserva");
            } else {
                Toast.makeText(mContext,R.string.error_hab_no_asignada , Toast.LENGTH_LONG).show();
            }
        }
    }

    // Clase interna para definir los views del layout para cada una de las filas
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The placeholder layout is static, so this holder keeps no views and is never bound.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Builds the filtered list on a new thread and applies it on the UI thread. It keeps rooms
     * whose floor text equals sPlanta exactly, or every room when sPlanta is "Todas". mContext
     * must be an Activity, and sPlanta must not be null.
     */
    public void filter(final String sPlanta) {
        // Every call starts its own thread, so after quick repeated calls the list shown is the
        // result that reaches the UI thread last.
        new Thread(new Runnable() {
            public void run() {
                // Results go into a fresh local list, so the filtered list the RecyclerView reads
                // is changed only on the UI thread.
                final ArrayList<THabitacionGobernanta> nuevaLista = new ArrayList<>();
                // If there is no filter, copy all rooms into the new list
                if (sPlanta.equals(sPlantaTodas)) {
                    nuevaLista.addAll(arrayHabitacionesCompleta);
                }

                // Otherwise, check each room to see if it matches the floor
                else {
                    boolean bcoincide;
                    // Iterating over the full list keeps the rooms in their original order.
                    for (THabitacionGobernanta habitacion : arrayHabitacionesCompleta) {
                        bcoincide = true;
                        if (sPlanta.equals(sPlantaTodas) || sPlanta.equals(habitacion.getPlanta())){
                            bcoincide = true;
                        }else{
                            bcoincide = false;
                        }
                        if (bcoincide) {
                            nuevaLista.add(habitacion);
                        }
                    }
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing, refilling and notifying in one UI-thread step keeps
                        // getItemCount and the bound rows consistent; an empty result shows the
                        // placeholder row.
                        arrayHabitacionesFiltrada.clear();
                        arrayHabitacionesFiltrada.addAll(nuevaLista);
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

}
