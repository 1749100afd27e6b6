package app.favorites

// Binds the location's fields to the callback so it can be run later without arguments.
private fun ActionLambdas(
    location: FavoriteLocation,
    shareLocation: (String, String, String, String) -> Unit
): () -> Unit {
    return {
        // Argument order must match shareLocation's parameters. All four are Strings, so swaps
        // compile.
        shareLocation(location.lat.toString(), location.lng.toString(), location.name, location.address.orEmpty())
    }
}
