package com.alderex.data.remote.model

/**
 * The app configuration the settings screen shows (account deletion's cooling-off and data
 * retention days); the defaults are the settings screen's first values, used until the server answers.
 */
data class AppConfig(
    val coolingOffDays: Int = 7,
    val dataRetentionDays: Int = 180,
)
