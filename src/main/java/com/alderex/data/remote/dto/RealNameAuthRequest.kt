/*
 * Pairs a realName with an idCard string, and neither field can be null.
 */
package com.alderex.data.remote.dto

data class RealNameAuthRequest(
    val realName: String,
    val idCard: String
)
