/*
 * Coroutine body that reads an image from a content Uri, shrinks it so its longer side is at most
 * 1080 px, and hands it to ImageCompressor.compressToJpegFile with the given quality, returning
 * that call's result. It first reads only the bounds, then decodes with a coarse sample size and
 * finishes with an exact scale. When the bounds are unknown or the sampled decode fails, it falls
 * back to ImageCompressor.decodeBitmapFromUri; any error is logged and yields null.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.io.InputStream;
import java.util.Objects;

public final class ImageCompressTask extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final Context context;
    public final int quality;
    public final Uri uri;

    public ImageCompressTask(Context context, Uri uri, int quality, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.uri = uri;
        this.quality = quality;
    }

    /**
     * Suspend-lambda plumbing: create copies the captured fields onto a new instance bound to the
     * completion, and invoke runs that copy.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ImageCompressTask(this.context, this.uri, this.quality, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation continuation) {
        return ((ImageCompressTask) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final Context context = this.context;
        final Uri uri = this.uri;
        final int quality = this.quality;
        try {
            // Read only the image bounds first
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // The bounds pass consumes this stream, so a second stream is opened for the real
            // decode; a null stream from the resolver ends the task with null.
            try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                if (stream == null) {
                    return null;
                }
                BitmapFactory.decodeStream(stream, null, opts);
            }
            int originalWidth = opts.outWidth;
            int originalHeight = opts.outHeight;
            if (originalWidth > 0 && originalHeight > 0) {
                int sampleSize;
                if (originalWidth <= 1080 && originalHeight <= 1080) {
                    sampleSize = 1;
                } else {
                    // The sample size comes from the longer side, truncated: 4000x3000 gives
                    // 4000/1080 = 3.7, so 3; the clamp covers any result below 1.
                    sampleSize = (int) ((float) Math.max(originalWidth, originalHeight) / 1080);
                    if (sampleSize < 1) {
                        sampleSize = 1;
                    }
                }
                BitmapFactory.Options sampleOpts = new BitmapFactory.Options();
                sampleOpts.inSampleSize = sampleSize;
                Bitmap sampled;
                try (InputStream sampleStream = context.getContentResolver().openInputStream(uri)) {
                    if (sampleStream == null) {
                        return null;
                    }
                    sampled = BitmapFactory.decodeStream(sampleStream, null, sampleOpts);
                }
                if (sampled == null) {
                    Bitmap bitmap = ImageCompressor.decodeBitmapFromUri(context, uri);
                    return bitmap != null ? ImageCompressor.compressToJpegFile(context, bitmap, quality, "ImageDecoder") : null;
                }
                // Sampling reduces only by whole factors, so the result can still exceed 1080; the
                // 4000x3000 example ends at 1080x810 after this scale.
                if (sampled.getWidth() > 1080 || sampled.getHeight() > 1080) {
                    float scale = 1080.0F / Math.max(sampled.getWidth(), sampled.getHeight());
                    int targetWidth = (int) (sampled.getWidth() * scale);
                    int targetHeight = (int) (sampled.getHeight() * scale);
                    Bitmap scaled = Bitmap.createScaledBitmap(sampled, targetWidth, targetHeight, true);
                    // createScaledBitmap may return the same bitmap when no size change is needed,
                    // so the source is recycled only when a new bitmap was made.
                    if (scaled != sampled) {
                        sampled.recycle();
                    }
                    sampled = scaled;
                }
                Objects.requireNonNull(sampled);
                // The original dimensions, such as "4000x3000", go as the last argument, where the
                // fallback paths pass "ImageDecoder".
                return ImageCompressor.compressToJpegFile(context, sampled, quality, originalWidth + "x" + originalHeight);
            }
            Bitmap bitmap = ImageCompressor.decodeBitmapFromUri(context, uri);
            return bitmap != null ? ImageCompressor.compressToJpegFile(context, bitmap, quality, "ImageDecoder") : null;
        } catch (Throwable e) {
            Log.e("ImageCompressor", "\u538b\u7f29\u5931\u8d25\uff0c\u5c06\u4f7f\u7528\u539f\u6587\u4ef6", e);
            return null;
        }
    }
}
