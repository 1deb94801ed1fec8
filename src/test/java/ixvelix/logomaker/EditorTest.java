/*
 * Robolectric tests that build a fresh Editor for each test and drive it as a user would: clicking
 * buttons found by their exact text, tapping rows in the latest dialog, and answering started
 * pickers with fake results. They check outcomes by drawing the drawing_space view into a bitmap
 * and comparing pixels, tray visibilities, started intents, toasts and files under external
 * storage. The click, pick and snapshot helpers all idle the main looper, so posted work and
 * dialogs are settled before the next step or check.
 */
package ixvelix.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Drives Editor as a user does, through its buttons, its dialogs' items and the pickers' results,
 * and looks at what the canvas then draws.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The four trays whose visibility assertOpenTray checks; passing 0 matches none of them, so
     * all four must be GONE.
     */
    private static final int[] TRAYS = {R.id.text_setting_tray, R.id.back_tray, R.id.logo_tray, R.id.gal_tray};
    private Editor editor;
    private View canvas;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so the canvas is
        // laid out with a real size.
        editor = Robolectric.buildActivity(Editor.class).setup().get();
        canvas = editor.findViewById(R.id.drawing_space);
    }

    @Test
    public void opensWithTheCanvasAndAllTraysHidden() {
        assertTrue(editor.getSupportActionBar().isShowing());
        // A positive height matters because snapshot creates a bitmap of the canvas's size, and
        // Bitmap.createBitmap rejects a zero width or height.
        assertTrue(canvas.isShown() && canvas.getHeight() > 0);
        assertOpenTray(0);
    }

    /**
     * Pressing another tray's button switches to that tray, and pressing the open tray's button
     * closes it.
     */
    @Test
    public void traysToggleWithAtMostOneOpen() {
        click("Text");
        assertOpenTray(R.id.text_setting_tray);
        click("Logo");
        assertOpenTray(R.id.logo_tray);
        click("Text");
        assertOpenTray(R.id.text_setting_tray);
        click("Gallery");
        assertOpenTray(R.id.gal_tray);
        click("Gallery");
        assertOpenTray(0);
    }

    @Test
    public void eachLogoCategoryPutsThePickedPictureOnTheCanvas() {
        int[] buttons = {R.id.alphbets, R.id.animal, R.id.car, R.id.art, R.id.logo};
        int[][] pictures = {Constants.alphabets, Constants.animals, Constants.cars, Constants.arts, Constants.logos};
        click("Logo");
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            // Each new picture is added on top and centred, so the canvas's centre pixel should
            // match the centre of the picture just picked.
            pick(1);
            assertEquals(centre(picture(pictures[i][1])), centre(snapshot()));
        }
    }

    @Test
    public void typedTextIsAddedAndBlankTextIsNot() {
        click("Text");
        Bitmap blank = snapshot();
        click("Add Text");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A single space counts as blank: the dialog must stay open and the canvas must be
        // unchanged.
        type(dialog, " ");
        assertTrue(dialog.isShowing() && blank.sameAs(snapshot()));
        type(dialog, "Logo");
        // Real text must close the dialog and change what the canvas draws.
        assertFalse(dialog.isShowing() || blank.sameAs(snapshot()));
        assertTrue(editor.selectedSticker instanceof TextSticker);
    }

    @Test
    public void aTapSelectsTheTopStickerAndADragMovesIt() {
        // The logo is added first and the text afterwards, so both are centred and the text lies
        // on top.
        editor.onLogoAdded(Constants.logos[0]);
        Sticker logo = editor.selectedSticker;
        addText("Hi");
        Sticker text = editor.selectedSticker;
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        // A press at the centre hits the text, as the topmost sticker, and a 100 px move is taken
        // as a drag, moving the text down 100 px; a tap at the centre then reaches the logo
        // beneath, and a tap 100 px lower finds the text again.
        touch(x, y, y + 100);
        touch(x, y, y);
        assertSame(logo, editor.selectedSticker);
        touch(x, y + 100, y + 100);
        assertSame(text, editor.selectedSticker);
    }

    @Test
    public void theColourPickRecoloursOnlyASelectedTextSticker() {
        addText("Logo");
        click("Colour");
        pick(1);
        // Counts pixels that exactly equal the picked ARGB colour, so at least one text pixel must
        // have been drawn fully in that colour.
        assertTrue(count(snapshot(), Constants.colors[1]) > 0);

        editor.onLogoAdded(Constants.logos[0]);
        Bitmap before = snapshot();
        click("Colour");
        pick(0);
        // With a logo selected instead of text, a colour pick must leave every pixel as it was.
        assertTrue(before.sameAs(snapshot()));
    }

    @Test
    public void theFontListShowsEachFontAndThePickSetsIt() {
        addText("Logo");
        Bitmap before = snapshot();
        click("Font");
        AbsListView list = list();
        // Both font rows must be laid out as children of the list.
        assertEquals(Constants.fonts.length, list.getChildCount());
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.text_v);
        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.text_v);
        // The two rows must show different typefaces, compared here by their style.
        assertNotEquals(first.getTypeface().getStyle(), second.getTypeface().getStyle());
        pick(1);
        assertFalse(before.sameAs(snapshot()));
    }

    @Test
    public void eachBackgroundFillsTheCanvas() {
        click("Background");
        click("Gradient");
        pick(1);
        // A pixel near the corner is clear of any centred sticker, so it shows the background,
        // which should match the gradient picture's top-left pixel.
        assertEquals(picture(Constants.grads[1]).getPixel(0, 0), snapshot().getPixel(1, 1));
        click("B&W");
        pick(0);
        assertEquals(Color.BLACK, snapshot().getPixel(1, 1));
        click("Transparent");
        assertEquals(Color.TRANSPARENT, snapshot().getPixel(1, 1));
    }

    @Test
    public void galleryPicturesAreReadFromTheTempFile() throws IOException {
        writeTempPicture(Color.GREEN);
        click("Background");
        click("Photo");
        answerPicker(100);
        assertEquals(Color.GREEN, snapshot().getPixel(1, 1));

        writeTempPicture(Color.MAGENTA);
        click("Gallery");
        click("Image");
        answerPicker(500);
        assertEquals(Color.MAGENTA, centre(snapshot()));
        // The added image is checked at the centre, and the green background must still show at
        // the corner.
        assertEquals(Color.GREEN, snapshot().getPixel(1, 1));
    }

    @Test
    public void resetAsksThenRelaunchesTheEditor() {
        click("Reset");
        // The negative answer must leave the editor running; the positive answer must finish it
        // and start a new Editor.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        click("Reset");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        assertEquals(Editor.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesTheCanvasAsAPngIntoTheLibrary() {
        editor.onLogoAdded(Constants.logos[1]);
        // Runs AsyncTasks at once on the calling thread, so the save has finished by the time the
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click("Save");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "LOGO LIBRARY").listFiles();
        assertEquals(1, saved.length);
        // The saved file's name must be all digits followed by .png, for example 12345.png.
        assertTrue(saved[0].getName().matches("\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // Sizes are compared as strings, so a failure shows both width and height.
        assertEquals(canvas.getWidth() + "x" + canvas.getHeight(), png.getWidth() + "x" + png.getHeight());
        assertEquals(centre(picture(Constants.logos[1])), centre(png));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(editor.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndScansNothing() throws IOException {
        // A plain file with the folder's name blocks the folder from being created, so the save
        // cannot write; the test then expects no success toast and no media scan.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LOGO LIBRARY").createNewFile());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click("Save");
        assertNotEquals("Picture Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back must only show the confirmation dialog; idling lets that dialog appear before the
        // answer.
        editor.onBackPressed();
        idle();
        assertFalse(editor.isFinishing());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    private void addText(String text) {
        // The Text button toggles its tray, so it is pressed only when the tray is hidden;
        // otherwise the tray would close.
        if (!editor.findViewById(R.id.text_setting_tray).isShown()) {
            click("Text");
        }
        click("Add Text");
        type(ShadowDialog.getLatestDialog(), text);
    }

    private static void type(Dialog dialog, String text) {
        ((EditText) ((ViewGroup) content(dialog)).getChildAt(0)).setText(text);
        click(dialog.getWindow().getDecorView(), "Add");
    }

    private void click(String word) {
        click(editor.getWindow().getDecorView(), word);
    }

    /** Clicks the shown button that reads exactly that word. */
    private static void click(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the word, ignoring case, so "Text" also
        // finds "Add Text"; the equals check below keeps exact matches only.
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Every match is cast to TextView, which also covers buttons.
            if (((TextView) view).getText().toString().equals(word)) {
                view.performClick();
                idle();
                return;
            }
        }
        // Fails the test when no shown view reads exactly that word.
        throw new AssertionError("no button " + word);
    }

    private static View content(Dialog dialog) {
        // The dialog's own view is the first child of the window's content frame; for a PickDialog
        // that is the list itself.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static AbsListView list() {
        // Idles first, so the newest dialog has laid out its rows before they are read.
        idle();
        return (AbsListView) content(ShadowDialog.getLatestDialog());
    }

    private static void pick(int position) {
        AbsListView list = list();
        // Passes the position as the id too, which matches the picture adapter's getItemId.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private void answerPicker(int requestCode) {
        // Checks the request code that Editor used, then answers with RESULT_OK and an empty
        // intent, so the picture can only come from the temp file.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** A touch at (x, fromY) that moves down to toY, then lifts: a tap where the two are equal. */
    private void touch(float x, float fromY, float toY) {
        // Each event is given time 0 and no meta state; only the action and coordinates vary.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, fromY, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, toY, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private void assertOpenTray(int open) {
        for (int tray : TRAYS) {
            assertEquals(tray == open ? View.VISIBLE : View.GONE, editor.findViewById(tray).getVisibility());
        }
    }

    private static void writeTempPicture(int color) throws IOException {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        // PNG bytes go into a file named .jpeg; BitmapFactory works out the format from the file's
        // content, not its name.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpeg"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Bitmap picture(int drawableId) {
        // Decodes the drawable as the app's resources give it, to compare against what the canvas
        // draws.
        return BitmapFactory.decodeResource(editor.getResources(), drawableId);
    }

    private Bitmap snapshot() {
        idle();
        // Draws the canvas into an ARGB_8888 bitmap of the same size, so pixel values can be
        // compared exactly.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int centre(Bitmap bitmap) {
        // On a 1080 by 1920 bitmap this reads the pixel at (540, 960).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int count(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            // Only exact matches count, so blended edge pixels are left out.
            n += pixel == color ? 1 : 0;
        }
        return n;
    }

    private static void idle() {
        // Runs all tasks queued on the main looper, such as dialog shows and posted redraws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
