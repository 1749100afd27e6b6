/*
 * Holds ten Compose lambda instances built once when the class initializes. Each has a fixed
 * integer key, tracked set to false, and a content block taken from a static field of AuditStatus,
 * PartyListComposables or a singleton class. Reading any field here first initializes this class,
 * which then reads those source fields, so each lambda holds whatever value its source field has
 * at that moment.
 */
package myparty;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PartyComposables {
   public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(-1779808497, false, AuditStatus.footerContent);
   public static final ComposableLambda listItemLambda = ComposableLambdaKt.composableLambdaInstance(-1393483278, false, PartyListComposables.listItemContent);
   public static final ComposableLambda confirmDialogLambda = ComposableLambdaKt.composableLambdaInstance(-1426866923, false, PartyListComposables.confirmDialogContent);
   public static final ComposableLambda emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(-418083575, false, AuditStatus.emptyStateContent);
   public static final ComposableLambda partyCardLambda = ComposableLambdaKt.composableLambdaInstance(-756033416, false, AuditStatus.partyCardContent);
   public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(1598544657, false, AuditStatus.headerContent);
   /**
    * Three of the blocks come from singleton fields named INSTANCE or instance, not from the
    * shared content holders.
    */
   public static final ComposableLambda loadingLambda = ComposableLambdaKt.composableLambdaInstance(889522660, false, DeclineConfirmRow.INSTANCE);
   public static final ComposableLambda tabLambda = ComposableLambdaKt.composableLambdaInstance(-615150733, false, GroupChatButtonContent.instance);
   public static final ComposableLambda filterBarLambda = ComposableLambdaKt.composableLambdaInstance(1336803670, false, ArrowBackIcon.instance);
   public static final ComposableLambda errorLambda = ComposableLambdaKt.composableLambdaInstance(1192410051, false, PartyListComposables.errorContent);
}
