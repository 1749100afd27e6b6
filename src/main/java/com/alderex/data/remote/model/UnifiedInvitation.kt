package com.alderex.data.remote.model

/**
 * No field carries SerializedName, unlike the other models here; every field has a default.
 */
data class UnifiedInvitation(
    val id: Long = 0,
    val type: String = "",
    val sourceLabel: String = "",
    val inviterName: String = "",
    val inviterAvatar: String? = null,
    val message: String? = null,
    val status: Int = 0,
    val partyTitle: String? = null,
    val createTime: String = "",
)
