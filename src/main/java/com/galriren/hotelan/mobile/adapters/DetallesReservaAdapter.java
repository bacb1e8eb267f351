/*
 * Shows the detail lines of a reservation in a RecyclerView, one card per TDetalleReserva, or a
 * single placeholder card when the list is empty. Each DetalleReservaHolder fills its card from
 * one line, including rows built at bind time for supplements and charges, and remembers that line
 * and its adapter position. A tap, or Editar in the long-press menu, starts EditarDetalleReserva
 * for a result with the reservation, the position and the line. Eliminar removes the line from the
 * list the adapter shares with its caller and redraws everything.
 */
package com.galriren.hotelan.mobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galriren.hotelan.mobile.EditarDetalleReserva;
import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TDetalleReserva;
import com.galriren.hotelan.mobile.clases.TNuevaReserva;

import java.io.Serializable;
import java.util.ArrayList;

public class DetallesReservaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the placeholder card; it differs from the default type 0 that getItemViewType
     * returns for real lines.
     */
    private static final int EMPTY_VIEW = 10;
	private Context mContext;
	private LayoutInflater mInflater;
	private TNuevaReserva Reserva;
	/**
	 * The constructor replaces this initial empty list with its argument, so removals made here
	 * act on the caller's own list.
	 */
	private ArrayList<TDetalleReserva> arrayDetallesCompleta = new ArrayList<TDetalleReserva>();
	
	public DetallesReservaAdapter(Context context, TNuevaReserva pReserva, ArrayList<TDetalleReserva> arrayDetalles) {
		mContext = context;
		Reserva = pReserva;
		mInflater = LayoutInflater.from(context);
		arrayDetallesCompleta=arrayDetalles;
	}

	/**
	 * Picks the layout from getItemViewType: the empty-list layout for EMPTY_VIEW, otherwise a
	 * detail card.
	 */
	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if( viewType == EMPTY_VIEW){
            View view = mInflater.inflate(R.layout.item_detalles_vacio, parent, false);
            return new EmptyViewHolder(view);
        }
		View view = mInflater.inflate(R.layout.item_detallereserva, parent, false);
		return new DetalleReservaHolder(mContext, view);
	}
	@Override	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder has nothing to bind, so only detail holders read from the list,
        // and an empty list is never indexed.
        if(holder instanceof DetalleReservaHolder) {
            TDetalleReserva det = arrayDetallesCompleta.get(position);
            ((DetalleReservaHolder) holder).bindDetalleReserva(det, position);
        }
	}

	@Override
    public int getItemViewType(int position) {
        // With an empty list, the single position reported by getItemCount becomes the placeholder
        // type.
        if(arrayDetallesCompleta.size() == 0){
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * Reports one item when the list is empty so that the placeholder card appears; for example, 3
     * lines give 3 and 0 lines give 1.
     */
    @Override public int getItemCount() {
		if(arrayDetallesCompleta!=null && arrayDetallesCompleta.size() > 0){
            return  arrayDetallesCompleta.size();
        }
        return 1;
	}
	/**
	 * DetalleReserva and position are set on each bind and read by the click handlers, so they
	 * always describe the line last shown in this card.
	 */
	public class DetalleReservaHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TDetalleReserva DetalleReserva;
        private Context context;
        private int position;
        private final TextView tv_tipohab;
		private final TextView tv_hab;
		private final TextView tv_regimen;
		private final TextView tv_fechain;
		private final TextView tv_fechaout;
		private final LinearLayout ly_suplementos;
		private final LinearLayout ly_gastos;
        public DetalleReservaHolder(Context con, View v) {
            super(v);
            context=con;
            tv_tipohab = (TextView)v.findViewById(R.id.item_detalle_tipohab);
            tv_hab = (TextView)v.findViewById(R.id.item_detalle_hab);
            tv_regimen = (TextView)v.findViewById(R.id.item_detalle_regimen);
            tv_fechain = (TextView)v.findViewById(R.id.item_detalle_fechain);
            tv_fechaout = (TextView)v.findViewById(R.id.item_detalle_fechaout);
			ly_suplementos = (LinearLayout)v.findViewById(R.id.linearSuplementos);
			ly_gastos=(LinearLayout)v.findViewById((R.id.linearGastos));
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        /**
         * Empties the room number when no room is assigned yet; both dates use the app-wide
         * HoteLan date format.
         */
        public void bindDetalleReserva(TDetalleReserva det, int pos){
            DetalleReserva=det;
            position=pos;
			tv_tipohab.setText(det.getTipoHabitacion().getCodigo());
			if (DetalleReserva.getHabitacionReserva()!=null)
				tv_hab.setText(DetalleReserva.getHabitacionReserva().getHabitacion_());
			else
				tv_hab.setText("");
			tv_regimen.setText(DetalleReserva.getRegimen().getRegimen_());
			tv_fechain.setText(HoteLanMobile.dateformatHotelan.format(DetalleReserva.getFechaIn()));
			tv_fechaout.setText(HoteLanMobile.dateformatHotelan.format(DetalleReserva.getFechaOut()));
            //SUPLEMENTOS
			ly_suplementos.removeAllViews();
			// The container is cleared first because a recycled card keeps the rows added on an
			// earlier bind; with no supplements it is hidden entirely.
			if (det.getSuplementos().size()>0){
				ly_suplementos.setVisibility(View.VISIBLE);
				for (int ii=0;ii<det.getSuplementos().size();ii++){
					TextView tv = new TextView(mContext, null, 0, R.style.HoteLan_TextView_Dato);
					// For example, a supplement named X with quantity 2 reads "INCLUYE X (2 x
					// Noche)".
					tv.setText("INCLUYE "+det.getSuplementos().get(ii).getSuplemento()+" ("+det.getSuplementos().get(ii).getCantidad()+" x Noche)");
					tv.setTypeface(null, Typeface.ITALIC);
					ly_suplementos.addView(tv);
				}
			}
			else
				ly_suplementos.setVisibility(View.GONE);
            //GASTOS
			ly_gastos.removeAllViews();
			// Cleared and hidden in the same way as the supplements.
			if (det.getGastos().size()>0){
				ly_gastos.setVisibility(View.VISIBLE);
				for (int ii=0;ii<det.getGastos().size();ii++){
					// Each charge row is new, so its colour starts from the style: green if
					// already invoiced, red if facturable is "N", otherwise the style's own
					// colour.
					TextView tv = new TextView(mContext, null, 0, R.style.HoteLan_TextView_Dato);
					//PINTAR VERDE O ROJO LOS GASTOS
					if (det.getGastos().get(ii).isFacturado())
						tv.setTextColor(mContext.getResources().getColor(R.color.verde));
					else if(det.getGastos().get(ii).getFacturable().equals("N"))
						tv.setTextColor(mContext.getResources().getColor(R.color.rojo));
					// The amount is rounded to two decimals by HoteLanMobile.Redondear and
					// followed by a euro sign.
					tv.setText("** "+det.getGastos().get(ii).getGasto().getNombre()+" ("+HoteLanMobile.Redondear(det.getGastos().get(ii).getImporte(),2)+"\u20ac)");
					ly_gastos.addView(tv);
				}
			}
			else
				ly_gastos.setVisibility(View.GONE);
			
        }

		/**
		 * mContext must be an Activity for startActivityForResult; any failure, such as a cast
		 * error, is only printed.
		 */
		@Override public void onClick(View v) {
            if(DetalleReserva!=null){
                try {
                    Intent newActivity = new Intent(mContext, EditarDetalleReserva.class);
					// The three extras carry the whole reservation, this line's adapter position
					// and the line itself.
					newActivity.putExtra("DATA_RESERVA", (Serializable) Reserva);
                    newActivity.putExtra("DATA_POSITION",position);
					newActivity.putExtra("DATA_DETALLERESERVA",DetalleReserva);
                    ((Activity)mContext).startActivityForResult(newActivity, HoteLanMobile.REQUEST_CODE_EDITAR_DETALLE_RESERVA);
					notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * Returning true consumes the long press, so onClick does not also fire for it.
         */
        @Override public boolean onLongClick(View v) {
            if(DetalleReserva!=null){
                //creo el menu emergente
                PopupMenu popup = new PopupMenu(mContext, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.lista_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.Editar:
                                Intent newActivity = new Intent(mContext, EditarDetalleReserva.class);
								newActivity.putExtra("DATA_RESERVA", (Serializable) Reserva);
								newActivity.putExtra("DATA_POSITION",position);
								newActivity.putExtra("DATA_DETALLERESERVA",DetalleReserva);
								((Activity)mContext).startActivityForResult(newActivity, HoteLanMobile.REQUEST_CODE_EDITAR_DETALLE_RESERVA);
								notifyDataSetChanged();
                                break;
                            case R.id.Eliminar:
								// Removes by the position stored at bind time;
								// notifyDataSetChanged then rebinds every card, so the remaining
								// holders get their new positions.
								arrayDetallesCompleta.remove(position);
                                notifyDataSetChanged();
                                break;
                        }
                        // Returning false reports the item as not handled by this listener.
                        return false;
                    }
                });
                popup.show();
                return true;
            }
            // No line has been bound yet, so the long press is left unconsumed.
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
