/*
 * Carries picked colors: one for text, one for the canvas background.
 */
package ixvelix.logomaker;

public interface OnComponentChangeListener {
    public void onColorChanged(int pickedColor);
    public void onBackColorChanged(int pickedColor);
}
