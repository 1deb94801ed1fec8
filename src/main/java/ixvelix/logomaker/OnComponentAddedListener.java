/*
 * Callbacks through which Editor receives picks: drawable resource ids for stickers or
 * backgrounds, entered text for a new sticker, and a typeface for the selected text.
 */
package ixvelix.logomaker;

import android.graphics.Typeface;

public interface OnComponentAddedListener {

    public void onLogoSelected(int drawableId);

    public void onLogoAdded(int drawableId);

    public void onIconSelected(int drawableId);

    public void onBnwSelected(int drawableId);
    public void onCardAdded(int drawableId);

    public void onTextSelected(String text);

    public void onGradsAdded(int drawableId);

    public void onFontSelected(Typeface tf);
}
