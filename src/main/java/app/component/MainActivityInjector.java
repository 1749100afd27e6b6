/*
 * Sets MainActivity's database field from the application component's VipRepository provider, at
 * most once per activity, guarded by the activity's injected flag.
 */
package app.component;

import com.alderex.MainActivity;

import context.ActivityInjectionCallback;

import dagger.hilt.internal.UnsafeCasts;

public final class MainActivityInjector implements ActivityInjectionCallback {
    public final HiltActivityBase activity;

    public MainActivityInjector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void inject() {
        HiltActivityBase hiltActivityBase = this.activity;
        // HiltActivityBase can call inject both at construction and on later context callbacks, so
        // repeated calls return here.
        if (hiltActivityBase.injected) {
            return;
        }
        hiltActivityBase.injected = true;

        // The casts require the generated component to be an ActivityComponentImpl, through which
        // the application component's provider is reached.
        ActivityEntryPoint entryPoint = (ActivityEntryPoint) hiltActivityBase.generatedComponent();
        ((MainActivity) UnsafeCasts.unsafeCast(hiltActivityBase)).database =
                (db.VipRepository) ((ActivityComponentImpl) entryPoint).applicationComponent.vipRepositoryProvider.get();
    }
}
