package app.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * Keeps the session tokens and user id in a Preferences DataStore.
 */
class TokenStore(dataStore: DataStore<Preferences>) {
   final val dataStore: DataStore<Preferences>
   final val dataFlow: f2.w_2

   init {
      this.dataStore = dataStore;
      this.dataFlow = f2.w_2(this.dataStore.data, 9)
      this.dataStore.data
      this.dataStore.data
   }

   suspend fun clear() {
      // Removes every key in this DataStore, not only the four session keys.
      this.dataStore.edit { it.clear() }
   }

   suspend fun getAccessToken(): String? {
      // Reads one snapshot. Returns null when nothing has been saved or after clear().
      return this.dataStore.data.first()[ACCESS_TOKEN_KEY]
   }

   suspend fun getRefreshToken(): String? {
      return this.dataStore.data.first()[REFRESH_TOKEN_KEY]
   }

   suspend fun getUserId(): String? {
      return this.dataStore.data.first()[USER_ID_KEY]
   }

   suspend fun saveSession(accessToken: String, refreshToken: String, expiresAt: Long, userId: String) {
      // All four values are written in a single edit, so readers never see a half-updated session.
      this.dataStore.edit {
         it[ACCESS_TOKEN_KEY] = accessToken
         it[REFRESH_TOKEN_KEY] = refreshToken
         it[ACCESS_EXPIRE_KEY] = expiresAt
         it[USER_ID_KEY] = userId
      }
   }

   companion object {
      val ACCESS_TOKEN_KEY: Preferences.Key<String>
      val REFRESH_TOKEN_KEY: Preferences.Key<String>
      val USER_ID_KEY: Preferences.Key<String>
      val ACCESS_EXPIRE_KEY: Preferences.Key<Long>

      init {
         // These strings are the stored key names. Renaming one makes sessions saved earlier
         // unreadable.
         ACCESS_TOKEN_KEY = stringPreferencesKey("access_token");
         REFRESH_TOKEN_KEY = stringPreferencesKey("refresh_token");
         USER_ID_KEY = stringPreferencesKey("user_id");
         ACCESS_EXPIRE_KEY = longPreferencesKey("access_expire_at");
      }
   }
}
