/*
 * Builds the application-wide dependency component and injects the application's fields from it in
 * onCreate, before the platform's onCreate runs. The component manager calls the supplied lambda
 * to build a component whose context module wraps this application. onCreate reads providers from
 * that component, assigns the cache DAO, image loader and share manager, and builds a worker
 * factory keyed by worker class name. The injected flag stops this from running twice.
 */
package app.component;

import android.app.Application;

import checks.ArgumentChecks;

import collections.FieldLeadingIcon;

import com.alderex.WhereDrunkApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import work.InjectingWorkerFactory;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {
  public final ApplicationComponentManager applicationComponentManager = new ApplicationComponentManager(() -> app.component.DaggerApplicationComponent.builder().applicationContextModule(new ApplicationContextModule(HiltApplicationBase.this)).build());


  public boolean injected = false;

  @Override
  public final GeneratedComponentManager componentManager() {
    return applicationComponentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Guards against a second onCreate call assigning the fields again.
    if (!injected) {
      injected = true;
      // Alternating worker class names and factory providers.
      Object[] keysAndValues = new Object[2];
      keysAndValues[0] = "com.alderex.work.CacheCleanupWorker";
      ApplicationComponent applicationComponent = (ApplicationComponent) generatedComponent();
      WhereDrunkApp hiltApplication = UnsafeCasts.unsafeCast(this);
      hiltApplication.cacheMetaDao = (app.cache2.CacheMetaDao) applicationComponent.cacheMetaDaoProvider.get();
      // The assignment inside the call fills slot 1 with the worker's provider, and the check
      // rejects a null provider under the worker's class name before the pair is used.
      ArgumentChecks.checkEntryNotNull("com.alderex.work.CacheCleanupWorker", keysAndValues[1] = applicationComponent.cacheCleanupWorkerProvider);
      // The key/value array and the entry count 1 are passed to FieldLeadingIcon.create, so the
      // factory receives a single pairing of the cleanup worker's class name and its provider.
      hiltApplication.workerFactory = new InjectingWorkerFactory(FieldLeadingIcon.create(1, keysAndValues, null));
      hiltApplication.multiTypeHolder = (coil.ImageLoader) applicationComponent.multiTypeHolderProvider.get();
      hiltApplication.wechatShareManager = (app.payment.WechatShareManager) applicationComponent.wechatShareManagerProvider.get();
    }
    // Runs after injection, so every field above is already set once the base onCreate runs.
    super.onCreate();
  }
}
