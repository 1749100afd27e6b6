/*
 * Holds one shared, untracked composable lambda, built at class load around
 * ChatComposables.placeholderContent with a fixed key.
 */
package app.status.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlaceholderComposables {
    public static final ComposableLambda placeholderLambda = ComposableLambdaKt.composableLambdaInstance(-1669500993, false, ChatComposables.placeholderContent);
}
