/*
 * Pages through saved logo images, one ImageView per file in the LOGO LIBRARY folder; each page
 * decodes its file at full size, and getImage returns the File behind a page.
 */
package ixvelix.logomaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

public class MyPagerAdapter extends PagerAdapter {

    Context mContext;
    /**
     * Listed once when the adapter is created, so later saves appear only in a new adapter;
     * listFiles gives null when the folder is missing.
     */
    File[] savedLogos = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LOGO LIBRARY").listFiles();


    public MyPagerAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null array makes the length access throw, and the catch turns that into zero pages.
        try{return savedLogos.length;}
        catch (Exception e){return 0;}
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        Bitmap image = BitmapFactory.decodeFile(savedLogos[position].getAbsolutePath());
        imageView.setImageBitmap(image);
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public File getImage(int position) {
        return this.savedLogos[position];
    }
}
