package app.status.ui

/** The feed's tabs: the public feed, my friends' statuses and people nearby. */
enum class FeedTab { PUBLIC, FRIENDS, NEARBY }
