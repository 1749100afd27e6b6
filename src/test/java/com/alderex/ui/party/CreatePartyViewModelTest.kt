package com.alderex.ui.party

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.chat.ProfileRepository
import com.alderex.data.remote.api.VipApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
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
        awaitMain { vm.uiState.value.maxMonthlyParties != 0 }
        assertEquals(10 to 10, vm.uiState.value.maxMonthlyParties to vm.uiState.value.maxParticipants)
    }
}
