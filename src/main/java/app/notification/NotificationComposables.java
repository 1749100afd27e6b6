/*
 * Holds eight ComposableLambda singletons. Each is built once during class initialization by
 * wrapping a content block taken from LocalBarIconLambda, AuditStatus, PersonAddIconLambda,
 * GroupAddIconLambda or QrCodeIconLambda.
 */
package app.notification;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class NotificationComposables {
    /**
     * composableLambdaInstance takes a fixed int key, a tracked flag and the block, and every
     * field here passes false. Field names need not match their source: actionButtonLambda, for
     * example, wraps LocalBarIconLambda.content.
     */
    public static final ComposableLambda actionButtonLambda = ComposableLambdaKt.composableLambdaInstance(1603010561, false, LocalBarIconLambda.content);
    public static final ComposableLambda avatarLambda = ComposableLambdaKt.composableLambdaInstance(569320484, false, AuditStatus.avatarContent);
    public static final ComposableLambda badgeLambda = ComposableLambdaKt.composableLambdaInstance(493481923, false, AuditStatus.badgeContent);
    public static final ComposableLambda chatBubbleLambda = ComposableLambdaKt.composableLambdaInstance(645159045, false, AuditStatus.chatBubbleContent);
    public static final ComposableLambda conversationRowLambda = ComposableLambdaKt.composableLambdaInstance(594402460, false, AuditStatus.conversationRowContent);
    public static final ComposableLambda emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(-1420162119, false, PersonAddIconLambda.content);
    public static final ComposableLambda groupHeaderLambda = ComposableLambdaKt.composableLambdaInstance(1678849122, false, GroupAddIconLambda.content);
    public static final ComposableLambda sectionTitleLambda = ComposableLambdaKt.composableLambdaInstance(1527172000, false, QrCodeIconLambda.content);
}
