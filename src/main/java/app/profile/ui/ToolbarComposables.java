/*
 * Holds one shared ComposableLambda, made at class load with a fixed key and tracked false, around
 * ProfileViewerSpacerLambda's content.
 */
package app.profile.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ToolbarComposables {

    public static final ComposableLambda lambda =
            ComposableLambdaKt.composableLambdaInstance(-490651310, false, ProfileViewerSpacerLambda.INSTANCE.getContent());

}
