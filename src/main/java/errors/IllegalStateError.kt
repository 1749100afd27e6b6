package errors

/** An undelivered element's handler failed; the cause is its exception. */
class IllegalStateError(message: String, cause: Throwable) : RuntimeException(message, cause)
