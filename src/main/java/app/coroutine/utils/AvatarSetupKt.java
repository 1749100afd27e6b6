/*
 * Holds one Compose screen for avatar setup plus small coroutine and OkHttp task helpers that
 * share no state. The screen works out change bits for its parameters, resolves any defaulted view
 * models through Hilt from the current ViewModelStoreOwner, and collects both view models' uiState
 * flows. It remembers one SnackbarHostState that both the launched collector coroutine and the
 * snackbar slot use, then hands the top bar, snackbar and content slots to Scaffold. The helpers
 * read or cancel the Job in a CoroutineContext, log a task line at FINE level, and format
 * nanosecond durations.
 */
package app.coroutine.utils;

import android.content.Context;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import app.profile.ui.AvatarCollectCoroutineKt;
import app.profile.ui.AvatarSetupContent;
import app.profile.ui.LifecycleEffect;
import app.theme.AppThemeColors;
import app.theme.WhereDrunkColors;
import app.ui.screens.AppBarSlot;
import app.ui.screens.SnackbarLambdaKt;

import com.alderex.ui.camera.AvatarViewModel;
import com.alderex.ui.profile.ProfileViewModel;

import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.logging.Logger;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

/**
 * Abstract, with only static members, so it is never instantiated and its methods are called on
 * the class.
 */
public abstract class AvatarSetupKt {
    /**
     * Composable screen for avatar setup. Each view model is resolved from the current
     * ViewModelStoreOwner when its bit in $default is set (4 for profile, 8 for avatar).
     * Already in compiled form (the composer and flags are parameters), so not annotated @Composable: Kotlin's
     * Compose compiler would add them a second time to a Kotlin caller's call.
     */
    public static final void AvatarSetupScreen(@org.jetbrains.annotations.NotNull
    Function0 onNavigateBack, @org.jetbrains.annotations.NotNull
    Function0 onNavigateToCamera, @org.jetbrains.annotations.Nullable
    com.alderex.ui.profile.ProfileViewModel profileViewModel, @org.jetbrains.annotations.Nullable
    com.alderex.ui.camera.AvatarViewModel avatarViewModel, @org.jetbrains.annotations.Nullable
    androidx.compose.runtime.Composer $composer, int $changed, int $default) {
        Intrinsics.checkNotNullParameter(onNavigateBack, "onNavigateBack");
        Intrinsics.checkNotNullParameter(onNavigateToCamera, "onNavigateToCamera");
        // Every path below reaches endRestartGroup, which closes this group and yields the scope
        // used to run the function again.
        Composer composer = $composer.startRestartGroup(-1568774229);
        int dirty;
        // Bits 0xe of $changed describe onNavigateBack: 6 when its default bit is set, otherwise,
        // if the caller gave no info, 4 when the instance differs from the last composition and 2
        // when it is the same. For example, $changed 0 with a new lambda gives dirty 4.
        if (($default & 1) != 0) {
            dirty = $changed | 6;
        } else if (($changed & 0xe) == 0) {
            dirty = $changed | (composer.changedInstance(onNavigateBack) ? 4 : 2);
        } else {
            dirty = $changed;
        }
        // Same scheme for onNavigateToCamera in bits 0x70: 32 for changed, 16 for same, 0x30 when
        // defaulted.
        if (($default & 2) != 0) {
            dirty |= 0x30;
        } else if (($changed & 0x70) == 0) {
            dirty |= composer.changedInstance(onNavigateToCamera) ? 32 : 16;
        }
        // A defaulted view model marks its slot (0x380 for profile, 0x1c00 for avatar) with 0x80
        // or 0x400 so the skip test below can match it.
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
        // Skipping needs both view models defaulted, bit 0 clear and each slot marked unchanged.
        // With $changed 0 and both lambdas unchanged, dirty is 2|16|0x80|0x400 = 1170, so the
        // masked value matches and, if the composer allows, the whole body is skipped with the
        // incoming arguments kept.
        if (($default & 0xc) == 12 && (dirty & 0x16db) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            profileViewModel2 = profileViewModel;
            avatarViewModel2 = avatarViewModel;
        } else {
            // startDefaults and endDefaults bracket the default evaluation so the composer can
            // skip it as one unit.
            composer.startDefaults();
            // Bit 0 of $changed is set by the restart lambda at the end; if defaults are still
            // valid, the view models it passes in are reused instead of being looked up again.
            if (($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if (profileDefault != 0) {
                    // Clearing the slot drops the default marker once the value is settled.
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
                    ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.$stable);
                    // Composing this screen where no ViewModelStoreOwner is provided fails here
                    // rather than later at the view model lookup.
                    if (owner == null) {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                                .toString());
                    }
                    // The Hilt factory lets the provider build the injected view model; the
                    // owner's ViewModelStore keeps the instance, so later compositions get the
                    // same object.
                    ViewModelProvider.Factory factory = HiltViewModelKt.createHiltViewModelFactory(owner, composer, 8);
                    composer.startReplaceableGroup(1729797275);
                    // Owners that supply default creation extras pass them on; any other owner
                    // gets empty extras.
                    CreationExtras creationExtras = owner instanceof HasDefaultViewModelProviderFactory
                            ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    profileViewModel2 = ViewModelKt.viewModel(ProfileViewModel.class, owner, null, factory, creationExtras, composer, 36936, 0);
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    dirty &= ~0x380;
                } else {
                    profileViewModel2 = profileViewModel;
                }
                if (avatarDefault != 0) {
                    // Same lookup as the profile branch, with the same group keys, run only when
                    // the avatar default bit is set.
                    composer.startReplaceableGroup(1890788296);
                    ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.$stable);
                    if (owner == null) {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                                .toString());
                    }
                    ViewModelProvider.Factory factory = HiltViewModelKt.createHiltViewModelFactory(owner, composer, 8);
                    composer.startReplaceableGroup(1729797275);
                    CreationExtras creationExtras = owner instanceof HasDefaultViewModelProviderFactory
                            ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    avatarViewModel2 = ViewModelKt.viewModel(AvatarViewModel.class, owner, null, factory, creationExtras, composer, 36936, 0);
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    dirty &= ~0x1c00;
                } else {
                    avatarViewModel2 = avatarViewModel;
                }
            }
            composer.endDefaults();
            // The trace event is only opened while tracing runs and is closed by the matching
            // check before endRestartGroup.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1568774229, dirty, -1,
                        "com.alderex.ui.profile.AvatarSetupScreen (AvatarSetupScreen.kt:83)");
            }
            // Both flows are collected as State objects and handed to AvatarSetupContent as State,
            // not as values.
            State profileState = SnapshotStateKt.collectAsState(profileViewModel2.uiState, null, composer, 8, 1);
            State avatarState = SnapshotStateKt.collectAsState(avatarViewModel2.uiState, null, composer, 8, 1);
            Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            composer.startReplaceableGroup(1602280802);
            // On the first composition the slot holds Empty, so a new SnackbarHostState is stored;
            // later compositions reuse it, so the collector coroutine and the snackbar slot always
            // share one instance.
            Object remembered = composer.rememberedValue();
            SnackbarHostState snackbarHostState;
            if (remembered == Composer.Companion.getEmpty()) {
                snackbarHostState = new SnackbarHostState();
                composer.updateRememberedValue(snackbarHostState);
            } else {
                snackbarHostState = (SnackbarHostState) remembered;
            }
            composer.endReplaceableGroup();
            AppThemeColors colors = composer.consume(WhereDrunkColors.INSTANCE.getLocalThemeColors());
            // Keyed on Unit.INSTANCE, the effect starts once when the screen enters composition,
            // is cancelled when it leaves, and is never restarted by recomposition.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (scope, continuation) -> {
                AvatarCollectCoroutineKt.AvatarCollectCoroutine(avatarViewModel2, snackbarHostState, profileViewModel2);
                return Unit.INSTANCE;
            }, composer, 70);
            LifecycleOwner lifecycleOwner = composer.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner());
            // Keyed on the lifecycle owner, so the effect is disposed and set up again only when
            // the owner changes.
            EffectsKt.DisposableEffect(lifecycleOwner,
                    new LifecycleEffect(lifecycleOwner, profileViewModel2, 0), composer, 8);
            // The fixed keys keep each slot lambda's identity stable across recompositions.
            ComposableLambda topBar = ComposableLambdaKt.composableLambda(composer, 857632103, true,
                    new AppBarSlot(colors, onNavigateBack, 25));
            ComposableLambda snackbarHost = ComposableLambdaKt.composableLambda(composer, -65535323, true,
                    (kotlin.jvm.functions.Function2<Composer, Integer, Unit>) (c, changed) -> {
                        SnackbarLambdaKt.SnackbarLambda(snackbarHostState, c, 0);
                        return Unit.INSTANCE;
                    });
            long background = colors.getBackground();
            // Built on each composition from the current colors, callback, context and both State
            // objects.
            AvatarSetupContent content = new AvatarSetupContent(colors, onNavigateToCamera, context, profileState,
                    avatarState);
            // ComposableLambda returns Any?, the slots' Function2 and Function3 Unit: raw casts, as the compiled call has none.
            ScaffoldKt.Scaffold_TvnljyQ(null, (kotlin.jvm.functions.Function2) topBar, null,
                    (kotlin.jvm.functions.Function2) snackbarHost, null, 0, background, 0L, null,
                    (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, -1558833796, true,
                            (kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.PaddingValues, Composer, Integer, Unit>)
                            (padding, c, changed) -> {
                                content.invoke(padding, c, 0);
                                return Unit.INSTANCE;
                            }), composer, 805309488, 437);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Null when nothing needs a restart; otherwise the lambda runs this function again with
        // the already resolved view models and bit 0 set, so defaults are not looked up again.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, changed) -> {
                AvatarSetupScreen(onNavigateBack, onNavigateToCamera, profileViewModel2, avatarViewModel2, c,
                        RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The job has no parent, so it is cancelled only by its own callers.
     */
    @org.jetbrains.annotations.NotNull
    public static JobImpl createDefaultScope() {
        return new JobImpl(null);
    }

    /**
     * Logs at FINE on TaskRunner's logger as queue name, message, then task name; %-22s pads the
     * message on the right to 22 characters, so "run" gets 19 trailing spaces.
     */
    public static final void logMessage(Task $this$logMessage, TaskQueue queue, java.lang.String message) {
        Logger logger = TaskRunner.Companion.getLogger();
        String queueName = queue.getName$okhttp();
        String paddedMessage = String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1));
        Intrinsics.checkNotNullExpressionValue(paddedMessage, "format(format, *args)");
        logger.fine(queueName + " " + paddedMessage + ": " + $this$logMessage.getName());
    }

    /**
     * A context without a Job is left as it is.
     */
    public static final void cancelJob(@org.jetbrains.annotations.NotNull
    CoroutineContext $this$cancelJob, @org.jetbrains.annotations.Nullable
    CancellationException cause) {
        Job job = $this$cancelJob.get(Job.Key);
        if (job != null) {
            job.cancel(cause);
        }
    }

    /** Cancels the job and then waits for it to complete. */
    @org.jetbrains.annotations.Nullable
    public static final java.lang.Object joinJob(@org.jetbrains.annotations.NotNull
    Job $this$joinJob, @org.jetbrains.annotations.NotNull
    kotlin.coroutines.Continuation $completion) {
        $this$joinJob.cancel(null);
        Object result = $this$joinJob.join($completion);
        // join returns COROUTINE_SUSPENDED when it has to wait; that marker is passed on so the
        // caller suspends, and any other result means the job is already done and maps to Unit.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    /**
     * Throws the job's own CancellationException once the job is no longer active; a context
     * without a Job never throws.
     */
    public static final void ensureActive(@org.jetbrains.annotations.NotNull
    CoroutineContext $this$ensureActive) {
        Job job = $this$ensureActive.get(Job.Key);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /** Formats a duration in nanoseconds as a rounded value in s, ms or µs, right-aligned to six characters. */
    @org.jetbrains.annotations.NotNull
    public static final java.lang.String formatDuration(long $this$formatDuration) {
        // Each branch adds or subtracts half a unit before integer division, so values round half
        // away from zero. The bounds of 999500 pick the larger unit once rounding would reach
        // 1000: 999499 ns gives "999 µs", 999500 ns gives "1 ms", and -1500000 ns gives "-2 ms".
        // The "s " suffix has a trailing space so every unit is two characters, and %6s left-pads,
        // as in "  1 ms".
        String formatted = String.format("%6s", Arrays.copyOf(new Object[]{$this$formatDuration <= -999500000L
                ? new StringBuilder().append(($this$formatDuration - 500000000) / 1000000000).append(" s ").toString()
                : $this$formatDuration <= -999500L ? new StringBuilder().append(($this$formatDuration - 500000) / 1000000).append(" ms").toString()
                : $this$formatDuration <= 0L ? new StringBuilder().append(($this$formatDuration - 500) / 1000).append(" \u00b5s").toString()
                : $this$formatDuration < 999500L ? new StringBuilder().append(($this$formatDuration + 500) / 1000).append(" \u00b5s").toString()
                : $this$formatDuration < 999500000L ? new StringBuilder().append(($this$formatDuration + 500000) / 1000000).append(" ms").toString()
                : new StringBuilder().append(($this$formatDuration + 500000000) / 1000000000).append(" s ").toString()},
                1));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
        return formatted;
    }

    @org.jetbrains.annotations.NotNull
    public static final Job requireJob(@org.jetbrains.annotations.NotNull
    CoroutineContext $this$requireJob) {
        // The message includes the context's string form to show which context lacked a Job.
        Job job = $this$requireJob.get(Job.Key);
        if (job == null) {
            throw new IllegalStateException(("Current context doesn't contain Job in it: " + $this$requireJob).toString());
        }
        return job;
    }

    public static final boolean isJobActive(@org.jetbrains.annotations.NotNull
    CoroutineContext $this$isActive) {
        Job job = $this$isActive.get(Job.Key);
        // A context without a Job counts as active.
        return job != null ? job.isActive() : true;
    }
}
