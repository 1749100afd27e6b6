/*
 * Holds four ComposableLambda instances built once at class initialisation. Two wrap the
 * EditProfileTitle and EditProfileBackIcon singletons and two wrap lambdas from
 * ComposeSingletons4. Every reader of a field gets the same shared object.
 */
package app.profile.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeSingletons3 {
    public static final ComposableLambda editProfileTitle = ComposableLambdaKt.composableLambdaInstance(-777770934, false, EditProfileTitle.INSTANCE);
    public static final ComposableLambda editProfileBackIcon = ComposableLambdaKt.composableLambdaInstance(1943916969, false, EditProfileBackIcon.INSTANCE);
    public static final ComposableLambda lambda4Content = ComposableLambdaKt.composableLambdaInstance(1094432261, false, ComposeSingletons4.lambda4);
    public static final ComposableLambda lambda5Content = ComposableLambdaKt.composableLambdaInstance(-668393465, false, ComposeSingletons4.lambda5);
}
