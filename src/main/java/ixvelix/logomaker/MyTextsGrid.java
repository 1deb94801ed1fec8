/*
 * Grid adapter over the LOGO LIBRARY files listed when it is created, showing each through
 * UtilitiFunctions.getScaledBitmap in a fresh ImageView; position i indexes savedLogos directly.
 */
package ixvelix.logomaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

public class MyTextsGrid extends BaseAdapter {

    Context mContext;
    File[] savedLogos = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LOGO LIBRARY").listFiles();

    public MyTextsGrid(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null file list, from a missing folder, makes the length access throw and yields zero
        // cells.
        try{return savedLogos.length;}
        catch (Exception e){return 0;}
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // convertView is not reused, so every bind builds and scales a new image.
        ImageView imageView = new ImageView(mContext);
        Bitmap image = UtilitiFunctions.getScaledBitmap(savedLogos[i]);
        imageView.setImageBitmap(image);
        return imageView;
    }
}
