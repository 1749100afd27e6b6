/*
 * Maps server error codes from a failed message send to a reason that carries a Chinese message
 * for the user.
 */
package app.websocket;

public enum MessageFailureReason {
    NETWORK_ERROR("网络连接失败，请检查网络后重试", 0),
    NOT_FRIEND("对方已将你从酒友列表中移除", 3011),
    FRIEND_LEVEL_TOO_LOW("酒友等级不足，暂时无法发送该消息", 3012),
    GROUP_NOT_MEMBER("您已不是该群成员", 3004),
    MUTED("您已被禁言，无法发送消息", 2008),
    USER_BLOCKED("你和对方存在黑名单关系，无法发送消息", 5006),
    PERMISSION_DENIED("当前权限不足，无法发送", 403),
    SERVER_ERROR("服务器繁忙，请稍后重试", 5000),
    UNKNOWN("消息发送失败，请重试", -1);

    public final String userMessage;
    public static final Companion companion = new Companion();

    /**
     * The code is not stored, and the mapping lives only in Companion.fromCode, so a new constant
     * needs a matching case there.
     */
    MessageFailureReason(String str, int code) {
        this.userMessage = str;
    }

    /** The reason for a server error code (the codes beside each constant); any other code is UNKNOWN. */
    public static final class Companion {
        public MessageFailureReason fromCode(int code) {
            // For example, 3011 returns NOT_FRIEND, while 404 or any other unlisted code returns
            // UNKNOWN; 0 is treated as a network failure.
            switch (code) {
                case 0: return NETWORK_ERROR;
                case 3011: return NOT_FRIEND;
                case 3012: return FRIEND_LEVEL_TOO_LOW;
                case 3004: return GROUP_NOT_MEMBER;
                case 2008: return MUTED;
                case 5006: return USER_BLOCKED;
                case 403: return PERMISSION_DENIED;
                case 5000: return SERVER_ERROR;
                default: return UNKNOWN;
            }
        }
    }
}
