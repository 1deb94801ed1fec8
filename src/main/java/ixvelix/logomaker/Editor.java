/*
 * Runs the logo editing screen, where a StickerLayout canvas collects image stickers, text
 * stickers and a background chosen through dialogs, the gallery picker and color callbacks. Four
 * option trays share one toggle scheme: opening a tray hides the other three and resets their
 * flags. The sticker callbacks record the last added or tapped sticker, and the font and color
 * callbacks then restyle it. Gallery picks go through one shared temp file and come back in
 * onActivityResult by request code. Saving snapshots the canvas into a PNG, which a background
 * task writes while the canvas stays locked.
 */
package ixvelix.logomaker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerLayout;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Editor extends AppCompatActivity implements View.OnClickListener,
        OnComponentChangeListener, OnComponentAddedListener, StickerView.OnStickerOperationListener { // Main Editing activity

    /**
     * These trays and textSettingTray start hidden and are shown one at a time by the tray toggle
     * methods.
     */
    LinearLayout backTray;
    LinearLayout galtray;
    LinearLayout icontray;

    LinearLayout textSettingTray;
    /**
     * Each switcher is 1 while its tray is shown and 0 otherwise; the toggle methods keep at most
     * one of them at 1.
     */
    private int textSwitcher = 0;
    private int galswitcher = 0;
    private int backSwitcher = 0;
    private int iconSwitcher = 0;


    /**
     * Last sticker reported by onStickerAdded or onStickerClicked, and null until one of those
     * runs; font and color changes apply only to it.
     */
    Sticker selectedSticker;
    /**
     * Read when a request code 200 result arrives, as the content URI of the image to load as the
     * background.
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the canvas lookup below; the canvas then reports sticker
        // events to this activity, which is how selectedSticker gets filled.
        setContentView(R.layout.activity_editor);

        ((StickerLayout) findViewById(R.id.drawing_space)).setOnStickerOperationListener(this);

        textSettingTray = findViewById(R.id.text_setting_tray);
        backTray = findViewById(R.id.back_tray);
        icontray = findViewById(R.id.logo_tray);
        galtray = findViewById(R.id.gal_tray);
        // All trays start hidden, matching every switcher's initial 0, so the first tap on any
        // tray button opens it.
        galtray.setVisibility(View.GONE);
        icontray.setVisibility(View.GONE);
        textSettingTray.setVisibility(View.GONE);
        backTray.setVisibility(View.GONE);

        initListener();
    }

    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {
        selectedSticker = sticker;
    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {
        selectedSticker = sticker;
    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {
    }

    private void initListener() {
        findViewById(R.id.alphbets).setOnClickListener(this);
        findViewById(R.id.animal).setOnClickListener(this);
        findViewById(R.id.car).setOnClickListener(this);
        findViewById(R.id.art).setOnClickListener(this);
        findViewById(R.id.logo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each category opens its own picker dialog with this activity as listener; the logo and
        // animal pickers also show an ad right after the dialog.
        switch (v.getId()) {
            case R.id.alphbets:
                Dialogs.AddLogoDialog addLogoDialog = new Dialogs.AddLogoDialog(this);
                addLogoDialog.setOnLogoAddedListener(this);
                addLogoDialog.show();
                break;
            case R.id.car:
                Dialogs.CarLogoDailog carLogoDailog = new Dialogs.CarLogoDailog(this);
                carLogoDailog.setOnLogoAddedListener(this);
                carLogoDailog.show();
                break;
            case R.id.logo:
                Dialogs.LogoDailog logoDailog = new Dialogs.LogoDailog(this);
                logoDailog.setOnLogoAddedListener(this);
                logoDailog.show();
                StartAppAd.showAd(Editor.this);
                break;
            case R.id.animal:
                Dialogs.AnimalLogoDailog aml = new Dialogs.AnimalLogoDailog(this);
                aml.setOnLogoAddedListener(this);
                aml.show();
                StartAppAd.showAd(Editor.this);
                break;
            case R.id.art:
                Dialogs.ArtLogoDailog arl = new Dialogs.ArtLogoDailog(this);
                arl.setOnLogoAddedListener(this);
                arl.show();
                break;
        }
    }


    /**
     * Toggles the text settings tray. Example: with the background tray open (backSwitcher 1), a
     * tap here opens text settings, hides the background tray and zeroes backSwitcher, so the next
     * tap on the background button opens it again instead of closing a tray that is already
     * hidden.
     */
    public void textSettingTray(View t) {

        if (textSwitcher == 0) {
            icontray.setVisibility(View.GONE);
            backTray.setVisibility(View.GONE);
            galtray.setVisibility(View.GONE);
            textSettingTray.setVisibility(View.VISIBLE);

            backSwitcher = 0;
            galswitcher = 0;
            iconSwitcher = 0;
            textSwitcher = 1;

        } else {
            textSettingTray.setVisibility(View.GONE);
            textSwitcher = 0;
        }
    }

    /**
     * Same toggle scheme as textSettingTray, for the background tray.
     */
    public void backSettingTray(View t) {
        if (backSwitcher == 0) {
            galtray.setVisibility(View.GONE);
            textSettingTray.setVisibility(View.GONE);
            icontray.setVisibility(View.GONE);
            backTray.setVisibility(View.VISIBLE);

            textSwitcher = 0;
            galswitcher = 0;
            iconSwitcher = 0;
            backSwitcher = 1;
        } else {
            backTray.setVisibility(View.GONE);
            backSwitcher = 0;

        }
    }

    /**
     * Same toggle scheme, for icontray; the canvas itself is not touched.
     */
    public void addLogo(View t) {
        if (iconSwitcher == 0) {
            backTray.setVisibility(View.GONE);
            galtray.setVisibility(View.GONE);
            textSettingTray.setVisibility(View.GONE);
            icontray.setVisibility(View.VISIBLE);

            textSwitcher = 0;
            galswitcher = 0;
            backSwitcher = 0;
            iconSwitcher = 1;
        } else {
            icontray.setVisibility(View.GONE);
            iconSwitcher = 0;
        }

    }

    /**
     * Same toggle scheme, for the gallery tray.
     */
    public void gallary(View view) {
        if (galswitcher == 0) {
            backTray.setVisibility(View.GONE);
            galtray.setVisibility(View.VISIBLE);
            textSettingTray.setVisibility(View.GONE);
            icontray.setVisibility(View.GONE);

            textSwitcher = 0;
            galswitcher = 1;
            backSwitcher = 0;
            iconSwitcher = 0;
        } else {
            galtray.setVisibility(View.GONE);
            galswitcher = 0;

        }
    }


    /**
     * Asks a gallery picker for an image, with crop extras that direct the JPEG result into the
     * shared temp file; request code 500 makes onActivityResult decode that file into a new image
     * sticker.
     */
    public void addImageSticker(View view) {

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("output", getTempUri());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());


        startActivityForResult(intent, 500);
    }

    /**
     * Text handed back through onTextSelected becomes a new text sticker.
     */
    public void addText(View view) {
        Dialogs.AddTextDialog addTextDialog = new Dialogs.AddTextDialog(this);
        addTextDialog.setOnTextAddedListener(this);
        addTextDialog.show();
    }

    /**
     * A gradient pick arrives in onGradsAdded as a drawable id and becomes the canvas background;
     * an ad is shown alongside the dialog.
     */
    public void gradsPop(View view) {
        Dialogs.AddGradsDialog addGradsDialog = new Dialogs.AddGradsDialog(this);
        addGradsDialog.setOnGradsAddedListener(this);
        addGradsDialog.show();
        StartAppAd.showAd(Editor.this);

    }

    /**
     * Picks a background photo cropped to the canvas shape, since both the aspect and the output
     * size come from the current canvas size. For a 1080 by 720 canvas the crop ratio is 1080:720
     * and the output is 1080 by 720 pixels; before layout both values are 0. Request code 100
     * makes onActivityResult decode the temp file as the background.
     */
    public void pickPhoto(View btn) {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.putExtra("crop", "true");

        int w = findViewById(R.id.drawing_space).getWidth();
        int h = findViewById(R.id.drawing_space).getHeight();

        photoPickerIntent.putExtra("aspectX", w);
        photoPickerIntent.putExtra("aspectY", h);
        photoPickerIntent.putExtra("outputX", w);
        photoPickerIntent.putExtra("outputY", h);
        photoPickerIntent.putExtra("output", getTempUri());


        photoPickerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());


        startActivityForResult(photoPickerIntent, 100);
    }


    /**
     * Colors from this dialog arrive in onColorChanged or onBackColorChanged, tinting the selected
     * text sticker or the canvas background.
     */
    public void text_color(View view) {
        Dialogs.AddColorDialog addColorDialog = new Dialogs.AddColorDialog(this);
        addColorDialog.setOnColorChangeListener(this);
        addColorDialog.show();
    }

    /**
     * Replaces any color, gradient or photo background with a fully transparent fill.
     */
    public void trans_color(View view) {
        findViewById(R.id.drawing_space).setBackgroundColor(Color.TRANSPARENT);
        Toast.makeText(this, "Transparent Background Applied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Choices arrive in onBnwSelected as a drawable id used as the canvas background.
     */
    public void bNw_btn(View view) {
        Dialogs.AddBnwDialog addBnwDialog = new Dialogs.AddBnwDialog(this);
        addBnwDialog.setOnBnwAddedListener(this);
        addBnwDialog.show();
    }

    public void font_btn(View view) {
        Dialogs.AddFontDialog addFontDialog = new Dialogs.AddFontDialog(this);
        addFontDialog.setOnFontAddedListener(this);
        addFontDialog.show();
    }

    /**
     * Clears the whole design by finishing and relaunching this activity with its own launch
     * intent, so the canvas comes back empty; No only closes the dialog.
     */
    public void restAll(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete All Items");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = getIntent();
                finish();
                startActivity(intent);

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

            }
        });
        builder.show();
    }

    /**
     * The canvas is locked and its drawing cache enabled here, and both stay so until
     * Save.onPostExecute, because the task writes this same cached bitmap after this method
     * returns.
     */
    public void save_btn(View view) {
        ((StickerLayout) findViewById(R.id.drawing_space)).setLocked(true);


        View content = findViewById(R.id.drawing_space);
        content.setDrawingCacheEnabled(true);
        content.buildDrawingCache();

        final Bitmap bitmap = content.getDrawingCache();

        // Write errors are caught inside the task and reported by its toast, so this catch does
        // not see them.
        try {
            saveImageInSdCard(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The ad is shown as soon as the save is started, not after it ends.
        StartAppAd.showAd(Editor.this);
    }

    /**
     * Runs the write on a local AsyncTask: the progress dialog is shown and removed on the UI
     * thread, the file is written in doInBackground, and the returned File decides the toast and
     * the media scan.
     */
    private void saveImageInSdCard(Bitmap bitmaptosave) throws IOException {

        class Save extends AsyncTask<Void, Void, File> {

            ProgressDialog p;

            @Override
            protected void onPreExecute() {
                p = new ProgressDialog(Editor.this);
                p.requestWindowFeature(Window.FEATURE_NO_TITLE);
                p.setMessage("Saving In Progress");
                p.show();
            }

            @Override
            protected File doInBackground(Void... params) {

                // Saves go into a folder named LOGO LIBRARY at the external storage root, the same
                // folder MyPagerAdapter and MyTextsGrid list; it is created on first save.
                File baseDir = Environment.getExternalStorageDirectory();
                String libPath = baseDir.getAbsolutePath() + File.separator + "LOGO LIBRARY";
                File folder = new File(libPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                long dateTaken = System.currentTimeMillis();
                // The name is the current time in milliseconds, so a save at 1234 gives 1234.png
                // and later saves get new names.
                File file = new File(folder, dateTaken + ".png");

                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument 100 is ignored.
                    bitmaptosave.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    Log.e("ERROR: ", " FIle Not Found");
                    return null;
                } catch (IOException e) {
                    Log.e("ERROR: ", "FIle UNKNOWN ERRROR");
                    e.printStackTrace();
                    return null;
                }
                // null when writing failed, so no success toast and no media scan follow.
                return file;
            }

            @Override
            protected void onPostExecute(File savedFile) {
                // Runs on the UI thread; every path dismisses the dialog and unlocks the canvas,
                // so a failed save leaves the editor usable.
                p.dismiss();
                Toast.makeText(Editor.this, savedFile != null ? "Picture Saved Successfully" : "Picture Could Not Be Saved", Toast.LENGTH_SHORT).show();
                findViewById(R.id.drawing_space).setDrawingCacheEnabled(false);
                if (savedFile != null) {
                    // The media scan broadcast makes the new file visible to gallery apps.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(savedFile);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                }
                ((StickerLayout) findViewById(R.id.drawing_space)).setLocked(false);
            }
        }

        new Save().execute();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other result code, such as a cancelled pick, leaves the canvas unchanged.
        if (resultCode == RESULT_OK) {// 100 : BG image 200 : BG Camera image 500: Sticker image
            // Codes 500 and 100 both read the shared temp file the picker wrote; decodeFile
            // returns null when it holds no decodable image.
            if (requestCode == 500) {
                ((StickerLayout) findViewById(R.id.drawing_space)).addImageSticker(BitmapFactory.decodeFile(getTempFile().getAbsolutePath()));
            } else if (requestCode == 100) {
                Drawable Background = new BitmapDrawable(getApplicationContext().getResources(), BitmapFactory.decodeFile(getTempFile().getAbsolutePath()));
                findViewById(R.id.drawing_space).setBackground(Background);
            } else if (requestCode == 200) {
                // Loads the bitmap behind imageUri through the content resolver; any failure is
                // only shown as a toast, and the background stays as it was.
                Uri selectedImage = imageUri;
                getContentResolver().notifyChange(selectedImage, null);
                ContentResolver cr = getContentResolver();
                Bitmap bitmap;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(cr, selectedImage);
                    Drawable Background = new BitmapDrawable(getApplicationContext().getResources(), bitmap);
                    findViewById(R.id.drawing_space).setBackground(Background);
                    Toast.makeText(this, selectedImage.toString(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                    Log.e("Camera", e.toString());
                }
            }
        }
    }

    /**
     * Both onLogoAdded and onCardAdded add the chosen drawable as a new image sticker on the
     * canvas.
     */
    @Override
    public void onLogoAdded(int drawableId) {
        ((StickerLayout) findViewById(R.id.drawing_space)).addImageSticker(drawableId);

    }

    @Override
    public void onIconSelected(int drawableId) {

    }

    @Override
    public void onCardAdded(int drawableId) {
        ((StickerLayout) findViewById(R.id.drawing_space)).addImageSticker(drawableId);
    }

    /**
     * Each call adds a separate text sticker and leaves existing ones untouched.
     */
    @Override
    public void onTextSelected(String text) {
        ((StickerLayout) findViewById(R.id.drawing_space)).addTextSticker(text);
    }

    /**
     * A resource background replaces any color or photo background.
     */
    @Override
    public void onGradsAdded(int drawableId) {
        findViewById(R.id.drawing_space).setBackgroundResource(drawableId);
    }

    /**
     * Only a selected text sticker is restyled; replace then hands it back to the canvas so the
     * new typeface shows.
     */
    @Override
    public void onFontSelected(Typeface tf) {
        if (selectedSticker != null) {
            if (selectedSticker instanceof TextSticker) {
                ((TextSticker) selectedSticker).setTypeface(tf);
                ((StickerLayout) findViewById(R.id.drawing_space)).replace(selectedSticker);
            }
        }
    }

    @Override
    public void onLogoSelected(int drawableId) {

    }

    /**
     * Same as onGradsAdded: the id becomes the canvas background.
     */
    @Override
    public void onBnwSelected(int drawableId) {
        findViewById(R.id.drawing_space).setBackgroundResource(drawableId);
    }


    /**
     * File URI of the shared temp file, given to the picker as its output target.
     */
    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Both pickers use this one temp.jpeg at the external storage root, so each pick overwrites
     * the last. createNewFile makes it only when missing, and an IOException is ignored, so the
     * File is returned either way.
     */
    private File getTempFile() {
        File file = new File(Environment.getExternalStorageDirectory(),
                "temp.jpeg");
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        return file;
    }

    /**
     * instanceof is false for null, so with no selection the color is ignored; only text stickers
     * take a text color.
     */
    @Override
    public void onColorChanged(int pickedColor) {
        if (selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setTextColor(pickedColor);
            ((StickerLayout) findViewById(R.id.drawing_space)).replace(selectedSticker);
        }
    }

    /**
     * A plain color replaces any gradient or photo background.
     */
    @Override
    public void onBackColorChanged(int pickedColor) {
        findViewById(R.id.drawing_space).setBackgroundColor(pickedColor);
    }

    /**
     * Back never closes the editor directly; only Yes in this dialog calls finish.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Exit");
        builder.setMessage("Unsaved Data Will Be Lost");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

            }
        });
        builder.show();

    }
}
