/*
 * Shows the rooms that can be added to a booking as a RecyclerView list and opens a dialog to add
 * the tapped room. The adapter keeps the full room list and a filtered copy, and binding always
 * reads the filtered copy. filter builds a new result on a background thread and then swaps it
 * into the filtered copy on the UI thread; a counter drops any result that a newer call has
 * already replaced. When the filtered copy is empty, the list shows one placeholder row. Each
 * constructor sets one of mNuevaReserva or mEditarReserva, and onClick uses whichever is non-null
 * as the booking passed to the dialog.
 */
package com.galriren.hotelan.mobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galriren.hotelan.mobile.EditarReserva;
import com.galriren.hotelan.mobile.NuevaReserva;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.THabitacionReserva;
import com.galriren.hotelan.mobile.dialogs.AddHabitacionReservaDialogPrueba;

import java.util.ArrayList;

public class HabitacionesDiponiblesReservaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type of the placeholder row; it must differ from the default type 0 that
	 * super.getItemViewType returns for room rows.
	 */
	private static final int EMPTY_VIEW = 10;

	private LayoutInflater mInflater;
	private Context mContext;
	private NuevaReserva mNuevaReserva;
	private EditarReserva mEditarReserva;
	/**
	 * The caller's list, held by reference; filter copies it before each run.
	 */
	private ArrayList<THabitacionReserva> arrayHabitacionesCompleta;
	private ArrayList<THabitacionReserva> arrayHabitacionesFiltrada = new ArrayList<THabitacionReserva>();
	private String sPlantaTodas = "Todas";
	private String sTipoTodos = "Todos";
	private String sDisponTodas = "Todas";
	/**
	 * Counts filter calls; the UI-thread step uses it to tell whether its result is still the
	 * latest.
	 */
	private int iFiltroActual = 0;

	/**
	 * Used from the edit screen; mNuevaReserva stays null, and the filtered copy starts with every
	 * room.
	 */
	public HabitacionesDiponiblesReservaAdapter(Context context, EditarReserva editarReserva, ArrayList<THabitacionReserva> usuarios) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		arrayHabitacionesCompleta = usuarios;
		mEditarReserva = editarReserva;
		arrayHabitacionesFiltrada.addAll(arrayHabitacionesCompleta);
	}
	/**
	 * Used from the new-booking screen; mEditarReserva stays null.
	 */
	public HabitacionesDiponiblesReservaAdapter(Context context, NuevaReserva nuevaReserva, ArrayList<THabitacionReserva> usuarios) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		arrayHabitacionesCompleta = usuarios;
		mNuevaReserva = nuevaReserva;
		arrayHabitacionesFiltrada.addAll(arrayHabitacionesCompleta);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if (viewType == EMPTY_VIEW) {
			view = mInflater.inflate(R.layout.item_habitaciones_vacio, parent, false);
			return new EmptyViewHolder(view);
		} else {
			view = mInflater.inflate(R.layout.item_habitaciones, parent, false);
			return new HabitacionHolder(mContext, view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The placeholder holder has nothing to bind, and position indexes the filtered copy only
		// when it is non-empty.
		if (holder instanceof HabitacionHolder) {
			THabitacionReserva HabitacionNueva = arrayHabitacionesFiltrada.get(position);
			((HabitacionHolder) holder).bindHabitacion(HabitacionNueva);
		}
	}

	@Override
	public int getItemCount() {
		// Reports one row when nothing matches so the placeholder shows; for example, 0 rooms
		// gives a count of 1 and that single row gets EMPTY_VIEW.
		return arrayHabitacionesFiltrada != null && arrayHabitacionesFiltrada.size() > 0 ? arrayHabitacionesFiltrada.size() : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// With an empty filtered copy, every position is the placeholder.
		if (arrayHabitacionesFiltrada.size() == 0) {
			return EMPTY_VIEW;
		}
		return super.getItemViewType(position);
	}

	public void filter(final String sTipo) {
		// Stamps this call; after filter("A") then filter("B"), the first result carries 1 while
		// iFiltroActual is 2, so it is discarded.
		final int iFiltro = ++iFiltroActual;
		// Snapshot taken on the calling thread so the worker loops over its own copy.
		final ArrayList<THabitacionReserva> arrayCompleta = new ArrayList<THabitacionReserva>(arrayHabitacionesCompleta);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<THabitacionReserva> arrayResultado = new ArrayList<THabitacionReserva>();

				if (sTipo.equals(sTipoTodos)) {
					arrayResultado.addAll(arrayCompleta);
				} else {
					for (THabitacionReserva habitacion : arrayCompleta) {
						boolean coincide = true;

						if (!sTipo.equals(sTipoTodos)) {
							// Match is an exact, case-sensitive equals against getTipo, so a room
							// with a null type never matches a specific type.
							if (!sTipo.equals(habitacion.getTipo())) {
								coincide = false;
							}
						}

						if (coincide == true) {
							arrayResultado.add(habitacion);
						}
					}
				}

				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs on the UI thread because adapter data and notifyDataSetChanged must
						// change there; mContext must be an Activity for this cast.
						if (iFiltro != iFiltroActual) {
							return;
						}
						// Refilled in place so the list object read by onBindViewHolder stays the
						// same.
						arrayHabitacionesFiltrada.clear();
						arrayHabitacionesFiltrada.addAll(arrayResultado);
						notifyDataSetChanged();
					}
				});
			}
		});

		thread.start();
	}

	public class EmptyViewHolder extends RecyclerView.ViewHolder {
		public EmptyViewHolder(View itemView) {
			super(itemView);
		}
	}

	public class HabitacionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private Context context;
		private THabitacionReserva Habitacion;

		private final ImageView iv_icon;
		private final TextView tv_nombre;
		private final TextView tv_tipo;
		private final TextView tv_planta;

		private final ImageView iv_icon_tv;
		private final ImageView iv_icon_minusvalido;
		private final ImageView iv_icon_internet;
		private final ImageView iv_icon_bano;
		private final ImageView iv_icon_aire_acondicionado;
		private final ImageView iv_icon_minibar;
		private final ImageView iv_icon_fumador;
		private final ImageView iv_icon_cama_extra;


		/**
		 * Views are looked up once per holder, and the whole row is clickable.
		 */
		public HabitacionHolder(Context context, View itemView) {
			super(itemView);

			this.context = context;

			iv_icon = itemView.findViewById(R.id.item_hab_disp);
			tv_nombre = itemView.findViewById(R.id.item_hab_nombre);
			tv_tipo = itemView.findViewById(R.id.item_hab_tipo);
			tv_planta = itemView.findViewById(R.id.item_hab_planta);

			iv_icon_tv = itemView.findViewById(R.id.item_hab_iv_tv);
			iv_icon_minusvalido = itemView.findViewById(R.id.item_hab_iv_minusvalidos);
			iv_icon_internet = itemView.findViewById(R.id.item_hab_iv_internet);
			iv_icon_bano = itemView.findViewById(R.id.item_hab_iv_bano);
			iv_icon_aire_acondicionado = itemView.findViewById(R.id.item_hab_iv_aire_acondicionado);
			iv_icon_minibar = itemView.findViewById(R.id.item_hab_iv_minibar);
			iv_icon_fumador = itemView.findViewById(R.id.item_hab_iv_fumador);
			iv_icon_cama_extra = itemView.findViewById(R.id.item_hab_iv_cama_extra);

			itemView.setOnClickListener(this);
		}

		public void bindHabitacion(THabitacionReserva habitacion) {
			// Kept so onClick acts on the room this recycled row currently shows; it stays null
			// until the first bind.
			Habitacion = habitacion;

			// Every icon is reset to visible first because holders are reused; an icon hidden for
			// a previous room would otherwise stay hidden.
			iv_icon_tv.setVisibility(View.VISIBLE);
			iv_icon_minusvalido.setVisibility(View.VISIBLE);
			iv_icon_internet.setVisibility(View.VISIBLE);
			iv_icon_bano.setVisibility(View.VISIBLE);
			iv_icon_aire_acondicionado.setVisibility(View.VISIBLE);
			iv_icon_minibar.setVisibility(View.VISIBLE);
			iv_icon_fumador.setVisibility(View.VISIBLE);
			iv_icon_cama_extra.setVisibility(View.VISIBLE);

			// Green tick or red cross according to isToReserva.
			if (habitacion.isToReserva()) {
				iv_icon.setImageResource(R.drawable.ic_ok_color);
			} else {
				iv_icon.setImageResource(R.drawable.ic_cancel_color);
			}

			if (!habitacion.isbTv())
			{
				iv_icon_tv.setVisibility(View.GONE);
			}
			if (!habitacion.isbMinusvalido())
			{
				iv_icon_minusvalido.setVisibility(View.GONE);
			}
			if (!habitacion.isbInternet())
			{
				iv_icon_internet.setVisibility(View.GONE);
			}
			if (!habitacion.isbBano())
			{
				iv_icon_bano.setVisibility(View.GONE);
			}
			if (!habitacion.isbAireAcondicionado())
			{
				iv_icon_aire_acondicionado.setVisibility(View.GONE);
			}
			if (!habitacion.isbMinibar())
			{
				iv_icon_minibar.setVisibility(View.GONE);
			}
			if (!habitacion.isbFumador())
			{
				iv_icon_fumador.setVisibility(View.GONE);
			}
			if (!habitacion.isbCamaExtra())
			{
				iv_icon_cama_extra.setVisibility(View.GONE);
			}

			// The room number is inserted into the hab_num format string.
			String sNum = mContext.getResources().getString(R.string.hab_num, habitacion.getHabitacion_());
			tv_nombre.setText(sNum);
			tv_tipo.setText(Habitacion.getTipo());
			tv_planta.setText(Habitacion.getPlanta());
		}

		@Override
		public void onClick(View view) {
			if (Habitacion != null) {
				try {
					// Only one screen reference is set by either constructor, so one dialog opens,
					// given the room and that screen's nuevaReserva under the tag "Reserva".
					if (mNuevaReserva != null) {
						AddHabitacionReservaDialogPrueba dialog = AddHabitacionReservaDialogPrueba.newInstance(Habitacion, mNuevaReserva.nuevaReserva);
						dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "Reserva");
					}

					if (mEditarReserva != null) {
						AddHabitacionReservaDialogPrueba dialog = AddHabitacionReservaDialogPrueba.newInstance(Habitacion, mEditarReserva.nuevaReserva);
						dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "Reserva");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
