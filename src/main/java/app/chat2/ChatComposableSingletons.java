/*
 * Holds ten Compose lambda singletons, each built once in the static initializer. Each one wraps a
 * body object in a ComposableLambda using ComposableLambdaKt.composableLambdaInstance. Every call
 * passes a fixed numeric key, the flag false, and a body taken from one of several holder classes.
 * To find what a field renders, follow its third argument rather than its name. For instance,
 * mentionPickerLambda wraps LoadingItemComposable.INSTANCE.
 */
package app.chat2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposableSingletons {
   public static final ComposableLambda chatBubbleLambda;
   public static final ComposableLambda chatHeaderLambda;
   public static final ComposableLambda chatListLambda;
   public static final ComposableLambda emptyStateLambda;
   public static final ComposableLambda forwardItemLambda;
   public static final ComposableLambda inputBarLambda;
   public static final ComposableLambda mentionPickerLambda;
   public static final ComposableLambda poiItemLambda;
   public static final ComposableLambda recordingLambda;
   public static final ComposableLambda videoPlaceholderLambda;

   static {
      // The block runs once, when the class is first initialized. All ten fields are final and are
      // set nowhere else, so each keeps this single instance for the life of the process.
      emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(-1653958292, false, ChatSectionComposables.EMPTY_STATE);
      chatHeaderLambda = ComposableLambdaKt.composableLambdaInstance(-748606325, false, BackIconLambda.BACK_ICON);
      chatBubbleLambda = ComposableLambdaKt.composableLambdaInstance(1142857899, false, ChatSectionComposables.CHAT_BUBBLE);
      videoPlaceholderLambda = ComposableLambdaKt.composableLambdaInstance(-2054975081, false, StatusDetailState.VIDEO_PLACEHOLDER);
      inputBarLambda = ComposableLambdaKt.composableLambdaInstance(-1601162145, false, StatusDetailState.INPUT_BAR);
      mentionPickerLambda = ComposableLambdaKt.composableLambdaInstance(-1783471904, false, LoadingItemComposable.INSTANCE);
      chatListLambda = ComposableLambdaKt.composableLambdaInstance(-51491131, false, SpacerItemLambda.instance);
      forwardItemLambda = ComposableLambdaKt.composableLambdaInstance(-401888000, false, LocationSendButtonLambda.instance);
      poiItemLambda = ComposableLambdaKt.composableLambdaInstance(-2133908053, false, StatusDetailState.POI_ITEM);
      recordingLambda = ComposableLambdaKt.composableLambdaInstance(1353042749, false, ChatSectionComposables.RECORDING);
   }
}
