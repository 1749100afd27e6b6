package app.chat2

/** Whether a one-to-one chat is blocked, and by which side. */
enum class BlockState { NONE, BLOCKED_BY_ME, BLOCKED_ME }
