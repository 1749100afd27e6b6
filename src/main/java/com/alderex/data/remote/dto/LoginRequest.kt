/*
 * Login fields: phone is required, while password and smsCode are both nullable.
 */
package com.alderex.data.remote.dto

data class LoginRequest(
    val phone: String,
    val password: String?,
    val smsCode: String?
)
