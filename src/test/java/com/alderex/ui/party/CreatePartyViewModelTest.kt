/*
 * Tests CreatePartyViewModel for a free user. The form's quota figures come from the VIP profile
 * repository. A submission with a past time is refused before any party is created.
 */
package com.alderex.ui.party

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.chat.ProfileRepository
import com.alderex.data.remote.api.VipApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
import app.party.ui.copy
import app.party.ui.submitCreateParty
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vip.VipBenefitService
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class CreatePartyViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theFormShowsTheMonthlyPartyQuotaOfAFreeUser() {
        val me = backend.User("13800000251")
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java),
            PreferenceDataStoreFactory.create { File(Files.createTempDirectory("vip").toFile(), "p.preferences_pb") }, me.db.vipCacheDao(), Gson())

        val vm = CreatePartyViewModel(me.parties(), vip, VipBenefitService(vip))
        // A non-zero maxMonthlyParties is taken as the sign that the quota has loaded.
        awaitMain { vm.uiState.value.maxMonthlyParties != 0 }
        // A free user expects 10 for both the monthly party limit and the participant limit.
        assertEquals(10 to 10, vm.uiState.value.maxMonthlyParties to vm.uiState.value.maxParticipants)
    }

    @Test
    fun aPartyTimeInThePastIsRefused() {
        val me = backend.User("13800000252")
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java),
            PreferenceDataStoreFactory.create { File(Files.createTempDirectory("vip").toFile(), "p.preferences_pb") }, me.db.vipCacheDao(), Gson())
        val vm = CreatePartyViewModel(me.parties(), vip, VipBenefitService(vip))
        // Writes straight into the view model's mutable state to fill the form; subtracting
        // 3_600_000 ms puts the time one hour before now.
        vm._uiState.update { it.copy(title = "昨晚的酒", scheduledTime = System.currentTimeMillis() - 3_600_000) }
        submitCreateParty(vm)
        assertEquals("酒局时间不能早于当前时间", vm.uiState.value.timeError)
        // The user's first page of parties is empty, so the refused submit sent no party to the
        // server.
        assertEquals(0, runBlocking { me.parties().listMyParties(1, 20).getOrThrow().first.size })
    }
}
