/*
 * Static helpers that screens call while composing. Three wrap a screen's lambda class in a
 * ComposableLambda bound to the given composer. Two build a handler, store it as the composer's
 * remembered value and return it. One derives a Column measure policy, and one sets a recompose
 * block. Each helper writes into the composer or scope it is handed, so that must be the one
 * composing now.
 */
package app.compose.scope;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.Dp;

import app.avatar.DismissingCallback;
import app.compose.widgets.ComposableDispatchLambda;
import app.ui.screens.ScreenAppBarContent;
import app.ui.screens.ScreenButtonLambda;
import app.ui.screens.SnackbarLambda;
import app.ui.screens.StateResetAction;
import functions.Function0;

/**
 * The members of ComposeUtils that build the screens' merged composable lambdas and remembered
 * handlers. They name lambda classes of the feature screens, so they build with those screens,
 * apart from the ComposeUtils hub that the Hilt component needs first.
 */
public abstract class ComposeLambdas {
    /**
     * index and state go to ScreenButtonLambda unchanged. The int named changed is
     * composableLambda's key, and tracked is passed through as is. createSnackbarLambda and
     * createLambdaWithAction follow the same pattern.
     */
    public static ComposableLambda createLambda(int index, MutableState state, Composer composer, int changed, boolean tracked) {
        return ComposableLambdaKt.composableLambda(composer, changed, tracked, new ScreenButtonLambda(index, state));
    }

    public static ComposableLambda createSnackbarLambda(SnackbarHostState snackbarHostState, int index, Composer composer, int changed, boolean tracked) {
        return ComposableLambdaKt.composableLambda(composer, changed, tracked, new SnackbarLambda(snackbarHostState, index));
    }

    public static ComposableLambda createLambdaWithAction(int index, Function0 content, Composer composer, int changed, boolean tracked) {
        return ComposableLambdaKt.composableLambda(composer, changed, tracked, new ScreenAppBarContent(index, content));
    }

    /**
     * The spacing is a plain float read as dp, so 8f puts 8.dp between children. The arrangement
     * is swapped for its spaced-by variant before Column's policy is built from it.
     */
    public static MeasurePolicy columnMeasurePolicy(float verticalSpacingDp, Arrangement arrangement, Alignment.Horizontal horizontalAlignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement.spacedBy_0680j_4(Dp.constructor_impl(verticalSpacingDp)), horizontalAlignment, composer, changed);
    }

    /**
     * A new StateResetAction is built and stored on every call. The remembered value is written
     * and never read back, so each call yields a fresh handler.
     */
    public static StateResetAction rememberHandler(int key, MutableState state, Composer composer) {
        StateResetAction handler = new StateResetAction(key, state);
        composer.updateRememberedValue(handler);
        return handler;
    }

    /**
     * The same store-and-return pattern, for a DismissingCallback built from callback, state and i
     * in that order.
     */
    public static DismissingCallback rememberCallback(Function0 callback, MutableState state, int i, Composer composer) {
        DismissingCallback callbackCallback = new DismissingCallback(callback, state, i);
        composer.updateRememberedValue(callbackCallback);
        return callbackCallback;
    }

    /**
     * The ComposableDispatchLambda keyed by key1 and key2 becomes the block this scope runs when
     * it recomposes.
     */
    public static void updateRecomposeScope(int key1, int key2, ScopeUpdateScope scope) {
        ComposableDispatchLambda composableDispatchLambda = new ComposableDispatchLambda(key1, key2);
        scope.updateScope(composableDispatchLambda);
    }
}
