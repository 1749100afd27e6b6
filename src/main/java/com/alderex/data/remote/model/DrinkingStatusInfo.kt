/*
 * Models one drinking status as Gson decodes it from the feed's JSON, with SerializedName mapping
 * each snake_case key to a property. Every constructor parameter has a default, so a key missing
 * from the response leaves that default in place. The three getter-only properties at the end give
 * the feed card the names it reads. They compute those values from the stored fields each time
 * they are read.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, which Gson
 * can call before it fills the fields. equals, hashCode and copy cover only these constructor
 * fields.
 */
data class DrinkingStatusInfo(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("content") val content: String = "",
    @SerializedName("photo_url") val photoUrl: String? = null,
    @SerializedName("photo_urls") val photoUrls: List<String> = emptyList(),
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("audit_status") val auditStatus: Int = 0,
    @SerializedName("audit_reason") val auditReason: String? = null,
    @SerializedName("visibility") val visibility: Int = 1,
    @SerializedName("like_count") val likeCount: Int = 0,
    @SerializedName("comment_count") val commentCount: Int = 0,
    @SerializedName("view_count") val viewCount: Int = 0,
    @SerializedName("is_liked") val isLiked: Boolean = false,
    @SerializedName("create_time") val createTime: String = "",
    @SerializedName("expire_time") val expireTime: String? = null,
    @SerializedName("mood") val mood: String? = null,
    @SerializedName("has_permission") val hasPermission: Boolean = true,
    @SerializedName("permission_hint") val permissionHint: String? = null,
    @SerializedName("vip_level") val vipLevel: Int = 0,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("drunk_level") val drunkLevel: Int? = null,
    // The feed card's extras (XhsFeedCard): an id below 0 (linked_chug_id: 0) means the status has none.
    @SerializedName("mood_emoji") val moodEmoji: String = "",
    @SerializedName("share_count") val shareCount: Int = 0,
    @SerializedName("drink_event_id") val drinkEventId: Long = -1,
    @SerializedName("event_drink_name") val eventDrinkName: String = "",
    @SerializedName("comfort_note_id") val comfortNoteId: Long = -1,
    @SerializedName("comfort_note_target_user_name") val comfortNoteTargetUserName: String = "",
    @SerializedName("comfort_note_snippet") val comfortNoteSnippet: String = "",
    @SerializedName("linked_chug_id") val linkedChugId: Long = 0,
    @SerializedName("brag_note_id") val bragNoteId: Long = -1,
    @SerializedName("brag_note_book_title") val bragNoteBookTitle: String = "",
    @SerializedName("brag_note_copy") val bragNoteCopy: String = "",
) {
    /** The feed card's names for the author, the time shown (刚刚, N分钟前...) and the photos. */
    val username: String get() = nickname
    // Recomputed from createTime on every read, so the text can change between reads as time
    // passes. Like the other two getters, it has no backing field and is left out of Gson output.
    val timestamp: String get() = app.ui.screens.ComposeHelpers.formatRelativeTime(createTime)
    // Only photoUrls is used, so a status that carries just photo_url gives an empty list here.
    val images: List<String> get() = photoUrls
}
