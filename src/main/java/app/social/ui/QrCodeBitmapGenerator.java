/*
 * Coroutine body that draws content as a square QR code bitmap measuring size pixels on each side.
 * It encodes with UTF-8 and margin 1 hints through MatrixWriter, then paints every pixel black or
 * white into an RGB_565 bitmap. Any exception during encoding or drawing produces null instead of
 * a bitmap, so callers must handle null. Unlike the Unit-returning lambdas, invoke returns the
 * body's result directly.
 */
package app.social.ui;

import android.graphics.Bitmap;
import androidx.core.view.ViewCompat;
import app.base.Pair2;
import app.base.Unit;
import app.chat.ChatUtils;
import app.collections.MapUtils;
import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.functions.Function2;
import app.matrix.BitMatrix;
import app.qrcode.MatrixWriter;
import app.scope.CoroutineScope;
import barcode.hint.EncodeHint;

public final class QrCodeBitmapGenerator extends AbstractSuspendLambda implements Function2 {
    public final String content;
    public final int size;

    public QrCodeBitmapGenerator(String content, int size, Continuation continuation) {
        super(2, continuation);
        this.content = content;
        this.size = size;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QrCodeBitmapGenerator(this.content, this.size, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((QrCodeBitmapGenerator) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap bitmap;
        int size = this.size;
        // This call sits outside the try, so a failure passed in on resume propagates as an
        // exception instead of becoming a null bitmap.
        PublishStatusKt.throwOnFailure(obj);
        try {
            EncodeHint encodeHint = EncodeHint.CHARACTER_SET;
            Pair2[] mapPairArr = {new Pair2(encodeHint, "UTF-8"), new Pair2(EncodeHint.MARGIN, new Integer(1))};
            // The matrix is requested at size by size, which is exactly the range the loops below
            // read.
            BitMatrix encode = MatrixWriter.encode(this.content, size, size, MapUtils.mapOf(mapPairArr));
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            ChatUtils.checkNotNullParameter(bitmapCreateBitmap, "createBitmap(...)");
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    // Set modules become opaque black (MEASURED_STATE_MASK, 0xFF000000) and clear
                    // modules become opaque white (-1, 0xFFFFFFFF). There is one setPixel call per
                    // pixel, so a size of 512 means 262144 calls.
                    bitmapCreateBitmap.setPixel(x, y, encode.get(x, y) ? ViewCompat.MEASURED_STATE_MASK : -1);
                }
            }
            bitmap = bitmapCreateBitmap;
        } catch (Exception unused) {
            bitmap = null;
        }
        return bitmap;
    }
}
