/*
 * Builds the app-wide dependency graph as a fixed set of providers and hands out entries, helpers
 * and child-component builders from it. The constructor runs once and fills every provider field
 * in a set order: numbered providers come from ComposeUtils.createLazyValue with this component
 * and an index, provider1 is wrapped in a DoubleCheck, and provider13 starts as a DelegateFactory
 * placeholder that is bound midway. The named fields are then set as aliases of numbered ones, so
 * several names can share one provider. The methods at the end read those fields, and the child
 * builders receive this component so their graphs reach the same providers.
 */
package app.component;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

import app.compose.scope.ComposeUtils;

import builders.ActivityRetainedBuilderImpl;

import com.google.common.collect.ImmutableSet;

import db.VipRepository;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import vip.VipBenefitService;

public final class ApplicationComponent extends ApplicationComponentBase {
   public final ApplicationContextModule applicationContextModule;

   /**
    * Always the same object as this; both builder methods at the end pass this field to the child
    * builders they create.
    */
   public final ApplicationComponent applicationComponent = this;

   /**
    * Index 0; two aliases, multiTypeHolderProvider and imageLoaderProvider, point at this one
    * provider object.
    */
   public final Provider provider0;

   /**
    * Fields are declared in the order the constructor assigns them, not in index order: provider3
    * and provider4 come before provider2, and provider14 comes after provider29.
    */
   public final Provider provider3;

   public final Provider provider4;

   /**
    * Index 2; cacheManagerProvider aliases it.
    */
   public final Provider provider2;

   /**
    * Index 1, the only numbered field built from ProviderFactory and wrapped in DoubleCheck;
    * cacheCleanupWorkerProvider aliases it.
    */
   public final Provider provider1;

   public final Provider provider5;

   public final Provider provider8;

   public final Provider provider7;

   public final Provider provider6;

   public final Provider provider9;

   public final Provider provider15;

   public final Provider provider17;

   public final Provider provider18;

   public final Provider provider16;

   /**
    * Typed as DelegateFactory rather than Provider because the constructor stores a placeholder
    * here first and fills in its real delegate later; the object in this field never changes after
    * that.
    */
   public final DelegateFactory provider13;

   public final Provider provider20;

   public final Provider provider21;

   public final Provider provider19;

   public final Provider provider22;

   public final Provider provider23;

   public final Provider provider24;

   public final Provider provider27;

   public final Provider provider26;

   public final Provider provider25;

   public final Provider provider28;

   public final Provider provider29;

   /**
    * Created while provider13 is still an unbound placeholder, after providers 15 to 29 and before
    * provider30.
    */
   public final Provider provider14;

   public final Provider provider30;

   /**
    * First field assigned after provider13 is bound; provideUserApiProvider aliases it.
    */
   public final Provider provider12;

   public final Provider provider31;

   public final Provider provider32;

   public final Provider provider33;

   public final Provider provider11;

   public final Provider provider10;

   public final Provider provider34;

   public final Provider provider36;

   public final Provider provider37;

   public final Provider provider35;

   public final Provider provider38;

   public final Provider provider40;

   public final Provider provider41;

   public final Provider provider42;

   public final Provider provider43;

   public final Provider provider39;

   public final Provider provider45;

   public final Provider provider46;

   public final Provider provider44;

   public final Provider provider48;

   public final Provider provider51;

   public final Provider provider50;

   public final Provider provider49;

   public final Provider provider52;

   public final Provider provider53;

   public final Provider provider54;

   public final Provider provider57;

   public final Provider provider58;

   public final Provider provider56;

   public final Provider provider59;

   /**
    * Index 55; webSocketManagerProvider aliases it.
    */
   public final Provider provider55;

   public final Provider provider47;

   public final Provider provider60;

   public final Provider provider61;

   public final Provider provider62;

   public final Provider provider63;

   public final Provider provider64;

   public final Provider provider66;

   public final Provider provider67;

   public final Provider provider68;

   public final Provider provider65;

   public final Provider provider70;

   public final Provider provider71;

   public final Provider provider69;

   public final Provider provider72;

   public final Provider provider73;

   public final Provider provider75;

   public final Provider provider74;

   public final Provider provider76;

   public final Provider provider77;

   public final Provider provider78;

   public final Provider provider79;

   public final Provider provider80;

   public final Provider provider81;

   public final Provider provider82;

   public final Provider provider84;

   public final Provider provider85;

   public final Provider provider83;

   public final Provider provider86;

   public final Provider provider88;

   public final Provider provider87;

   public final Provider provider90;

   public final Provider provider89;

   public final Provider provider92;

   public final Provider provider91;

   /**
    * The providers under the names their readers use; each is the numbered provider of the same binding.
    */
   public final Provider cacheCleanupWorkerProvider;

   public final Provider multiTypeHolderProvider;

   public final Provider imageLoaderProvider;

   public final Provider cacheManagerProvider;

   public final Provider provideVideoCacheFactoryProvider;

   public final Provider cacheMetaDaoProvider;

   public final Provider wechatShareManagerProvider;

   public final Provider settingsStoreProvider;

   public final Provider dataStoreProvider;

   public final Provider sessionStateProvider;

   public final Provider userRepositoryProvider;

   public final Provider provideUserApiProvider;

   public final Provider tokenStoreProvider;

   public final Provider tokenEventBusProvider;

   public final Provider networkMonitorProvider;

   /**
    * Alias of provider34; favoriteApi() reads through this name rather than provider34.
    */
   public final Provider favoriteApiProvider;

   /**
    * Same object as provider35, which createHelper reads directly instead of through this alias.
    */
   public final Provider vipRepositoryProvider;

   public final Provider wechatPayManagerProvider;

   public final Provider friendRepositoryProvider;

   public final Provider socialApiProvider;

   public final Provider friendRequestDaoProvider;

   public final Provider appUpdateRepositoryProvider;

   public final Provider provideAppUpdateApiProvider;

   public final Provider imRepositoryProvider;

   public final Provider provideFileApiProvider;

   public final Provider provideStatusApiProvider;

   public final Provider conversationDaoProvider;

   public final Provider webSocketManagerProvider;

   public final Provider provideProfileCacheDaoProvider;

   public final Provider msgSyncManagerProvider;

   public final Provider userBlockFlowsProvider;

   public final Provider authServiceProvider;

   public final Provider userInfoFlowProvider;

   public final Provider changeFlowsProvider;

   public final Provider groupRepositoryProvider;

   public final Provider partyRepositoryProvider;

   public final Provider providePartyApiProvider;

   public final Provider apiServiceProvider;

   public final Provider provideFriendEventFlowProvider;

   public final Provider statusRepositoryProvider;

   public final Provider provideFriendStatusFlowProvider;

   public final Provider provideFriendLevelUpdateFlowProvider;

   public final Provider provideFriendLevelFlowProvider;

   public final Provider provideFriendListFlowsProvider;

   public final Provider provideReportApiProvider;

   public final Provider notificationApiProvider;

   public final Provider provideNotificationCacheDaoProvider;

   public final Provider invitationRepositoryProvider;

   public final Provider provideFootprintCacheDaoProvider;

   public final Provider paymentRepositoryProvider;

   public final Provider configSourceProvider;

   public final Provider paymentManagerProvider;

   /**
    * The order of steps in this constructor matters: provider13 must exist as a placeholder before
    * the providers assigned ahead of its binding, and must be bound before providers 12 and 31 to
    * 92 are assigned.
    */
   public ApplicationComponent(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      // Each createLazyValue call gets this component and the index its field name carries, so
      // provider3 below gets 3; this is handed out while the constructor is still running and
      // later fields are not yet set.
      this.provider0 = ComposeUtils.createLazyValue(this, 0);
      this.provider3 = ComposeUtils.createLazyValue(this, 3);
      this.provider4 = ComposeUtils.createLazyValue(this, 4);
      this.provider2 = ComposeUtils.createLazyValue(this, 2);
      // Cache provider 1 behind a double check unless it already caches its value
      Provider provider1 = new ProviderFactory(this, 1);
      if (!(provider1 instanceof DoubleCheck) && !(provider1 instanceof SingleCheck)) {
         // The first get() calls the wrapped provider and later calls return the stored result.
         provider1 = DoubleCheck.provider(provider1);
      }
      this.provider1 = provider1;
      this.provider5 = ComposeUtils.createLazyValue(this, 5);
      this.provider8 = ComposeUtils.createLazyValue(this, 8);
      this.provider7 = ComposeUtils.createLazyValue(this, 7);
      this.provider6 = ComposeUtils.createLazyValue(this, 6);
      this.provider9 = ComposeUtils.createLazyValue(this, 9);
      this.provider15 = ComposeUtils.createLazyValue(this, 15);
      this.provider17 = ComposeUtils.createLazyValue(this, 17);
      this.provider18 = ComposeUtils.createLazyValue(this, 18);
      this.provider16 = ComposeUtils.createLazyValue(this, 16);
      // The placeholder keeps provider13 non-null while providers 14 and 19 to 30 are created;
      // with Dagger's DelegateFactory, calling get() on it before setDelegate runs throws
      // IllegalStateException.
      this.provider13 = new DelegateFactory();
      this.provider20 = ComposeUtils.createLazyValue(this, 20);
      this.provider21 = ComposeUtils.createLazyValue(this, 21);
      this.provider19 = ComposeUtils.createLazyValue(this, 19);
      this.provider22 = ComposeUtils.createLazyValue(this, 22);
      this.provider23 = ComposeUtils.createLazyValue(this, 23);
      this.provider24 = ComposeUtils.createLazyValue(this, 24);
      this.provider27 = ComposeUtils.createLazyValue(this, 27);
      this.provider26 = ComposeUtils.createLazyValue(this, 26);
      this.provider25 = ComposeUtils.createLazyValue(this, 25);
      this.provider28 = ComposeUtils.createLazyValue(this, 28);
      this.provider29 = ComposeUtils.createLazyValue(this, 29);
      this.provider14 = ComposeUtils.createLazyValue(this, 14);
      this.provider30 = ComposeUtils.createLazyValue(this, 30);
      // The field keeps the same DelegateFactory object and only its delegate is filled, so any
      // earlier reference to that object now reaches the index-13 provider.
      DelegateFactory delegateFactory = this.provider13;
      // This index-13 provider is never stored in a field of its own; it lives only inside the
      // placeholder.
      Provider delegate = ComposeUtils.createLazyValue(this, 13);
      // The delegate may be bound only once: a placeholder that already has a delegate is
      // rejected with IllegalStateException rather than rebound.
      DelegateFactory.setDelegate(delegateFactory, delegate);
      {
         // Providers 12 and 31 to 92 are assigned only after provider13 is bound.
         this.provider12 = ComposeUtils.createLazyValue(this, 12);
         this.provider31 = ComposeUtils.createLazyValue(this, 31);
         this.provider32 = ComposeUtils.createLazyValue(this, 32);
         this.provider33 = ComposeUtils.createLazyValue(this, 33);
         this.provider11 = ComposeUtils.createLazyValue(this, 11);
         this.provider10 = ComposeUtils.createLazyValue(this, 10);
         this.provider34 = ComposeUtils.createLazyValue(this, 34);
         this.provider36 = ComposeUtils.createLazyValue(this, 36);
         this.provider37 = ComposeUtils.createLazyValue(this, 37);
         this.provider35 = ComposeUtils.createLazyValue(this, 35);
         this.provider38 = ComposeUtils.createLazyValue(this, 38);
         this.provider40 = ComposeUtils.createLazyValue(this, 40);
         this.provider41 = ComposeUtils.createLazyValue(this, 41);
         this.provider42 = ComposeUtils.createLazyValue(this, 42);
         this.provider43 = ComposeUtils.createLazyValue(this, 43);
         this.provider39 = ComposeUtils.createLazyValue(this, 39);
         this.provider45 = ComposeUtils.createLazyValue(this, 45);
         this.provider46 = ComposeUtils.createLazyValue(this, 46);
         this.provider44 = ComposeUtils.createLazyValue(this, 44);
         this.provider48 = ComposeUtils.createLazyValue(this, 48);
         this.provider51 = ComposeUtils.createLazyValue(this, 51);
         this.provider50 = ComposeUtils.createLazyValue(this, 50);
         this.provider49 = ComposeUtils.createLazyValue(this, 49);
         this.provider52 = ComposeUtils.createLazyValue(this, 52);
         this.provider53 = ComposeUtils.createLazyValue(this, 53);
         this.provider54 = ComposeUtils.createLazyValue(this, 54);
         this.provider57 = ComposeUtils.createLazyValue(this, 57);
         this.provider58 = ComposeUtils.createLazyValue(this, 58);
         this.provider56 = ComposeUtils.createLazyValue(this, 56);
         this.provider59 = ComposeUtils.createLazyValue(this, 59);
         this.provider55 = ComposeUtils.createLazyValue(this, 55);
         this.provider47 = ComposeUtils.createLazyValue(this, 47);
         this.provider60 = ComposeUtils.createLazyValue(this, 60);
         this.provider61 = ComposeUtils.createLazyValue(this, 61);
         this.provider62 = ComposeUtils.createLazyValue(this, 62);
         this.provider63 = ComposeUtils.createLazyValue(this, 63);
         this.provider64 = ComposeUtils.createLazyValue(this, 64);
         this.provider66 = ComposeUtils.createLazyValue(this, 66);
         this.provider67 = ComposeUtils.createLazyValue(this, 67);
         this.provider68 = ComposeUtils.createLazyValue(this, 68);
         this.provider65 = ComposeUtils.createLazyValue(this, 65);
         this.provider70 = ComposeUtils.createLazyValue(this, 70);
         this.provider71 = ComposeUtils.createLazyValue(this, 71);
         this.provider69 = ComposeUtils.createLazyValue(this, 69);
         this.provider72 = ComposeUtils.createLazyValue(this, 72);
         this.provider73 = ComposeUtils.createLazyValue(this, 73);
         this.provider75 = ComposeUtils.createLazyValue(this, 75);
         this.provider74 = ComposeUtils.createLazyValue(this, 74);
         this.provider76 = ComposeUtils.createLazyValue(this, 76);
         this.provider77 = ComposeUtils.createLazyValue(this, 77);
         this.provider78 = ComposeUtils.createLazyValue(this, 78);
         this.provider79 = ComposeUtils.createLazyValue(this, 79);
         this.provider80 = ComposeUtils.createLazyValue(this, 80);
         this.provider81 = ComposeUtils.createLazyValue(this, 81);
         this.provider82 = ComposeUtils.createLazyValue(this, 82);
         this.provider84 = ComposeUtils.createLazyValue(this, 84);
         this.provider85 = ComposeUtils.createLazyValue(this, 85);
         this.provider83 = ComposeUtils.createLazyValue(this, 83);
         this.provider86 = ComposeUtils.createLazyValue(this, 86);
         this.provider88 = ComposeUtils.createLazyValue(this, 88);
         this.provider87 = ComposeUtils.createLazyValue(this, 87);
         this.provider90 = ComposeUtils.createLazyValue(this, 90);
         this.provider89 = ComposeUtils.createLazyValue(this, 89);
         this.provider92 = ComposeUtils.createLazyValue(this, 92);
         this.provider91 = ComposeUtils.createLazyValue(this, 91);
         // The aliases copy references, not providers: each name returns the same object as its
         // numbered field, so caching on that provider, such as provider1's DoubleCheck, applies
         // under both names.
         this.cacheCleanupWorkerProvider = this.provider1;
         // Two names share provider0, so both return whatever provider0 yields on each get().
         this.multiTypeHolderProvider = this.provider0;
         this.imageLoaderProvider = this.provider0;
         this.cacheManagerProvider = this.provider2;
         this.provideVideoCacheFactoryProvider = this.provider3;
         this.cacheMetaDaoProvider = this.provider5;
         this.wechatShareManagerProvider = this.provider6;
         this.settingsStoreProvider = this.provider7;
         this.dataStoreProvider = this.provider8;
         this.sessionStateProvider = this.provider9;
         this.userRepositoryProvider = this.provider11;
         this.provideUserApiProvider = this.provider12;
         this.tokenStoreProvider = this.provider17;
         this.tokenEventBusProvider = this.provider21;
         this.networkMonitorProvider = this.provider26;
         this.favoriteApiProvider = this.provider34;
         this.vipRepositoryProvider = this.provider35;
         this.wechatPayManagerProvider = this.provider38;
         this.friendRepositoryProvider = this.provider39;
         this.socialApiProvider = this.provider40;
         this.friendRequestDaoProvider = this.provider42;
         this.appUpdateRepositoryProvider = this.provider44;
         this.provideAppUpdateApiProvider = this.provider45;
         this.imRepositoryProvider = this.provider47;
         this.provideFileApiProvider = this.provider49;
         this.provideStatusApiProvider = this.provider52;
         this.conversationDaoProvider = this.provider54;
         // The view models read the message dispatcher (provider55), which holds the socket.
         this.webSocketManagerProvider = this.provider55;
         this.provideProfileCacheDaoProvider = this.provider59;
         this.msgSyncManagerProvider = this.provider60;
         this.userBlockFlowsProvider = this.provider61;
         this.authServiceProvider = this.provider62;
         this.userInfoFlowProvider = this.provider63;
         this.changeFlowsProvider = this.provider64;
         this.groupRepositoryProvider = this.provider65;
         this.partyRepositoryProvider = this.provider69;
         this.providePartyApiProvider = this.provider70;
         this.apiServiceProvider = this.provider72;
         this.provideFriendEventFlowProvider = this.provider73;
         this.statusRepositoryProvider = this.provider74;
         this.provideFriendStatusFlowProvider = this.provider76;
         this.provideFriendLevelUpdateFlowProvider = this.provider77;
         this.provideFriendLevelFlowProvider = this.provider78;
         this.provideFriendListFlowsProvider = this.provider79;
         this.provideReportApiProvider = this.provider80;
         this.notificationApiProvider = this.provider81;
         this.provideNotificationCacheDaoProvider = this.provider82;
         this.invitationRepositoryProvider = this.provider83;
         this.provideFootprintCacheDaoProvider = this.provider86;
         this.paymentRepositoryProvider = this.provider87;
         this.configSourceProvider = this.provider89;
         this.paymentManagerProvider = this.provider91;
      }
   }

   /**
    * Builds a new VipBenefitService on every call around the value of provider35, the provider
    * also exposed as vipRepositoryProvider; the cast needs that value to be a VipRepository, and
    * any other type throws ClassCastException.
    */
   public final VipBenefitService createHelper() {
      return new VipBenefitService((VipRepository)this.provider35.get());
   }

   @Override
   public final com.alderex.data.remote.api.FavoriteApi favoriteApi() {
      return (com.alderex.data.remote.api.FavoriteApi)this.favoriteApiProvider.get();
   }

   @Override
   public final Set getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
   }

   @Override
   public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      ActivityRetainedBuilderImpl builder = new ActivityRetainedBuilderImpl();
      builder.applicationComponent = this.applicationComponent;
      return builder;
   }

   @Override
   public final ServiceComponentBuilder serviceComponentBuilder() {
      // A new service builder on every call over this component, with 0 passed as the second
      // argument.
      return new ServiceComponentBuilder2(this.applicationComponent, 0);
   }
}
