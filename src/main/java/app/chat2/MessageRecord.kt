package app.chat2

/** A message's record as ValidIdNotifier reads it, written from its calls: its valid id, when it has one. */
class MessageRecord(val validId: Long?)
