/*
 * Holds three Compose lambda singletons built once in the static initializer. Each wraps a content
 * block from ChatScreenComposables2 or ChatSectionComposables, so every caller shares one
 * instance.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposables4 {
    public static final ComposableLambda lambdaOne;
    public static final ComposableLambda lambdaTwo;
    public static final ComposableLambda lambdaThree;

    static {
        // Each call passes its own integer key and tracked=false to composableLambdaInstance.
        lambdaOne = ComposableLambdaKt.composableLambdaInstance(-916571730, false, ChatScreenComposables2.chatLambdaContent);
        lambdaTwo = ComposableLambdaKt.composableLambdaInstance(141642011, false, ChatScreenComposables2.chatLambdaSecondaryContent);
        lambdaThree = ComposableLambdaKt.composableLambdaInstance(76363702, false, ChatSectionComposables.chatSectionContent);
    }
}
