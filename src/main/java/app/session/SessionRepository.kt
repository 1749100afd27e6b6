package app.session

import app.cache.DeviceInfo
import db.UserRepository

/**
 * The session's user repository and device info, as the Hilt component (ProviderFactory case 10) builds it.
 * Nothing in the code reads further members of it.
 */
class SessionRepository(
    val userRepository: UserRepository,
    val deviceInfo: DeviceInfo,
)
