/*
 * Stand-in written for this project: part of the small replacement for the sticker library.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture, shown at its own size or scaled down to fit the canvas it was added to.
 */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;
    private final int width;
    private final int height;

    DrawableSticker(Drawable drawable, int maxWidth, int maxHeight) {
        this.drawable = drawable;
        float scale = Math.min(1f, Math.min(maxWidth / (float) drawable.getIntrinsicWidth(),
                maxHeight / (float) drawable.getIntrinsicHeight()));
        width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scale));
        height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scale));
    }

    @Override
    int getWidth() {
        return width;
    }

    @Override
    int getHeight() {
        return height;
    }

    @Override
    void draw(Canvas canvas) {
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
    }
}
