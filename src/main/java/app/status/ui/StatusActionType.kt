package app.status.ui

/** The feed card menu's actions (FeedScreen's ShareMenu): 分享, 复制链接 and 举报 of the status it was opened for. */
enum class StatusActionType { SHARE_WECHAT, SHARE_QR, REPORT }
