/*
 * Holds three ComposableLambda instances. Each is built once during class initialisation from a
 * lambda in ProfileComposableLambdas or BackIconLambda, so every reader shares the same instance
 * and none is allocated again per use.
 */
package app.profile.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeSingletons {
    public static final ComposableLambda aboutTitle = ComposableLambdaKt.composableLambdaInstance(-1532915966, false, ProfileComposableLambdas.aboutTitleLambda);

    public static final ComposableLambda backIcon = ComposableLambdaKt.composableLambdaInstance(818570883, false, BackIconLambda.instance);

    public static final ComposableLambda aboutSection = ComposableLambdaKt.composableLambdaInstance(385678594, false, ProfileComposableLambdas.aboutSectionLambda);
}
