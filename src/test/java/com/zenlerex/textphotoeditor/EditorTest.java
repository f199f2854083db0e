/*
 * Robolectric tests of the editor, MainActivity, each starting from a fresh editor. They tap menu
 * entries, feed picker results back through the shadow activity, and wait for the grids' loaded
 * items through Screens helpers. Back stack counts show which menu screens a choice closes. The
 * picture area's child 0 is the picture ImageView; any sticker placed after it is read at index 1.
 */
package com.zenlerex.textphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import com.zenlerex.textphotoeditor.activities.MainActivity;
import com.zenlerex.textphotoeditor.adapters.CollectionDataRecyclerAdapter;
import com.zenlerex.textphotoeditor.items.CollectionListItem;
import com.zenlerex.textphotoeditor.fragment.MenuFragment;
import com.zenlerex.textphotoeditor.util.FrameStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Set;

import static com.zenlerex.textphotoeditor.Screens.picked;
import static com.zenlerex.textphotoeditor.Screens.item;
import static com.zenlerex.textphotoeditor.Screens.loadedGrid;
import static com.zenlerex.textphotoeditor.Screens.tap;
import static com.zenlerex.textphotoeditor.Screens.tapLoadedItem;
import static com.zenlerex.textphotoeditor.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private MainActivity editor;
    private FrameLayout picture;

    @Before
    public void start() {
        editor = Robolectric.setupActivity(MainActivity.class);
        picture = (FrameLayout) editor.findViewById(R.id.picture);
    }

    /**
     * Opens the menu and returns the entry view found in it. Some tests ignore the returned view
     * and use only the open menu.
     */
    private View openMenu(int entry) {
        tap(editor.findViewById(R.id.menu));
        return editor.findViewById(entry);
    }

    private Bitmap pictureBitmap() {
        return shown(editor.findViewById(R.id.pictureImage));
    }

    /**
     * Each screen opened over the editor adds one entry here, so the count tells how many are
     * still open.
     */
    private int backStack() {
        return editor.getSupportFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void startShowsThePictureAreaAndTheMenuAndTextButtons() {
        // The picture ImageView comes first, which is why stickers added later are found at index
        // 1.
        assertTrue(picture.getChildAt(0) instanceof ImageView);
        assertTrue(editor.findViewById(R.id.menu).isShown());
        assertTrue(editor.findViewById(R.id.addText).isShown());
    }

    @Test
    public void menuOpensOverTheEditorWithItsSixEntries() {
        openMenu(R.id.sticker);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MenuFragment);
        // The menu is one screen on the back stack.
        assertEquals(1, backStack());
        for (int entry : new int[]{R.id.background_image, R.id.sticker_image, R.id.chose_template, R.id.add_frame,
                R.id.make_collage, R.id.sticker}) {
            assertTrue(editor.findViewById(entry).isShown());
        }
    }

    @Test
    public void pickedBackgroundBecomesThePictureAndACancelledPickChangesNothing() throws Exception {
        tap(openMenu(R.id.background_image));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Starting the picker closes the menu.
        assertEquals(0, backStack());

        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // onActivityResult acts only on RESULT_OK, so a cancelled pick leaves the picture without
        // a drawable.
        assertNull(((ImageView) editor.findViewById(R.id.pictureImage)).getDrawable());

        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked(40, 30, Color.RED)));
        assertEquals(40, pictureBitmap().getWidth());
        assertEquals(Color.RED, pictureBitmap().getPixel(5, 5));
    }

    @Test
    public void pickedStickerImageIsPlacedAsASticker() throws Exception {
        // This pick uses request code 12, which MainActivity places as an object sticker rather
        // than as the picture.
        tap(openMenu(R.id.sticker_image));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());

        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked(40, 30, Color.BLUE)));
        FrameStickerView sticker = (FrameStickerView) picture.getChildAt(1);
        Bitmap placed = shown(sticker.getChildAt(0));
        assertEquals(Color.BLUE, placed.getPixel(5, 5));
    }

    @Test
    public void tappedTemplateBecomesThePictureAtFullSizeAndClosesGridAndMenu() throws Exception {
        View templates = openMenu(R.id.chose_template);
        // Threads are recorded before the click, so any thread that appears afterwards can be
        // taken as the grid's loader and joined, for up to five seconds each.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        templates.performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        // Two screens are open: the menu and the template grid.
        assertEquals(2, backStack());
        // the grid's items arrive with the notice of them, not as the loader finds them
        for (Thread loader : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(loader)) {
                loader.join(5000);
            }
        }
        assertEquals(0, ((RecyclerView) editor.findViewById(R.id.collectionData)).getAdapter().getItemCount());
        // blue.png, 1000x800, has a thumbnail sampled by 8
        RecyclerView grid = loadedGrid(editor);
        // With sampling by 8, the 1000x800 image gives 1000 / 8 = 125 by 800 / 8 = 100.
        assertEquals(125, shown(item(grid, 0)).getWidth());
        assertEquals(100, shown(item(grid, 0)).getHeight());
        // cells 50 px apart, and from the outer edge
        assertEquals(50, grid.getChildAt(0).getLeft());
        assertEquals(50, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
        tap(item(grid, 0));

        // The chosen template is shown at its full 1000x800 size, not as the thumbnail.
        assertEquals(1000, pictureBitmap().getWidth());
        assertEquals(800, pictureBitmap().getHeight());
        assertEquals(0, backStack());
    }

    @Test
    public void tappedFrameLiesOverTheWholePicture() throws Exception {
        tap(openMenu(R.id.add_frame));
        tapLoadedItem(editor, 0);

        FrameStickerView frame = (FrameStickerView) picture.getChildAt(1);
        // placeFrame adds the frame with MATCH_PARENT in both directions.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().height);
        assertEquals(0, backStack());
    }

    @Test
    public void stickersOpenOnDressInOrangeAndATapPlacesOneAndPopsEveryMenuScreen() throws Exception {
        tap(openMenu(R.id.sticker));
        TabHost tabs = (TabHost) editor.findViewById(R.id.tabHost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals("Dress", tabs.getCurrentTabTag());
        assertEquals(editor.getResources().getColor(R.color.myOrange),
                ((ColorDrawable) tabs.getCurrentTabView().getBackground()).getColor());

        // a 200x200 sticker has a thumbnail sampled by 2; each tab shows its own folder
        assertEquals(100, shown(item(loadedGrid(editor), 0)).getWidth());
        int[] firstColours = {0xFF212121, 0xFF8E24AA, 0xFF00ACC1, 0xFFC0CA33};
        // The tabs are visited out of order and end on tab 1, so each switch must reload the grid.
        // The item tapped below then comes from tab 1, the colour 0xFF8E24AA.
        for (int tab : new int[]{0, 2, 3, 1}) {
            tabs.setCurrentTab(tab);
            assertEquals(firstColours[tab], shown(item(loadedGrid(editor), 0)).getPixel(50, 50));
        }

        tapLoadedItem(editor, 0);
        FrameStickerView sticker = (FrameStickerView) picture.getChildAt(1);
        Bitmap placed = shown(sticker.getChildAt(0));
        // The placed sticker is full size, so (100, 100) lies inside the 200x200 image.
        assertEquals(0xFF8E24AA, placed.getPixel(100, 100));
        assertEquals(0, backStack());
    }

    @Test
    public void aStickersDeleteRemovesItAndItsDoneHidesItsControls() {
        editor.placeObject(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        FrameStickerView sticker = (FrameStickerView) picture.getChildAt(1);
        View delete = sticker.findViewWithTag("iv_delete");
        View done = sticker.findViewWithTag("iv_done");

        // its touches go to the picture area
        picture.setClickable(true);
        assertTrue(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // one built without a detector leaves them unhandled
        FrameStickerView alone = new FrameStickerView(editor) {
            @Override
            protected View getMainView() {
                return new View(editor);
            }
        };
        assertFalse(alone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        tap(done);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        assertEquals(View.INVISIBLE, done.getVisibility());
        tap(delete);
        // Delete removes the sticker, and only the picture ImageView is left.
        assertEquals(1, picture.getChildCount());
    }

    @Test
    public void aFolderOtherThanTemplatesAndFramesPlacesAStickerAndPopsItsOneScreen() throws Exception {
        // This opens the hair folder directly as one collection screen, without the menu.
        editor.startCollectionItems("hair");
        tapLoadedItem(editor, 0);
        assertTrue(picture.getChildAt(1) instanceof FrameStickerView);
        assertEquals(0, backStack());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aStickerPickPopsThreeMenuScreensToo() throws Exception {
        tap(openMenu(R.id.sticker));
        tap(editor.findViewById(R.id.menu));
        // Three screens are open: the menu, the sticker screen and the menu again. A single pick
        // pops all three without finishing the editor.
        assertEquals(3, backStack());
        tapLoadedItem(editor, 0);
        assertEquals(0, backStack());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aTapOnAnItemWithoutItsBitmapDoesNothing() throws Exception {
        // The template grid's adapter is replaced by one item without a bitmap, so tapping that
        // item changes neither the picture nor the back stack.
        tap(openMenu(R.id.chose_template));
        loadedGrid(editor).setAdapter(new CollectionDataRecyclerAdapter(editor,
                Collections.singletonList(new CollectionListItem("", null, "templates/blue.png")), 2));
        tapLoadedItem(editor, 0);
        assertNull(((ImageView) editor.findViewById(R.id.pictureImage)).getDrawable());
        assertEquals(2, backStack());
    }
}
