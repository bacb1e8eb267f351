/*
 * Builds the side menu rows from an array of labels. Each of the first five positions gets a fixed
 * icon, and the row at position 3 also draws its label in red.
 */
package com.galriren.hotelan.mobile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriren.hotelan.mobile.R;

// Adaptador para las opciones del menu lateral
public class AdaptadorDrawer extends ArrayAdapter {
    private Context context;
    String[] datos;

    /**
     * The layout given to the superclass only matters to ArrayAdapter itself, because getView
     * inflates its own row layout; the labels are kept here so getView can read them by position.
     */
    public AdaptadorDrawer(Context context, String[] datos) {
        super(context, R.layout.item_habitaciones, datos);

        this.context = context;
        this.datos = datos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so no icon or colour from another row carries over;
        // positions past 4 keep whatever image the layout defines.
        LayoutInflater inflater = LayoutInflater.from(context);
        View item = inflater.inflate(R.layout.layout_adaptadordrawer, null);
        item.setPadding(30, 30, 30, 30);
        TextView nametextView = (TextView) item.findViewById(R.id.textView5);
        ImageView Imagen = (ImageView) item.findViewById(R.id.imageView);

        if (position == 0) {
            Imagen.setImageResource(R.drawable.ic_lock_open_black_24dp);
        } else if (position == 1) {
            Imagen.setImageResource(R.drawable.ic_lock_black_24dp);
        } else if (position == 2) {
            Imagen.setImageResource(R.drawable.ic_assignment_black_24dp);
        } else if (position == 3) {
            Imagen.setImageResource(R.drawable.ic_build_black_24dp);
        } else if (position == 4) {
            Imagen.setImageResource(R.drawable.ic_exit_to_app_black_24dp);
        }
        if (position == 3) {
            nametextView.setTextColor(Color.RED);
        }
        // position indexes datos directly, so the array needs an entry for every row the list asks
        // for.
        nametextView.setText(datos[position]);
        return (item);
    }
}
