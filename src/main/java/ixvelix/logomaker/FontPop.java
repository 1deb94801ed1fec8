/*
 * Lists font previews for a picker. With type 0 each row is a sample text view set in one typeface
 * from Constants.fonts, loaded from the app's assets; any other type gives an empty list. getCount
 * and getView both read Constants.fonts directly, so a row position indexes that array.
 */
package ixvelix.logomaker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class FontPop extends ArrayAdapter {
    private String[] fonts;
    public int type;
    Context mContext;

    public FontPop(Context context, String[] fonts,int type) {
        // The superclass gets no items, so every count and row comes from the overrides below.
        super(context, R.layout.list_sample);
        this.mContext=context;
        this.type=type;
        // fonts is stored only for type 0. Any other type gives an empty list.
        if(type==0){
            this.fonts = fonts;
        }
    }

    @Override
    public int getCount() {
        if(type==0){
        // The count comes from Constants.fonts, not from the array passed in.
        return Constants.fonts.length;}
        else return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root;
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            root = li.inflate(R.layout.list_sample, parent, false);

            TextView textView=root.findViewById(R.id.text_v);
            if(type==0){
               textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), Constants.fonts[position]));
            }
        } else {
            root = convertView;
            // The typeface is loaded from assets on each bind, recycled rows included, so a reused
            // row always shows the font for its new position.
            if(type==0){
                TextView textView=root.findViewById(R.id.text_v);
                textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), Constants.fonts[position]));           }
        }
        return root;
    }

}
