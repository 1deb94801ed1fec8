/*
 * Shows the saved logos in a ViewPager fed by MyPagerAdapter, opening at the page index passed in
 * IMG_ID, and shares the file of whichever page is current through a system chooser.
 */
package ixvelix.logomaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Pages through the saved logos, opened at the one tapped in Library, and shares the one shown.
 */
public class ShareActivity extends AppCompatActivity {

    ViewPager pager;
    MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        pager = findViewById(R.id.pager);
        adapter = new MyPagerAdapter(this);
        pager.setAdapter(adapter);
        // Without an IMG_ID extra, the pager opens at page 0.
        pager.setCurrentItem(getIntent().getIntExtra("IMG_ID", 0));
    }

    /**
     * Takes a View, so it can serve as a button's click handler.
     */
    public void share(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // Sends a file URI for the adapter's file at the current page, typed as PNG.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(adapter.getImage(pager.getCurrentItem())));
        startActivity(Intent.createChooser(intent, "Share Logo"));
    }
}
