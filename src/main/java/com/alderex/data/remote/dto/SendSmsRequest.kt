/*
 * Wraps a single phone number, its only field, as one value.
 */
package com.alderex.data.remote.dto

data class SendSmsRequest(
    val phone: String
)
