/*
 * Shows a list of hotel rooms in a RecyclerView, filtered by floor, type and availability, with a
 * single placeholder row when nothing matches. The adapter keeps the full list it was given and a
 * separate filtered copy, and every count, view type and bind reads the filtered copy.
 * filterPrincipal rebuilds that copy on the calling thread, while filter builds it on a new thread
 * and swaps it in on the UI thread. Tapping a room row opens a detail dialog for that room, which
 * needs the Context to be a FragmentActivity.
 */
package com.galriren.hotelan.mobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.THabitacion;
import com.galriren.hotelan.mobile.dialogs.DetalleHabitacionDialog;

import java.util.ArrayList;

public class HabitacionesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Full set of rooms, and both filter methods always start from it. The constructor stores the
     * caller's list itself rather than a copy, and updateList replaces it.
     */
    private ArrayList<THabitacion> arrayHabitacionesCompleta = new ArrayList<>();
    /**
     * Rows actually displayed. It starts as a copy of the full list and is only cleared and
     * refilled by the two filter methods.
     */
    private ArrayList<THabitacion> arrayHabitacionesFiltrada= new ArrayList<>();

    /**
     * These three values mean no restriction on their criterion. When all three arguments equal
     * them, filtering copies the full list unchanged.
     */
    private String sPlantaTodas = "Todas";
    private String sTipoTodos = "Todos";
    private String sDisponTodas = "Todas";

    /**
     * View type for the placeholder row. It only has to differ from the default type 0 that
     * getItemViewType returns for normal rows.
     */
    private static final int EMPTY_VIEW = 10;

    /**
     * Used to inflate rows, to show the dialog (cast to FragmentActivity) and to post filter
     * results (cast to Activity), so those casts decide what Context callers may pass.
     */
    private Context mContext;

    public HabitacionesAdapter(Context context,ArrayList<THabitacion> arrayHabitacionesCompleta) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.arrayHabitacionesCompleta = arrayHabitacionesCompleta;
        // Copies the elements, so clearing the filtered list later never empties the caller's
        // list.
        this.arrayHabitacionesFiltrada.addAll(arrayHabitacionesCompleta);
    }

    /**
     * Holds the views of one room row and the room last bound to it, so a click acts on the room
     * currently shown.
     */
    public class HabitacionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private THabitacion Habitacion;
        private Context context;
        private final TextView tv_nombre;
        private final TextView tv_tipo;
        private final TextView tv_planta;
        private final ImageView iv_icon;

        public HabitacionHolder(Context context, View view) {
            super(view);
            this.context = context;
            iv_icon = (ImageView) view.findViewById(R.id.item_hab_disp);
            tv_nombre = (TextView) view.findViewById(R.id.item_hab_nombre);
            tv_tipo = (TextView) view.findViewById(R.id.item_hab_tipo);
            tv_planta = (TextView) view.findViewById(R.id.item_hab_planta);
            view.setOnClickListener(this);
        }

        /**
         * Picks the status icon from availability and fills the text fields. The room number is
         * formatted through the hab_num string resource.
         */
        public void bindHabitacion(THabitacion Habitacion) {
            this.Habitacion = Habitacion;
            if(Habitacion.isDisponible()) {
                iv_icon.setImageResource(R.drawable.ic_ok_color);
            }else {
                iv_icon.setImageResource(R.drawable.ic_cancel_color);
            }
            String sHabNum = mContext.getResources().getString(R.string.hab_num,Habitacion.getHabitacion_());
            tv_nombre.setText(sHabNum);
            tv_tipo.setText(Habitacion.getTipo());
            tv_planta.setText(Habitacion.getPlanta());
        }

        @Override
        public void onClick(View v) {
            // Habitacion stays null until the first bind, so a click on a row that was never bound
            // does nothing.
            if(Habitacion!=null){
                DetalleHabitacionDialog dh;
                dh = DetalleHabitacionDialog.newInstance(Habitacion);
                // The dialog is shown with the tag "Reserva" through the activity's support
                // fragment manager.
                dh.show(((FragmentActivity)mContext).getSupportFragmentManager(), "Reserva");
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
        // getItemViewType returns EMPTY_VIEW only when the filtered list is empty.
        if (viewType == EMPTY_VIEW) {
            view = mInflater.inflate(R.layout.item_habitaciones_vacio, parent, false);
            return new EmptyViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.item_habitaciones, parent, false);
            return new HabitacionHolder(mContext,view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have nothing to bind. Exceptions while binding a room are logged
        // instead of crashing the list.
        if(holder instanceof HabitacionHolder) {
            try {
                THabitacion Habitacion = arrayHabitacionesFiltrada.get(position);
                HabitacionHolder vh=(HabitacionHolder) holder;
                vh.bindHabitacion(Habitacion);
            } catch (Exception e) {
                Log.e("HoteLanMobile", e.getMessage());
            }
        }
    }



    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder is shown. For example, 0 matches
        // gives a count of 1, and 5 matches gives a count of 5.
        return (arrayHabitacionesFiltrada != null && arrayHabitacionesFiltrada.size() > 0) ?  arrayHabitacionesFiltrada.size() : 1;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow row order rather than the room in that
        // row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty filtered list, the single row at position 0 becomes the placeholder.
        if (arrayHabitacionesFiltrada.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    public void filterPrincipal(String sPlanta, String sTipo, String sDispon){
        arrayHabitacionesFiltrada.clear();

        if(sPlanta.equals(sPlantaTodas)&&sTipo.equals(sTipoTodos)&&sDispon.equals(sDisponTodas)){
            arrayHabitacionesFiltrada.addAll(arrayHabitacionesCompleta);
        }else {
            for (THabitacion h : arrayHabitacionesCompleta) {
                boolean bPlanta = false;
                boolean bTipo = false;
                boolean bDispon = false;

                //Check planta
                if (sPlanta.equals(sPlantaTodas)) {
                    bPlanta = true;
                } else if (sPlanta.equals(h.getPlanta())) {
                    bPlanta = true;
                }

                //Check tipo
                if (sTipo.equals(sTipoTodos)) {
                    bTipo = true;
                } else if (sTipo.equals(h.getTipo())) {
                    bTipo = true;
                }

                //Check disponibilidad
                if (sDispon.equals(sDisponTodas)) {
                    bDispon = true;
                } else if (sDispon.equals("No disponibles")) {
                    bDispon = !h.isDisponible();
                } else if (sDispon.equals("Disponibles")) {
                    bDispon = h.isDisponible();
                } else {
                    bDispon = true;
                }

                if (bPlanta&&bTipo&&bDispon) {
                    arrayHabitacionesFiltrada.add(h);
                }
            }
        }
        // Redraws every row, since the filtered list may have changed completely.
        notifyDataSetChanged();
    }



    /**
     * This uses the same matching rules as filterPrincipal, but the list is built on a new
     * thread. It is applied and notified on the UI thread, which requires mContext to be an
     * Activity.
     */
    public void filter(final String sPlanta, final String sTipo, final String sDispon) {
        // The worker only reads the full list and writes a local result list. The shared filtered
        // list is changed only inside runOnUiThread, so this method never alters the adapter's
        // data off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<THabitacion> arrayResultado = new ArrayList<>();

                if(sPlanta.equals(sPlantaTodas)&&sTipo.equals(sTipoTodos)&&sDispon.equals(sDisponTodas)){
                    arrayResultado.addAll(arrayHabitacionesCompleta);
                }else {
                    for (THabitacion h : arrayHabitacionesCompleta) {
                        boolean bPlanta = false;
                        boolean bTipo = false;
                        boolean bDispon = false;

                        //Check planta
                        if (sPlanta.equals(sPlantaTodas)) {
                            bPlanta = true;
                        } else if (sPlanta.equals(h.getPlanta())) {
                            bPlanta = true;
                        }

                        //Check tipo
                        if (sTipo.equals(sTipoTodos)) {
                            bTipo = true;
                        } else if (sTipo.equals(h.getTipo())) {
                            bTipo = true;
                        }

                        //Check disponibilidad
                        if (sDispon.equals(sDisponTodas)) {
                            bDispon = true;
                        } else if (sDispon.equals("No disponibles")) {
                            bDispon = !h.isDisponible();
                        } else if (sDispon.equals("Disponibles")) {
                            bDispon = h.isDisponible();
                        } else {
                            bDispon = true;
                        }

                        if (bPlanta&&bTipo&&bDispon) {
                            arrayResultado.add(h);
                        }


                    }
                }
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        arrayHabitacionesFiltrada.clear();
                        arrayHabitacionesFiltrada.addAll(arrayResultado);
                        notifyDataSetChanged();
                    }
                });

            }
        }).start();
    }


    // method for updating data in the list
    public void updateList(ArrayList<THabitacion> updateList) {
        Log.d("HoteLanMobile","1 UPDATELIST "+updateList.size());
        // Only the full list is replaced. The displayed rows stay as they are until
        // filterPrincipal or filter rebuilds the filtered list from the new data.
        arrayHabitacionesCompleta  = updateList;
        notifyDataSetChanged();
    }

}
