/*
 * Builds a detail popup for one TReserva: reference, room, holder, phone numbers and email, stay
 * dates, deposit total, note count, up to six supplements, and the discount and amount breakdown.
 * The booking arrives through newInstance, is written in onSaveInstanceState under "KEY_RESERVA",
 * and is read back in onCreateDialog whenever saved state exists. Tapping a phone row places a
 * call, the email row opens a send chooser, and the deposit and notes icons open
 * InfoDepositosReservaDialog and InfoNotasReservaDialog on the same activity. The built dialog is
 * kept in mDialog so the OK button can dismiss it.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TReserva;
import com.galriren.hotelan.mobile.utils.StrUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class InfoReservaDialog extends DialogFragment {
    private Dialog mDialog;

    private TextView tv_idreserva;
    private TextView tv_habitacion;
    private TextView tv_titular;
    private TextView tv_tfn_movil;
    private TextView tv_tfn_fijo;
    private TextView tv_tfn_contacto;
    private TextView tv_email;
    private TextView tv_habs_reserva;

    private TextView tv_fecha_entrada;
    private TextView tv_fecha_salida;
    private TextView tv_deposito;
    private TextView tv_total_notas;

    private TextView tv_base;
    private TextView tv_recargo;
    private TextView tv_iva;
    private TextView tv_importe_total;

    private TextView tv_dto_estancia;
    private TextView tv_dto_gastos;
    private TextView tv_dto_suplementos;

    private CheckBox cb_uso_ind;
    private CheckBox cb_nino;
    private CheckBox cb_cuna;
    private CheckBox cb_tercer_h;
    private CheckBox cb_cuarto_h;
    private CheckBox cb_mascota;
    private CheckBox cb_supl;

    /**
     * The three supplement rows hold two check boxes each, filled from consecutive slices of the
     * supplement list.
     */
    private LinearLayout linearSuplementos, linearSuplementos2, linearSuplementos3;

    private ImageView iv_tfn_movil;
    private ImageView iv_tfn_fijo;
    private ImageView iv_tfn_contacto;
    private ImageView iv_email;
    private ImageView iv_info_deposito;
    private ImageView iv_lista_notas;
    private Button bt_ok;

    /**
     * Set only by newInstance or from saved state. It is never put into the arguments, so
     * onSaveInstanceState is the only copy that survives recreation.
     */
    private TReserva Reserva;
    private TextView tv_titulo;
    /**
     * Static and shared by every instance. It formats dates as two-digit day and month and
     * four-digit year, separated by slashes.
     */
    static SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which needs the
     * CALL_PHONE permission. Any exception is printed and swallowed, so a failed tap leaves the
     * dialog unchanged.
     */
    private View.OnClickListener llamarMovil = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + Reserva.getTlfmovil()));
                startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Works like llamarMovil, but dials the landline number read from Reserva at the moment of the
     * tap.
     */
    private View.OnClickListener llamarFijo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + Reserva.getTlffijo()));
                startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Works like llamarMovil, but dials the contact number.
     */
    private View.OnClickListener llamarTlfContacto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + Reserva.getTlfContacto()));
                startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * EXTRA_EMAIL takes an array of addresses, so the single booking email is wrapped in a
     * one-element array. createChooser lets the user pick the sending app on every tap, under the
     * given title.
     */
    private View.OnClickListener enviarMail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { Reserva.getEmail()});
                startActivity(Intent.createChooser(intent, "Enviar correo electrónico"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only the field is set. A caller must supply a non-null booking, because onCreateDialog
     * dereferences it on every path.
     */
    public static InfoReservaDialog newInstance(TReserva pReserva) {
        InfoReservaDialog f = new InfoReservaDialog();
        f.Reserva = pReserva;
        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This requires TReserva to be Parcelable. The value is read back at the top of
        // onCreateDialog.
        outState.putParcelable("KEY_RESERVA", Reserva);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The activity's menu inflater adds the lista_menu items to any context menu opened for
        // this fragment's views.
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.lista_menu, menu);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The booking must be restored before any view is filled, because every later step reads
        // Reserva.
        if (savedInstanceState != null ) {
            Reserva = (TReserva) savedInstanceState.getParcelable("KEY_RESERVA");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);

        // The layout is inflated with the application context, while the builder is themed from
        // the activity.
        Context context = this.getActivity().getApplicationContext();
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Set a custom layout for this dialog.
        View alertDialogView = li.inflate(R.layout.popup_reserva, null);

        // Set the dialog title.
        tv_titulo = (TextView) alertDialogView.findViewById(R.id.popup_tv_titulo);
        tv_titulo.setText(getResources().getString(R.string.info_reserva));

        tv_idreserva = (TextView) alertDialogView.findViewById(R.id.popup_tv_idreserva);
        tv_habitacion = (TextView) alertDialogView.findViewById(R.id.popup_tv_habitacion);
        tv_titular = (TextView) alertDialogView.findViewById(R.id.popup_tv_titular);
        tv_tfn_movil = (TextView) alertDialogView.findViewById(R.id.popup_tv_tfn_movil);
        tv_tfn_fijo = (TextView) alertDialogView.findViewById(R.id.popup_tv_tfn_fijo);
        tv_tfn_contacto = (TextView) alertDialogView.findViewById(R.id.popup_tv_tfn_contacto);
        tv_email = (TextView) alertDialogView.findViewById(R.id.popup_tv_email);
        tv_fecha_entrada = (TextView) alertDialogView.findViewById(R.id.popup_tv_fecha_entrada);
        tv_fecha_salida = (TextView) alertDialogView.findViewById(R.id.popup_tv_fecha_salida);
        tv_deposito = (TextView) alertDialogView.findViewById(R.id.popup_tv_deposito);
        tv_total_notas = (TextView) alertDialogView.findViewById(R.id.popup_tv_notas);

        tv_habs_reserva = (TextView) alertDialogView.findViewById(R.id.popup_tv_habsreserva);

        tv_base = (TextView) alertDialogView.findViewById(R.id.popup_tv_base);
        tv_recargo = (TextView) alertDialogView.findViewById(R.id.popup_tv_recargo);
        tv_iva = (TextView) alertDialogView.findViewById(R.id.popup_tv_iva);
        tv_importe_total = (TextView) alertDialogView.findViewById(R.id.popup_tv_total);

        tv_dto_estancia = (TextView) alertDialogView.findViewById(R.id.popup_dto_estancia);
        tv_dto_gastos = (TextView) alertDialogView.findViewById(R.id.popup_dto_gastos);
        tv_dto_suplementos = (TextView) alertDialogView.findViewById(R.id.popup_dto_suplementos);

        iv_tfn_movil = (ImageView) alertDialogView.findViewById(R.id.popup_iv_tfn_movil);
        iv_tfn_fijo = (ImageView) alertDialogView.findViewById(R.id.popup_iv_tfn_fijo);
        iv_tfn_contacto = (ImageView) alertDialogView.findViewById(R.id.popup_iv_tfn_contacto);
        iv_email = (ImageView) alertDialogView.findViewById(R.id.popup_iv_email);
        iv_info_deposito = (ImageView) alertDialogView.findViewById(R.id.popup_deposito_info);
        iv_lista_notas = (ImageView) alertDialogView.findViewById(R.id.popup_notas_info);

        linearSuplementos = (LinearLayout) alertDialogView.findViewById(R.id.LinearSuplementos);
        linearSuplementos2 = (LinearLayout) alertDialogView.findViewById(R.id.LinearSuplementos2);
        linearSuplementos3 = (LinearLayout) alertDialogView.findViewById(R.id.LinearSuplementos3);

        // The reference is the series and the booking id, each passed through
        // StrUtils.StringToCodigo with 4 and 7 respectively, joined by a slash.
        String strSerie = StrUtils.StringToCodigo(Reserva.getSerie_(), 4) + '/' + StrUtils.StringToCodigo(Reserva.getIdReserva(), 7);
        String strReserva = getResources().getString(R.string.reserva_, strSerie );
        tv_idreserva.setText(strReserva);

        // An empty room string means no room is assigned yet, so the room type is shown with a
        // fixed suffix instead. getHabitacion_ must not be null, because equals is called on it.
        if (!Reserva.getHabitacion_().equals("")) {
            String strHabitacion = getResources().getString(R.string.habitacion_, Reserva.getHabitacion_());
            tv_habitacion.setText(strHabitacion);
        } else {
            String strHabitacion = getResources().getString(R.string.tipo_habitacion_, Reserva.getTipoHab()) + " - Hab. no asignada.";
            tv_habitacion.setText(strHabitacion);
        }

        String strTitular = getResources().getString(R.string.titular_, Reserva.getNombreCliente());
        tv_titular.setText(strTitular);
        // The text is still set, but the whole row is removed from the layout when the holder name
        // is empty.
        if (Reserva.getNombreCliente().equals("")) {
            tv_titular.setVisibility(View.GONE);
        }

        String strTlfmovil = getResources().getString(R.string.tfn_movil_, Reserva.getTlfmovil());
        tv_tfn_movil.setText(strTlfmovil);
        // The text and its icon share one listener, so tapping either one places the call. Both
        // are hidden further down when the number is empty.
        tv_tfn_movil.setOnClickListener(llamarMovil);
        iv_tfn_movil.setOnClickListener(llamarMovil);

        String strTlffijo = getResources().getString(R.string.tfn_fijo_, Reserva.getTlffijo());
        tv_tfn_fijo.setText(strTlffijo);
        tv_tfn_fijo.setOnClickListener(llamarFijo);
        iv_tfn_fijo.setOnClickListener(llamarFijo);

        String strTlfcontacto = getResources().getString(R.string.tfn_contacto_, Reserva.getTlfContacto());
        tv_tfn_contacto.setText(strTlfcontacto);
        tv_tfn_contacto.setOnClickListener(llamarTlfContacto);
        iv_tfn_contacto.setOnClickListener(llamarTlfContacto);

        String strEmail = getResources().getString(R.string.email_, Reserva.getEmail());
        tv_email.setText(strEmail);
        tv_email.setOnClickListener(enviarMail);
        iv_email.setOnClickListener(enviarMail);

        // The deposit icon is always shown and clickable, even when the booking has no deposits.
        iv_info_deposito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                InfoDepositosReservaDialog dialog = InfoDepositosReservaDialog.newInstance(Reserva.getDepositos());

                // Delegue para o FragmentManager a exibicao do dialog
                dialog.show(getActivity().getSupportFragmentManager(), "Depositos");
            }
        });

        // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for empty contact
        // rows, and an invisible view receives no taps.
        iv_lista_notas.setVisibility(Reserva.getNotas().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        iv_lista_notas.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View arg0) {

                  // The booking's own notes list is passed on, and InfoNotasReservaDialog keeps
                  // that same reference.
                  InfoNotasReservaDialog dialog = InfoNotasReservaDialog.newInstance(Reserva.getNotas());

                  // Delegue para o FragmentManager a exibicao do dialog
                  dialog.show(getActivity().getSupportFragmentManager(), "Depositos");
              }
        });

        String strFechaEntrada = getResources().getString(R.string.fecha_entrada_, formato.format(Reserva.getFechaEntrada()));
        tv_fecha_entrada.setText(strFechaEntrada);

        String strFechaSalida = getResources().getString(R.string.fecha_salida_, formato.format(Reserva.getFechaSalida()));
        tv_fecha_salida.setText(strFechaSalida);

        // The deposit amounts are summed, for example 50.0 and 25.5 give 75.5, then rounded with
        // HoteLanMobile.Redondear to 2 places. An empty list goes through the same rounding with
        // 0. An exception here is printed and the deposit text stays as the layout left it.
        try {
            if (Reserva.getDepositos().size() > 0 ) {
                double total = 0;
                for (int i = 0; i < Reserva.getDepositos().size(); i++) {
                    total = total + Reserva.getDepositos().get(i).getImporte();
                }

                String strDeposito = getResources().getString(R.string.deposito_, String.valueOf(HoteLanMobile.Redondear(total, 2)));
                tv_deposito.setText(strDeposito);
            } else {
                String strDeposito = getResources().getString(R.string.deposito_, String.valueOf(HoteLanMobile.Redondear(0, 2)));
                tv_deposito.setText(strDeposito);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The text shows only the number of notes, for example 3 notes gives "3", not their
        // contents.
        String strTotalnotas = getResources().getString(R.string.total_notas_, String.valueOf(Reserva.getNotas().size()));
        tv_total_notas.setText(strTotalnotas);

        // The rows are hidden after their listeners are attached, so GONE alone hides them. Each
        // getter must return a non-null string, because isEmpty is called on it.
        if (Reserva.getTlfmovil().isEmpty()) {
            iv_tfn_movil.setVisibility(View.GONE);
            tv_tfn_movil.setVisibility(View.GONE);
        }

        if (Reserva.getTlffijo().isEmpty()) {
            iv_tfn_fijo.setVisibility(View.GONE);
            tv_tfn_fijo.setVisibility(View.GONE);
        }

        if (Reserva.getTlfContacto().isEmpty()) {
            iv_tfn_contacto.setVisibility(View.GONE);
            tv_tfn_contacto.setVisibility(View.GONE);
        }

        if (Reserva.getEmail().isEmpty()) {
            iv_email.setVisibility(View.GONE);
            tv_email.setVisibility(View.GONE);
        }

        // The rows are cleared first so that only the check boxes built below appear in them.
        linearSuplementos.removeAllViews();
        linearSuplementos2.removeAllViews();
        linearSuplementos3.removeAllViews();

        // Supplements 0–1 go to the first row, 2–3 to the second and 4–5 to the third. With 5
        // supplements the rows get 2, 2 and 1, and any from index 6 on are not shown. The boxes
        // are checked and disabled, so they only display the data.
        for (int i = 0; i < Reserva.getSuplementos().size() && i < 2; i ++){
            CheckBox cb = new CheckBox(getContext(), null, 0, R.style.HoteLan_Checkbox_small);
            cb.setText(Reserva.getSuplementos().get(i).getSuplemento());
            cb.setChecked(true);
            cb.setEnabled(false);
            linearSuplementos.addView(cb);
        }

        for (int i = 2; i < Reserva.getSuplementos().size() && i < 4; i ++){
            CheckBox cb = new CheckBox(getContext(), null, 0, R.style.HoteLan_Checkbox_small);
            cb.setText(Reserva.getSuplementos().get(i).getSuplemento());
            cb.setChecked(true);
            cb.setEnabled(false);
            linearSuplementos2.addView(cb);
        }

        for (int i = 4; i < Reserva.getSuplementos().size() && i < 6; i ++){
            CheckBox cb = new CheckBox(getContext(), null, 0, R.style.HoteLan_Checkbox_small);
            cb.setText(Reserva.getSuplementos().get(i).getSuplemento());
            cb.setChecked(true);
            cb.setEnabled(false);
            linearSuplementos3.addView(cb);
        }

        // This is the only string that is checked for null before use. An empty value blanks the
        // view instead of showing the label with nothing after it.
        if (Reserva.getHabsReserva() != null && !Reserva.getHabsReserva().equals("")) {
            tv_habs_reserva.setText(getResources().getString(R.string.habs_reserva_, Reserva.getHabsReserva()));
        } else 	{
            tv_habs_reserva.setText("");
        }

        // The "0.00" pattern always gives two decimals and at least one integer digit, with the
        // separator taken from HoteLanMobile.otherSymbols. DecimalFormat rounds half-even, so
        // 0.125 becomes 0.12.
        DecimalFormat objFormat = new DecimalFormat("0.00",HoteLanMobile.otherSymbols);
        tv_dto_estancia.setText(getResources().getString(R.string.dtoestancia_, objFormat.format(Reserva.getDtoEstancia())));
        tv_dto_gastos.setText(getResources().getString(R.string.dtogastos_, objFormat.format(Reserva.getDtoGastos())));
        tv_dto_suplementos.setText(getResources().getString(R.string.dtosupl_, objFormat.format(Reserva.getDtoSuplementos())));

        tv_base.setText(getResources().getString(R.string.base_, objFormat.format(Reserva.getBase())));
        tv_recargo.setText(getResources().getString(R.string.recargo_eq_, objFormat.format(Reserva.getRecargo())));
        tv_iva.setText(getResources().getString(R.string.iva_, objFormat.format(Reserva.getIva())));
        tv_importe_total.setText(getResources().getString(R.string.total_, objFormat.format(Reserva.getImporte_total())));


        // This is the dialog's only close button, because the builder buttons below are given null
        // text.
        bt_ok = (Button) alertDialogView.findViewById(R.id.pref_bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
            }
        });

        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
        builder.setView(alertDialogView);

        // The OK listener dismisses through mDialog, so it has to be assigned before the dialog is
        // shown.
        mDialog = builder.create();
        return mDialog;
    }

    /**
     * Convenience method for adding the dialog to a FragmentTransaction.
     */
    public int show(FragmentTransaction transaction, String tag) {
        // This delegates with allowStateLoss set to false, so the commit throws if the host has
        // already saved its state.
        return show(transaction, tag, false);
    }

    /**
     * Displays the DialogFragment by adding it to the current layout.
     */
    public void show(FragmentManager manager, String tag) {
        // Unlike the transaction overloads, this one always tolerates state loss and returns
        // nothing.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * commit and commitAllowingStateLoss both return the back-stack entry id, or a negative number
     * when the transaction is not on the back stack.
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        transaction.add(this, tag);

        if (allowStateLoss) {
            return transaction.commitAllowingStateLoss();
        } else {
            return transaction.commit();
        }
    }
}
