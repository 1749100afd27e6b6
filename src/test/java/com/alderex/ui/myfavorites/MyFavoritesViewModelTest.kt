/*
 * Tests the favourites view model. A status favourite stored on the server is listed and can be
 * deleted. Places saved in SharedPreferences are handed to the server when the view model is
 * created, and those it refuses stay in the preferences. Each test builds the view model for a
 * SocialBackend user, with a throwaway TokenStore and a ProfileRepository, then watches uiState or
 * the preferences until the expected result appears.
 */
package com.alderex.ui.myfavorites

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.chat.ProfileRepository
import app.favorites.DeleteFavoriteStatusJob
import app.storage.TokenEventBus
import app.storage.TokenStore
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.api.VipApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.gson.GsonConverterFactory
import social.events.FriendStatusFlow
import vip.VipBenefitService
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class MyFavoritesViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())

    @Test
    fun aFavouriteStatusIsListedAndDeleted() {
        val me = backend.User("13800000631")
        // The app's Gson, which reads the saved statuses in the server's snake case (status_id).
        val favorites = me.retrofit.newBuilder().apply { converterFactories().clear() }
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
            .build().create(FavoriteApi::class.java)
        val statusId = runBlocking {
            val id = me.retrofit.create(StatusApi::class.java)
                .publishStatus(emptyList(), text("啤酒节见"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
                .body()!!.data!!.statusId
            // Gson's field-naming policy does not rename map keys, so the body carries statusId as
            // written. The favourite exists before the view model's first load.
            favorites.addFavoriteStatus(mapOf("statusId" to id))
            id
        }
        val context: Context = ApplicationProvider.getApplicationContext()
        // A new temporary directory is used for each run, so no earlier preferences file is found.
        val tokens = TokenStore(PreferenceDataStoreFactory.create { File(Files.createTempDirectory("fav").toFile(), "t.preferences_pb") })
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), tokens.dataStore, me.db.vipCacheDao(), Gson())

        val vm = MyFavoritesViewModel(context, favorites, me.db.footprintCacheDao(), me.db.cacheMetaDao(), vip, FriendStatusFlow(),
            TokenEventBus(tokens), VipBenefitService(vip))
        awaitMain { vm.uiState.value.statusFavorites.isNotEmpty() && !vm.uiState.value.isLoading }
        val item = vm.uiState.value.statusFavorites.single()
        // Both id and content are compared in one assertion against what was published.
        assertEquals(listOf(statusId, "啤酒节见"), listOf(item.statusId, item.content))

        // DeleteFavoriteStatusJob runs inside the view model's scope. The returned Job lets the
        // test wait for it to finish.
        val delete = vm.viewModelScope.launch { DeleteFavoriteStatusJob(vm, item.statusId, item.id).run() }
        awaitMain { delete.isCompleted }
        // The list on screen is not checked here: the delete's favourite event makes the view model reload, and that
        // reload may be answered before the server has deleted the favourite (see requests/status.md).
        assertEquals(emptyList<Any>(), runBlocking { favorites.getFavoriteStatuses().body()!!.data })
        // The delete must leave no error in the state.
        assertEquals(null, vm.uiState.value.errorMessage)
    }

    @Test
    fun localPlacesTheServerRefusesStayOnThePhone() {
        val me = backend.User("13800000632")
        val context: Context = ApplicationProvider.getApplicationContext()
        // 21 places saved on the phone before favourites moved to the server; a free user may keep 20.
        val places = JSONArray((0 until 21).map { JSONObject().put("lat", 30.0 + it * 0.01).put("lng", 121.4).put("name", "酒吧$it").put("address", "").put("savedAt", 0) })
        // The preferences file and key the view model is expected to read its old places from.
        val prefs = context.getSharedPreferences("wheredrunk_favorites", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the places are stored before the view model is
        // created.
        prefs.edit().putString("saved_locations", places.toString()).commit()
        val tokens = TokenStore(PreferenceDataStoreFactory.create { File(Files.createTempDirectory("fav").toFile(), "t.preferences_pb") })
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), tokens.dataStore, me.db.vipCacheDao(), Gson())

        // No reference is kept: creating the view model is enough, and the result is read from the
        // preferences.
        MyFavoritesViewModel(context, me.retrofit.create(FavoriteApi::class.java), me.db.footprintCacheDao(), me.db.cacheMetaDao(), vip,
            FriendStatusFlow(), TokenEventBus(tokens), VipBenefitService(vip))
        // Waits until the stored JSON differs from what was written.
        awaitMain { prefs.getString("saved_locations", null) != places.toString() }
        // With a limit of 20 for a free user, 21 − 20 = 1 place should remain: the last one, index
        // 20.
        assertEquals(listOf("酒吧20"), JSONArray(prefs.getString("saved_locations", "[]")).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("name") } })
    }
}
