package app.chat2

/** A location message's place, as LocationMessageBubble reads it from the message's JSON. */
data class LocationData(val lat: Double, val lng: Double, val name: String, val address: String)
