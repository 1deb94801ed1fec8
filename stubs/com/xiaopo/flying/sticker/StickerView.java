/*
 * Stand-in written for this project: part of the small replacement for the sticker library. It
 * only holds the listener type; StickerLayout is the view.
 */
package com.xiaopo.flying.sticker;

import android.support.annotation.NonNull;

public class StickerView {

    /** What a StickerLayout tells about its stickers. */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
