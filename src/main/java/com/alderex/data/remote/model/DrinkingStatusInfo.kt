package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every property has a default, so an instance can be built from any subset of fields. Missing
 * values fall back to zero, empty text, an empty list or null, except visibility, which falls back
 * to 1, and hasPermission, which falls back to true.
 */
data class DrinkingStatusInfo(
    @JsonFieldName("id") val id: Long = 0,
    @JsonFieldName("user_id") val userId: Long = 0,
    @JsonFieldName("nickname") val nickname: String = "",
    @JsonFieldName("avatar_url") val avatarUrl: String? = null,
    @JsonFieldName("content") val content: String = "",
    @JsonFieldName("photo_url") val photoUrl: String? = null,
    @JsonFieldName("photo_urls") val photoUrls: List<String> = emptyList(),
    @JsonFieldName("location_name") val locationName: String? = null,
    @JsonFieldName("latitude") val latitude: Double? = null,
    @JsonFieldName("longitude") val longitude: Double? = null,
    @JsonFieldName("audit_status") val auditStatus: Int = 0,
    @JsonFieldName("audit_reason") val auditReason: String? = null,
    @JsonFieldName("visibility") val visibility: Int = 1,
    @JsonFieldName("like_count") val likeCount: Int = 0,
    @JsonFieldName("comment_count") val commentCount: Int = 0,
    @JsonFieldName("view_count") val viewCount: Int = 0,
    @JsonFieldName("is_liked") val isLiked: Boolean = false,
    @JsonFieldName("create_time") val createTime: String = "",
    @JsonFieldName("expire_time") val expireTime: String? = null,
    @JsonFieldName("mood") val mood: String? = null,
    @JsonFieldName("has_permission") val hasPermission: Boolean = true,
    @JsonFieldName("permission_hint") val permissionHint: String? = null,
    @JsonFieldName("vip_level") val vipLevel: Int = 0,
    @JsonFieldName("distance") val distance: Double? = null,
    @JsonFieldName("drunk_level") val drunkLevel: Int? = null,
    // The feed card's extras (XhsFeedCard): an id below 0 (linked_chug_id: 0) means the status has none.
    @JsonFieldName("mood_emoji") val moodEmoji: String = "",
    @JsonFieldName("share_count") val shareCount: Int = 0,
    @JsonFieldName("drink_event_id") val drinkEventId: Long = -1,
    @JsonFieldName("event_drink_name") val eventDrinkName: String = "",
    @JsonFieldName("comfort_note_id") val comfortNoteId: Long = -1,
    @JsonFieldName("comfort_note_target_user_name") val comfortNoteTargetUserName: String = "",
    @JsonFieldName("comfort_note_snippet") val comfortNoteSnippet: String = "",
    @JsonFieldName("linked_chug_id") val linkedChugId: Long = 0,
    @JsonFieldName("brag_note_id") val bragNoteId: Long = -1,
    @JsonFieldName("brag_note_book_title") val bragNoteBookTitle: String = "",
    @JsonFieldName("brag_note_copy") val bragNoteCopy: String = "",
) {
    /** The feed card's names for the author, the time shown (刚刚, N分钟前...) and the photos. */
    val username: String get() = nickname
    val timestamp: String get() = app.ui.screens.ComposeHelpers.formatRelativeTime(createTime)
    val images: List<String> get() = photoUrls
}
