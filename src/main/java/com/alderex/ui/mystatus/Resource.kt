package com.alderex.ui.mystatus

/** A repository answer: [Success] with its data, or [Error] with the message to show. */
sealed class Resource<out T> {
    data class Success<T>(val data: T) : Resource<T>()
    data class Error(val error: String) : Resource<Nothing>()

    fun message(): String = (this as? Error)?.error ?: ""
}
