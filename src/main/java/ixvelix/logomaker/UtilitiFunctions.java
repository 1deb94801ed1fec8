package ixvelix.logomaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class UtilitiFunctions {

    /** The side, in pixels, that a grid cell needs; decoded images keep both sides at least this. */
    static final int CELL_SIZE = 256;

    /**
     * Decodes the image scaled down by the largest power of two that keeps both sides at least
     * CELL_SIZE, reading only its bounds first. Null when the file is no image.
     */
    public static Bitmap getScaledBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= CELL_SIZE && options.outHeight / (sampleSize * 2) >= CELL_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
