package app.util

/** Thrown where a call that never returns (a shared flow's collect) has returned after all. */
class IllegalStateError : RuntimeException()
