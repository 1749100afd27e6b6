/*
 * Builds the application's shared objects on demand: each ProviderFactory carries one numeric id,
 * and get switches on it to construct one object, from the Room database, preferences store and
 * HTTP clients up to the repositories and managers built on them. A case gets its dependencies by
 * calling get on the numbered provider fields of the ApplicationComponent and casting the result.
 * Data flows along chains: from the application context to the database and its DAOs, from the
 * preferences DataStore to the settings and token stores, and from interceptors through OkHttp
 * clients and Retrofit to API interfaces. get caches nothing itself, so whether two requests share
 * one object rests on how the component wraps these factories. An id with no case ends in an
 * AssertionError.
 */
package app.component;

import android.content.Context;

import app.chat.AppConfigRepository;
import app.chat.AppUpdateRepository;
import app.chat.AuthRepository;
import kotlin.jvm.internal.Intrinsics;
import app.chat.ChatRepository;
import app.chat.GroupRepositoryImpl;
import app.chat.InvitationRepositoryImpl;
import app.chat.PartyRepositoryImpl;
import app.chat.PaymentRepository;
import chat.SocialRepositoryImpl;
import app.chat.StatusRepository;
import app.chat.ProfileRepository;


import app.msgsync.MessageSyncManager;

import app.cache.CacheManager;
import app.cache.DeviceInfo;

import app.cache2.BlacklistCacheDao;
import app.cache2.CacheMetaDao;
import app.cache2.ConversationDao;
import app.cache2.ConversationMessageDao;
import app.cache2.FootprintCacheDao;
import app.cache2.FootprintDao;
import app.cache2.FriendRequestDao;
import app.cache2.GroupCacheDao;
import app.cache2.GroupMemberCacheDao;
import app.cache2.InvitationCacheDao;
import app.cache2.MessageDao;
import app.cache2.NotificationCacheDao;
import app.cache2.PartyCacheDao;
import app.cache2.PendingMessagesDao;
import app.cache2.ProfileCacheDao;
import app.cache2.ProfileViewerCacheDao;
import app.cache2.StatusCacheDao;
import app.cache2.UserProfileCacheDao;
import app.cache2.VipCacheDao;

import app.auth.AuthInterceptor;
import app.auth.CacheApplicationInterceptor;
import app.auth.CacheNetworkInterceptor;
import app.auth.HttpErrorInterceptor;
import app.auth.RetryInterceptor;
import app.auth.SignatureInterceptor;
import app.auth.TokenRefreshInterceptor;

import dagger.internal.Preconditions;

import app.network.NetworkMonitorImpl;
import app.network.NetworkMonitor;

import app.payment.AlipayManager;
import app.payment.PaymentManager;
import app.payment.WechatPayManager;
import app.payment.WechatShareManager;

import app.session.SessionRepository;

import app.storage.SessionState;
import app.storage.SettingsStore;
import app.storage.TokenEventBus;
import app.storage.TokenStore;

import app.websocket.MessageDispatcher;
import app.websocket.WebSocketManager;

import social.events.ChangeFlows;
import social.events.FriendEventFlow;
import social.events.FriendListFlows;
import social.events.FriendLevelFlow;
import social.events.FriendLevelUpdateFlow;
import social.events.FriendStatusFlow;
import social.events.UserBlockFlows;
import social.events.UserInfoFlow;

import video.VideoCacheFactory;

import com.alderex.data.local.AppDatabase;
import com.alderex.data.remote.ApiService;
import com.alderex.data.remote.api.AppConfigApi;
import com.alderex.data.remote.api.AppUpdateApi;
import com.alderex.data.remote.api.AuthApi;
import com.alderex.data.remote.api.FavoriteApi;
import com.alderex.data.remote.api.FileApi;
import com.alderex.data.remote.api.GroupApi;
import com.alderex.data.remote.api.InvitationApi;
import com.alderex.data.remote.api.MessageApi;
import com.alderex.data.remote.api.NotificationApi;
import com.alderex.data.remote.api.PartyApi;
import com.alderex.data.remote.api.PaymentApi;
import com.alderex.data.remote.api.ReportApi;
import com.alderex.data.remote.api.SocialApi;
import com.alderex.data.remote.api.StatusApi;
import com.alderex.data.remote.api.UserApi;
import com.alderex.data.remote.api.VipApi;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import db.ImRepository;
import db.UserRepository;
import db.VipRepository;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.network.ApiBaseUrl;

import coil.ImageLoader;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the raw javax.inject.Provider, so get is typed Object and each caller casts the
 * result. A provider field that yields a different type than its reader expects fails with
 * ClassCastException at that cast, not when the component is set up.
 */
public final class ProviderFactory implements javax.inject.Provider {
    /** Size of the HTTP response cache of the shared client (case 29). */
    public static final long HTTP_CACHE_BYTES = 10L * 1024 * 1024;

    /**
     * Source of every dependency: each case reads the application context module or a numbered
     * provider field from it, so those fields must be set before get runs a case that reads them.
     */
    public final ApplicationComponent component;
    /**
     * Selects the switch case in get; it is fixed at construction, and the cases cover ids 0 to 92
     * with no gaps.
     */
    public final int providerId;

    /**
     * Accepts any id without checking it; an id outside 0 to 92 is only reported when get is first
     * called.
     */
    public ProviderFactory(ApplicationComponent component, int id) {
        this.component = component;
        this.providerId = id;
    }

    /**
     * Runs the selected case from scratch on each call: calling get twice on the factory for id 9
     * yields two distinct SessionState objects. A case that reads another provider triggers that
     * provider's get in turn, so one call can build a whole dependency chain.
     */
    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0:
                // Id 0 returns the app's image loader on the application context. Case 2 reads
                // provider0 and casts it to ImageLoader.
                return new ImageLoader.Builder(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)).build();

            // Hands this factory itself, not the component, to the ComponentHolder it returns.
            case 1:
                return new ComponentHolder(this);

            // Builds the cache cleanup manager from the context, the image loader of provider0,
            // the video cache of provider3 and the database of provider4. Cases 19 and 62 read
            // provider2 as app.cache.CacheManager, so this class must stay assignable to that
            // type.
            case 2:
                return new app.cache.CacheCleanupManager(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                    (ImageLoader) component.provider0.get(),
                    (VideoCacheFactory) component.provider3.get(),
                    (AppDatabase) component.provider4.get());

            case 3:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    // The video cache factory takes only the application context, with no other
                    // provider read.
                    return new VideoCacheFactory(context);
                }
            case 4:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    Intrinsics.checkNotNullParameter(context, "context");
                    // Room.databaseBuilder only records settings; the named file is created or
                    // opened on first database access, not by build. The file name is fixed here,
                    // so changing it makes Room open a new empty database rather than the existing
                    // one.
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "wheredrunk_db");
                    // Room picks a migration by its start and end versions, not by its place in
                    // this array, and chains migrations to go from an old version to the current
                    // one. Because no destructive fallback is set, opening a database whose
                    // version has no path to the current schema throws IllegalStateException, so a
                    // new schema version needs its migration added here.
                    builder.addMigrations(new Migration[]{
                            AppDatabase.MIGRATION_1, AppDatabase.MIGRATION_2, AppDatabase.MIGRATION_3, AppDatabase.MIGRATION_4,
                            AppDatabase.MIGRATION_5, AppDatabase.MIGRATION_6, AppDatabase.MIGRATION_7, AppDatabase.MIGRATION_8,
                            AppDatabase.MIGRATION_9, AppDatabase.MIGRATION_10, AppDatabase.MIGRATION_11, AppDatabase.MIGRATION_12,
                            AppDatabase.MIGRATION_13, AppDatabase.MIGRATION_14, AppDatabase.MIGRATION_15, AppDatabase.MIGRATION_16,
                            AppDatabase.MIGRATION_17, AppDatabase.MIGRATION_18, AppDatabase.MIGRATION_19, AppDatabase.MIGRATION_20,
                            AppDatabase.MIGRATION_21, AppDatabase.MIGRATION_22, AppDatabase.MIGRATION_23, AppDatabase.MIGRATION_24,
                            AppDatabase.MIGRATION_25, AppDatabase.MIGRATION_26, AppDatabase.MIGRATION_27});
                    // The cast has no effect, since the builder is already typed to AppDatabase.
                    return (AppDatabase) builder.build();
                }
            case 5:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    // The DAO cases 5, 31 to 33, 37, 41 to 43, 53, 54, 57, 59, 67, 68, 71, 75, 82,
                    // 85 and 86 share this shape: take the database from provider4, call one DAO
                    // accessor and reject a null result.
                    CacheMetaDao cacheMetaDao = database.cacheMetaDao();
                    // checkNotNullFromProvides throws NullPointerException if the accessor returns
                    // null, so a missing DAO fails here rather than inside the repository that
                    // receives it.
                    Preconditions.checkNotNullFromProvides(cacheMetaDao);
                    return cacheMetaDao;
                }
            case 6:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    // The share manager takes the context plus the SettingsStore read from
                    // provider7, which itself wraps the DataStore of provider8.
                    SettingsStore settingsStore = (SettingsStore) component.provider7.get();
                    return new WechatShareManager(context, settingsStore);
                }
            case 7:
                {
                    // SettingsStore, TokenStore in case 17, ProfileRepository in case 35 and
                    // MessageSyncManager in case 60 all read provider8, so they work on one
                    // preferences file.
                    DataStore dataStore = (DataStore) component.provider8.get();
                    return new SettingsStore(dataStore);
                }
            case 8:
                {
                    // DataStore allows one active instance per file in a process, and each run of
                    // this case creates a new one over the same file, so only one DataStore from
                    // this case may be in use at a time.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    Intrinsics.checkNotNullParameter(context, "context");
                    // The file producer is lazy: preferencesDataStoreFile resolves the named file,
                    // with a .preferences_pb suffix, under the app's datastore directory only when
                    // the store first reads or writes.
                    Function0<File> fileProducer = () -> PreferenceDataStoreFile.preferencesDataStoreFile(context, "wheredrunk_preferences");
                    // No migrations run before the first read, so the store starts from the file
                    // exactly as it is on disk.
                    List emptyMigrations = Collections.emptyList();
                    // The store's coroutines run on the IO dispatcher under a SupervisorJob that
                    // nothing here cancels, so the store lives for the whole process and one
                    // failed child job does not cancel the scope.
                    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
                    // With a null corruption handler, a corrupt file surfaces as an exception on
                    // read instead of being replaced with empty preferences.
                    return PreferenceDataStoreFactory.INSTANCE.create(null, emptyMigrations, scope, fileProducer);
                }
            case 9:
                {
                    // SessionState needs no dependencies; cases 47 and 62 read it from provider9.
                    return new SessionState();
                }
            case 10:
                {
                    // The session repository pairs the user repository of provider11 with the
                    // device info of provider18.
                    UserRepository userRepository = (UserRepository) component.provider11.get();
                    DeviceInfo deviceInfo = (DeviceInfo) component.provider18.get();
                    return new SessionRepository(userRepository, deviceInfo);
                }
            case 11:
                {
                    // provider11 is read as UserRepository in cases 10 and 62, so
                    // app.chat.UserRepository must stay assignable to that type.
                    UserApi api = (UserApi) component.provider12.get();
                    UserProfileCacheDao userProfileCache = (UserProfileCacheDao) component.provider31.get();
                    FootprintDao footprintDao = (FootprintDao) component.provider32.get();
                    ProfileViewerCacheDao profileViewerCache = (ProfileViewerCacheDao) component.provider33.get();
                    TokenStore tokenStore = (TokenStore) component.provider17.get();
                    // The labels passed to checkNotNullParameter appear only in the
                    // NullPointerException message. Several differ from the local names, such as
                    // footprintCacheDao for the FootprintDao of case 32 and tokenManager for the
                    // TokenStore.
                    Intrinsics.checkNotNullParameter(api, "userApi");
                    Intrinsics.checkNotNullParameter(userProfileCache, "userProfileCacheDao");
                    Intrinsics.checkNotNullParameter(footprintDao, "footprintCacheDao");
                    Intrinsics.checkNotNullParameter(profileViewerCache, "profileViewerCacheDao");
                    Intrinsics.checkNotNullParameter(tokenStore, "tokenManager");
                    return new app.chat.UserRepository(api, userProfileCache, footprintDao, profileViewerCache, tokenStore);
                }
            case 12:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    // API cases 12, 34, 36, 40, 45, 48, 52, 66, 70, 72, 80, 81, 84, 88 and 90 use
                    // the main Retrofit of provider13, while case 49 uses provider50.
                    // Retrofit.create returns a proxy that checks each interface method only when
                    // that method is first called, so a bad annotation shows up at that call, not
                    // here.
                    Object createService = retrofit.create(UserApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (UserApi) createService;
                }
            case 13:
            {
                // Two Retrofit instances exist: this one on the client of provider14, and case 50
                // on the client of provider51. Both take the Gson of provider30.
                OkHttpClient okHttpClient = (OkHttpClient) component.provider14.get();
                Gson gson = (Gson) component.provider30.get();
                Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                Intrinsics.checkNotNullParameter(gson, "gson");
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                // The base URL is read each time this case runs, and Retrofit throws
                // IllegalArgumentException here if it does not end in a slash.
                retrofitBuilder.baseUrl(ApiBaseUrl.getValue());
                retrofitBuilder.client(okHttpClient);
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                // Apart from Retrofit's built-in converters, Gson is the only converter, so every
                // request and response body of these APIs follows the naming and number rules set
                // in case 30.
                retrofitBuilder.addConverterFactory(converterFactory);
                return retrofitBuilder.build();
            }
            case 14:
                {
                    SignatureInterceptor signatureInterceptor = (SignatureInterceptor) component.provider15.get();
                    AuthInterceptor authInterceptor = (AuthInterceptor) component.provider16.get();
                    TokenRefreshInterceptor tokenRefreshInterceptor = (TokenRefreshInterceptor) component.provider19.get();
                    HttpErrorInterceptor httpErrorInterceptor = (HttpErrorInterceptor) component.provider22.get();
                    RetryInterceptor retryInterceptor = (RetryInterceptor) component.provider23.get();
                    HttpLoggingInterceptor loggingInterceptor = (HttpLoggingInterceptor) component.provider24.get();
                    CacheApplicationInterceptor cacheApplicationInterceptor = (CacheApplicationInterceptor) component.provider25.get();
                    CacheNetworkInterceptor cacheNetworkInterceptor = (CacheNetworkInterceptor) component.provider28.get();
                    Cache cache = (Cache) component.provider29.get();
                    Intrinsics.checkNotNullParameter(signatureInterceptor, "signatureInterceptor");
                    Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");
                    Intrinsics.checkNotNullParameter(tokenRefreshInterceptor, "tokenRefreshInterceptor");
                    Intrinsics.checkNotNullParameter(httpErrorInterceptor, "httpErrorInterceptor");
                    Intrinsics.checkNotNullParameter(retryInterceptor, "retryInterceptor");
                    Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
                    Intrinsics.checkNotNullParameter(cacheApplicationInterceptor, "cacheApplicationInterceptor");
                    Intrinsics.checkNotNullParameter(cacheNetworkInterceptor, "cacheNetworkInterceptor");
                    Intrinsics.checkNotNullParameter(cache, "httpCache");
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // The cache sits between the application and network interceptors. A response
                    // served from it never reaches the cache network interceptor, while the cache
                    // application interceptor still sees it.
                    builder.cache(cache);
                    // Application interceptors wrap one another in the order added. A request
                    // passes cache application, HTTP error, signature, auth, token refresh, retry
                    // and logging in that order, and the response comes back in reverse, so the
                    // HTTP error interceptor sees a result only after token refresh and retry have
                    // run.
                    builder.addInterceptor(cacheApplicationInterceptor);
                    builder.addInterceptor(httpErrorInterceptor);
                    builder.addInterceptor(signatureInterceptor);
                    builder.addInterceptor(authInterceptor);
                    builder.addInterceptor(tokenRefreshInterceptor);
                    // When the retry interceptor calls proceed more than once, each attempt passes
                    // again through logging and the network layer. It does not pass again through
                    // signature or auth, which ran once before it.
                    builder.addInterceptor(retryInterceptor);
                    // Logging is innermost among the application interceptors, so it sees the
                    // request with the headers added by signature and auth, but not those added by
                    // the network interceptor.
                    builder.addInterceptor(loggingInterceptor);
                    // The cache network interceptor goes into the network list, not the list
                    // addInterceptor fills, so it is not part of the sequence above.
                    builder.addNetworkInterceptor(cacheNetworkInterceptor);
                    // Connect, read and write may each take up to 30 seconds. Setting
                    // retryOnConnectionFailure to true matches OkHttp's default.
                    builder.connectTimeout(30L, TimeUnit.SECONDS);
                    builder.readTimeout(30L, TimeUnit.SECONDS);
                    builder.writeTimeout(30L, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    // Retrofit in case 13 uses this client, and case 20 copies it through that
                    // Retrofit's callFactory.
                    return builder.build();
                }
            case 15:
                {
                    // SignatureInterceptor has no dependencies; clients 14 and 51 both read it
                    // from provider15.
                    return new SignatureInterceptor();
                }
            case 16:
                {
                    // The auth and token refresh interceptors both read the token store of
                    // provider17 and the device info of provider18.
                    return new AuthInterceptor((TokenStore) component.provider17.get(), (DeviceInfo) component.provider18.get());
                }
            case 17:
                {
                    // TokenStore keeps its data in the DataStore of provider8, the same provider
                    // that SettingsStore reads.
                    DataStore dataStore = (DataStore) component.provider8.get();
                    Intrinsics.checkNotNullParameter(dataStore, "dataStore");
                    return new TokenStore(dataStore);
                }
            case 18:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    return new DeviceInfo(context);
                }
            case 19:
                {
                    // Passing provider20 instead of its value breaks a cycle. The AuthApi of case
                    // 20 needs the Retrofit of provider13, which needs the client of provider14,
                    // which needs this interceptor from provider19, so resolving provider20 here
                    // would enter case 19 again through that chain.
                    ApplicationComponent appComponent = component;
                    // The auth API is handed over as its provider, not as a resolved instance
                    return new TokenRefreshInterceptor(
                            (TokenStore) appComponent.provider17.get(),
                            appComponent.provider20,
                            (DeviceInfo) appComponent.provider18.get(),
                            (TokenEventBus) appComponent.provider21.get(),
                            (CacheManager) appComponent.provider2.get());
                }
            case 20:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    // TokenRefreshInterceptor sends the refresh from inside a refused call while the
                    // other refused calls wait there, each holding one of the client's five calls a
                    // host: on a dispatcher of its own the refresh is not queued behind them.
                    OkHttpClient authClient = ((OkHttpClient) retrofit.callFactory()).newBuilder().dispatcher(new Dispatcher()).build();
                    // The copied client keeps the main client's interceptors, including token
                    // refresh, along with its cache, pool and timeouts; only the dispatcher
                    // differs. Retrofit's newBuilder keeps the base URL and Gson converter, so
                    // AuthApi uses the same endpoint and JSON rules as the other APIs.
                    Object createService = retrofit.newBuilder().client(authClient).build().create(AuthApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (AuthApi) createService;
                }
            case 21:
                {
                    TokenStore tokenStore = (TokenStore) component.provider17.get();
                    // The token event bus wraps the token store of provider17.
                    return new TokenEventBus(tokenStore);
                }
            case 22:
                {
                    // Only client 14 adds HttpErrorInterceptor, so calls on clients 46, 51 and 58
                    // pass through without it.
                    return new HttpErrorInterceptor();
                }
            case 23:
                {
                    // RetryInterceptor takes no dependencies, and only client 14 adds it, so calls
                    // on client 51 and the clients of cases 46 and 58 are not retried by it.
                    return new RetryInterceptor();
                }
            case 24:
                {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // The BASIC level (request and response lines) is set right after construction. Only
                    // case 14 uses this instance.
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    return loggingInterceptor;
                }
            case 25:
                {
                    NetworkMonitor networkMonitor = (NetworkMonitor) component.provider26.get();
                    // The cache application interceptor takes the monitor from provider26.
                    return new CacheApplicationInterceptor(networkMonitor);
                }
            case 26:
                {
                    // Every NetworkMonitor request resolves to the NetworkMonitorImpl built in case
                    // 27, even though the check label names it
                    // "connectivityManagerNetworkMonitor". Cases 25, 39, 47, 65 and 74 cast
                    // provider26 to NetworkMonitor, so NetworkMonitorImpl must stay assignable to it.
                    NetworkMonitorImpl networkMonitorImpl = (NetworkMonitorImpl) component.provider27.get();
                    Intrinsics.checkNotNullParameter(networkMonitorImpl, "connectivityManagerNetworkMonitor");
                    return networkMonitorImpl;
                }
            case 27:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    // NetworkMonitorImpl is built from the application context alone; case 26
                    // hands it out as NetworkMonitor.
                    return new NetworkMonitorImpl(context);
                }
            case 28:
                {
                    // Only client 14 installs this interceptor. As a network interceptor it runs
                    // once for each network attempt, redirects included, and never for responses
                    // served from the cache.
                    return new CacheNetworkInterceptor();
                }
            case 29:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    Intrinsics.checkNotNullParameter(context, "context");
                    // getCacheDir is app-private storage that the system may clear when space runs
                    // low, so cached HTTP responses can vanish between runs.
                    File cacheDir = context.getCacheDir();
                    File okhttpCache = new File(cacheDir, "okhttp_cache");
                    // HTTP_CACHE_BYTES is 10 × 1024 × 1024 = 10,485,760 bytes, and past that
                    // OkHttp evicts the least recently used entries. OkHttp expects one Cache per
                    // directory, and each run of this case opens a new Cache on okhttp_cache.
                    return new Cache(okhttpCache, HTTP_CACHE_BYTES);
                }
            case 30:
                {
                    // Gson is assembled field by field with the default exclusions and no custom
                    // or hierarchy adapters. Cases 13, 35 and 50 all read this instance from
                    // provider30.
                    // Numbers that land in Object-typed targets, such as a Map<String, Object>,
                    // become Double, so a JSON 5 reads back as 5.0. Number-typed targets get a
                    // lazily parsed number instead.
                    // Field names map to lower case with underscores: a field createdAt is read
                    // from and written as "created_at". Renaming a Java field therefore changes
                    // its JSON key for every API on both retrofits.
                    return new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .setObjectToNumberStrategy(ToNumberPolicy.DOUBLE)
                            .setNumberToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
                            .create();
                }
            case 31:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    // Case 11 receives this DAO as its user profile cache.
                    UserProfileCacheDao userProfileCacheDao = database.userProfileCacheDao();
                    Preconditions.checkNotNullFromProvides(userProfileCacheDao);
                    return userProfileCacheDao;
                }
            case 32:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    // Case 11 receives this DAO as its FootprintDao, while case 86 supplies the
                    // separate FootprintCacheDao accessor.
                    FootprintDao footprintDao = database.footprintDao();
                    Preconditions.checkNotNullFromProvides(footprintDao);
                    return footprintDao;
                }
            case 33:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    // Case 11 receives this DAO as its profile viewer cache.
                    ProfileViewerCacheDao profileViewerCacheDao = database.profileViewerCacheDao();
                    Preconditions.checkNotNullFromProvides(profileViewerCacheDao);
                    return profileViewerCacheDao;
                }
            case 34:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(FavoriteApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (FavoriteApi) createService;
                }
            case 35:
                {
                    // Case 55 reads provider35 as db.VipRepository, so ProfileRepository must stay
                    // assignable to that type. It gets the VIP API, the preferences DataStore of
                    // provider8, the VIP cache DAO and the Gson of case 30.
                    VipApi api = (VipApi) component.provider36.get();
                    DataStore dataStore = (DataStore) component.provider8.get();
                    VipCacheDao vipCacheDao = (VipCacheDao) component.provider37.get();
                    Gson gson = (Gson) component.provider30.get();
                    Intrinsics.checkNotNullParameter(api, "vipApi");
                    Intrinsics.checkNotNullParameter(dataStore, "dataStore");
                    Intrinsics.checkNotNullParameter(vipCacheDao, "vipCacheDao");
                    Intrinsics.checkNotNullParameter(gson, "gson");
                    return new ProfileRepository(api, dataStore, vipCacheDao, gson);
                }
            case 36:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(VipApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (VipApi) createService;
                }
            case 37:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    // Case 35 reads this DAO from provider37.
                    VipCacheDao vipCacheDao = database.vipCacheDao();
                    Preconditions.checkNotNullFromProvides(vipCacheDao);
                    return vipCacheDao;
                }
            case 38:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    // This pay manager needs only the application context, and case 91 combines it
                    // with the manager of case 92.
                    return new WechatPayManager(context);
                }
            case 39:
                {
                    SocialApi api = (SocialApi) component.provider40.get();
                    // The ConversationMessageDao of provider41 is passed in the position whose
                    // check label is friendDao.
                    ConversationMessageDao friendDao = (ConversationMessageDao) component.provider41.get();
                    FriendRequestDao friendRequestCacheDao = (FriendRequestDao) component.provider42.get();
                    BlacklistCacheDao blacklistCacheDao = (BlacklistCacheDao) component.provider43.get();
                    NetworkMonitor networkMonitor = (NetworkMonitor) component.provider26.get();
                    Intrinsics.checkNotNullParameter(api, "socialApi");
                    Intrinsics.checkNotNullParameter(friendDao, "friendDao");
                    Intrinsics.checkNotNullParameter(friendRequestCacheDao, "friendRequestCacheDao");
                    Intrinsics.checkNotNullParameter(blacklistCacheDao, "blacklistCacheDao");
                    Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
                    return new SocialRepositoryImpl(api, friendDao, friendRequestCacheDao, blacklistCacheDao, networkMonitor);
                }
            case 40:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(SocialApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (SocialApi) createService;
                }
            case 41:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    ConversationMessageDao conversationMessageDao = database.conversationMessageDao();
                    Preconditions.checkNotNullFromProvides(conversationMessageDao);
                    return conversationMessageDao;
                }
            case 42:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    FriendRequestDao friendRequestDao = database.friendRequestDao();
                    Preconditions.checkNotNullFromProvides(friendRequestDao);
                    return friendRequestDao;
                }
            case 43:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    BlacklistCacheDao blacklistCacheDao = database.blacklistCacheDao();
                    Preconditions.checkNotNullFromProvides(blacklistCacheDao);
                    return blacklistCacheDao;
                }
            case 44:
                {
                    AppUpdateApi api = (AppUpdateApi) component.provider45.get();
                    // The repository gets the API of case 45, which runs on the main client, and
                    // also the separate client of provider46, which carries none of the main
                    // client's interceptors and no cache.
                    OkHttpClient okHttpClient = (OkHttpClient) component.provider46.get();
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    Intrinsics.checkNotNullParameter(api, "appUpdateApi");
                    Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                    Intrinsics.checkNotNullParameter(context, "context");
                    return new AppUpdateRepository(api, okHttpClient, context);
                }
            case 45:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(AppUpdateApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (AppUpdateApi) createService;
                }
            case 46:
                {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30L, TimeUnit.SECONDS);
                    // Reads may wait up to 300 seconds and writes up to 60, against 30 for each on
                    // the main client, so slow transfers on this client are not cut off at the
                    // main client's limits.
                    builder.readTimeout(300L, TimeUnit.SECONDS);
                    builder.writeTimeout(60L, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    // The pool values, 5 idle connections kept up to 5 minutes, equal OkHttp's
                    // defaults; since the pool is created here, it belongs to this client alone.
                    builder.connectionPool(new ConnectionPool(5, 5L, TimeUnit.MINUTES));
                    return builder.build();
                }
            case 47:
                {
                    // ChatRepository takes ten dependencies: three APIs, three DAOs, the message
                    // dispatcher of provider55, the token store, the network monitor and the
                    // session state. Case 60 reads provider47 as db.ImRepository, so
                    // ChatRepository must stay assignable to that type.
                    MessageApi api = (MessageApi) component.provider48.get();
                    // FileApi is built on the Retrofit of provider50, whose client has 120-second
                    // limits.
                    FileApi fileApi = (FileApi) component.provider49.get();
                    StatusApi statusApi = (StatusApi) component.provider52.get();
                    MessageDao messageDao = (MessageDao) component.provider53.get();
                    ConversationDao conversationDao = (ConversationDao) component.provider54.get();
                    // The CacheMetaDao of case 5 is also read by cases 69, 74 and 83.
                    CacheMetaDao cacheMetaDao = (CacheMetaDao) component.provider5.get();
                    MessageDispatcher messageDispatcher = (MessageDispatcher) component.provider55.get();
                    TokenStore tokenManager = (TokenStore) component.provider17.get();
                    NetworkMonitor networkMonitor = (NetworkMonitor) component.provider26.get();
                    SessionState pushStateHolder = (SessionState) component.provider9.get();
                    Intrinsics.checkNotNullParameter(api, "messageApi");
                    Intrinsics.checkNotNullParameter(fileApi, "fileApi");
                    Intrinsics.checkNotNullParameter(statusApi, "statusApi");
                    Intrinsics.checkNotNullParameter(messageDao, "messageDao");
                    Intrinsics.checkNotNullParameter(conversationDao, "conversationDao");
                    Intrinsics.checkNotNullParameter(cacheMetaDao, "cacheMetaDao");
                    Intrinsics.checkNotNullParameter(messageDispatcher, "messageDispatcher");
                    Intrinsics.checkNotNullParameter(tokenManager, "tokenManager");
                    Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
                    Intrinsics.checkNotNullParameter(pushStateHolder, "pushStateHolder");
                    return new ChatRepository(api, fileApi, statusApi, messageDao, conversationDao, cacheMetaDao, messageDispatcher, tokenManager, networkMonitor, pushStateHolder);
                }
            case 48:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(MessageApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (MessageApi) createService;
                }
            case 49:
                {
                    // Uses provider50 instead of provider13, so file calls skip the main client's
                    // cache and its HTTP error, retry and logging interceptors.
                    Retrofit retrofit = (Retrofit) component.provider50.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(FileApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (FileApi) createService;
                }
            case 50:
                {
                    // Built like case 13 except for the client, which here comes from provider51.
                    OkHttpClient okHttpClient = (OkHttpClient) component.provider51.get();
                    Gson gson = (Gson) component.provider30.get();
                    Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                    Intrinsics.checkNotNullParameter(gson, "gson");
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.baseUrl(ApiBaseUrl.getValue());
                    retrofitBuilder.client(okHttpClient);
                    GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                    retrofitBuilder.addConverterFactory(converterFactory);
                    return retrofitBuilder.build();
                }
            case 51:
                {
                    SignatureInterceptor signatureInterceptor = (SignatureInterceptor) component.provider15.get();
                    TokenRefreshInterceptor tokenRefreshInterceptor = (TokenRefreshInterceptor) component.provider19.get();
                    AuthInterceptor authInterceptor = (AuthInterceptor) component.provider16.get();
                    Intrinsics.checkNotNullParameter(signatureInterceptor, "signatureInterceptor");
                    Intrinsics.checkNotNullParameter(tokenRefreshInterceptor, "tokenRefreshInterceptor");
                    Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // All three limits are 120 seconds, four times the main client's 30.
                    builder.connectTimeout(120L, TimeUnit.SECONDS);
                    builder.readTimeout(120L, TimeUnit.SECONDS);
                    builder.writeTimeout(120L, TimeUnit.SECONDS);
                    // Signature, auth and token refresh run in the same relative order as on
                    // client 14. No cache is set, so nothing from this client is stored in
                    // okhttp_cache.
                    builder.addInterceptor(signatureInterceptor);
                    builder.addInterceptor(authInterceptor);
                    builder.addInterceptor(tokenRefreshInterceptor);
                    builder.retryOnConnectionFailure(true);
                    return builder.build();
                }
            case 52:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(StatusApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (StatusApi) createService;
                }
            case 53:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    MessageDao messageDao = database.messageDao();
                    Preconditions.checkNotNullFromProvides(messageDao);
                    return messageDao;
                }
            case 54:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    ConversationDao conversationDao = database.conversationDao();
                    Preconditions.checkNotNullFromProvides(conversationDao);
                    return conversationDao;
                }
            case 55:
                {
                    // The dispatcher combines the websocket manager of provider56, the repository
                    // of provider35 read as VipRepository, and the ProfileCacheDao of case 59
                    // under the label decorationCacheDao.
                    WebSocketManager webSocketManager = (WebSocketManager) component.provider56.get();
                    VipRepository vipRepository = (VipRepository) component.provider35.get();
                    ProfileCacheDao decorationCacheDao = (ProfileCacheDao) component.provider59.get();
                    Intrinsics.checkNotNullParameter(webSocketManager, "webSocketManager");
                    Intrinsics.checkNotNullParameter(vipRepository, "vipRepository");
                    Intrinsics.checkNotNullParameter(decorationCacheDao, "decorationCacheDao");
                    return new MessageDispatcher(webSocketManager, vipRepository, decorationCacheDao);
                }
            case 56:
                {
                    TokenStore tokenManager = (TokenStore) component.provider17.get();
                    // Unlike case 19, this case resolves AuthApi directly. That works because the
                    // chain of case 20 leads back to provider19, not to provider56.
                    AuthApi authApi = (AuthApi) component.provider20.get();
                    DeviceInfo deviceUtil = (DeviceInfo) component.provider18.get();
                    PendingMessagesDao pendingMessageDao = (PendingMessagesDao) component.provider57.get();
                    // The socket uses its own client from provider58 rather than the main one, so
                    // none of the main client's interceptors or its cache apply to it.
                    OkHttpClient okHttpClient = (OkHttpClient) component.provider58.get();
                    Intrinsics.checkNotNullParameter(tokenManager, "tokenManager");
                    Intrinsics.checkNotNullParameter(authApi, "authApi");
                    Intrinsics.checkNotNullParameter(deviceUtil, "deviceUtil");
                    Intrinsics.checkNotNullParameter(pendingMessageDao, "pendingMessageDao");
                    Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                    return new WebSocketManager(tokenManager, authApi, deviceUtil, pendingMessageDao, okHttpClient);
                }
            case 57:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    PendingMessagesDao pendingMessagesDao = database.pendingMessagesDao();
                    Preconditions.checkNotNullFromProvides(pendingMessagesDao);
                    return pendingMessagesDao;
                }
            case 58:
                {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // The check is on a constant enum value and cannot fail.
                    Intrinsics.checkNotNullParameter(TimeUnit.SECONDS, "unit");
                    // A ping goes out every 30 seconds, and OkHttp fails the socket if a ping's
                    // pong has not arrived by the time the next ping is due.
                    builder.pingInterval(30L, TimeUnit.SECONDS);
                    builder.connectTimeout(10L, TimeUnit.SECONDS);
                    // A zero read or write timeout means no timeout in OkHttp, so a quiet
                    // long-lived socket is not closed for lack of data, and the unit has no effect
                    // at zero. Connection setup is still limited to 10 seconds.
                    builder.readTimeout(0L, TimeUnit.MINUTES);
                    builder.writeTimeout(0L, TimeUnit.MINUTES);
                    return builder.build();
                }
            case 59:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    // Case 55 takes this DAO under the label decorationCacheDao.
                    ProfileCacheDao profileCacheDao = database.profileCacheDao();
                    Preconditions.checkNotNullFromProvides(profileCacheDao);
                    return profileCacheDao;
                }
            case 60:
                {
                    // MessageSyncManager reads provider47 as db.ImRepository and also takes the
                    // DataStore of provider8.
                    ImRepository imRepository = (ImRepository) component.provider47.get();
                    DataStore dataStore = (DataStore) component.provider8.get();
                    return new MessageSyncManager(imRepository, dataStore);
                }
            case 61:
                // The event flow objects of cases 61, 63, 64, 73 and 76 to 79 take no
                // dependencies. Because get caches nothing, sharing one flow between its
                // publishers and subscribers rests on the component handing out one instance.
                return new UserBlockFlows();

            case 62:
                {
                    // Calling get on provider56 from here reaches the websocket manager, so
                    // building this repository requires the whole chain of case 56, including the
                    // socket client of case 58. Unlike most repository cases, no null checks
                    // precede this constructor.
                    AuthApi authApi = (AuthApi) component.provider20.get();
                    TokenStore tokenManager = (TokenStore) component.provider17.get();
                    DeviceInfo deviceUtil = (DeviceInfo) component.provider18.get();
                    SessionState sessionState = (SessionState) component.provider9.get();
                    UserRepository userRepository = (UserRepository) component.provider11.get();
                    CacheManager cacheManager = (CacheManager) component.provider2.get();
                    WebSocketManager webSocketManager = (WebSocketManager) component.provider56.get();
                    return new AuthRepository(authApi, tokenManager, deviceUtil, sessionState, userRepository, cacheManager, webSocketManager);
                }
            case 63:
                return new UserInfoFlow();

            case 64:
                return new ChangeFlows();

            case 65:
                {
                    // The group repository reads provider54, the ConversationDao provider that
                    // ChatRepository also uses in case 47, plus the group and member DAOs of cases
                    // 67 and 68.
                    GroupApi groupApi = (GroupApi) component.provider66.get();
                    ConversationDao conversationDao = (ConversationDao) component.provider54.get();
                    GroupCacheDao groupCacheDao = (GroupCacheDao) component.provider67.get();
                    GroupMemberCacheDao groupMemberCacheDao = (GroupMemberCacheDao) component.provider68.get();
                    NetworkMonitor networkMonitor = (NetworkMonitor) component.provider26.get();
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                    Intrinsics.checkNotNullParameter(groupApi, "groupApi");
                    Intrinsics.checkNotNullParameter(conversationDao, "conversationDao");
                    Intrinsics.checkNotNullParameter(groupCacheDao, "groupCacheDao");
                    Intrinsics.checkNotNullParameter(groupMemberCacheDao, "groupMemberCacheDao");
                    Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
                    Intrinsics.checkNotNullParameter(context, "context");
                    return new GroupRepositoryImpl(groupApi, conversationDao, groupCacheDao, groupMemberCacheDao, networkMonitor, context);
                }
            case 66:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(GroupApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (GroupApi) createService;
                }
            case 67:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    GroupCacheDao groupCacheDao = database.groupCacheDao();
                    Preconditions.checkNotNullFromProvides(groupCacheDao);
                    return groupCacheDao;
                }
            case 68:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    GroupMemberCacheDao groupMemberCacheDao = database.groupMemberCacheDao();
                    Preconditions.checkNotNullFromProvides(groupMemberCacheDao);
                    return groupMemberCacheDao;
                }
            case 69:
                {
                    // The party, status and invitation repositories, built in cases 69, 74 and 83,
                    // share this shape: an API, one cache DAO and the CacheMetaDao of provider5.
                    PartyApi partyApi = (PartyApi) component.provider70.get();
                    PartyCacheDao partyCacheDao = (PartyCacheDao) component.provider71.get();
                    CacheMetaDao cacheMetaDao = (CacheMetaDao) component.provider5.get();
                    Intrinsics.checkNotNullParameter(partyApi, "partyApi");
                    Intrinsics.checkNotNullParameter(partyCacheDao, "partyCacheDao");
                    Intrinsics.checkNotNullParameter(cacheMetaDao, "cacheMetaDao");
                    return new PartyRepositoryImpl(partyApi, partyCacheDao, cacheMetaDao);
                }
            case 70:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(PartyApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (PartyApi) createService;
                }
            case 71:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    PartyCacheDao partyCacheDao = database.partyCacheDao();
                    Preconditions.checkNotNullFromProvides(partyCacheDao);
                    return partyCacheDao;
                }
            case 72:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    // ApiService is created on the main Retrofit in the same way as the other API
                    // interfaces.
                    Object createService = retrofit.create(ApiService.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (ApiService) createService;
                }
            case 73:
                return new FriendEventFlow();

            case 74:
                {
                    StatusApi statusApi = (StatusApi) component.provider52.get();
                    // The StatusApi of provider52 is also passed to ChatRepository in case 47.
                    StatusCacheDao statusCacheDao = (StatusCacheDao) component.provider75.get();
                    CacheMetaDao cacheMetaDao = (CacheMetaDao) component.provider5.get();
                    NetworkMonitor networkMonitor = (NetworkMonitor) component.provider26.get();
                    Intrinsics.checkNotNullParameter(statusApi, "statusApi");
                    Intrinsics.checkNotNullParameter(statusCacheDao, "statusCacheDao");
                    Intrinsics.checkNotNullParameter(cacheMetaDao, "cacheMetaDao");
                    Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
                    return new StatusRepository(statusApi, statusCacheDao, cacheMetaDao, networkMonitor);
                }
            case 75:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    StatusCacheDao statusCacheDao = database.statusCacheDao();
                    Preconditions.checkNotNullFromProvides(statusCacheDao);
                    return statusCacheDao;
                }
            case 76:
                return new FriendStatusFlow();

            case 77:
                return new FriendLevelUpdateFlow();

            case 78:
                return new FriendLevelFlow();

            case 79:
                return new FriendListFlows();

            case 80:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    // Like case 12, this API runs on the main client with its cache and full
                    // interceptor chain.
                    Object createService = retrofit.create(ReportApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (ReportApi) createService;
                }
            case 81:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(NotificationApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (NotificationApi) createService;
                }
            case 82:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    NotificationCacheDao notificationCacheDao = database.notificationCacheDao();
                    Preconditions.checkNotNullFromProvides(notificationCacheDao);
                    return notificationCacheDao;
                }
            case 83:
                {
                    // The invitation repository takes the API of case 84, the DAO of case 85 and
                    // the shared CacheMetaDao.
                    InvitationApi invitationApi = (InvitationApi) component.provider84.get();
                    InvitationCacheDao invitationCacheDao = (InvitationCacheDao) component.provider85.get();
                    CacheMetaDao cacheMetaDao = (CacheMetaDao) component.provider5.get();
                    Intrinsics.checkNotNullParameter(invitationApi, "invitationApi");
                    Intrinsics.checkNotNullParameter(invitationCacheDao, "invitationCacheDao");
                    Intrinsics.checkNotNullParameter(cacheMetaDao, "cacheMetaDao");
                    return new InvitationRepositoryImpl(invitationApi, invitationCacheDao, cacheMetaDao);
                }
            case 84:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(InvitationApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (InvitationApi) createService;
                }
            case 85:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    InvitationCacheDao invitationCacheDao = database.invitationCacheDao();
                    Preconditions.checkNotNullFromProvides(invitationCacheDao);
                    return invitationCacheDao;
                }
            case 86:
                {
                    AppDatabase database = (AppDatabase) component.provider4.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    FootprintCacheDao footprintCacheDao = database.footprintCacheDao();
                    Preconditions.checkNotNullFromProvides(footprintCacheDao);
                    return footprintCacheDao;
                }
            case 87:
                {
                    // PaymentRepository needs only the payment API of case 88, which is built on
                    // the main client.
                    PaymentApi paymentApi = (PaymentApi) component.provider88.get();
                    Intrinsics.checkNotNullParameter(paymentApi, "paymentApi");
                    return new PaymentRepository(paymentApi);
                }
            case 88:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(PaymentApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (PaymentApi) createService;
                }
            case 89:
                {
                    // AppConfigRepository needs only the config API of case 90.
                    AppConfigApi appConfigApi = (AppConfigApi) component.provider90.get();
                    Intrinsics.checkNotNullParameter(appConfigApi, "appConfigApi");
                    return new AppConfigRepository(appConfigApi);
                }
            case 90:
                {
                    Retrofit retrofit = (Retrofit) component.provider13.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    Object createService = retrofit.create(AppConfigApi.class);
                    Intrinsics.checkNotNullExpressionValue(createService, "create(...)");
                    return (AppConfigApi) createService;
                }
            case 91:
                {
                    // PaymentManager combines the pay managers of cases 38 and 92; the one from
                    // case 92 is created with no arguments.
                    WechatPayManager wechatPayManager = (WechatPayManager) component.provider38.get();
                    AlipayManager alipayManager = (AlipayManager) component.provider92.get();
                    return new PaymentManager(wechatPayManager, alipayManager);
                }
            case 92:
                return new AlipayManager();

            default:
                // AssertionError(Object) uses the id as its message, so a factory made with id 93
                // fails here with message 93. Adding a provider needs a new case with a matching
                // id.
                throw new AssertionError(this.providerId);
        }
    }

}
