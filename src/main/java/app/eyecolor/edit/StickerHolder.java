/*
 * Static hand-off field plus a hex colour formatter, shared by the picker and editor code.
 */
package app.eyecolor.edit;

import android.graphics.Bitmap;

/** Hands the picked sticker or rendered text from the picker screens to the composer. */
public class StickerHolder {
    public static Bitmap stickerBitmap;

    /** "#AARRGGBB" with alpha, "#RRGGBB" without. */
    public static String formatHex(int color, boolean withAlpha) {
        // For 0x80FF0000 this gives "#80FF0000" with alpha and "#FF0000" without.
        return withAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }
}
