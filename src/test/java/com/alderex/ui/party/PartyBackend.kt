package com.alderex.ui.party

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.chat.PartyRepositoryImpl
import app.storage.TokenEventBus
import app.storage.TokenStore
import com.alderex.data.remote.api.PartyApi
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import java.io.File
import java.nio.file.Files

/** The user's party repository over the stand-in server and the user's own Room cache. */
fun SocialBackend.User.parties() = PartyRepositoryImpl(retrofit.create(PartyApi::class.java), db.partyCacheDao(), db.cacheMetaDao())

/** [a] asks [b] to be friends and [b] accepts, through the app's social repository. */
fun befriend(a: SocialBackend.User, b: SocialBackend.User) = runBlocking {
    a.repository.loadFeed(b.userId, 1, "hi").getOrThrow()
    b.repository.getUserProfile(b.repository.getPosts(1, 20).getOrThrow().first.first().id).getOrThrow()
}

/** A session event bus over a token store in a fresh temporary file. */
fun tokenEventBus() = TokenEventBus(TokenStore(PreferenceDataStoreFactory.create {
    File(Files.createTempDirectory("tokens").toFile(), "t.preferences_pb")
}))
