/*
 * Holds two Long ids, a record id and a status id.
 */
package com.alderex.data.remote.api

data class AddFavoriteStatusResponse(
    val recordId: Long,
    val statusId: Long
)
