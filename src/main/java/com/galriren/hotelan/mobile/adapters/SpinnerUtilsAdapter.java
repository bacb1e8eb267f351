/*
 * Array adapter for SpinnerUtils items. getPosition matches items by key instead of by the items
 * themselves, so a newly built item with an existing key finds that entry. A key that matches
 * nothing gives position 0, the first entry.
 */
package com.galriren.hotelan.mobile.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filterable;

import com.galriren.hotelan.mobile.utils.SpinnerUtils;

import java.util.ArrayList;

public class SpinnerUtilsAdapter extends ArrayAdapter<SpinnerUtils> implements Filterable {
    ArrayList<SpinnerUtils> listaItems;

    public SpinnerUtilsAdapter(Context context, int textViewResourceId, ArrayList<SpinnerUtils> objects) {
        super(context, textViewResourceId, objects);
        // The same list given to the superclass, so the key search sees exactly the items the
        // adapter displays.
        listaItems = objects;
    }

    @Override
    public int getPosition(SpinnerUtils item) {
        // Position of the last item whose key matches, or 0 if none does
        int iPosition = 0;
        for (SpinnerUtils spinnerItem : listaItems) {
            // Each stored key must be non-null because equals is called on it, and the loop keeps
            // going, so with duplicate keys the later match wins.
            if (spinnerItem.getKey().equals(item.getKey())){
                iPosition = listaItems.indexOf(spinnerItem);
            }
        }
        return iPosition;
    }

}
