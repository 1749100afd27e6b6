package com.alderex.data.remote.model

/**
 * The app configuration the settings screen shows (account deletion's cooling-off and data
 * retention days); the defaults are the settings screen's first values, used until the server answers.
 */
data class AppConfig(
    val coolingOffDays: Int = 7,
    val dataRetentionDays: Int = 180,
) {
    companion object {
        /** The agreement pages the sign-up links open: the type that the agreement route takes. */
        const val USER_AGREEMENT_URL = "service"
        const val PRIVACY_POLICY_URL = "privacy"
    }
}
