/*
 * Lists the rooms of a reservation and lets the user mark which ones to include by tapping them,
 * with a status icon per row and a placeholder row when the list is empty. Taps flip the toReserva
 * flag on the room objects inside the list the caller passed in, so the caller sees the selection
 * through those same objects. When altaMasiva is false, a tap also clears the flag on every room
 * with a different number, giving single selection. When it is true, each room toggles on its own,
 * and every tap redraws the whole list.
 */
package com.galriren.hotelan.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.THabitacionReserva;

import java.util.ArrayList;

public class HabitacionesDetalleReservaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Stored as the caller's list itself. The adapter never copies or filters it, and clicks
     * mutate the rooms in it.
     */
    private ArrayList<THabitacionReserva> arrayHabitacionesCompleta = new ArrayList<>();

    private static final int EMPTY_VIEW = 10;

    private Context mContext;
    /**
     * True allows several rooms to be marked at once. False makes each tap clear the other rooms.
     */
    boolean altaMasiva;

    public HabitacionesDetalleReservaAdapter(Context context, ArrayList<THabitacionReserva> arrayHabitacionesCompleta, boolean altaMasiva) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.arrayHabitacionesCompleta = arrayHabitacionesCompleta;
        this.altaMasiva = altaMasiva;
    }

    public class HabitacionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private THabitacionReserva Habitacion;
        private Context context;
        private final TextView tv_nombre;
        private final TextView tv_tipo;
        private final TextView tv_planta;
        private final ImageView iv_icon;

        private final ImageView iv_icon_tv;
        private final ImageView iv_icon_minusvalido;
        private final ImageView iv_icon_internet;
        private final ImageView iv_icon_bano;
        private final ImageView iv_icon_aire_acondicionado;
        private final ImageView iv_icon_minibar;
        private final ImageView iv_icon_fumador;
        private final ImageView iv_icon_cama_extra;

        public HabitacionHolder(Context context, View view) {
            super(view);
            this.context = context;
            iv_icon = view.findViewById(R.id.item_hab_disp);
            tv_nombre = view.findViewById(R.id.item_hab_nombre);
            tv_tipo = view.findViewById(R.id.item_hab_tipo);
            tv_planta = view.findViewById(R.id.item_hab_planta);

            iv_icon_tv = view.findViewById(R.id.item_hab_iv_tv);
            iv_icon_minusvalido = view.findViewById(R.id.item_hab_iv_minusvalidos);
            iv_icon_internet = view.findViewById(R.id.item_hab_iv_internet);
            iv_icon_bano = view.findViewById(R.id.item_hab_iv_bano);
            iv_icon_aire_acondicionado = view.findViewById(R.id.item_hab_iv_aire_acondicionado);
            iv_icon_minibar = view.findViewById(R.id.item_hab_iv_minibar);
            iv_icon_fumador = view.findViewById(R.id.item_hab_iv_fumador);
            iv_icon_cama_extra = view.findViewById(R.id.item_hab_iv_cama_extra);

            view.setOnClickListener(this);
        }

        /**
         * Each bind first makes all eight amenity icons visible, so nothing in this method hides
         * any of them for any room. The status icon shows whether the room is marked for the
         * reservation.
         */
        public void bindHabitacion(THabitacionReserva item) {
            this.Habitacion = item;

            iv_icon_tv.setVisibility(View.VISIBLE);
            iv_icon_minusvalido.setVisibility(View.VISIBLE);
            iv_icon_internet.setVisibility(View.VISIBLE);
            iv_icon_bano.setVisibility(View.VISIBLE);
            iv_icon_aire_acondicionado.setVisibility(View.VISIBLE);
            iv_icon_minibar.setVisibility(View.VISIBLE);
            iv_icon_fumador.setVisibility(View.VISIBLE);
            iv_icon_cama_extra.setVisibility(View.VISIBLE);

            if(item.isToReserva()){
                iv_icon.setImageResource(R.drawable.ic_ok_color);
            }else {
                iv_icon.setImageResource(R.drawable.ic_cancel_color);
            }

            String sHabNum = mContext.getResources().getString(R.string.hab_num,item.getHabitacion_());
            tv_nombre.setText(sHabNum);
            tv_tipo.setText(item.getTipo());
            tv_planta.setText(item.getPlanta());
        }

        @Override
        public void onClick(View v) {
            if(Habitacion!=null){
               try{


                    if(Habitacion.isToReserva()){
                        Habitacion.setToReserva(false);
                    }else{
                        Habitacion.setToReserva(true);
                    }

                    // Single-selection case: with 101 marked and 102 tapped, 102 becomes marked
                    // and 101 is cleared. Tapping 102 again unmarks it and leaves none marked.
                    // Rooms are compared by number with equals, so entries sharing the clicked
                    // number keep their flags.
                    if(!altaMasiva){
                        for(int i=0; i<arrayHabitacionesCompleta.size();i++) {
                            if (!Habitacion.getHabitacion_().equals(arrayHabitacionesCompleta.get(i).getHabitacion_())) {
                                arrayHabitacionesCompleta.get(i).setToReserva(false);
                            }
                        }

                    }

                    // Rebuilds every row, since the icons of other rows may have changed.
                    notifyDataSetChanged();
                } catch (Exception ex) {
                   ex.printStackTrace();
               }
            }
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType returns EMPTY_VIEW only when the list is empty.
        if (viewType == EMPTY_VIEW) {
            view = mInflater.inflate(R.layout.item_habitaciones_vacio, parent, false);
            return new HabitacionesDetalleReservaAdapter.EmptyViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.item_habitaciones_detallereserva, parent, false);
            return new HabitacionesDetalleReservaAdapter.HabitacionHolder(mContext, view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Room rows are created only when the list is non-empty, so position indexes the list
        // directly.
        if(holder instanceof HabitacionesDetalleReservaAdapter.HabitacionHolder) {
                THabitacionReserva Habitacion = arrayHabitacionesCompleta.get(position);
                HabitacionesDetalleReservaAdapter.HabitacionHolder vh=(HabitacionesDetalleReservaAdapter.HabitacionHolder) holder;
                vh.bindHabitacion(Habitacion);
        }
    }



    @Override
    public int getItemCount() {
        // An empty or null list yields one row, for the placeholder.
        return (arrayHabitacionesCompleta != null && arrayHabitacionesCompleta.size() > 0) ? arrayHabitacionesCompleta.size() : 1;
    }


    @Override
    public int getItemViewType(int position) {
        // With no rooms, the single row at position 0 uses the placeholder layout, and every other
        // case falls back to the default type.
        if (arrayHabitacionesCompleta.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

}
