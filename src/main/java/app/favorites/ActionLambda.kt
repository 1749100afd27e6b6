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

/**
 * A saved place's row action (ConversationItemContent2's favourite cards, kind 0 and 1): [action] gets the place's
 * lat, lng, name and address, bound as ActionLambdas binds them.
 */
class ActionLambda(private val action: Function4<*, *, *, *, *>, private val location: FavoriteLocation, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = ActionLambdas(location, action as (String, String, String, String) -> Unit)()
}
