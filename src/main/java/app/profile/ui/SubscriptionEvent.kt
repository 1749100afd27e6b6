package app.profile.ui

/** A VIP subscription change carried on the session bus; Purchased unlocks more profile viewers. */
enum class SubscriptionEvent { Purchased }
