/*
 * Stand-in written for this project: part of the small replacement for the sticker library.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * One line of text in its typeface and colour.
 */
public class TextSticker extends Sticker {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    TextSticker(Context context, String text) {
        this.text = text;
        paint.setColor(Color.BLACK);
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    @Override
    int getWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    int getHeight() {
        return (int) Math.ceil(paint.descent() - paint.ascent());
    }

    @Override
    void draw(Canvas canvas) {
        canvas.drawText(text, 0, -paint.ascent(), paint);
    }
}
