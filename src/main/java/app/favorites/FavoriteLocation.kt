package app.favorites

/** A saved place on the favourites screen (FavoriteLocation.java is its compiled shape and stays out of the build). */
data class FavoriteLocation(
    val id: Long,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String?,
    val savedAt: Long,
)
