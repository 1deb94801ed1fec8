package ixvelix.logomaker;

import android.graphics.Typeface;

/**
 * Callbacks from the picker dialogs into Editor. Int arguments are drawable resource ids.
 */
public interface OnComponentAddedListener {

    public void onLogoSelected(int index);

    public void onLogoAdded(int drawableId);

    public void onIconSelected(int index);

    public void onBnwSelected(int index);
    public void onCardAdded(int drawableId);

    public void onTextSelected(String text);

    public void onGradsAdded(int drawableId);

    public void onFontSelected(Typeface tf);
}
