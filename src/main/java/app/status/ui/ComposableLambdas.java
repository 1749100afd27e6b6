/*
 * Holds eleven static ComposableLambda instances, each built once when the class loads by wrapping
 * a content object from DecorationComposables or ChatComposables with composableLambdaInstance.
 * The first argument is the lambda's integer key, and the false second argument leaves the
 * instance untracked.
 */
package app.status.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract and holding only static fields, so it cannot be instantiated itself and serves as a
 * holder for shared lambdas.
 */
public abstract class ComposableLambdas {
    /**
     * Lambdas 1, 2, 5, 8 and 9 wrap DecorationComposables content; the other six wrap
     * ChatComposables content.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(504729981, false, DecorationComposables.lambda1Content);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(59295692, false, DecorationComposables.lambda2Content);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(385232529, false, ChatComposables.lambda3Content);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(963998674, false, ChatComposables.lambda4Content);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1650717429, false, DecorationComposables.lambda5Content);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1343405178, false, ChatComposables.lambda6Content);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-808077957, false, ChatComposables.lambda7Content);
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-1440666683, false, DecorationComposables.lambda8Content);
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-6288812, false, DecorationComposables.lambda9Content);
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-313601063, false, ChatComposables.lambda10Content);
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(1829883098, false, ChatComposables.lambda11Content);
}
