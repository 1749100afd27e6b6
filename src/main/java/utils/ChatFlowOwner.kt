package utils

/** The base of PartyTabType's three fixed instances (primary, secondary, compact); it holds nothing of its own. */
open class ChatFlowOwner
