package app.coroutine.utils;

import android.content.Context;

import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.alderex.ui.camera.AvatarViewModel;
import com.alderex.ui.profile.ProfileViewModel;

import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.logging.Logger;

public abstract class AvatarSetupKt {
    /**
     * Composable screen for avatar setup. Each view model is resolved from the current
     * ViewModelStoreOwner when its bit in $default is set (4 for profile, 8 for avatar).
     */
    @androidx.compose.runtime.Composable
    public static final void AvatarSetupScreen(@org.jetbrains.annotations.NotNull
    functions.Function0 onNavigateBack, @org.jetbrains.annotations.NotNull
    functions.Function0 onNavigateToCamera, @org.jetbrains.annotations.Nullable
    com.alderex.ui.profile.ProfileViewModel profileViewModel, @org.jetbrains.annotations.Nullable
    com.alderex.ui.camera.AvatarViewModel avatarViewModel, @org.jetbrains.annotations.Nullable
    androidx.compose.runtime.Composer $composer, int $changed, int $default) {
        checks.NullChecks.checkNotNullParameter(onNavigateBack, "onNavigateBack");
        checks.NullChecks.checkNotNullParameter(onNavigateToCamera, "onNavigateToCamera");
        Composer composer = $composer.startRestartGroup(-1568774229);
        int dirty;
        // Each parameter has a 3-bit slot in $changed and dirty (masks 0xe, 0x70, 0x380, 0x1c00).
        // A defaulted lambda is marked 6; otherwise the slot is 4 if the instance changed and 2 if
        // not.
        if (($default & 1) != 0) {
            dirty = $changed | 6;
        } else if (($changed & 0xe) == 0) {
            dirty = $changed | (composer.changedInstance(onNavigateBack) ? 4 : 2);
        } else {
            dirty = $changed;
        }
        if (($default & 2) != 0) {
            dirty |= 0x30;
        } else if (($changed & 0x70) == 0) {
            dirty |= composer.changedInstance(onNavigateToCamera) ? 32 : 16;
        }
        // Defaulted view models set the low bit of their slot (0x80, 0x400) so the skip test below
        // can still pass.
        int profileDefault = $default & 4;
        if (profileDefault != 0) {
            dirty |= 0x80;
        }
        int avatarDefault = $default & 8;
        if (avatarDefault != 0) {
            dirty |= 0x400;
        }
        com.alderex.ui.profile.ProfileViewModel profileViewModel2;
        com.alderex.ui.camera.AvatarViewModel avatarViewModel2;
        // Skipping needs both view models defaulted, bit 0 clear, and every slot with its low bit
        // set and top bit clear. Example: lambda slots at 2 and 0x20 plus 0x80 and 0x400 gives
        // 0x492, which is 1170.
        if (($default & 0xc) == 12 && (dirty & 0x16db) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            // The incoming, possibly null, view models go to the restart lambda unchanged.
            profileViewModel2 = profileViewModel;
            avatarViewModel2 = avatarViewModel;
        } else {
            composer.startDefaults();
            // Bit 0 with valid stored defaults means the defaults were already resolved. Their
            // slots are cleared and the arguments are used as given.
            if (($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if (profileDefault != 0) {
                    dirty &= ~0x380;
                }
                if (avatarDefault != 0) {
                    dirty &= ~0x1c00;
                }
                profileViewModel2 = profileViewModel;
                avatarViewModel2 = avatarViewModel;
            } else {
                if (profileDefault != 0) {
                    // Default view model taken from the current ViewModelStoreOwner.
                    composer.startReplaceableGroup(1890788296);
                    androidx.lifecycle.ViewModelStoreOwner owner = viewmodels.ViewModelOwners.current(composer, 0);
                    // Composing this screen with a defaulted view model and no owner in scope
                    // fails here.
                    if (owner == null) {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                                .toString());
                    }
                    androidx.lifecycle.h1 factory = factories.ViewModelFactories.createFactory(owner, composer);
                    composer.startReplaceableGroup(1729797275);
                    // Uses owner-supplied creation extras when the owner offers them, else empty
                    // extras.
                    extras.ViewModelExtras creationExtras = owner instanceof androidx.lifecycle.i_2
                            ? ((androidx.lifecycle.i_2) owner).b() : extras.EmptyViewModelExtras.INSTANCE;
                    profileViewModel2 = (ProfileViewModel) com.google.android.gms.internal.mlkit_vision_face_bundled.t1_2.g(
                            ProfileViewModel.class, owner, factory, creationExtras, composer);
                    // The resolved view model is no longer a default, so its slot is cleared
                    // before tracing.
                    dirty &= ~0x380;
                } else {
                    profileViewModel2 = profileViewModel;
                }
                if (avatarDefault != 0) {
                    composer.startReplaceableGroup(1890788296);
                    androidx.lifecycle.ViewModelStoreOwner owner = viewmodels.ViewModelOwners.current(composer, 0);
                    if (owner == null) {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                                .toString());
                    }
                    androidx.lifecycle.h1 factory = factories.ViewModelFactories.createFactory(owner, composer);
                    composer.startReplaceableGroup(1729797275);
                    extras.ViewModelExtras creationExtras = owner instanceof androidx.lifecycle.i_2
                            ? ((androidx.lifecycle.i_2) owner).b() : extras.EmptyViewModelExtras.INSTANCE;
                    avatarViewModel2 = (AvatarViewModel) com.google.android.gms.internal.mlkit_vision_face_bundled.t1_2.g(
                            AvatarViewModel.class, owner, factory, creationExtras, composer);
                    dirty &= ~0x1c00;
                } else {
                    avatarViewModel2 = avatarViewModel;
                }
            }
            composer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1568774229, dirty, -1,
                        "com.alderex.ui.profile.AvatarSetupScreen (AvatarSetupScreen.kt:83)");
            }
            // Each emission of uiState recomposes the readers of this State.
            State profileState = SnapshotStateKt.collectAsState(profileViewModel2.uiState, null, composer, 8, 1);
            State avatarState = SnapshotStateKt.collectAsState(avatarViewModel2.uiState, null, composer, 8, 1);
            Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            composer.startReplaceableGroup(1602280802);
            Object remembered = composer.rememberedValue();
            // Reuses the remembered host state. Only an empty slot gets a new one.
            SnackbarHostState snackbarHostState = (SnackbarHostState) (remembered == Composer.Companion.getEmpty()
                    ? androidx.compose.foundation.layout.a_2.i(composer) : remembered);
            composer.endReplaceableGroup();
            theme.AppColors colors = (theme.AppColors) composer.consume(theme.ThemeLocals.localColors);
            // Keyed on Unit, so the effect starts once per entry into composition and is not
            // restarted by recomposition.
            EffectsKt.LaunchedEffect(lang.Unit.INSTANCE,
                    new profilescreen.AvatarSetupEffect(avatarViewModel2, snackbarHostState, profileViewModel2, null),
                    composer, 70);
            androidx.lifecycle.v_2 lifecycleOwner =
                    (androidx.lifecycle.v_2) composer.consume(lifecycles.LifecycleLocals.localLifecycleOwner);
            // Keyed on the lifecycle owner: a new owner disposes the old effect and installs a new
            // one.
            EffectsKt.DisposableEffect(lifecycleOwner,
                    new profilescreen.ProfileLifecycleEffect(lifecycleOwner, profileViewModel2, 0), composer, 8);
            ComposableLambda topBar = ComposableLambdaKt.composableLambda(composer, 857632103, true,
                    new shared.IndexedLambda(colors, onNavigateBack, 25));
            ComposableLambda snackbarHost = common.ComposeHelpers.composableLambda(snackbarHostState, 18, composer,
                    -65535323, true);
            long background = colors.background;
            app.profile.ui.AvatarSetupContent content = new app.profile.ui.AvatarSetupContent(colors,
                    onNavigateToCamera, context, profileState, avatarState);
            ScaffoldKt.Scaffold_TvnljyQ(null, topBar, null, snackbarHost, null, 0, background, 0L, null,
                    ComposableLambdaKt.composableLambda(composer, -1558833796, true, content), composer, 805309488, 437);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A null scope means nothing here can trigger a restart. Otherwise the lambda re-invokes
        // with the original flags.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new recompose.RecomposeLambda(onNavigateBack, onNavigateToCamera, profileViewModel2,
                    avatarViewModel2, $changed, $default, 9));
        }
    }

    @org.jetbrains.annotations.NotNull
    public static jobs.SimpleJob createDefaultScope() {
        return new jobs.SimpleJob(null);
    }

    public static final void logMessage(scheduler.Task $this$logMessage, scheduler.TaskQueue queue, java.lang.String message) {
        scheduler.TaskRunner.Companion.getClass();
        Logger logger = scheduler.TaskRunner.logger;
        String queueName = queue.name;
        // Left-aligns the message in 22 columns so task names line up, e.g. "run" plus 19 spaces.
        // Longer messages are not cut.
        String paddedMessage = String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1));
        checks.NullChecks.checkNotNullExpressionValue(paddedMessage, "format(format, *args)");
        // Logged at FINE, so it only appears when that level is enabled.
        logger.fine(queueName + " " + paddedMessage + ": " + $this$logMessage.name);
    }

    public static final void cancelJob(@org.jetbrains.annotations.NotNull
    app.continuation.CoroutineContext $this$cancelJob, @org.jetbrains.annotations.Nullable
    CancellationException cause) {
        // A context without a Job is left alone.
        jobs.Job job = (jobs.Job) $this$cancelJob.get(jobs.JobKey.INSTANCE);
        if (job != null) {
            job.cancel(cause);
        }
    }

    /** Cancels the job and then waits for it to complete. */
    @org.jetbrains.annotations.Nullable
    public static final java.lang.Object joinJob(@org.jetbrains.annotations.NotNull
    jobs.Job $this$joinJob, @org.jetbrains.annotations.NotNull
    app.continuation.Continuation $completion) {
        $this$joinJob.cancel(null);
        Object result = $this$joinJob.join($completion);
        // Unit when the join finished without suspending; otherwise the suspension marker is
        // passed up.
        return result != suspension.CoroutineSingletons.COROUTINE_SUSPENDED ? lang.Unit.INSTANCE : result;
    }

    public static final void ensureActive(@org.jetbrains.annotations.NotNull
    app.continuation.CoroutineContext $this$ensureActive) {
        jobs.Job job = (jobs.Job) $this$ensureActive.get(jobs.JobKey.INSTANCE);
        // Never throws for a context without a Job.
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /** Formats a duration in nanoseconds as a rounded value in s, ms or µs, right-aligned to six characters. */
    @org.jetbrains.annotations.NotNull
    public static final java.lang.String formatDuration(long $this$formatDuration) {
        // Rounds half away from zero before dividing. Example: 999_499 ns gives 999 µs, while
        // 999_500 ns gives 1 ms. " s " keeps every unit three characters wide.
        return androidx.compose.foundation.layout.a_2.q(new Object[]{$this$formatDuration <= -999500000L
                ? text.StringHelpers.concat(new StringBuilder(), ($this$formatDuration - 500000000) / 1000000000, " s ")
                : $this$formatDuration <= -999500L ? text.StringHelpers.concat(new StringBuilder(), ($this$formatDuration - 500000) / 1000000, " ms")
                : $this$formatDuration <= 0L ? text.StringHelpers.concat(new StringBuilder(), ($this$formatDuration - 500) / 1000, " \u00b5s")
                : $this$formatDuration < 999500L ? text.StringHelpers.concat(new StringBuilder(), ($this$formatDuration + 500) / 1000, " \u00b5s")
                : $this$formatDuration < 999500000L ? text.StringHelpers.concat(new StringBuilder(), ($this$formatDuration + 500000) / 1000000, " ms")
                : text.StringHelpers.concat(new StringBuilder(), ($this$formatDuration + 500000000) / 1000000000, " s ")},
                1, "%6s", "format(format, *args)");
    }

    @org.jetbrains.annotations.NotNull
    public static final jobs.Job requireJob(@org.jetbrains.annotations.NotNull
    app.continuation.CoroutineContext $this$requireJob) {
        jobs.Job job = (jobs.Job) $this$requireJob.get(jobs.JobKey.INSTANCE);
        // The message includes the context to show which one lacked a Job.
        if (job == null) {
            throw new IllegalStateException(("Current context doesn't contain Job in it: " + $this$requireJob).toString());
        }
        return job;
    }

    public static final boolean isJobActive(@org.jetbrains.annotations.NotNull
    app.continuation.CoroutineContext $this$isActive) {
        jobs.Job job = (jobs.Job) $this$isActive.get(jobs.JobKey.INSTANCE);
        // A context without a Job counts as active.
        return job != null ? job.isActive() : true;
    }
}
