/*
 * Describes a party to create, with an optional description, a member cap and a privacy flag.
 */
package com.alderex.data.remote.dto

data class CreatePartyRequest(
    val title: String,
    val description: String?,
    val maxMembers: Int,
    val isPrivate: Boolean
)
