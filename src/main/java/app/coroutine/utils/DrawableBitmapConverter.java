/*
 * Turns a Drawable into a Bitmap for a requested size, scale mode and pixel config. A
 * BitmapDrawable whose bitmap already has the effective config is returned unchanged when inexact
 * sizes are allowed or its size multiplier is exactly 1.0. Otherwise the mutated drawable is drawn
 * onto a new bitmap sized by that multiplier, with its bounds restored afterwards.
 */
package app.coroutine.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.chat.ChatUtils;
import app.chat.PartyScreenUtils;
import imaging.BitmapUtils;
import sizing.ScaleMode;
import sizing.TargetSize;

public abstract class DrawableBitmapConverter {
    public static Bitmap drawableToBitmap(final Drawable drawable, final Bitmap.Config config, final TargetSize size, final ScaleMode scale, final boolean allowInexactSize) {
        if (drawable instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The effective config maps null and HARDWARE to ARGB_8888, the same rule used when
            // allocating below, so a reused bitmap matches what a fresh one would get.
            if (bitmap.getConfig() == ((config == null || config == Bitmap.Config.HARDWARE) ? Bitmap.Config.ARGB_8888 : config)) {
                if (allowInexactSize) {
                    return bitmap;
                }
                // ORIGINAL makes the target equal the bitmap's own size; other sizes are converted
                // with dimensionToPx under the scale mode. Only an exact 1.0 returns the original;
                // any other value falls through to a redraw.
                if (ParticipatingCardContent.sizeMultiplier(bitmap.getWidth(), bitmap.getHeight(), ChatUtils.areEqual(size, TargetSize.ORIGINAL) ? bitmap.getWidth() : BitmapUtils.dimensionToPx(size.width, scale), ChatUtils.areEqual(size, TargetSize.ORIGINAL) ? bitmap.getHeight() : BitmapUtils.dimensionToPx(size.height, scale), scale) == 1.0) {
                    return bitmap;
                }
            }
        }
        final Drawable mutate = drawable.mutate();
        final Bitmap.Config[] configs = BitmapUtils.CONFIGS;
        final BitmapDrawable bitmapDrawable = (mutate instanceof BitmapDrawable) ? ((BitmapDrawable) mutate) : null;
        final Bitmap bitmap2 = (bitmapDrawable != null) ? bitmapDrawable.getBitmap() : null;
        int width;
        if (bitmap2 != null) {
            width = bitmap2.getWidth();
        } else {
            width = mutate.getIntrinsicWidth();
        }
        int n;
        // A missing or non-positive width, such as the -1 that getIntrinsicWidth returns for a
        // drawable with no intrinsic size, falls back to 512; the height below uses the same rule.
        if ((n = width) <= 0) {
            n = 512;
        }
        final BitmapDrawable bitmapDrawable2 = (mutate instanceof BitmapDrawable) ? ((BitmapDrawable) mutate) : null;
        final Bitmap bitmap3 = (bitmapDrawable2 != null) ? bitmapDrawable2.getBitmap() : null;
        int n2;
        if (bitmap3 != null) {
            n2 = bitmap3.getHeight();
        } else {
            n2 = mutate.getIntrinsicHeight();
        }
        int n3;
        if ((n3 = n2) <= 0) {
            n3 = 512;
        }
        final double multiplier = ParticipatingCardContent.sizeMultiplier(n, n3, ChatUtils.areEqual(size, TargetSize.ORIGINAL) ? n : BitmapUtils.dimensionToPx(size.width, scale), ChatUtils.areEqual(size, TargetSize.ORIGINAL) ? n3 : BitmapUtils.dimensionToPx(size.height, scale), scale);
        // Output size is the source size scaled by the multiplier and rounded; for example, a
        // 200x100 source with multiplier 0.5 gives a 100x50 bitmap.
        final int roundToIntChecked = PartyScreenUtils.roundToIntChecked(n * multiplier);
        final int roundToIntChecked2 = PartyScreenUtils.roundToIntChecked(multiplier * n3);
        final Bitmap bitmap4 = Bitmap.createBitmap(roundToIntChecked, roundToIntChecked2, (config == null || config == Bitmap.Config.HARDWARE) ? Bitmap.Config.ARGB_8888 : config);
        // Bounds are saved so the drawable is left as found after being stretched to fill the new
        // bitmap.
        final Rect bounds = mutate.getBounds();
        final int left = bounds.left;
        final int top = bounds.top;
        final int right = bounds.right;
        final int bottom = bounds.bottom;
        mutate.setBounds(0, 0, roundToIntChecked, roundToIntChecked2);
        mutate.draw(new Canvas(bitmap4));
        mutate.setBounds(left, top, right, bottom);
        return bitmap4;
    }
}
