/*
 * Invitation request body whose JSON keys, lacking SerializedName, follow the property names.
 */
package com.alderex.data.remote.model

data class SendInvitationRequest(
    val statusId: Long,
    val inviteeId: Long,
    val sourceType: Int,
    val message: String?
)
