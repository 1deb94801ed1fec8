/*
 * Shows saved logos in a grid fed by MyTextsGrid and opens ShareActivity for the tapped one,
 * passing its grid position as IMG_ID.
 */
package ixvelix.logomaker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class Library extends AppCompatActivity implements AdapterView.OnItemClickListener {//Library LOGO grid

    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        gridView = findViewById(R.id.my_texts_grid);
        gridView.setAdapter(new MyTextsGrid(this));
        gridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("IMG_ID", position);
        startActivity(intent);
        // Finishing here means going back from ShareActivity does not return to this grid.
        finish();
    }
}
