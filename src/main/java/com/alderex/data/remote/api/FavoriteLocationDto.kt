/*
 * Holds one saved location: id, coordinates and name, plus nullable owner, address and time.
 */
package com.alderex.data.remote.api

data class FavoriteLocationDto(
    val id: Long,
    val userId: Long?,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String?,
    val savedAt: String?
)
