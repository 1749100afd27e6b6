/*
 * Holds the screen's composable lambdas as static singletons. Each is built once in the static
 * initializer from a block in ComposeScreens, ComposeSections or BackArrowIconContent. Every
 * instance comes from ComposableLambdaKt.composableLambdaInstance with its own fixed integer key
 * and false as the second argument. All callers of a field therefore share one object.
 */
package app.ui.invitation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class InvitationComposables {
   public static final ComposableLambda screenContent;
   public static final ComposableLambda backArrowIcon;
   public static final ComposableLambda errorContent;
   public static final ComposableLambda tabContent;
   public static final ComposableLambda receivedListContent;
   public static final ComposableLambda sentListContent;
   public static final ComposableLambda invitationItemContent;
   public static final ComposableLambda invitationActionContent;
   public static final ComposableLambda confirmDialogContent;
   public static final ComposableLambda toolbarContent;

   static {
      screenContent = ComposableLambdaKt.composableLambdaInstance(-1532675928, false, ComposeScreens.content);
      backArrowIcon = ComposableLambdaKt.composableLambdaInstance(-948550649, false, BackArrowIconContent.INSTANCE);
      errorContent = ComposableLambdaKt.composableLambdaInstance(-1803739603, false, ComposeScreens.error);
      tabContent = ComposableLambdaKt.composableLambdaInstance(2007592100, false, ComposeScreens.tab);
      receivedListContent = ComposableLambdaKt.composableLambdaInstance(1731334943, false, ComposeSections.receivedList);
      sentListContent = ComposableLambdaKt.composableLambdaInstance(691007082, false, ComposeSections.sentList);
      invitationItemContent = ComposableLambdaKt.composableLambdaInstance(-85785825, false, ComposeSections.invitationItem);
      invitationActionContent = ComposableLambdaKt.composableLambdaInstance(-1433919395, false, ComposeSections.invitationAction);
      confirmDialogContent = ComposableLambdaKt.composableLambdaInstance(-1977594632, false, ComposeScreens.confirmDialog);
      toolbarContent = ComposableLambdaKt.composableLambdaInstance(-1645203650, false, ComposeScreens.toolbar);
   }
}
