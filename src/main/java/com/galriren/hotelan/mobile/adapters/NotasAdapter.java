/*
 * Shows notes in a RecyclerView with expandable rows, plus one placeholder row when the list is
 * empty. The expanded state lives on each TNota, so a row tap flips that flag and redraws all
 * rows, and recycled holders show the right state. The edit and delete buttons open dialogs for
 * manual notes and show a toast for automatic ones.
 */
package com.galriren.hotelan.mobile.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TNota;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.dialogs.NotaDialog;

import java.util.ArrayList;

public class NotasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<TNota> arrayNotas = new ArrayList<>();
    private static final int EMPTY_VIEW = 10;

    // data is passed into the constructor
    public NotasAdapter(Context context, ArrayList<TNota> arrayNotas) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        // Keeps the caller's list object itself, so changes the caller makes show up after the
        // adapter is notified.
        this.arrayNotas = arrayNotas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == EMPTY_VIEW) {
            view = mInflater.inflate(R.layout.item_notas_vacio, parent, false);
            return new EmptyViewHolder(view);
        }else {
            view = mInflater.inflate(R.layout.item_notas, parent, false);
            return new NotaHolder(mContext, view);
        }
    }

    // binds the data to the view in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotaHolder) {
            // Any exception while binding is only logged, and the holder keeps whatever it showed
            // before.
            try {
                TNota nota = arrayNotas.get(position);
                ((NotaHolder) holder).bindNota(nota);
            } catch (Exception e) {
                Log.e("HoteLanMobile", e.getMessage());
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list reports one row so the placeholder can be drawn.
        return arrayNotas != null && arrayNotas.size() > 0 ? arrayNotas.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // With an empty list only position 0 exists, and it becomes the placeholder type.
        if (arrayNotas.size() == 0) {
            viewType = EMPTY_VIEW;
        }
        return viewType;
    }

    // Clase interna para definir los views del layout para cada una de las filas
    public class NotaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Note last bound here; onClick flips its expanded flag, so a click before any bind would
         * fail on null.
         */
        private TNota Nota;

        private Context context;

        private final TextView tv_nota_fecha;
        private final TextView tv_nota_hab;
        private final TextView tv_nota_descripcion;
        private final TextView tv_nota_descripcion_expandible;
        private final TextView tv_reserva_expandible;
        private final ImageView iv_nota_gobernanta;
        private LinearLayout layout_expandible;
        private Button btn_editar_nota;
        private Button btn_eliminar_nota;

        public NotaHolder(Context ctx, View v) {
            super(v);
            context = ctx;
            tv_nota_fecha = (TextView) v.findViewById(R.id.item_nota_fecha);
            tv_nota_hab = (TextView) v.findViewById(R.id.item_nota_hab);
            tv_nota_descripcion = (TextView) v.findViewById(R.id.item_nota_descripcion);
            tv_nota_descripcion_expandible = (TextView) v.findViewById(R.id.item_nota_descripcion_expandible);
            tv_reserva_expandible = (TextView) v.findViewById(R.id.item_nota_reserva_expandible);
            iv_nota_gobernanta  = (ImageView) v.findViewById(R.id.item_hab_gobernanta);
            layout_expandible  = (LinearLayout) v.findViewById(R.id.layout_expandible_nota);
            btn_editar_nota = (Button) v.findViewById(R.id.btn_editar_nota);
            btn_eliminar_nota = (Button) v.findViewById(R.id.btn_eliminar_nota);
            v.setOnClickListener(this);
        }

        public void bindNota(final TNota nota){
            Nota = nota;

            if (nota.isListadoGobernanta()) {
                iv_nota_gobernanta.setImageResource(R.drawable.ic_check_black);
            }else{
                iv_nota_gobernanta.setImageResource(R.drawable.ic_cross_black);
            }

            // Visibility follows the note's own flag rather than holder state, so expansion
            // survives recycling.
            layout_expandible.setVisibility(nota.isExpanded() ? View.VISIBLE : View.GONE);
            tv_nota_fecha.setText(HoteLanMobile.dateformatHotelan.format(nota.getFecha()));
            tv_nota_hab.setText(nota.getHabitacion_());
            tv_nota_descripcion.setText(nota.getNotahabitacion());

            tv_nota_descripcion_expandible.setText("Nota: "+nota.getNotahabitacion());
            // The reservation line appears only when both a room and a nonzero reservation number
            // exist; series "A" with reservation 125 passes "A/125" into the reserva_ string.
            if (nota.getHabitacion_().equals("") || nota.getReservahotel_() == 0) {
                tv_reserva_expandible.setVisibility(View.GONE);
            }else{
                String sTexto = mContext.getResources().getString(R.string.reserva_, nota.getSerie_()+"/"+nota.getReservahotel_());
                tv_reserva_expandible.setText(sTexto);
                tv_reserva_expandible.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind and capture this nota, so a recycled holder's
            // buttons act on the note it currently shows.
            btn_editar_nota.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nota.isAutomatica()) {
                        Toast.makeText(mContext,"No es posible editar una nota generada automáticamente" , Toast.LENGTH_LONG).show();
                    }else{
                        NotaDialog.newInstance(nota).show(((FragmentActivity) mContext).getSupportFragmentManager(), "Nota");
                    }
                }
            });

            btn_eliminar_nota.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nota.isAutomatica()) {
                        Toast.makeText(mContext,"No es posible eliminar una nota generada automáticamente" , Toast.LENGTH_LONG).show();
                    }else {
                        // The confirmation dialog receives REQUEST_CODE_ELIMINAR_NOTA and the note
                        // id; this adapter does not remove the note from its list.
                        AvisoDialog dialog = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_ELIMINAR_NOTA,
                                mContext.getResources().getString(R.string.eliminar_reserva),
                                mContext.getResources().getString(R.string.texto_eliminar_nota, "" + nota.getNotahabitacion_()),
                                nota.getNotahabitacion_());
                        dialog.setNegBt(true);
                        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "FRAG_DIALOG");
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // notifyDataSetChanged redraws every row, not just this one.
            Nota.setExpanded(!Nota.isExpanded());
            notifyDataSetChanged();
        }
    }

    // Clase interna para definir los views del layout para cada una de las filas
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

}
