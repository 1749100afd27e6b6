/*
 * Checks that PartyVenueViewModel.fetchVenues offers the place name of a party the user created
 * earlier. The repository is built directly on the user's PartyApi and cache DAOs. That same
 * instance creates the party and is then handed to the view model.
 */
package com.alderex.ui.party

import app.chat.PartyRepositoryImpl
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.PartyApi
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PartyVenueViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun thePickerOffersThePlaceOfMyLastParty() = runBlocking {
        val me = backend.User("13800000211")
        val parties = PartyRepositoryImpl(me.retrofit.create(PartyApi::class.java), me.db.partyCacheDao(), me.db.cacheMetaDao())
        // This party is given coordinates as well as the place name '老地方', which is the name
        // fetchVenues must return.
        parties.createParty("周五小酌", null, "2030-01-01T20:00:00", 6, 0, 31.2, 121.5, "老地方", null, null).getOrThrow()

        val vm = PartyVenueViewModel(parties, me.retrofit.create(FavoriteApi::class.java))
        assertEquals(listOf("老地方"), vm.fetchVenues().getOrThrow().map { it.locationName })
    }
}
