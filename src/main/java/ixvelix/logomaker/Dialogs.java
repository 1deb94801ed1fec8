/*
 * Builds the editor's pickers in code, with no layout files. PickDialog shows one list or grid as
 * its whole content and listens to it; a tap calls the subclass's picked with the position, then
 * closes the dialog. PictureDialog supplies a three-column grid whose adapter draws each int of an
 * array as either a picture or a colour cell. Each concrete dialog keeps the listener its setter
 * was given and hands the tapped value to one method of it, so the setter has to be called before
 * the first tap. AddTextDialog instead hands over the typed text when its button is pressed.
 */
package ixvelix.logomaker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

/**
 * The editor's pickers. Each reports what is tapped to the listener its setter was given, then
 * closes.
 */
public class Dialogs {

    /**
     * A dialog holding one list or grid; a tap hands the tapped position to picked.
     */
    abstract static class PickDialog extends Dialog implements AdapterView.OnItemClickListener {

        /**
         * The list becomes the dialog's only content view, and the dialog registers itself as its
         * click listener, so every tap on a row or cell ends in picked.
         */
        PickDialog(Context context, String title, AbsListView list, ListAdapter adapter) {
            super(context);
            setTitle(title);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
            setContentView(list);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // picked runs before dismiss, so the listener acts while the dialog is still showing;
            // if picked throws, dismiss is never reached and the dialog stays open.
            picked(position);
            dismiss();
        }

        /**
         * position is the adapter position, which the subclasses use as an index into their items
         * array or into Constants.fonts.
         */
        abstract void picked(int position);
    }

    /**
     * A grid of pictures (drawable ids), or of colour swatches (ARGB ints).
     */
    abstract static class PictureDialog extends PickDialog {
        /**
         * The same array the adapter reads, kept so that picked can turn a position back into its
         * drawable id or colour.
         */
        final int[] items;

        PictureDialog(Context context, String title, final int[] items, final boolean swatches) {
            // The adapter captures the items parameter rather than this.items, because the field
            // cannot be read before super returns.
            super(context, title, grid(context), new BaseAdapter() {
                @Override
                public int getCount() {
                    return items.length;
                }

                @Override
                public Object getItem(int i) {
                    return items[i];
                }

                @Override
                public long getItemId(int i) {
                    // Ids are plain positions, so a click's id and position are equal.
                    return i;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    // Builds a new ImageView on every call and does not reuse the recycled view
                    // passed in.
                    ImageView imageView = new ImageView(viewGroup.getContext());
                    // Converts 72 dp to pixels: at a density of 2.0 each cell is 144 by 144 px.
                    int size = (int) (72 * viewGroup.getResources().getDisplayMetrics().density);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    // swatches decides how items[i] is read: as an ARGB colour that fills the
                    // cell, or as a drawable id shown as an image.
                    if (swatches) {
                        imageView.setBackgroundColor(items[i]);
                    } else {
                        imageView.setImageResource(items[i]);
                    }
                    return imageView;
                }
            });
            this.items = items;
        }

        static GridView grid(Context context) {
            GridView grid = new GridView(context);
            // With three columns, the three black-and-white pictures fill one row, and the
            // two-item arrays leave one cell of the row empty.
            grid.setNumColumns(3);
            return grid;
        }
    }

    /**
     * A clip-art category; the tapped picture goes to onLogoAdded.
     */
    static class LogoPickDialog extends PictureDialog {
        OnComponentAddedListener listener;

        LogoPickDialog(Context context, String title, int[] pictures) {
            super(context, title, pictures, false);
        }

        public void setOnLogoAddedListener(OnComponentAddedListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int position) {
            // Throws a NullPointerException if setOnLogoAddedListener was never called.
            listener.onLogoAdded(items[position]);
        }
    }

    /**
     * The five category dialogs differ only in title and picture array; all of them report through
     * onLogoAdded.
     */
    public static class AddLogoDialog extends LogoPickDialog {
        public AddLogoDialog(Context context) {
            super(context, "Alphabets", Constants.alphabets);
        }
    }

    public static class AnimalLogoDailog extends LogoPickDialog {
        public AnimalLogoDailog(Context context) {
            super(context, "Animals", Constants.animals);
        }
    }

    public static class CarLogoDailog extends LogoPickDialog {
        public CarLogoDailog(Context context) {
            super(context, "Cars", Constants.cars);
        }
    }

    public static class ArtLogoDailog extends LogoPickDialog {
        public ArtLogoDailog(Context context) {
            super(context, "Art", Constants.arts);
        }
    }

    public static class LogoDailog extends LogoPickDialog {
        public LogoDailog(Context context) {
            super(context, "Logos", Constants.logos);
        }
    }

    public static class AddGradsDialog extends PictureDialog {
        OnComponentAddedListener listener;

        public AddGradsDialog(Context context) {
            super(context, "Gradients", Constants.grads, false);
        }

        public void setOnGradsAddedListener(OnComponentAddedListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int position) {
            // Gradients report through onGradsAdded rather than onLogoAdded, so this dialog
            // extends PictureDialog directly instead of LogoPickDialog.
            listener.onGradsAdded(items[position]);
        }
    }

    public static class AddBnwDialog extends PictureDialog {
        OnComponentAddedListener listener;

        public AddBnwDialog(Context context) {
            super(context, "Black and White", Constants.bnws, false);
        }

        public void setOnBnwAddedListener(OnComponentAddedListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int position) {
            listener.onBnwSelected(items[position]);
        }
    }

    public static class AddColorDialog extends PictureDialog {
        OnComponentChangeListener listener;

        public AddColorDialog(Context context) {
            // true marks the items as colours, so the cells are filled with colour instead of
            // loading drawables.
            super(context, "Text Colour", Constants.colors, true);
        }

        public void setOnColorChangeListener(OnComponentChangeListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int position) {
            // A colour is a change to an existing component, so it goes to an
            // OnComponentChangeListener and not to the added listener.
            listener.onColorChanged(items[position]);
        }
    }

    /**
     * Lists Constants.fonts through FontPop, each row in its own font.
     */
    public static class AddFontDialog extends PickDialog {
        OnComponentAddedListener listener;

        public AddFontDialog(Context context) {
            super(context, "Fonts", new ListView(context), new FontPop(context, Constants.fonts, 0));
        }

        public void setOnFontAddedListener(OnComponentAddedListener listener) {
            this.listener = listener;
        }

        @Override
        void picked(int position) {
            // Each pick loads a new Typeface from the asset path at the same index as the tapped
            // row; Typeface.createFromAsset throws if that path is not in the app's assets.
            listener.onFontSelected(Typeface.createFromAsset(getContext().getAssets(), Constants.fonts[position]));
        }
    }

    /**
     * A text field and an Add button. Empty or blank text adds nothing and says so.
     */
    public static class AddTextDialog extends Dialog implements View.OnClickListener {
        OnComponentAddedListener listener;
        EditText text;

        public AddTextDialog(Context context) {
            super(context);
            setTitle("Add Text");
            // The EditText is the layout's first child and the button its second; EditorTest finds
            // the field as child 0.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            text = new EditText(context);
            text.setHint("Your text");
            layout.addView(text);
            Button add = new Button(context);
            add.setText("Add");
            add.setOnClickListener(this);
            layout.addView(add);
            setContentView(layout);
        }

        public void setOnTextAddedListener(OnComponentAddedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            String typed = text.getText().toString();
            // Blank is judged after trimming: " " has length 0 once trimmed, so the toast shows
            // and the dialog stays open with nothing added.
            if (typed.trim().length() == 0) {
                Toast.makeText(getContext(), "Type some text first", Toast.LENGTH_SHORT).show();
                return;
            }
            // The untrimmed text is passed on, so " Logo " keeps its spaces.
            listener.onTextSelected(typed);
            // The dialog closes only after a successful add.
            dismiss();
        }
    }
}
