/*
 * Holds one ViewModelFactory for each of 52 view models, each built from the application
 * component, this object and a fixed index from 0 to 51. getHiltViewModelMap exposes them as a map
 * keyed by fully qualified view model class name. getHiltViewModelAssistedMap always returns the
 * shared empty map. Each factory is given this object, from which the savedStateHandle field is
 * reachable when it builds a view model.
 */
package app.component;

import androidx.lifecycle.SavedStateHandle;

import checks.ArgumentChecks;

import collections.FieldLeadingIcon;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class HiltViewModelFactoryModule extends ViewModelComponentBase {
  public final ApplicationComponent component;

  public final SavedStateHandle savedStateHandle;

  /**
   * The activity-retained component argument is not stored. Only the application component and
   * the SavedStateHandle are kept.
   */
  public HiltViewModelFactoryModule(ApplicationComponent component,
      ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
    // Also handed to every factory below as its first argument.
    this.component = component;

    // Kept for this view model scope; each factory reaches it through the reference to this object
    // passed as the second argument.
    this.savedStateHandle = savedStateHandle;
    // The third argument is the factory's index; indices run 0 to 51 in the same order,
    // alphabetical by simple class name, as the keys in getHiltViewModelMap. For example, index 7
    // is chatViewModel, the eighth key, com.alderex.ui.im.ChatViewModel.
    this.addFriendViewModel = new ViewModelFactory(component, this, 0);
    this.appUpdateViewModel = new ViewModelFactory(component, this, 1);
    this.appViewModel = new ViewModelFactory(component, this, 2);
    this.authViewModel = new ViewModelFactory(component, this, 3);
    this.avatarViewModel = new ViewModelFactory(component, this, 4);
    this.blacklistViewModel = new ViewModelFactory(component, this, 5);
    this.chatSearchViewModel = new ViewModelFactory(component, this, 6);
    this.chatViewModel = new ViewModelFactory(component, this, 7);
    this.conversationListViewModel = new ViewModelFactory(component, this, 8);
    this.createPartyViewModel = new ViewModelFactory(component, this, 9);
    this.decorationViewModel = new ViewModelFactory(component, this, 10);
    this.deviceManageViewModel = new ViewModelFactory(component, this, 11);
    this.feedViewModel = new ViewModelFactory(component, this, 12);
    this.footprintViewModel = new ViewModelFactory(component, this, 13);
    this.forwardPickerViewModel = new ViewModelFactory(component, this, 14);
    this.friendDetailViewModel = new ViewModelFactory(component, this, 15);
    this.friendListViewModel = new ViewModelFactory(component, this, 16);
    this.friendRequestViewModel = new ViewModelFactory(component, this, 17);
    this.friendSelectViewModel = new ViewModelFactory(component, this, 18);
    this.groupPartyListViewModel = new ViewModelFactory(component, this, 19);
    this.groupSelectViewModel = new ViewModelFactory(component, this, 20);
    this.groupViewModel = new ViewModelFactory(component, this, 21);
    this.helpFeedbackViewModel = new ViewModelFactory(component, this, 22);
    this.homeViewModel = new ViewModelFactory(component, this, 23);
    this.inAppNotificationViewModel = new ViewModelFactory(component, this, 24);
    this.invitationDetailViewModel = new ViewModelFactory(component, this, 25);
    this.invitationListViewModel = new ViewModelFactory(component, this, 26);
    this.myFavoritesViewModel = new ViewModelFactory(component, this, 27);
    this.myPartyViewModel = new ViewModelFactory(component, this, 28);
    this.myStatusViewModel = new ViewModelFactory(component, this, 29);
    this.nearbyViewModel = new ViewModelFactory(component, this, 30);
    this.orderDetailViewModel = new ViewModelFactory(component, this, 31);
    this.orderListViewModel = new ViewModelFactory(component, this, 32);
    this.partyDetailViewModel = new ViewModelFactory(component, this, 33);
    this.partyInvitationViewModel = new ViewModelFactory(component, this, 34);
    this.partyListViewModel = new ViewModelFactory(component, this, 35);
    this.partyVenueViewModel = new ViewModelFactory(component, this, 36);
    this.profileViewModel = new ViewModelFactory(component, this, 37);
    this.profileViewerViewModel = new ViewModelFactory(component, this, 38);
    this.publishStatusViewModel = new ViewModelFactory(component, this, 39);
    this.qrcodeViewModel = new ViewModelFactory(component, this, 40);
    this.quickPartyViewModel = new ViewModelFactory(component, this, 41);
    this.realNameAuthViewModel = new ViewModelFactory(component, this, 42);
    this.scanAddFriendViewModel = new ViewModelFactory(component, this, 43);
    this.settingsViewModel = new ViewModelFactory(component, this, 44);
    this.shareLocationPickerViewModel = new ViewModelFactory(component, this, 45);
    this.shareTargetViewModel = new ViewModelFactory(component, this, 46);
    this.statusDetailViewModel = new ViewModelFactory(component, this, 47);
    this.themeViewModel = new ViewModelFactory(component, this, 48);
    this.videoPlayerViewModel = new ViewModelFactory(component, this, 49);
    this.vipViewModel = new ViewModelFactory(component, this, 50);
    // Index 51 is the last, giving 52 factories, the same number as the size hint and the entry
    // count in getHiltViewModelMap.
    this.whoViewedViewModel = new ViewModelFactory(component, this, 51);
  }

  @Override
  public final Map getHiltViewModelAssistedMap() {
    // No key is registered here for assisted creation, so callers always get the empty map.
    return FieldLeadingIcon.EMPTY;
  }

  @Override
  public final Map getHiltViewModelMap() {
    // Checks the size hint passed to builderWithExpectedSize below, which equals the 52 entries
    // put into the map.
    ArgumentChecks.checkNonNegative(52, "expectedSize");
    // buildOrThrow throws IllegalArgumentException on a duplicate key, so each class name may
    // appear only once. Keys are class names held as strings, and LazyClassKeyMap.of wraps them
    // for lookup by class.
    return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(52).put("com.alderex.ui.social.AddFriendViewModel", addFriendViewModel)
        .put("com.alderex.ui.profile.AppUpdateViewModel", appUpdateViewModel)
        .put("com.alderex.ui.navigation.AppViewModel", appViewModel)
        .put("com.alderex.ui.auth.AuthViewModel", authViewModel)
        .put("com.alderex.ui.camera.AvatarViewModel", avatarViewModel)
        .put("com.alderex.ui.social.BlacklistViewModel", blacklistViewModel)
        .put("com.alderex.ui.im.ChatSearchViewModel", chatSearchViewModel)
        .put("com.alderex.ui.im.ChatViewModel", chatViewModel)
        .put("com.alderex.ui.im.ConversationListViewModel", conversationListViewModel)
        .put("com.alderex.ui.party.CreatePartyViewModel", createPartyViewModel)
        .put("com.alderex.ui.decoration.DecorationViewModel", decorationViewModel)
        .put("com.alderex.ui.profile.DeviceManageViewModel", deviceManageViewModel)
        .put("com.alderex.ui.status.FeedViewModel", feedViewModel)
        .put("com.alderex.ui.profile.FootprintViewModel", footprintViewModel)
        .put("com.alderex.ui.im.ForwardPickerViewModel", forwardPickerViewModel)
        .put("com.alderex.ui.social.FriendDetailViewModel", friendDetailViewModel)
        .put("com.alderex.ui.social.FriendListViewModel", friendListViewModel)
        .put("com.alderex.ui.social.FriendRequestViewModel", friendRequestViewModel)
        .put("com.alderex.ui.party.FriendSelectViewModel", friendSelectViewModel)
        .put("com.alderex.ui.party.GroupPartyListViewModel", groupPartyListViewModel)
        .put("com.alderex.ui.party.GroupSelectViewModel", groupSelectViewModel)
        .put("com.alderex.ui.im.GroupViewModel", groupViewModel)
        .put("com.alderex.ui.profile.HelpFeedbackViewModel", helpFeedbackViewModel)
        .put("com.alderex.ui.home.HomeViewModel", homeViewModel)
        .put("com.alderex.ui.common.InAppNotificationViewModel", inAppNotificationViewModel)
        .put("com.alderex.ui.myparty.InvitationDetailViewModel", invitationDetailViewModel)
        .put("com.alderex.ui.invitation.InvitationListViewModel", invitationListViewModel)
        .put("com.alderex.ui.myfavorites.MyFavoritesViewModel", myFavoritesViewModel)
        .put("com.alderex.ui.myparty.MyPartyViewModel", myPartyViewModel)
        .put("com.alderex.ui.mystatus.MyStatusViewModel", myStatusViewModel)
        .put("com.alderex.ui.status.NearbyViewModel", nearbyViewModel)
        .put("com.alderex.ui.vip.OrderDetailViewModel", orderDetailViewModel)
        .put("com.alderex.ui.vip.OrderListViewModel", orderListViewModel)
        .put("com.alderex.ui.party.PartyDetailViewModel", partyDetailViewModel)
        .put("com.alderex.ui.party.PartyInvitationViewModel", partyInvitationViewModel)
        .put("com.alderex.ui.party.PartyListViewModel", partyListViewModel)
        .put("com.alderex.ui.party.PartyVenueViewModel", partyVenueViewModel)
        .put("com.alderex.ui.profile.ProfileViewModel", profileViewModel)
        .put("com.alderex.ui.profile.ProfileViewerViewModel", profileViewerViewModel)
        .put("com.alderex.ui.status.PublishStatusViewModel", publishStatusViewModel)
        .put("com.alderex.ui.social.QrcodeViewModel", qrcodeViewModel)
        .put("com.alderex.ui.party.QuickPartyViewModel", quickPartyViewModel)
        .put("com.alderex.ui.profile.RealNameAuthViewModel", realNameAuthViewModel)
        .put("com.alderex.ui.social.ScanAddFriendViewModel", scanAddFriendViewModel)
        .put("com.alderex.ui.profile.SettingsViewModel", settingsViewModel)
        .put("com.alderex.ui.myfavorites.ShareLocationPickerViewModel", shareLocationPickerViewModel)
        .put("com.alderex.ui.status.ShareTargetViewModel", shareTargetViewModel)
        .put("com.alderex.ui.status.StatusDetailViewModel", statusDetailViewModel)
        .put("com.alderex.ui.theme.ThemeViewModel", themeViewModel)
        .put("com.alderex.ui.im.VideoPlayerViewModel", videoPlayerViewModel)
        .put("com.alderex.ui.vip.VipViewModel", vipViewModel)
        .put("com.alderex.ui.profile.WhoViewedViewModel", whoViewedViewModel)
        .buildOrThrow());
  }


  /**
   * Index 0; mapped from com.alderex.ui.social.AddFriendViewModel.
   */
  public final ViewModelFactory addFriendViewModel;

  /**
   * Index 1; mapped from com.alderex.ui.profile.AppUpdateViewModel.
   */
  public final ViewModelFactory appUpdateViewModel;

  /**
   * Index 2; mapped from com.alderex.ui.navigation.AppViewModel.
   */
  public final ViewModelFactory appViewModel;

  /**
   * Index 3; mapped from com.alderex.ui.auth.AuthViewModel.
   */
  public final ViewModelFactory authViewModel;

  /**
   * Index 4; mapped from com.alderex.ui.camera.AvatarViewModel.
   */
  public final ViewModelFactory avatarViewModel;

  /**
   * Index 5; mapped from com.alderex.ui.social.BlacklistViewModel.
   */
  public final ViewModelFactory blacklistViewModel;

  /**
   * Index 6; mapped from com.alderex.ui.im.ChatSearchViewModel.
   */
  public final ViewModelFactory chatSearchViewModel;

  /**
   * Index 7; mapped from com.alderex.ui.im.ChatViewModel.
   */
  public final ViewModelFactory chatViewModel;

  /**
   * Index 8; mapped from com.alderex.ui.im.ConversationListViewModel.
   */
  public final ViewModelFactory conversationListViewModel;

  /**
   * Index 9; mapped from com.alderex.ui.party.CreatePartyViewModel.
   */
  public final ViewModelFactory createPartyViewModel;

  /**
   * Index 10; mapped from com.alderex.ui.decoration.DecorationViewModel.
   */
  public final ViewModelFactory decorationViewModel;

  /**
   * Index 11; mapped from com.alderex.ui.profile.DeviceManageViewModel.
   */
  public final ViewModelFactory deviceManageViewModel;

  /**
   * Index 12; mapped from com.alderex.ui.status.FeedViewModel.
   */
  public final ViewModelFactory feedViewModel;

  /**
   * Index 13; mapped from com.alderex.ui.profile.FootprintViewModel.
   */
  public final ViewModelFactory footprintViewModel;

  /**
   * Index 14; mapped from com.alderex.ui.im.ForwardPickerViewModel.
   */
  public final ViewModelFactory forwardPickerViewModel;

  /**
   * Index 15; mapped from com.alderex.ui.social.FriendDetailViewModel.
   */
  public final ViewModelFactory friendDetailViewModel;

  /**
   * Index 16; mapped from com.alderex.ui.social.FriendListViewModel.
   */
  public final ViewModelFactory friendListViewModel;

  /**
   * Index 17; mapped from com.alderex.ui.social.FriendRequestViewModel.
   */
  public final ViewModelFactory friendRequestViewModel;

  /**
   * Index 18; mapped from com.alderex.ui.party.FriendSelectViewModel.
   */
  public final ViewModelFactory friendSelectViewModel;

  /**
   * Index 19; mapped from com.alderex.ui.party.GroupPartyListViewModel.
   */
  public final ViewModelFactory groupPartyListViewModel;

  /**
   * Index 20; mapped from com.alderex.ui.party.GroupSelectViewModel.
   */
  public final ViewModelFactory groupSelectViewModel;

  /**
   * Index 21; mapped from com.alderex.ui.im.GroupViewModel.
   */
  public final ViewModelFactory groupViewModel;

  /**
   * Index 22; mapped from com.alderex.ui.profile.HelpFeedbackViewModel.
   */
  public final ViewModelFactory helpFeedbackViewModel;

  /**
   * Index 23; mapped from com.alderex.ui.home.HomeViewModel.
   */
  public final ViewModelFactory homeViewModel;

  /**
   * Index 24; mapped from com.alderex.ui.common.InAppNotificationViewModel.
   */
  public final ViewModelFactory inAppNotificationViewModel;

  /**
   * Index 25; mapped from com.alderex.ui.myparty.InvitationDetailViewModel.
   */
  public final ViewModelFactory invitationDetailViewModel;

  /**
   * Index 26; mapped from com.alderex.ui.invitation.InvitationListViewModel.
   */
  public final ViewModelFactory invitationListViewModel;

  /**
   * Index 27; mapped from com.alderex.ui.myfavorites.MyFavoritesViewModel.
   */
  public final ViewModelFactory myFavoritesViewModel;

  /**
   * Index 28; mapped from com.alderex.ui.myparty.MyPartyViewModel.
   */
  public final ViewModelFactory myPartyViewModel;

  /**
   * Index 29; mapped from com.alderex.ui.mystatus.MyStatusViewModel.
   */
  public final ViewModelFactory myStatusViewModel;

  /**
   * Index 30; mapped from com.alderex.ui.status.NearbyViewModel.
   */
  public final ViewModelFactory nearbyViewModel;

  /**
   * Index 31; mapped from com.alderex.ui.vip.OrderDetailViewModel.
   */
  public final ViewModelFactory orderDetailViewModel;

  /**
   * Index 32; mapped from com.alderex.ui.vip.OrderListViewModel.
   */
  public final ViewModelFactory orderListViewModel;

  /**
   * Index 33; mapped from com.alderex.ui.party.PartyDetailViewModel.
   */
  public final ViewModelFactory partyDetailViewModel;

  /**
   * Index 34; mapped from com.alderex.ui.party.PartyInvitationViewModel.
   */
  public final ViewModelFactory partyInvitationViewModel;

  /**
   * Index 35; mapped from com.alderex.ui.party.PartyListViewModel.
   */
  public final ViewModelFactory partyListViewModel;

  /**
   * Index 36; mapped from com.alderex.ui.party.PartyVenueViewModel.
   */
  public final ViewModelFactory partyVenueViewModel;

  /**
   * Index 37; mapped from com.alderex.ui.profile.ProfileViewModel.
   */
  public final ViewModelFactory profileViewModel;

  /**
   * Index 38; mapped from com.alderex.ui.profile.ProfileViewerViewModel.
   */
  public final ViewModelFactory profileViewerViewModel;

  /**
   * Index 39; mapped from com.alderex.ui.status.PublishStatusViewModel.
   */
  public final ViewModelFactory publishStatusViewModel;

  /**
   * Index 40; mapped from com.alderex.ui.social.QrcodeViewModel.
   */
  public final ViewModelFactory qrcodeViewModel;

  /**
   * Index 41; mapped from com.alderex.ui.party.QuickPartyViewModel.
   */
  public final ViewModelFactory quickPartyViewModel;

  /**
   * Index 42; mapped from com.alderex.ui.profile.RealNameAuthViewModel.
   */
  public final ViewModelFactory realNameAuthViewModel;

  /**
   * Index 43; mapped from com.alderex.ui.social.ScanAddFriendViewModel.
   */
  public final ViewModelFactory scanAddFriendViewModel;

  /**
   * Index 44; mapped from com.alderex.ui.profile.SettingsViewModel.
   */
  public final ViewModelFactory settingsViewModel;

  /**
   * Index 45; mapped from com.alderex.ui.myfavorites.ShareLocationPickerViewModel.
   */
  public final ViewModelFactory shareLocationPickerViewModel;

  /**
   * Index 46; mapped from com.alderex.ui.status.ShareTargetViewModel.
   */
  public final ViewModelFactory shareTargetViewModel;

  /**
   * Index 47; mapped from com.alderex.ui.status.StatusDetailViewModel.
   */
  public final ViewModelFactory statusDetailViewModel;

  /**
   * Index 48; mapped from com.alderex.ui.theme.ThemeViewModel.
   */
  public final ViewModelFactory themeViewModel;

  /**
   * Index 49; mapped from com.alderex.ui.im.VideoPlayerViewModel.
   */
  public final ViewModelFactory videoPlayerViewModel;

  /**
   * Index 50; mapped from com.alderex.ui.vip.VipViewModel.
   */
  public final ViewModelFactory vipViewModel;

  /**
   * Index 51; mapped from com.alderex.ui.profile.WhoViewedViewModel.
   */
  public final ViewModelFactory whoViewedViewModel;
}
