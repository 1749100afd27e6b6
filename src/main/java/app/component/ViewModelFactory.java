/*
 * Builds a new view model each time get() is called, picking the class by an integer id fixed when
 * the factory is created. Most constructor arguments come from provider fields and the context
 * module on the application component. The view-model-scoped module supplies the saved-state
 * handle for screens that read arguments, and in case 1 a second component reference. Ids 0 to 51
 * each map to one view model; any other id passes construction and fails only when get() runs.
 * get() keeps no cache, so repeated calls build separate view models, while their dependencies are
 * shared only as far as each provider shares them.
 */
package app.component;

import app.cache.CacheManager;
import app.cache2.CacheMetaDao;
import app.cache2.ConversationDao;
import app.cache2.FootprintCacheDao;
import app.cache2.FriendRequestDao;
import app.cache2.NotificationCacheDao;
import app.cache2.ProfileCacheDao;
import app.chat.PaymentRepository;
import coil.ImageLoader;
import androidx.datastore.core.DataStore;
import app.msgsync.MessageSyncManager;
import app.network.NetworkMonitor;
import app.payment.PaymentManager;
import app.payment.WechatPayManager;
import app.payment.WechatShareManager;
import app.storage.SessionState;
import app.storage.SettingsStore;
import app.storage.TokenEventBus;
import app.storage.TokenStore;
import app.websocket.MessageDispatcher;
import app.websocket.WebSocketManager;
import social.events.ChangeFlows;
import social.events.FriendEventFlow;
import social.events.FriendLevelFlow;
import social.events.FriendLevelUpdateFlow;
import social.events.FriendListFlows;
import social.events.FriendStatusFlow;
import social.events.UserBlockFlows;
import social.events.UserInfoFlow;
import video.VideoCacheFactory;
import vip.VersionTokenFetcher;
import db.AppUpdateRepository;
import db.AuthService;
import db.ConfigSource;
import db.GroupRepository;
import db.ImRepository;
import db.InvitationRepository;
import db.PartyRepository;
import db.SocialRepository;
import db.StatusRepository;
import db.UserRepository;
import db.VipRepository;
import javax.inject.Provider;

import com.alderex.data.remote.ApiService;
import com.alderex.data.remote.api.AppUpdateApi;
import com.alderex.data.remote.api.FavoriteApi;
import com.alderex.data.remote.api.FileApi;
import com.alderex.data.remote.api.NotificationApi;
import com.alderex.data.remote.api.PartyApi;
import com.alderex.data.remote.api.ReportApi;
import com.alderex.data.remote.api.SocialApi;
import com.alderex.data.remote.api.StatusApi;
import com.alderex.data.remote.api.UserApi;
import com.alderex.ui.auth.AuthViewModel;
import com.alderex.ui.camera.AvatarViewModel;
import com.alderex.ui.common.InAppNotificationViewModel;
import com.alderex.ui.decoration.DecorationViewModel;
import com.alderex.ui.home.HomeViewModel;
import com.alderex.ui.im.ChatSearchViewModel;
import com.alderex.ui.im.ChatViewModel;
import com.alderex.ui.im.ConversationListViewModel;
import com.alderex.ui.im.ForwardPickerViewModel;
import com.alderex.ui.im.GroupViewModel;
import com.alderex.ui.im.VideoPlayerViewModel;
import com.alderex.ui.invitation.InvitationListViewModel;
import com.alderex.ui.myfavorites.MyFavoritesViewModel;
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel;
import com.alderex.ui.myparty.InvitationDetailViewModel;
import com.alderex.ui.myparty.MyPartyViewModel;
import com.alderex.ui.mystatus.MyStatusViewModel;
import com.alderex.ui.navigation.AppViewModel;
import com.alderex.ui.party.CreatePartyViewModel;
import com.alderex.ui.party.FriendSelectViewModel;
import com.alderex.ui.party.GroupPartyListViewModel;
import com.alderex.ui.party.GroupSelectViewModel;
import com.alderex.ui.party.PartyDetailViewModel;
import com.alderex.ui.party.PartyInvitationViewModel;
import com.alderex.ui.party.PartyListViewModel;
import com.alderex.ui.party.PartyVenueViewModel;
import com.alderex.ui.party.QuickPartyViewModel;
import com.alderex.ui.profile.AppUpdateViewModel;
import com.alderex.ui.profile.DeviceManageViewModel;
import com.alderex.ui.profile.FootprintViewModel;
import com.alderex.ui.profile.HelpFeedbackViewModel;
import com.alderex.ui.profile.ProfileViewModel;
import com.alderex.ui.profile.ProfileViewerViewModel;
import com.alderex.ui.profile.RealNameAuthViewModel;
import com.alderex.ui.profile.SettingsViewModel;
import com.alderex.ui.profile.WhoViewedViewModel;
import com.alderex.ui.social.AddFriendViewModel;
import com.alderex.ui.social.BlacklistViewModel;
import com.alderex.ui.social.FriendDetailViewModel;
import com.alderex.ui.social.FriendListViewModel;
import com.alderex.ui.social.FriendRequestViewModel;
import com.alderex.ui.social.QrcodeViewModel;
import com.alderex.ui.social.ScanAddFriendViewModel;
import com.alderex.ui.status.FeedViewModel;
import com.alderex.ui.status.NearbyViewModel;
import com.alderex.ui.status.PublishStatusViewModel;
import com.alderex.ui.status.ShareTargetViewModel;
import com.alderex.ui.status.StatusDetailViewModel;
import com.alderex.ui.theme.ThemeViewModel;
import com.alderex.ui.vip.OrderDetailViewModel;
import com.alderex.ui.vip.OrderListViewModel;
import com.alderex.ui.vip.VipViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/**
 * Implements the raw javax.inject.Provider, so get() returns Object and the caller must cast the
 * result to the view model type that belongs to viewModelId. Each factory instance is tied to
 * exactly one id for its whole life.
 */
public final class ViewModelFactory implements Provider {
  /**
   * Source of nearly every dependency: repository, DAO, API, flow and manager providers,
   * createHelper(), and the application context module that the static provideContext call reads.
   */
  public final ApplicationComponent component;

  /**
   * Read only for its savedStateHandle (cases 6, 7, 19, 25, 31, 33, 47) and, in case 1, for its
   * own component field. The other cases never touch it.
   */
  public final HiltViewModelFactoryModule viewModelComponent;

  /**
   * Chooses the switch branch in get(). Only 0 to 51 are handled, and the number-to-class mapping
   * exists only in that switch, so whoever builds the factory must pass the number that matches
   * the wanted view model.
   */
  public final int viewModelId;

  /**
   * Stores its arguments without checks. A null component or viewModelComponent is only noticed
   * when a case reads it, which throws NullPointerException from get() rather than from here.
   */
  public ViewModelFactory(
      ApplicationComponent component,
      HiltViewModelFactoryModule viewModelComponent,
      int viewModelId) {
    this.component = component;
    this.viewModelComponent = viewModelComponent;
    this.viewModelId = viewModelId;
  }

  /**
   * Each call evaluates the chosen case's constructor arguments left to right. A provider that
   * throws, or a cast that fails with ClassCastException, aborts the call before the view model's
   * constructor runs, and no partial object is returned.
   */
  @Override
  public final Object get() {
    // Every branch returns or throws, so no case falls through. A new case must end in its own
    // return, or it would run into the next view model's construction.
    switch (viewModelId) {
      case 0:
      // Id 0 builds AddFriendViewModel from the single object returned by
      // friendRepositoryProvider, cast to SocialRepository. The same provider and cast feed every
      // case that needs a SocialRepository.
      return new AddFriendViewModel((SocialRepository)component.friendRepositoryProvider.get());

      // The only case that reads viewModelComponent.component. VersionTokenFetcher is built inline
      // with new, so each AppUpdateViewModel from this factory gets its own fetcher object, even
      // when the repository and token store inside it are shared.
      case 1:
      {
        // The update fetcher is built from the view model component's own singleton reference.
        ApplicationComponent singleton = viewModelComponent.component;
        // The fetcher's AppUpdateRepository and Context come from the module's component, but the view
        // model's own AppUpdateRepository and Context come from component. These are separate
        // provider calls, so the two repositories are one shared object only if both references
        // point at the same component and that provider hands back a single instance.
        return new AppUpdateViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule), new VersionTokenFetcher((AppUpdateRepository)singleton.appUpdateRepositoryProvider.get(), (TokenStore)singleton.tokenStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singleton.applicationContextModule)), (AppUpdateRepository)component.appUpdateRepositoryProvider.get());
      }

      case 2:
      // Receives AppUpdateApi straight from provideAppUpdateApiProvider, not through
      // AppUpdateRepository as case 1 does. Both this case and case 1 still depend on the same
      // tokenStoreProvider.
      return new AppViewModel((TokenEventBus)component.tokenEventBusProvider.get(), (TokenStore)component.tokenStoreProvider.get(), (ImRepository)component.imRepositoryProvider.get(), (MessageSyncManager)component.msgSyncManagerProvider.get(), (NetworkMonitor)component.networkMonitorProvider.get(), (AppUpdateApi)component.provideAppUpdateApiProvider.get(), (UserBlockFlows)component.userBlockFlowsProvider.get());

      case 3:
      // The same authServiceProvider also feeds SettingsViewModel in case 44.
      return new AuthViewModel((AuthService)component.authServiceProvider.get());

      case 4:
      // Draws on five separate providers; image loading comes from imageLoaderProvider, which no
      // other case uses.
      return new AvatarViewModel((UserRepository)component.userRepositoryProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), (ImageLoader)component.imageLoaderProvider.get(), (UserInfoFlow)component.userInfoFlowProvider.get(), (TokenStore)component.tokenStoreProvider.get());

      case 5:
      // Shares friendRepositoryProvider and changeFlowsProvider with the friend screens, so any
      // sharing of block-list changes rests on those providers returning the same objects.
      return new BlacklistViewModel((SocialRepository)component.friendRepositoryProvider.get(), (ChangeFlows)component.changeFlowsProvider.get());

      case 6:
      // The saved-state handle is placed first here because the argument order must follow the
      // constructor's parameter order. Cases 25, 31 and 33 pass it last instead.
      return new ChatSearchViewModel(viewModelComponent.savedStateHandle, (ImRepository)component.imRepositoryProvider.get());

      case 7:
      // The largest argument list, 19 values. webSocketManagerProvider is cast to
      // MessageDispatcher, so the view model sees the socket object only through that type.
      // Because most parameter types differ, a reordering mistake usually fails to compile, but
      // two arguments of the same type could be swapped silently.
      return new ChatViewModel(viewModelComponent.savedStateHandle, (ImRepository)component.imRepositoryProvider.get(), (SocialRepository)component.friendRepositoryProvider.get(), (GroupRepository)component.groupRepositoryProvider.get(), (PartyRepository)component.partyRepositoryProvider.get(), (TokenStore)component.tokenStoreProvider.get(), (FileApi)component.provideFileApiProvider.get(), (UserRepository)component.userRepositoryProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (ApiService)component.apiServiceProvider.get(), (NetworkMonitor)component.networkMonitorProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule), (UserInfoFlow)component.userInfoFlowProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (SessionState)component.sessionStateProvider.get(), (MessageSyncManager)component.msgSyncManagerProvider.get(), (UserBlockFlows)component.userBlockFlowsProvider.get(), (FriendEventFlow)component.provideFriendEventFlowProvider.get());

      case 8:
      // Takes a CacheMetaDao alongside the repositories. The same cacheMetaDaoProvider feeds cases
      // 10, 12 and 27.
      return new ConversationListViewModel((ImRepository)component.imRepositoryProvider.get(), (GroupRepository)component.groupRepositoryProvider.get(), (SocialRepository)component.friendRepositoryProvider.get(), (MessageSyncManager)component.msgSyncManagerProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (NetworkMonitor)component.networkMonitorProvider.get(), (CacheMetaDao)component.cacheMetaDaoProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (UserBlockFlows)component.userBlockFlowsProvider.get(), (ChangeFlows)component.changeFlowsProvider.get(), (FriendEventFlow)component.provideFriendEventFlowProvider.get());

      case 9:
      // The third argument comes from a method on component instead of a provider field. The same
      // createHelper() call appears in cases 9, 15, 21, 27, 41 and 47, and whether they share one
      // result depends on that method.
      return new CreatePartyViewModel((PartyRepository)component.partyRepositoryProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), component.createHelper());

      case 10:
      // Receives ApiService and two DAOs directly rather than through a repository, with
      // ProfileCacheDao from provideProfileCacheDaoProvider.
      return new DecorationViewModel((ApiService)component.apiServiceProvider.get(), (ProfileCacheDao)component.provideProfileCacheDaoProvider.get(), (CacheMetaDao)component.cacheMetaDaoProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get());

      case 11:
      // A single dependency; the same userRepositoryProvider is used by many profile and chat
      // cases.
      return new DeviceManageViewModel((UserRepository)component.userRepositoryProvider.get());

      case 12:
      // 17 arguments. Three friend-related flows come from three distinct providers (status, level
      // update, level), so swapping two of these would fail only if their types differ.
      return new FeedViewModel((StatusRepository)component.statusRepositoryProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (NetworkMonitor)component.networkMonitorProvider.get(), (CacheMetaDao)component.cacheMetaDaoProvider.get(), (TokenStore)component.tokenStoreProvider.get(), (FavoriteApi)component.favoriteApiProvider.get(), (FriendStatusFlow)component.provideFriendStatusFlowProvider.get(), (FriendLevelUpdateFlow)component.provideFriendLevelUpdateFlowProvider.get(), (FriendLevelFlow)component.provideFriendLevelFlowProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (ImRepository)component.imRepositoryProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), (FriendListFlows)component.provideFriendListFlowsProvider.get(), (ChangeFlows)component.changeFlowsProvider.get(), (WechatShareManager)component.wechatShareManagerProvider.get(), (UserBlockFlows)component.userBlockFlowsProvider.get(), (ReportApi)component.provideReportApiProvider.get());

      case 13:
      // Only the user repository and the token event bus.
      return new FootprintViewModel((UserRepository)component.userRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get());

      case 14:
      // The friend and IM repositories feed the picker, and the token event bus is passed
      // alongside them.
      return new ForwardPickerViewModel((SocialRepository)component.friendRepositoryProvider.get(), (ImRepository)component.imRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get());

      case 15:
      // Reaches ConversationDao directly in addition to ImRepository; case 21 does the same.
      return new FriendDetailViewModel((SocialRepository)component.friendRepositoryProvider.get(), (ImRepository)component.imRepositoryProvider.get(), (ConversationDao)component.conversationDaoProvider.get(), (TokenStore)component.tokenStoreProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), component.createHelper(), (ReportApi)component.provideReportApiProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (FriendEventFlow)component.provideFriendEventFlowProvider.get(), (ChangeFlows)component.changeFlowsProvider.get());

      case 16:
      // Uses eight providers, including the same webSocketManagerProvider cast to
      // MessageDispatcher as the other real-time screens.
      return new FriendListViewModel((SocialRepository)component.friendRepositoryProvider.get(), (GroupRepository)component.groupRepositoryProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (TokenStore)component.tokenStoreProvider.get(), (NetworkMonitor)component.networkMonitorProvider.get(), (FriendEventFlow)component.provideFriendEventFlowProvider.get(), (ChangeFlows)component.changeFlowsProvider.get(), (UserBlockFlows)component.userBlockFlowsProvider.get());

      case 17:
      // Mixes an API, two DAOs and two repositories, which are taken from separate providers in
      // this argument order.
      return new FriendRequestViewModel((SocialRepository)component.friendRepositoryProvider.get(), (PartyRepository)component.partyRepositoryProvider.get(), (NotificationApi)component.notificationApiProvider.get(), (NotificationCacheDao)component.provideNotificationCacheDaoProvider.get(), (FriendRequestDao)component.friendRequestDaoProvider.get(), (FriendEventFlow)component.provideFriendEventFlowProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get());

      case 18:
      // The same single dependency as cases 0 and 43.
      return new FriendSelectViewModel((SocialRepository)component.friendRepositoryProvider.get());

      case 19:
      // Takes the saved-state handle first and no token event bus, unlike most party cases.
      return new GroupPartyListViewModel(viewModelComponent.savedStateHandle, (PartyRepository)component.partyRepositoryProvider.get());

      case 20:
      // The group repository plus the token event bus.
      return new GroupSelectViewModel((GroupRepository)component.groupRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get());

      case 21:
      // An 11-argument list ending in the application Context from the static provideContext call.
      // createHelper() sits in the ninth position.
      return new GroupViewModel((GroupRepository)component.groupRepositoryProvider.get(), (SocialRepository)component.friendRepositoryProvider.get(), (TokenStore)component.tokenStoreProvider.get(), (ImRepository)component.imRepositoryProvider.get(), (NetworkMonitor)component.networkMonitorProvider.get(), (ConversationDao)component.conversationDaoProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), component.createHelper(), (MessageDispatcher)component.webSocketManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));

      case 22:
      // Only ApiService.
      return new HelpFeedbackViewModel((ApiService)component.apiServiceProvider.get());

      case 23:
      // dataStoreProvider is cast to the raw DataStore type, so the element type is not checked at
      // this cast.
      return new HomeViewModel((ImRepository)component.imRepositoryProvider.get(), (NotificationApi)component.notificationApiProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (FriendEventFlow)component.provideFriendEventFlowProvider.get(), (DataStore)component.dataStoreProvider.get(), (UserBlockFlows)component.userBlockFlowsProvider.get());

      case 24:
      // Context comes from provideContext on the application context module, never from an
      // Activity; the same call is repeated in cases 1, 7, 21, 27, 30, 33, 39 and 44.
      return new InAppNotificationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule), (TokenStore)component.tokenStoreProvider.get());

      case 25:
      // Passes the saved-state handle as the last argument, matching this constructor's order.
      return new InvitationDetailViewModel((PartyRepository)component.partyRepositoryProvider.get(), (InvitationRepository)component.invitationRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), viewModelComponent.savedStateHandle);

      case 26:
      // Invitation repository, socket dispatcher, token bus and block flows, in that order.
      return new InvitationListViewModel((InvitationRepository)component.invitationRepositoryProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (UserBlockFlows)component.userBlockFlowsProvider.get());

      case 27:
      // Context comes first here, and createHelper() comes last.
      return new MyFavoritesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule), (FavoriteApi)component.favoriteApiProvider.get(), (FootprintCacheDao)component.provideFootprintCacheDaoProvider.get(), (CacheMetaDao)component.cacheMetaDaoProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), (FriendStatusFlow)component.provideFriendStatusFlowProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), component.createHelper());

      case 28:
      // Both the party and invitation repositories come from their own providers.
      return new MyPartyViewModel((PartyRepository)component.partyRepositoryProvider.get(), (InvitationRepository)component.invitationRepositoryProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get());

      case 29:
      // The status and user repositories plus the socket dispatcher and token bus.
      return new MyStatusViewModel((StatusRepository)component.statusRepositoryProvider.get(), (UserRepository)component.userRepositoryProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get());

      case 30:
      // Application Context is the second argument, between the repository and the token bus.
      return new NearbyViewModel((StatusRepository)component.statusRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule), (TokenEventBus)component.tokenEventBusProvider.get());

      case 31:
      // The payment repository comes first and the saved-state handle second; case 32 uses the
      // same provider without the handle.
      return new OrderDetailViewModel((PaymentRepository)component.paymentRepositoryProvider.get(), viewModelComponent.savedStateHandle);

      case 32:
      // A single dependency, paymentRepositoryProvider.
      return new OrderListViewModel((PaymentRepository)component.paymentRepositoryProvider.get());

      case 33:
      // Eight arguments, with the saved-state handle last after the application Context.
      return new PartyDetailViewModel((PartyRepository)component.partyRepositoryProvider.get(), (GroupRepository)component.groupRepositoryProvider.get(), (TokenStore)component.tokenStoreProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (WechatShareManager)component.wechatShareManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule), viewModelComponent.savedStateHandle);

      case 34:
      // Only the party repository and the token bus.
      return new PartyInvitationViewModel((PartyRepository)component.partyRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get());

      case 35:
      // Adds the socket dispatcher and block flows to the party repository and token bus.
      return new PartyListViewModel((PartyRepository)component.partyRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (MessageDispatcher)component.webSocketManagerProvider.get(), (UserBlockFlows)component.userBlockFlowsProvider.get());

      case 36:
      // Reaches FavoriteApi directly; the same favoriteApiProvider feeds cases 12, 27, 37 and 47.
      return new PartyVenueViewModel((PartyRepository)component.partyRepositoryProvider.get(), (FavoriteApi)component.favoriteApiProvider.get());

      case 37:
      // Receives both repositories and raw APIs (PartyApi, UserApi) for overlapping areas, each
      // from its own provider.
      return new ProfileViewModel((UserRepository)component.userRepositoryProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), (NetworkMonitor)component.networkMonitorProvider.get(), (PartyRepository)component.partyRepositoryProvider.get(), (FavoriteApi)component.favoriteApiProvider.get(), (PartyApi)component.providePartyApiProvider.get(), (UserApi)component.provideUserApiProvider.get(), (FriendStatusFlow)component.provideFriendStatusFlowProvider.get(), (UserInfoFlow)component.userInfoFlowProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (UserBlockFlows)component.userBlockFlowsProvider.get());

      case 38:
      // Four arguments, ending with the token event bus.
      return new ProfileViewerViewModel((UserRepository)component.userRepositoryProvider.get(), (InvitationRepository)component.invitationRepositoryProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get());

      case 39:
      // Application Context is the last of four arguments.
      return new PublishStatusViewModel((StatusRepository)component.statusRepositoryProvider.get(), (FriendListFlows)component.provideFriendListFlowsProvider.get(), (UserRepository)component.userRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));

      case 40:
      // Friend and user repositories only.
      return new QrcodeViewModel((SocialRepository)component.friendRepositoryProvider.get(), (UserRepository)component.userRepositoryProvider.get());

      case 41:
      // createHelper() is the fifth and last argument.
      return new QuickPartyViewModel((SocialRepository)component.friendRepositoryProvider.get(), (GroupRepository)component.groupRepositoryProvider.get(), (PartyRepository)component.partyRepositoryProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), component.createHelper());

      case 42:
      // The user repository with the user info flow.
      return new RealNameAuthViewModel((UserRepository)component.userRepositoryProvider.get(), (UserInfoFlow)component.userInfoFlowProvider.get());

      case 43:
      // The same single SocialRepository dependency as cases 0 and 18.
      return new ScanAddFriendViewModel((SocialRepository)component.friendRepositoryProvider.get());

      case 44:
      // Seven arguments, with CacheManager and ConfigSource from providers no other case uses.
      return new SettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule), (SettingsStore)component.settingsStoreProvider.get(), (AuthService)component.authServiceProvider.get(), (UserRepository)component.userRepositoryProvider.get(), (CacheManager)component.cacheManagerProvider.get(), (ConfigSource)component.configSourceProvider.get(), (VipRepository)component.vipRepositoryProvider.get());

      case 45:
      // The same three providers in the same order as case 14.
      return new ShareLocationPickerViewModel((SocialRepository)component.friendRepositoryProvider.get(), (ImRepository)component.imRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get());

      case 46:
      // The only case that uses socialApiProvider.
      return new ShareTargetViewModel((ImRepository)component.imRepositoryProvider.get(), (SocialApi)component.socialApiProvider.get());

      case 47:
      // 16 arguments. The saved-state handle is first, and createHelper() is the thirteenth.
      return new StatusDetailViewModel(viewModelComponent.savedStateHandle, (StatusRepository)component.statusRepositoryProvider.get(), (InvitationRepository)component.invitationRepositoryProvider.get(), (ImRepository)component.imRepositoryProvider.get(), (TokenStore)component.tokenStoreProvider.get(), (NetworkMonitor)component.networkMonitorProvider.get(), (FavoriteApi)component.favoriteApiProvider.get(), (FriendStatusFlow)component.provideFriendStatusFlowProvider.get(), (FriendLevelUpdateFlow)component.provideFriendLevelUpdateFlowProvider.get(), (FriendLevelFlow)component.provideFriendLevelFlowProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (ReportApi)component.provideReportApiProvider.get(), component.createHelper(), (StatusApi)component.provideStatusApiProvider.get(), (WechatShareManager)component.wechatShareManagerProvider.get(), (ChangeFlows)component.changeFlowsProvider.get());

      case 48:
      // Shares settingsStoreProvider with case 44, so theme and settings see the same store only
      // if that provider returns one instance.
      return new ThemeViewModel((SettingsStore)component.settingsStoreProvider.get());

      case 49:
      // provideVideoCacheFactoryProvider is used only here.
      return new VideoPlayerViewModel((VideoCacheFactory)component.provideVideoCacheFactoryProvider.get(), (ImRepository)component.imRepositoryProvider.get());

      case 50:
      // The only case that needs paymentManagerProvider and wechatPayManagerProvider, alongside
      // the payment repository shared with cases 31 and 32.
      return new VipViewModel((VipRepository)component.vipRepositoryProvider.get(), (NetworkMonitor)component.networkMonitorProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (PaymentRepository)component.paymentRepositoryProvider.get(), (PaymentManager)component.paymentManagerProvider.get(), (WechatPayManager)component.wechatPayManagerProvider.get());

      case 51:
      // Takes UserApi directly, as case 37 does, and ends with the token store.
      return new WhoViewedViewModel((UserApi)component.provideUserApiProvider.get(), (InvitationRepository)component.invitationRepositoryProvider.get(), (VipRepository)component.vipRepositoryProvider.get(), (TokenEventBus)component.tokenEventBusProvider.get(), (TokenStore)component.tokenStoreProvider.get());

      // Any id outside 0 to 51 lands here; for example, id 52 throws AssertionError whose message
      // is "52". AssertionError is an Error, so a catch of Exception around get() does not catch
      // it.
      default: throw new AssertionError(viewModelId);
    }
  }
}
