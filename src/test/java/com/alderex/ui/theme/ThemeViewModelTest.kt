/*
 * Checks that choosing a drink style in ThemeViewModel both reaches its colorTheme flow and is
 * kept by SettingsStore. The store writes to a DataStore file in a per-test temporary folder. A
 * collector on the view model's own scope records every emitted theme. The test pumps the
 * Robolectric main looper until BEER arrives, then compares the whole emission list and reads the
 * store back.
 */
package com.alderex.ui.theme

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import app.storage.SettingsStore
import app.theme.DrinkType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThemeViewModelTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun chosenStyleIsSavedAndShown() {
        val store = SettingsStore(PreferenceDataStoreFactory.create { File(tmp.root, "settings.preferences_pb") })
        val viewModel = ThemeViewModel(store)
        val seen = mutableListOf<DrinkType>()
        // The collector runs on viewModelScope, so its emissions only land in seen when the main
        // looper below is idled.
        val job = viewModel.viewModelScope.launch { viewModel.colorTheme.collect { seen += it } }
        viewModel.setThemeStyle(DrinkType.BEER)
        // Up to 200 rounds of idling plus a 10 ms sleep bound the wait at about two seconds of
        // sleeping; once BEER is seen, the rounds that remain do nothing. A timeout therefore
        // shows up as a list mismatch at the assertion, not as a hang.
        repeat(200) {
            if (seen.lastOrNull() != DrinkType.BEER) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        // Cancelling before asserting stops the collector from adding to seen while the list is
        // compared.
        job.cancel()
        // STANDARD is expected as the value seen before the choice, and BEER exactly once after
        // it.
        assertEquals(listOf(DrinkType.STANDARD, DrinkType.BEER), seen)
        assertEquals(DrinkType.BEER, runBlocking { store.settingsFlow.first() })
    }
}
