/*
 * Holds three composable lambdas as static singletons. Each wraps a lambda from
 * ChatSectionComposables or ChatScreenComposables2 under a fixed integer key with the tracked flag
 * off, so every use shares one instance.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposables2 {
    public static final ComposableLambda emptyChatPlaceholder = ComposableLambdaKt.composableLambdaInstance(1770677269, false, ChatSectionComposables.emptyChatLambda);
    public static final ComposableLambda chatInputBar = ComposableLambdaKt.composableLambdaInstance(1266704843, false, ChatScreenComposables2.inputBarLambda);
    public static final ComposableLambda chatToolbar = ComposableLambdaKt.composableLambdaInstance(89545417, false, ChatScreenComposables2.toolbarLambda);
}
