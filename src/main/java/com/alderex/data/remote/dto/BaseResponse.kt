/*
 * Generic envelope that pairs a payload of any type T with a numeric code and a message.
 */
package com.alderex.data.remote.dto

data class BaseResponse<T>(
    val code: Int,
    val message: String,
    val data: T
)
