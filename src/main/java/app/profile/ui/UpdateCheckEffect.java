/*
 * Suspend block that checks whether the captured update state currently reports noUpdateFound. If
 * it does, the block shows a short toast with a fixed text and then clears that flag in
 * AppUpdateViewModel's state flow. invoke copies the block through create and runs invokeSuspend
 * directly. Nothing suspends, so the toast and the reset both happen within the call.
 */
package app.profile.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;

import com.alderex.ui.profile.AppUpdateViewModel;

import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class UpdateCheckEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppUpdateViewModel $appUpdateViewModel;
    public final Context $context;
    public final State<AppUpdateUiState> $updateState$delegate;

    public UpdateCheckEffect(Context context, AppUpdateViewModel appUpdateViewModel, State<AppUpdateUiState> state, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$appUpdateViewModel = appUpdateViewModel;
        this.$updateState$delegate = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateCheckEffect(this.$context, this.$appUpdateViewModel, this.$updateState$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateCheckEffect effect = (UpdateCheckEffect) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        if (this.$updateState$delegate.getValue().noUpdateFound) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.$context, "已是最新版本", 0).show();
            MutableStateFlow<AppUpdateUiState> mutableStateFlow = this.$appUpdateViewModel.mutableUiState;
            // Reset the no-update flag, keeping the other fields
            AppUpdateUiState v = mutableStateFlow.getValue();
            // Plain getValue then setValue, unlike the compareAndSet loop in
            // ProfileViewerCollector, so a write made by another thread in between is overwritten
            // by this copy. The ninth argument, false, replaces noUpdateFound, and all other
            // fields pass through in copy's parameter order. A later run that reads the cleared
            // state shows no toast.
            mutableStateFlow.setValue(v.copy(v.isChecking, v.updateInfo, v.isDownloading, v.isInstalling, v.installFailed, v.downloadProgress, v.downloadedFile, v.error, false, v.downloadPhase, v.downloadStartTime));
        }
        return Unit.INSTANCE;
    }
}
