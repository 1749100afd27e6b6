/*
 * Groups a phone number, SMS code and password into one value.
 */
package com.alderex.data.remote.dto

data class RegisterRequest(
    val phone: String,
    val smsCode: String,
    val password: String
)
