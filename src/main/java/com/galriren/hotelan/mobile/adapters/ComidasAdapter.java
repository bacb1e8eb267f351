/*
 * Lists meal counts (breakfasts, lunches, dinners) per room entry in a RecyclerView, with date
 * header rows mixed into the same list and a placeholder row when it is empty. getItemViewType
 * picks the row kind from the data itself. An empty list gives the placeholder, an entry shaped as
 * a header marker gives a header row, and any other entry gives a full entry row.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder
 * class to fill it. Headers are ordinary entries at their own positions, so the caller's list
 * order is the display order.
 */
package com.galriren.hotelan.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TComida;

import java.util.ArrayList;
import java.util.Collections;

public class ComidasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Estas constas indican qué tipo de vista vamos a crear.
    private static final int EMPTY_VIEW = 10;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 99;

    /**
     * Holds both the real meal entries and the header marker entries. The adapter reads it by
     * position and keeps the caller's reference rather than a copy.
     */
    private ArrayList<TComida> arrayComidasCompleta = new ArrayList<>();

    private String sPlantaTodas = "Todas";
    private String sTipoTodos = "Todos";
    private String sDisponTodas = "Todas";


    private LayoutInflater mInflater;
    private Context mContext;

    public ComidasAdapter(Context context,
                        ArrayList<TComida> arrayComidasCompleta) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.arrayComidasCompleta = arrayComidasCompleta;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any type other than EMPTY_VIEW and TYPE_HEADER, including the default 0, gets the full
        // entry layout.
        if (viewType == EMPTY_VIEW) {
            view = mInflater.inflate(R.layout.item_comidas_vacio, parent, false);
            holder = new EmptyViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            view = mInflater.inflate(R.layout.item_comidas_header, parent, false);
            holder = new ComidaHolderHeader(mContext, view);
        } else { // Lista
            view = mInflater.inflate(R.layout.item_comidas, parent, false);
            holder = new ComidaHolder(mContext, view);
        }
        return holder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These are independent checks on the holder class, so each holder receives only the
        // binding for its own kind.
        if (holder instanceof ComidaHolder) {
            TComida comida = arrayComidasCompleta.get(position);
            ComidaHolder Holder =  (ComidaHolder) holder;
            Holder.bindComida(comida);
        }
        // The footer binding takes no entry because it reads the whole list, not the item at this
        // position.
        if (holder instanceof ComidaHolderFooter) {
            ComidaHolderFooter Holder =  (ComidaHolderFooter) holder;
            Holder.bindComidaFooter();
        }
        if (holder instanceof ComidaHolderHeader) {
            TComida comida = arrayComidasCompleta.get(position);
            ComidaHolderHeader Holder =  (ComidaHolderHeader) holder;
            Holder.bindComidaHeader(comida);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row so the placeholder appears.
        if (arrayComidasCompleta != null && arrayComidasCompleta.size()>0){
            return arrayComidasCompleta.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because on an empty list the placeholder still asks for position 0, where
        // get would fail.
        if (arrayComidasCompleta.size() == 0) {
            return EMPTY_VIEW;
        } else if (arrayComidasCompleta.get(position).getDesayunos() == 0 &&
                    arrayComidasCompleta.get(position).getNombrecliente() == null &&
                    arrayComidasCompleta.get(position).getObservaciones().equals("HEADER")){
            // An entry counts as a header only when all three conditions hold: zero breakfasts, no
            // client name, and observations equal to "HEADER". For example, an entry with 0
            // breakfasts but a client name is still a normal row.
            return TYPE_HEADER;
        }
        // Regular entries fall through to the default type 0.
        return super.getItemViewType(position);
    }


    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ComidaHolderHeader extends RecyclerView.ViewHolder{
        private final TextView tv_header;

        public ComidaHolderHeader(Context context, View view) {
            super(view);
            this.tv_header = view.findViewById(R.id.item_hab_header);
        }

        /**
         * Only the date of the marker entry is used, formatted with the shared HoteLanMobile date
         * format after the "Día: " prefix.
         */
        public void bindComidaHeader(TComida comida){
            tv_header.setText("Día: " + HoteLanMobile.dateformatHotelan.format(comida.getFecha()));
        }

    }

    public class ComidaHolder extends RecyclerView.ViewHolder {

        private Context context;

        private final TextView tv_hab;
        private final TextView tv_nombre;
        private final TextView tv_desayuno;
        private final TextView tv_comida;
        private final TextView tv_cena;
        private final TextView tv_fec;
        private final TextView tv_fecentrada;
        private final TextView tv_fecsalida;
        private final TextView tv_observaciones;
        private final TextView tv_huespedes;
        private TComida Comida;

        public ComidaHolder(Context context, View view) {
            super(view);

            this.context = context;
            this.tv_hab = view.findViewById(R.id.item_hab);
            this.tv_nombre = view.findViewById(R.id.item_hab_nombre);
            this.tv_desayuno = view.findViewById(R.id.item_hab_des);
            this.tv_comida = view.findViewById(R.id.item_hab_com);
            this.tv_cena = view.findViewById(R.id.item_hab_cena);
            this.tv_fec = view.findViewById(R.id.item_fec);
            this.tv_fecentrada = view.findViewById(R.id.item_fec_entrada);
            this.tv_fecsalida = view.findViewById(R.id.item_fec_salida);
            this.tv_observaciones = view.findViewById(R.id.item_obs);
            this.tv_huespedes = view.findViewById(R.id.item_huespedes);

        }

        /**
         * Every view is set again because holders are recycled. Observations and guests are hidden
         * when absent, so text from a previous entry does not remain visible.
         */
        public void bindComida(TComida comida){
            Comida = comida;
            tv_hab.setText(comida.getHabitacion_());
            tv_nombre.setText(comida.getNombrecliente());
            tv_desayuno.setText(String.valueOf(comida.getDesayunos()));
            tv_comida.setText(String.valueOf(comida.getComidas()));
            tv_cena.setText(String.valueOf(comida.getCenas()));

            // Compared with equals on the returned value, so observations must not be null for
            // entry rows.
            if (!comida.getObservaciones().equals("")) {
                tv_observaciones.setText(context.getResources()
                        .getString(R.string.observaciones_, comida.getObservaciones()));
                tv_observaciones.setVisibility(View.VISIBLE);
            } else {
                tv_observaciones.setVisibility(View.GONE);
            }

            // Hay que poner la lista de los huéspedes
            if (comida.getHuespedes().size() > 0){
                // En primer lugar se ordena el array en orden alfabático
                Collections.sort(comida.getHuespedes());
                // The entry's own guest list is sorted in place just above, so it stays sorted
                // afterwards. Each guest is then prefixed with a newline, so guests A and B become
                // "\nA\nB" and appear on separate lines below the label of the huespedes_ string.
                String huespedes = "";
                for (int x = 0; x < comida.getHuespedes().size(); x++) {
                    huespedes = huespedes + "\n" + comida.getHuespedes().get(x).toString();
                }
                if (!huespedes.equals("")) {
                    tv_huespedes.setText(context.getResources()
                            .getString(R.string.huespedes_, huespedes));
                    tv_huespedes.setVisibility(View.VISIBLE);
                }
            } else {
                tv_huespedes.setVisibility(View.GONE);
            }

            // The meal date is formatted outside the try. The check-in and check-out dates are
            // formatted inside it, and if check-in throws, check-out is not set either.
            tv_fec.setText(context.getResources()
                    .getString(R.string.fecha_, HoteLanMobile.dateformatHotelan.format(comida.getFecha())));

            try {
                tv_fecentrada.setText(context.getResources()
                        .getString(R.string.fecha_entrada_,
                                HoteLanMobile.dateformatHotelan.format(comida.getFechain())));
                tv_fecsalida.setText(context.getResources()
                        .getString(R.string.fecha_salida_,
                                HoteLanMobile.dateformatHotelan.format(comida.getFechaout())));
            } catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows the column totals for breakfasts, lunches and dinners.
     */
    public class ComidaHolderFooter extends RecyclerView.ViewHolder {

        private final TextView tv_desayuno_footer;
        private final TextView tv_comida_footer;
        private final TextView tv_cena_footer;

        public ComidaHolderFooter(Context context, View view) {
            super(view);

            this.tv_desayuno_footer = view.findViewById(R.id.item_hab_des_footer);
            this.tv_comida_footer = view.findViewById(R.id.item_hab_com_footer);
            this.tv_cena_footer = view.findViewById(R.id.item_hab_cena_footer);

        }

        /**
         * Adds up the three meal counts over every entry in the list, header markers included. For
         * example, entries with (2,1,0) and (1,1,1) give totals of 3, 2 and 1.
         */
        public void bindComidaFooter(){
            int sumadesayuno = 0, sumacomida = 0, sumacena = 0;

            for (int x = 0; x < arrayComidasCompleta.size(); x++){
                TComida comida = arrayComidasCompleta.get(x);
                sumadesayuno = comida.getDesayunos() + sumadesayuno;
                sumacomida = comida.getComidas() + sumacomida;
                sumacena = comida.getCenas() + sumacena;
            }

            tv_desayuno_footer.setText(String.valueOf(sumadesayuno));
            tv_comida_footer.setText(String.valueOf(sumacomida));
            tv_cena_footer.setText(String.valueOf(sumacena));
        }

    }
}
