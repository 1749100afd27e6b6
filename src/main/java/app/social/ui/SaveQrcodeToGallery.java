/*
 * Writes a bitmap as a PNG into the device's shared image collection from inside a coroutine and
 * returns whether an entry was created. create copies the captured view model, context and bitmap
 * into a fresh instance for each run, and invoke starts it with Unit. invokeSuspend inserts a
 * MediaStore row and streams the compressed image into it. Any exception is swallowed and reported
 * as false.
 */
package app.social.ui;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;

import com.alderex.ui.social.QrcodeViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.coroutine.utils.PublishStatusKt;

import java.io.OutputStream;

import kotlin.jvm.functions.Function2;

public final class SaveQrcodeToGallery extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final QrcodeViewModel viewModel;
    public final Context context;
    public final Bitmap bitmap;

    public SaveQrcodeToGallery(QrcodeViewModel qrcodeViewModel, Context context, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.viewModel = qrcodeViewModel;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveQrcodeToGallery(this.viewModel, this.context, this.bitmap, continuation);
    }

    public final Object invoke(Object obj, Object continuation) {
        return ((SaveQrcodeToGallery) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any work starts.
        PublishStatusKt.throwOnFailure(obj);
        Context context = this.context;
        Bitmap bitmap = this.bitmap;
        this.viewModel.getClass();
        boolean saved = false;
        try {
            ContentValues values = new ContentValues();
            // Appending the current time in milliseconds gives each save its own name, in the form
            // sampleapp_qrcode_card_<millis>.png.
            values.put("_display_name", "sampleapp_qrcode_card_" + System.currentTimeMillis() + ".png");
            values.put("mime_type", "image/png");
            // relative_path is only set from API 29; on older versions the entry goes to the
            // collection's default location.
            if (Build.VERSION.SDK_INT >= 29) {
                values.put("relative_path", "Pictures/SampleGallery");
            }
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream stream = context.getContentResolver().openOutputStream(uri);
                if (stream != null) {
                    try {
                        // PNG is lossless, so the quality value 100 has no effect; the stream is
                        // closed on both the success path and the failure path.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    } catch (Throwable th) {
                        PublishStatusKt.closeFinally(stream, th);
                        throw th;
                    }
                    PublishStatusKt.closeFinally(stream, null);
                }
                // saved becomes true once the row was inserted, whether or not a stream was
                // opened.
                saved = true;
            }
        } catch (Exception e) {
            // saving failed; the result stays false
        }
        return saved;
    }
}
