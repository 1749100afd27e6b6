/*
 * Holds four Compose lambda singletons, named header, footer, body and overlay. Each is created
 * once at class initialization. It pairs a fixed numeric key and the flag false with a body object
 * from StatusDetailState or ChatSectionComposables.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatScreenComposables3 {
   public static final ComposableLambda screenBodyLambda;
   public static final ComposableLambda screenFooterLambda;
   public static final ComposableLambda screenHeaderLambda;
   public static final ComposableLambda screenOverlayLambda;

   static {
      screenHeaderLambda = ComposableLambdaKt.composableLambdaInstance(-952903161, false, StatusDetailState.SCREEN_HEADER);
      screenFooterLambda = ComposableLambdaKt.composableLambdaInstance(-49982583, false, StatusDetailState.SCREEN_FOOTER);
      screenBodyLambda = ComposableLambdaKt.composableLambdaInstance(975687630, false, ChatSectionComposables.SCREEN_BODY);
      screenOverlayLambda = ComposableLambdaKt.composableLambdaInstance(-720335729, false, ChatSectionComposables.SCREEN_OVERLAY);
   }
}
