/*
 * Stand-in written for this project: part of the small replacement for the sticker library.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvas: draws its stickers, in the order added, over its own background. A tap selects the
 * topmost sticker under the finger, a drag moves it; while locked, touches change nothing.
 */
public class StickerLayout extends View {
    private final List<Sticker> stickers = new ArrayList<>();
    private StickerView.OnStickerOperationListener listener;
    private boolean locked;
    private final int touchSlop;

    private Sticker touched;
    private float downX;
    private float downY;
    private boolean dragging;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(StickerView.OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void addImageSticker(Bitmap bitmap) {
        add(new DrawableSticker(new BitmapDrawable(getResources(), bitmap), getWidth(), getHeight()));
    }

    public void addImageSticker(int drawableId) {
        add(new DrawableSticker(ContextCompat.getDrawable(getContext(), drawableId), getWidth(), getHeight()));
    }

    public void addTextSticker(String text) {
        add(new TextSticker(getContext(), text));
    }

    /** Redraws the canvas after a change to that sticker. */
    public void replace(Sticker sticker) {
        // The sticker argument is ignored and this stub only redraws, whereas the sticker
        // library's StickerView.replace swaps the sticker being handled for the one given.
        invalidate();
    }

    private void add(Sticker sticker) {
        sticker.left = (getWidth() - sticker.getWidth()) / 2f;
        sticker.top = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        invalidate();
        listener.onStickerAdded(sticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate(sticker.left, sticker.top);
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        touched = stickers.get(i);
                    }
                }
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return touched != null;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (touched != null && (dragging
                        || Math.hypot(dx, dy) > touchSlop)) {
                    dragging = true;
                    touched.left += dx;
                    touched.top += dy;
                    downX = event.getX();
                    downY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touched != null) {
                    if (dragging) {
                        listener.onStickerDragFinished(touched);
                    } else {
                        listener.onStickerClicked(touched);
                    }
                }
                touched = null;
                return true;
            default:
                return true;
        }
    }
}
