/*
 * Coroutine body that sends an image in a chat. With a null Uri it does nothing. Otherwise it
 * calls onDone, then hands the Uri, the context's ContentResolver and the MIME type image/jpeg to
 * ChatScreenPartsKt.uploadAndSendImage along with the ChatViewModel.
 */
package app.chat2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.coroutine.utils.PublishStatusKt;
import com.alderex.ui.im.ChatViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ImageSendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri uri;
    public final Function0 onDone;
    public final ChatViewModel viewModel;
    public final Context context;

    public ImageSendLambda(Uri uri, Function0 function0, ChatViewModel chatViewModel, Context context, Continuation continuation) {
        super(2, continuation);
        this.uri = uri;
        this.onDone = function0;
        this.viewModel = chatViewModel;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageSendLambda(uri, onDone, viewModel, context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call builds a fresh instance with the same captured values bound to the new
        // continuation and runs its body immediately.
        return ((ImageSendLambda) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        Uri uri = this.uri;
        if (uri == null) {
            return unit;
        }
        // onDone runs before the upload starts, so it has already fired even if uploadAndSendImage
        // throws.
        this.onDone.invoke();
        ContentResolver resolver = this.context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(resolver, "getContentResolver(...)");
        // The MIME type is fixed, whatever the Uri's actual content.
        ChatScreenPartsKt.uploadAndSendImage(this.viewModel, resolver, uri, "image/jpeg");
        return unit;
    }
}
