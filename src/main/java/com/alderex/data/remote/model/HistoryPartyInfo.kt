package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * 历史组局信息
 */
data class HistoryPartyInfo(
    @b_2("id")
    val id: Long = 0,
    @b_2("type")
    val type: String = "",
    @b_2("history_type")
    val historyType: String = "",
    @b_2("history_label")
    val historyLabel: String = "",
    @b_2("party_title")
    val partyTitle: String? = null,
    @b_2("party_time")
    val partyTime: String? = null,
    @b_2("party_location")
    val partyLocation: String? = null,
    @b_2("creator_name")
    val creatorName: String? = null,
    @b_2("participant_count")
    val participantCount: Int? = null,
    @b_2("timestamp")
    val timestamp: String = ""
)
