/*
 * Drives the text screen from the editor under Robolectric. Setup launches MainActivity, taps its
 * text button, takes the intent started for a result, and builds EnglishTextActivity from it. Each
 * test acts on the text screen, hands its result code and intent back to the editor through
 * receiveResult, then checks what the editor placed in its picture or what the screen shows.
 */
package com.zenlerex.textphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlerex.textphotoeditor.activities.EnglishTextActivity;
import com.zenlerex.textphotoeditor.activities.MainActivity;
import com.zenlerex.textphotoeditor.util.FrameStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.zenlerex.textphotoeditor.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The text screen, started by the editor's text button. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    private MainActivity editor;
    /**
     * The request the editor started; receiveResult needs its intent to match the result to that
     * request.
     */
    private ShadowActivity.IntentForResult textStart;
    private EnglishTextActivity textScreen;

    @Before
    public void openTheTextScreen() {
        editor = Robolectric.setupActivity(MainActivity.class);
        tap(editor.findViewById(R.id.addText));
        // tap has already idled the main looper, so the start is recorded by now.
        textStart = shadowOf(editor).getNextStartedActivityForResult();
        textScreen = Robolectric.buildActivity(EnglishTextActivity.class, textStart.intent).setup().get();
    }

    private void returnToTheEditor() {
        // Call only after the text screen has set its result, since this reads whatever code and
        // intent its shadow holds at that moment.
        shadowOf(editor).receiveResult(textStart.intent, shadowOf(textScreen).getResultCode(), shadowOf(textScreen).getResultIntent());
    }

    @Test
    public void doneBringsTheTextBackAndTheEditorPlacesItInTheChosenFontSizeAndColour() {
        EditText text = (EditText) textScreen.findViewById(R.id.text);
        text.setText("Hello");
        ((Spinner) textScreen.findViewById(R.id.fontsSpinner)).setSelection(1);
        ((Spinner) textScreen.findViewById(R.id.textSize)).setSelection(39);
        ((Spinner) textScreen.findViewById(R.id.textColorSpinner)).setSelection(3);
        tap(textScreen.findViewById(R.id.done));
        assertEquals(Activity.RESULT_OK, shadowOf(textScreen).getResultCode());
        returnToTheEditor();

        ViewGroup picture = (ViewGroup) editor.findViewById(R.id.picture);
        // The picture's first child is what it held before; the placed text is the sticker added
        // at index 1, with the TextView as its first child.
        TextView placed = (TextView) ((FrameStickerView) picture.getChildAt(1)).getChildAt(0);
        // The editor pads the text with one space on each side.
        assertEquals(" Hello ", placed.getText().toString());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, editor.getResources().getDisplayMetrics()),
                placed.getTextSize(), 0.01);
        assertEquals(Color.BLUE, placed.getCurrentTextColor());
        // the font and size that the text screen shows, so the same width
        assertEquals(text.getPaint().measureText(" Hello "), placed.getPaint().measureText(" Hello "), 0.01);
    }

    @Test
    public void backReturnsCancelledAndNothingIsPlaced() {
        textScreen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(textScreen).getResultCode());
        returnToTheEditor();
        // Only the picture's original child remains, so no sticker was added.
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.picture)).getChildCount());
    }

    @Test
    public void theScreenOpensAt17SpAndListsEachColourNameInItsColour() {
        EditText text = (EditText) textScreen.findViewById(R.id.text);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, textScreen.getResources().getDisplayMetrics()),
                text.getTextSize(), 0.01);
        Spinner colours = (Spinner) textScreen.findViewById(R.id.textColorSpinner);
        String[] names = textScreen.getResources().getStringArray(R.array.colorNames);
        String[] codes = textScreen.getResources().getStringArray(R.array.colors);
        // One spinner row per colour name, so names and codes line up by index.
        assertEquals(names.length, colours.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            TextView row = (TextView) colours.getAdapter().getDropDownView(i, null, colours);
            assertEquals(names[i], row.getText().toString());
            assertEquals(Color.parseColor(codes[i]), row.getCurrentTextColor());
        }
        tap(textScreen.findViewById(R.id.done));
        // The default size comes back in the "textSize" extra; 0 is the fallback, so a missing
        // extra fails the check.
        assertEquals(17, shadowOf(textScreen).getResultIntent().getIntExtra("textSize", 0));
    }
}
