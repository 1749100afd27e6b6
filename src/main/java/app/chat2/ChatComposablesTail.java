/*
 * Holds one Compose lambda singleton wrapping ChatSectionComposables.tailSectionContent, created
 * once when the class is initialised.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposablesTail {
    public static final ComposableLambda lambdaOne;
    static {
        lambdaOne = ComposableLambdaKt.composableLambdaInstance(-1049622245, false, ChatSectionComposables.tailSectionContent);
    }
}
