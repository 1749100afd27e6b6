/*
 * Holds one composable lambda around CallbackAdapter.dialogBody, created once at class load with a
 * fixed integer key and false as its tracked flag.
 */
package app.compose.widgets;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogComposables {
    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(631763848, false, CallbackAdapter.dialogBody);
}
