/*
 * Coroutine body that adds a captured photo file to the publish view model. A non-empty path is
 * turned into a file Uri and passed to addImage; a null or empty path does nothing. create
 * rebuilds the instance with the same view model and path for the new continuation, and invoke
 * runs it once with Unit.
 */
package app.status.ui;

import android.net.Uri;

import app.chat.ChatUtils;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import com.alderex.ui.status.PublishStatusViewModel;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PublishPhotoContinuation extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final String photoPath;
    public final PublishStatusViewModel viewModel;

    public PublishPhotoContinuation(PublishStatusViewModel publishStatusViewModel, String photoPath, Continuation continuation) {
        super(2, continuation);
        this.photoPath = photoPath;
        this.viewModel = publishStatusViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String path = this.photoPath;
        return new PublishPhotoContinuation(this.viewModel, path, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PublishPhotoContinuation publishPhotoContinuation = (PublishPhotoContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        publishPhotoContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        String path = this.photoPath;
        if (path != null && path.length() != 0) {
            PublishStatusViewModel publishStatusViewModel = this.viewModel;
            // The result is discarded; the call only dereferences the view model, so a null view
            // model throws NullPointerException here.
            publishStatusViewModel.getClass();
            ChatUtils.checkParameterNotNull(path, "photoPath");
            if (path.length() > 0) {
                Uri fromFile = Uri.fromFile(new File(path));
                ChatUtils.requireNonNull(fromFile);
                // addImage receives only the Uri, not the original path string.
                publishStatusViewModel.addImage(fromFile);
            }
        }
        return Unit.INSTANCE;
    }
}
