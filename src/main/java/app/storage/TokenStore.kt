/*
 * Stores the signed-in session in a Preferences DataStore under four fixed keys declared in the
 * companion object. Each getter takes the first snapshot of the data flow, so it suspends until
 * the store has loaded and returns the value at that moment, while dataFlow and tokenFlow keep
 * emitting on every change. Every write goes through edit, which applies its key changes together
 * as one transaction, and clear removes all stored preferences.
 */
package app.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class TokenStore(dataStore: DataStore<Preferences>) {
   final val dataStore: DataStore<Preferences>
   final val dataFlow: Flow<Boolean>

   init {
      this.dataStore = dataStore;
      // True only while an access token is stored and non-empty, so an empty string counts as
      // signed out, the same as a missing key.
      this.dataFlow = this.dataStore.data.map { !it[ACCESS_TOKEN_KEY].isNullOrEmpty() }
      this.dataStore.data
      this.dataStore.data
   }

   suspend fun clear() {
      this.dataStore.edit { it.clear() }
   }

   /**
    * Null when no access token was ever saved or after clear has run.
    */
   suspend fun getAccessToken(): String? {
      return this.dataStore.data.first()[ACCESS_TOKEN_KEY]
   }

   suspend fun getRefreshToken(): String? {
      return this.dataStore.data.first()[REFRESH_TOKEN_KEY]
   }

   suspend fun getUserId(): Long? {
      return this.dataStore.data.first()[USER_ID_KEY]
   }

   /** The access token as it changes, null while signed out. */
   val tokenFlow: Flow<String?> get() = this.dataStore.data.map { it[ACCESS_TOKEN_KEY] }

   /**
    * getToken and accessToken both delegate to getAccessToken, and getVisitorId to getUserId, so
    * every alias reads the same keys.
    */
   suspend fun getToken(): String? = getAccessToken()

   suspend fun accessToken(): String? = getAccessToken()

   suspend fun getVisitorId(): Long? = getUserId()

   /**
    * After a token refresh: the access token is always written; the expiry and the refresh token
    * only when given (an empty refresh token keeps the stored one).
    */
   suspend fun saveUserSession(accessToken: String, accessExpireAt: String?, refreshToken: String?) {
      this.dataStore.edit {
         it[ACCESS_TOKEN_KEY] = accessToken
         if (accessExpireAt != null) it[ACCESS_EXPIRE_KEY] = accessExpireAt
         if (!refreshToken.isNullOrEmpty()) it[REFRESH_TOKEN_KEY] = refreshToken
      }
   }

   /**
    * Forwards to saveUserSession, so this overload never writes the user id.
    */
   suspend fun saveSession(accessToken: String, accessExpiresAt: String?, refreshToken: String?) =
      saveUserSession(accessToken, accessExpiresAt, refreshToken)

   /**
    * Overwrites access token, refresh token and user id together; with a null expiry, an expiry
    * saved by an earlier session stays stored.
    */
   suspend fun saveSession(accessToken: String, refreshToken: String, userId: Long, accessExpireAt: String?) {
      this.dataStore.edit {
         it[ACCESS_TOKEN_KEY] = accessToken
         it[REFRESH_TOKEN_KEY] = refreshToken
         it[USER_ID_KEY] = userId
         if (accessExpireAt != null) it[ACCESS_EXPIRE_KEY] = accessExpireAt
      }
   }

   companion object {
      /**
       * The key name strings are what is persisted, so changing one leaves values saved under the
       * old name unread.
       */
      val ACCESS_TOKEN_KEY: Preferences.Key<String>
      val REFRESH_TOKEN_KEY: Preferences.Key<String>
      val USER_ID_KEY: Preferences.Key<Long>
      val ACCESS_EXPIRE_KEY: Preferences.Key<String>

      init {
         ACCESS_TOKEN_KEY = stringPreferencesKey("access_token");
         REFRESH_TOKEN_KEY = stringPreferencesKey("refresh_token");
         USER_ID_KEY = longPreferencesKey("user_id");
         ACCESS_EXPIRE_KEY = stringPreferencesKey("access_expire_at");
      }
   }
}
