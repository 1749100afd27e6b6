/*
 * Coroutine body run for an AppUpdateViewModel, whose context supplies both candidate folders.
 * invoke creates a fresh instance and runs invokeSuspend at once, so the whole sweep is done
 * within the call and Unit is returned.
 */
package app.profile.ui;

import android.os.Environment;

import com.alderex.ui.profile.AppUpdateViewModel;

import java.io.File;

import app.component.FileNameFilter;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

// Deletes the matching files from the download folder, or from the internal files folder when no external one exists
public final class ClearDownloadsAction extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final AppUpdateViewModel viewModel;

    public ClearDownloadsAction(AppUpdateViewModel appUpdateViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = appUpdateViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearDownloadsAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ClearDownloadsAction action = (ClearDownloadsAction) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        AppUpdateViewModel appUpdateViewModel = this.viewModel;
        // getExternalFilesDir returns null when shared storage isn't available; that null is the
        // only case that switches to getFilesDir.
        File externalFilesDir = appUpdateViewModel.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // FileNameFilter(1) decides which entries are returned; listFiles looks only at the
        // folder's direct entries, not into subfolders.
        File[] listFiles = (externalFilesDir == null ? appUpdateViewModel.context.getFilesDir() : externalFilesDir).listFiles(new FileNameFilter(1));
        // listFiles gives null when the folder can't be read or isn't a directory; then nothing is
        // deleted and Unit is still returned.
        if (listFiles != null) {
            for (File file : listFiles) {
                // The result of delete is not checked, so a file that can't be removed stays and
                // the loop moves to the next one.
                file.delete();
            }
        }
        return Unit.INSTANCE;
    }
}
