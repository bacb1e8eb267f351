/*
 * Shows the room blocks in a RecyclerView, or a single placeholder row when there are none.
 * getItemCount and getItemViewType together choose between the placeholder and one BloqueoHolder
 * per block, and onBindViewHolder fills only the block rows. Tapping a row flips an expanded flag
 * kept on the block object itself and redraws the list, which shows or hides that row's
 * observations and buttons. The edit and delete buttons open dialogs through the support fragment
 * manager, so the context passed to the adapter has to be a FragmentActivity.
 */
package com.galriren.hotelan.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TBloqueoHabitacion;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.dialogs.BloqueoHabitacionDialog;

import java.util.ArrayList;

public class BloqueosHabitacionesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Differs from the default type 0 returned by super.getItemViewType, which lets
     * onCreateViewHolder tell the placeholder apart from block rows.
     */
    private static final int EMPTY_VIEW = 10;

    private ArrayList<TBloqueoHabitacion> arrayBloqueosCompleto = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;

    public BloqueosHabitacionesAdapter(Context context,
                                       ArrayList<TBloqueoHabitacion> arrayBloqueosCompleto) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        // The caller's list is kept by reference, so later changes the caller makes to it show up
        // once the adapter is notified.
        this.arrayBloqueosCompleto = arrayBloqueosCompleto;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == EMPTY_VIEW) {
            view = mInflater.inflate(R.layout.item_bloqueos_vacios, parent, false);
            holder = new BloqueosHabitacionesAdapter.EmptyViewHolder(view);
        } else { // Lista
            view = mInflater.inflate(R.layout.item_bloqueo, parent, false);
            holder = new BloqueosHabitacionesAdapter.BloqueoHolder(mContext, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has a static layout and needs no binding.
        if (holder instanceof BloqueosHabitacionesAdapter.BloqueoHolder) {
            TBloqueoHabitacion bloqueo = arrayBloqueosCompleto.get(position);
            BloqueosHabitacionesAdapter.BloqueoHolder Holder =  (BloqueosHabitacionesAdapter.BloqueoHolder) holder;
            Holder.bindBloqueo(bloqueo);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one item so that the placeholder row is shown; 0
        // blocks give 1 row, 3 blocks give 3 rows.
        if (arrayBloqueosCompleto != null && arrayBloqueosCompleto.size()>0){
            return arrayBloqueosCompleto.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This check has to come first because position 0 is still requested when the list holds
        // nothing.
        if (arrayBloqueosCompleto.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class BloqueoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private Context context;

        private TextView tv_cod_bloqueo;
        private TextView tv_cod_hab_bloqueo;
        private TextView tv_desde_bloqueo;
        private TextView tv_hasta_bloqueo;
        private LinearLayout layout_expandible;
        private TextView tv_observaciones_bloqueo;
        private Button bt_editar_bloqueo, bt_eliminar_bloqueo;
        private TBloqueoHabitacion Bloqueo;


        public BloqueoHolder(Context context,View view) {
            super(view);

            this.context = context;
            this.tv_cod_bloqueo = view.findViewById(R.id.item_cod_bloqueo);
            this.tv_cod_hab_bloqueo = view.findViewById(R.id.item_cod_hab_bloqueo);
            this.tv_desde_bloqueo = view.findViewById(R.id.item_desde_bloqueo);
            this.tv_hasta_bloqueo = view.findViewById(R.id.item_hasta_bloqueo);
            this.layout_expandible = view.findViewById(R.id.layout_expandible_bloqueo);
            this.tv_observaciones_bloqueo = view.findViewById(R.id.item_observaciones_bloqueo);
            this.bt_editar_bloqueo = view.findViewById(R.id.bt_editar_bloqueo);
            this.bt_eliminar_bloqueo = view.findViewById(R.id.bt_eliminar_bloqueo);
            view.setOnClickListener(this);
        }

        /**
         * Runs on every bind, including for recycled holders, so all texts and both button
         * listeners are set again for the block now shown. Bloqueo keeps that block for the row
         * click and the edit button.
         */
        public void bindBloqueo(TBloqueoHabitacion bloqueo){
            Bloqueo = bloqueo;
            // Concatenating with an empty string turns the value into a String for setText.
            tv_cod_bloqueo.setText(bloqueo.getBloqueo_()+"");
            tv_cod_hab_bloqueo.setText(bloqueo.getHabitacion_()+"");
            tv_observaciones_bloqueo.setText(context.getResources()
                    .getString(R.string.observaciones_, bloqueo.getObservaciones()));

            // If formatting a date throws, the exception is only logged and the date views keep
            // their earlier text, which on a recycled row belongs to another block.
            try {
                tv_desde_bloqueo.setText(HoteLanMobile.dateformatHotelan.format(bloqueo.getFechaInicio()));
                tv_hasta_bloqueo.setText(HoteLanMobile.dateformatHotelan.format(bloqueo.getFechaFin()));
            } catch (Exception e){
                e.printStackTrace();
            }
            // Visibility is read from the flag stored on the model, not on the holder, so a row's
            // expanded state follows its block through scrolling and recycling.
            layout_expandible.setVisibility(bloqueo.isExpanded() ? View.VISIBLE : View.GONE);
            bt_editar_bloqueo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BloqueoHabitacionDialog bloqueoHabitacionDialog = BloqueoHabitacionDialog.newInstance(Bloqueo);
                    bloqueoHabitacionDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "Bloqueo");
                }
            });
            bt_eliminar_bloqueo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the delete request code, a title, a message with the
                    // block number filled in, and the block number itself as the last argument.
                    AvisoDialog dialog = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_ELIMINAR_BLOQUEO,
                            mContext.getResources().getString(R.string.eliminar_bloqueo),
                            mContext.getResources().getString(R.string.texto_eliminar_bloqueo, bloqueo.getBloqueo_()+""),
                            bloqueo.getBloqueo_());
                    dialog.setNegBt(true);
                    dialog.show((((FragmentActivity) mContext).getSupportFragmentManager()), "FRAG_DIALOG");
                }
            });
        }

        @Override
        public void onClick(View v) {
            // notifyDataSetChanged rebinds every row, and that rebind is what makes bindBloqueo
            // apply the new expanded state to this row.
            Bloqueo.setExpanded(!Bloqueo.isExpanded());
            notifyDataSetChanged();
        }
    }
}
