/*
 * Supplies rows for an adapter-based list of notes, one row per TNota. Each row shows the date
 * through the app's shared formatter, the note text, and S/N flags for the two boolean properties.
 * Rows reuse any recycled view that is passed in.
 */
package com.galriren.hotelan.mobile.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TNota;

import java.util.ArrayList;

public class ListaNotasAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<TNota> listaNotas;
    public ListaNotasAdapter(Activity act, ArrayList<TNota> notas) {
        activity = act;
        listaNotas = notas;
    }

    @Override
    public int getCount() {
        return listaNotas.size();
    }

    @Override
    public Object getItem(int position) {
        return listaNotas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is given; passing a null parent means the row's
            // root layout parameters are not applied.
            convertView = activity.getLayoutInflater().inflate(R.layout.list_notas, null);
        }
        TextView text1 = (TextView) convertView.findViewById(R.id.column1);
        TextView text2 = (TextView) convertView.findViewById(R.id.column2);
        TextView text3 = (TextView) convertView.findViewById(R.id.column3);
        TextView text4 = (TextView) convertView.findViewById(R.id.column4);

        text1.setText(HoteLanMobile.dateformatHotelan.format(listaNotas.get(position).getFecha()));
        text2.setText(listaNotas.get(position).getNotahabitacion());
        // Booleans appear as "S" for true and "N" for false.
        text3.setText(listaNotas.get(position).isListadoGobernanta()?"S":"N");
        text4.setText(listaNotas.get(position).isTodaEstancia()?"S":"N");
        return convertView;
    }
}
