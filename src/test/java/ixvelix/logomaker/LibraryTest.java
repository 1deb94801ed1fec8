/*
 * Robolectric tests for the saved-logo screens: Library's grid must show one cell per PNG in LOGO
 * LIBRARY under external storage, and a tap must open ShareActivity at that position.
 * ShareActivity must show the matching page and share its file. The test files are solid-colour
 * PNGs named after their colour int, so a shown pixel leads back to its file name.
 */
package ixvelix.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The library grid of saved logos, and sharing the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void theGridShowsTheSavedLogosAndATapOpensThatOne() throws IOException {
        // Files are named by colour int: Color.RED is -65536, so its file is -65536.png.
        saveLogos(Color.RED, Color.BLUE);
        Library library = Robolectric.buildActivity(Library.class).setup().get();
        GridView grid = (GridView) library.findViewById(R.id.my_texts_grid);
        // Two saved files must give exactly two grid cells, and each cell must show a decoded
        // bitmap.
        assertEquals(2, grid.getChildCount());
        assertTrue(((ImageView) grid.getChildAt(1)).getDrawable() instanceof BitmapDrawable);

        // Tapping position 1 must pass 1 as IMG_ID to ShareActivity and must finish the library
        // screen.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent started = shadowOf(library).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("IMG_ID", -1));
        assertTrue(library.isFinishing());
    }

    @Test
    public void shareShowsThatLogoAndSendsItsFile() throws IOException {
        saveLogos(Color.RED, Color.BLUE);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("IMG_ID", 1)).setup().get();
        // The test takes the file at index 1 of MyTextsGrid's list as the file expected on page 1.
        File second = new MyTextsGrid(share).savedLogos[1];
        ViewPager pager = (ViewPager) share.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        int shown = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (page.getLeft() == pager.getScrollX()) {
                // A solid PNG's top-left pixel is its colour, so for the red page, shown + ".png"
                // gives -65536.png.
                shown = ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap().getPixel(0, 0);
            }
        }
        assertEquals(second.getName(), shown + ".png");

        ArrayList<View> buttons = new ArrayList<>();
        // Finds the Share button by its text and clicks the first match.
        share.getWindow().getDecorView().findViewsWithText(buttons, "Share", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(second), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withNoLibraryFolderTheGridIsEmpty() {
        // Without a LOGO LIBRARY folder, the grid must open empty.
        Library library = Robolectric.buildActivity(Library.class).setup().get();
        assertEquals(0, ((GridView) library.findViewById(R.id.my_texts_grid)).getChildCount());
    }

    /** Writes a small solid PNG per colour into LOGO LIBRARY, named after its colour. */
    private static void saveLogos(int... colors) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "LOGO LIBRARY");
        // Creates the folder if it is missing, so the files can be written into it.
        folder.mkdirs();
        for (int color : colors) {
            // A 30 by 30 bitmap filled with one colour, so every pixel has the value the file is
            // named after.
            Bitmap logo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
            logo.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(new File(folder, color + ".png"))) {
                logo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
