/*
 * Stand-in written for this project: a small working replacement for the sticker library that no
 * registry here serves. Only what the app calls, written from its callers.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

/**
 * Something that sits on a StickerLayout: its top left corner on the canvas, its size and how it
 * draws itself there.
 */
public abstract class Sticker {
    float left;
    float top;

    abstract int getWidth();

    abstract int getHeight();

    /** Draws the sticker with its top left corner at (0, 0). */
    abstract void draw(Canvas canvas);

    boolean contains(float x, float y) {
        return x >= left && x < left + getWidth() && y >= top && y < top + getHeight();
    }
}
