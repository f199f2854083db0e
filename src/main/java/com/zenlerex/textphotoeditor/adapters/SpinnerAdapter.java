/*
 * Backs a colour spinner with ColorItemData items. For each row, ArrayAdapter inflates or recycles
 * the color_spinner_item layout. showColor then fills that row's TextView with the item's text and
 * colour, for both the closed view and the drop-down list.
 */
package com.zenlerex.textphotoeditor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenlerex.textphotoeditor.R;
import com.zenlerex.textphotoeditor.items.ColorItemData;

import java.util.List;

/**
 * Shows each colour's name in the TextView of textViewResourceId, drawn in that colour, both in the
 * closed spinner and in its drop-down list.
 */
public class SpinnerAdapter extends ArrayAdapter<ColorItemData> {

    /**
     * This is the id of the TextView inside color_spinner_item that showColor looks up on every
     * row.
     */
    private int textViewResourceId;

    public SpinnerAdapter(Context context, int textViewResourceId, List<ColorItemData> list) {
        // ArrayAdapter first writes each item's toString into this TextView. showColor then
        // replaces that text.
        super(context, R.layout.color_spinner_item, textViewResourceId, list);
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showColor(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showColor(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * getColorId goes to Color.parseColor, so it must be a colour string that parseColor accepts.
     * Any other value throws IllegalArgumentException while the row is drawn.
     */
    private View showColor(View view, int position) {
        TextView txt = (TextView) view.findViewById(textViewResourceId);
        txt.setText(getItem(position).getText());
        txt.setTextColor(Color.parseColor(getItem(position).getColorId()));
        return view;
    }
}
