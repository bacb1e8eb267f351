/*
 * Lists the charges of one reservation line in a RecyclerView, one card per TGastoReserva, or a
 * single placeholder card when there are none. Each GastoHolder shows the date, units, factor,
 * concept and amount of one charge, and keeps the charge and its position for its click handlers.
 * A tap opens EditGastoDialog for that charge together with the owning TDetalleReserva. A long
 * press offers a menu whose delete entry removes the charge from the list shared with the caller
 * and redraws.
 */
package com.galriren.hotelan.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TDetalleReserva;
import com.galriren.hotelan.mobile.clases.TGastoReserva;
import com.galriren.hotelan.mobile.dialogs.EditGastoDialog;

import java.util.ArrayList;

public class GastosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Type of the placeholder card, distinct from the default type 0 used for charges.
     */
    private static final int EMPTY_VIEW = 10;
	private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TGastoReserva> arrayGastos = new ArrayList<TGastoReserva>();
    private TDetalleReserva detalleReserva;
	
    public GastosAdapter(Context context, ArrayList<TGastoReserva> lista, TDetalleReserva detalle) {
        mInflater = LayoutInflater.from(context);
        mContext=context;
        // Keeps the caller's list reference, so deletions made here show up in that list.
        arrayGastos = lista;
        detalleReserva=detalle;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == EMPTY_VIEW){

            View view = mInflater.inflate(R.layout.item_gastos_vacio, viewGroup, false);
            return new EmptyViewHolder(view);
        }
        View view = mInflater.inflate(R.layout.item_gasto, viewGroup, false);
        return new GastoHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only charge holders bind data, so the placeholder never reads from an empty list.
        if(holder instanceof GastoHolder){
            TGastoReserva item = arrayGastos.get(position);
            ((GastoHolder)holder).bindGasto(item, position);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // An empty list makes the single reported position the placeholder type.
        if(arrayGastos.size() == 0){
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override public int getItemCount() {

		// An empty list still reports one item, the placeholder: 4 charges give 4, none give 1.
		if(arrayGastos!=null && arrayGastos.size() > 0){
            return  arrayGastos.size();
        }
        return 1;
	}

    public class GastoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TGastoReserva GastoReserva;
        private Context context;
        private int position;
        private final TextView tv_gasto_fecha;
		private final TextView tv_gasto_cant;
		private final TextView tv_gasto_factor;
		private final TextView tv_gasto_concepto;
		private final TextView tv_gasto_precio;
        public GastoHolder(View v, Context con) {

            super(v);
            context=con;
            tv_gasto_fecha = (TextView)v.findViewById(R.id.item_gasto_fecha);
            tv_gasto_cant = (TextView)v.findViewById(R.id.item_gasto_cant);
            tv_gasto_factor = (TextView)v.findViewById(R.id.item_gasto_factor);
            tv_gasto_concepto = (TextView)v.findViewById(R.id.item_gasto_concepto);
            tv_gasto_precio = (TextView)v.findViewById(R.id.item_gasto_precio);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
            
        }

        /**
         * Stores the charge and its position for the handlers; the date uses the app-wide format
         * and the numbers use plain string conversion.
         */
        public void bindGasto(TGastoReserva gas, int pos){
            GastoReserva=gas;
            position=pos;
            tv_gasto_fecha.setText(HoteLanMobile.dateformatHotelan.format(gas.getFecha()));
            tv_gasto_cant.setText(gas.getUnidades()+"");
            tv_gasto_factor.setText(gas.getFactor()+"");
            tv_gasto_concepto.setText(gas.getGasto().getNombre());
            tv_gasto_precio.setText(gas.getImporte()+"");
			
        }
        @Override public void onClick(View v) {
			try {
				// If mContext is not a FragmentActivity, or showing the dialog fails, the
				// exception's message is shown as a toast instead.
				EditGastoDialog.newInstance(GastoReserva, detalleReserva).show(((FragmentActivity) mContext).getSupportFragmentManager(), "Edición de gastos");
			} catch (Exception e) {
				Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_LONG).show();
			}			
        }
	
		/**
		 * Returning true for a bound charge keeps the tap handler from also running.
		 */
		@Override public boolean onLongClick(View v) {
            if(GastoReserva!=null){
                //creo el menu emergente
                PopupMenu popup = new PopupMenu(mContext, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.lista_menu_gasto, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
							case R.id.eliminar_gasto:
								// Removes by the bind-time position; the full refresh then rebinds
								// the remaining cards with updated positions, and an emptied list
								// falls back to the placeholder.
								arrayGastos.remove(position);
	                            notifyDataSetChanged();	
	                            break;
                            // Any other menu entry is ignored.
                            default:
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
                return true;
            }
            return false;
        }
    }
    /* Clase para la vista de lista vacia */
    public class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
