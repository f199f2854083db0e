/*
 * Builds a text-entry screen whose preview EditText is restyled as soon as the user picks a font,
 * a size or a colour from three spinners. Fonts come from the asset folder fonts/english_fonts,
 * sizes are the strings 1 to 200, and colours pair the names and codes of two string-array
 * resources. Done returns RESULT_OK with the padded text, the font and colour spinner positions,
 * the numeric size and a textType of 1, and back returns RESULT_CANCELED. The fields keep the
 * latest choice of each spinner, but the returned intent is built from the spinner positions.
 */
package com.zenlerex.textphotoeditor.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenlerex.textphotoeditor.R;
import com.zenlerex.textphotoeditor.adapters.SpinnerAdapter;
import com.zenlerex.textphotoeditor.items.ColorItemData;

import java.io.IOException;
import java.util.ArrayList;

public class EnglishTextActivity extends AppCompatActivity {

    private String textSize;
    private String fontName;
    private String textColorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_text);

        final EditText text = (EditText) findViewById(R.id.text);
        final Spinner spinnerFont = (Spinner) findViewById(R.id.fontsSpinner);
        final Spinner textSizeSpinner = (Spinner) findViewById(R.id.textSize);
        text.requestFocus();

        final Button done = (Button) findViewById(R.id.done);
        final Spinner spinnerColor = (Spinner) findViewById(R.id.textColorSpinner);


        //adding font in dropdown
        final ArrayList<String> fonts = new ArrayList<String>();
        String[] paths = new String[0];
        try {
            // If listing fails the array stays empty, so the font dropdown shows nothing and no
            // typeface is applied.
            paths = this.getAssets().list("fonts/english_fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String path : paths) {
            // split takes a regular expression and keeps the part before the first match, so
            // "Arial.TTF" is shown as "Arial".
            fonts.add((path.split(".TT"))[0]);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, fonts);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFont.setAdapter(dataAdapter);
        spinnerFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id1) {
                //first take asset path and append default extension
                fontName = "fonts/english_fonts/" + fonts.get(position) + ".TTF";
                Typeface tf = Typeface.createFromAsset(getAssets(), fontName);
                text.setTypeface(tf, Typeface.NORMAL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //adding values to spinner text size
        final ArrayList<String> textSizes = new ArrayList<String>();
        // Position p holds the string p + 1, which lets the done handler read the size back by
        // position.
        for (int i = 1; i <= 200; i++) {
            textSizes.add(i + "");
        }
        ArrayAdapter<String> textSizeAdapter = new ArrayAdapter<String>(this,
                R.layout.my_spinner_item, textSizes);
        textSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        textSizeSpinner.setAdapter(textSizeAdapter);
        textSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                textSize = parent.getItemAtPosition(position).toString();
                // SP units scale the preview with the user's font-size setting.
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(textSize));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Position 16 holds "17", so the preview starts at 17 sp once the listener reports this
        // selection.
        textSizeSpinner.setSelection(16);

        //add values to spinner color
        final ArrayList<ColorItemData> list = new ArrayList<ColorItemData>();
        String[] colorNames = getResources().getStringArray(R.array.colorNames);
        String[] colorCode = getResources().getStringArray(R.array.colors);
        // Names and codes are paired by index; the loop runs over colorNames, so the colors array
        // must be at least as long.
        for (int i = 0; i < colorNames.length; i++) {
            list.add(new ColorItemData(colorNames[i], colorCode[i]));
        }

        SpinnerAdapter adapter = new SpinnerAdapter(this, R.id.txt, list);

        spinnerColor.setAdapter(adapter);
        spinnerColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ColorItemData data = list.get(i);
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on any other string.
                text.setTextColor(Color.parseColor(data.getColorId()));
                textColorCode = data.getColorId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent returnIntent = new Intent();
                // Pads the text with one space on each side, so "Hi" is returned as " Hi ".
                returnIntent.putExtra("result", " " + text.getText().toString() + " ");
                // Font and colour are returned as positions, so the receiver must map them against
                // the same asset listing and colour arrays.
                returnIntent.putExtra("font", spinnerFont.getSelectedItemPosition());
                returnIntent.putExtra("color", spinnerColor.getSelectedItemPosition());
                // Reads the size string at the selected position, so position 16 gives the number
                // 17.
                returnIntent.putExtra("textSize", Integer.parseInt(textSizes.get(textSizeSpinner.getSelectedItemPosition())));
                // A textType of 1 tags this result as coming from this screen.
                returnIntent.putExtra("textType", 1);
                setResult(RESULT_OK, returnIntent);

                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent returnIntent = new Intent();
        // The cancel result carries an empty intent with no extras.
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }
}
