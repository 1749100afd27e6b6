/*
 * Wraps one text content field, which cannot be null, as a value.
 */
package com.alderex.data.remote.dto

data class SubmitFeedbackRequest(
    val content: String
)
