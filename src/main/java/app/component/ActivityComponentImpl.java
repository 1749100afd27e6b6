/*
 * Activity-scoped Hilt component that hands out builders for narrower scopes and the default
 * view-model factory. It keeps the application component and activity-retained component passed in
 * at construction. It passes those two, plus itself, into each builder it creates, so every child
 * component reaches the same parent graph. getHiltInternalFactoryFactory pairs the view-model key
 * set with a new view-model component builder, and fragment components delegate their factory to
 * this method. Nothing is cached: each builder or factory method returns a new object on every
 * call.
 */
package app.component;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import app.cache2.ViewComponentBuilder2;

import sets.ViewModelKeys;

import fragmentbuilder.FragmentComponentBuilder2;

public final class ActivityComponentImpl extends ActivityComponentBase {
    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;
    /**
     * Alias of this, copied into fragment and view builders as their activity component.
     */
    public final ActivityComponentImpl activityComponentImpl = this;
    public final ApplicationComponent applicationComponent;

    public ActivityComponentImpl(ApplicationComponent ac, ActivityRetainedComponentImpl arc) {
        this.applicationComponent = ac;
        this.activityRetainedComponentImpl = arc;
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // A new builder on each call, always seeded with the same two parent components.
        return new ViewModelComponentBuilder2(this.applicationComponent, this.activityRetainedComponentImpl);
    }

    @Override
    public Map getViewModelKeys() {
        // The count argument, 52, equals the number of fully qualified view-model class names in
        // the array, which are sorted by simple class name. The map is rebuilt on every call, so
        // keep the count and the list in step when a view model is added or removed.
        return ViewModelKeys.buildKeySet(52, new Object[]{"com.alderex.ui.social.AddFriendViewModel", "com.alderex.ui.profile.AppUpdateViewModel", "com.alderex.ui.navigation.AppViewModel", "com.alderex.ui.auth.AuthViewModel", "com.alderex.ui.camera.AvatarViewModel", "com.alderex.ui.social.BlacklistViewModel", "com.alderex.ui.im.ChatSearchViewModel", "com.alderex.ui.im.ChatViewModel", "com.alderex.ui.im.ConversationListViewModel", "com.alderex.ui.party.CreatePartyViewModel", "com.alderex.ui.decoration.DecorationViewModel", "com.alderex.ui.profile.DeviceManageViewModel", "com.alderex.ui.status.FeedViewModel", "com.alderex.ui.profile.FootprintViewModel", "com.alderex.ui.im.ForwardPickerViewModel", "com.alderex.ui.social.FriendDetailViewModel", "com.alderex.ui.social.FriendListViewModel", "com.alderex.ui.social.FriendRequestViewModel", "com.alderex.ui.party.FriendSelectViewModel", "com.alderex.ui.party.GroupPartyListViewModel", "com.alderex.ui.party.GroupSelectViewModel", "com.alderex.ui.im.GroupViewModel", "com.alderex.ui.profile.HelpFeedbackViewModel", "com.alderex.ui.home.HomeViewModel", "com.alderex.ui.common.InAppNotificationViewModel", "com.alderex.ui.myparty.InvitationDetailViewModel", "com.alderex.ui.invitation.InvitationListViewModel", "com.alderex.ui.myfavorites.MyFavoritesViewModel", "com.alderex.ui.myparty.MyPartyViewModel", "com.alderex.ui.mystatus.MyStatusViewModel", "com.alderex.ui.status.NearbyViewModel", "com.alderex.ui.vip.OrderDetailViewModel", "com.alderex.ui.vip.OrderListViewModel", "com.alderex.ui.party.PartyDetailViewModel", "com.alderex.ui.party.PartyInvitationViewModel", "com.alderex.ui.party.PartyListViewModel", "com.alderex.ui.party.PartyVenueViewModel", "com.alderex.ui.profile.ProfileViewModel", "com.alderex.ui.profile.ProfileViewerViewModel", "com.alderex.ui.status.PublishStatusViewModel", "com.alderex.ui.social.QrcodeViewModel", "com.alderex.ui.party.QuickPartyViewModel", "com.alderex.ui.profile.RealNameAuthViewModel", "com.alderex.ui.social.ScanAddFriendViewModel", "com.alderex.ui.profile.SettingsViewModel", "com.alderex.ui.myfavorites.ShareLocationPickerViewModel", "com.alderex.ui.status.ShareTargetViewModel", "com.alderex.ui.status.StatusDetailViewModel", "com.alderex.ui.theme.ThemeViewModel", "com.alderex.ui.im.VideoPlayerViewModel", "com.alderex.ui.vip.VipViewModel", "com.alderex.ui.profile.WhoViewedViewModel"});
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Recomputes the key map and makes its own view-model component builder rather than
        // reusing the one from getViewModelComponentBuilder. Both builders start from the same
        // application and activity-retained components, so the resulting view models see the same
        // parents.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder2(this.applicationComponent, this.activityRetainedComponentImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The builder takes no constructor arguments, so its three parent fields are filled here.
        // A fragment component built from it then shares this activity's application, retained and
        // activity components.
        FragmentComponentBuilder2 builder = new FragmentComponentBuilder2();
        builder.applicationComponent = this.applicationComponent;
        builder.activityRetainedComponent = this.activityRetainedComponentImpl;
        builder.activityComponent = this.activityComponentImpl;
        return builder;
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // Filled the same way as the fragment builder, so views attached to this activity see the
        // same three parents.
        ViewComponentBuilder2 builder = new ViewComponentBuilder2();
        builder.applicationComponent = this.applicationComponent;
        builder.activityRetainedComponent = this.activityRetainedComponentImpl;
        builder.activityComponent = this.activityComponentImpl;
        return builder;
    }
}
