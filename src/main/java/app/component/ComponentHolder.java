package app.component;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.cache.CacheManager;
import com.alderex.data.local.AppDatabase;
import com.alderex.work.CacheCleanupWorker;
import work.InjectingWorkerFactory;

/**
 * Holds one ProviderFactory, fixed at construction because the field is final.
 * It is CacheCleanupWorker's assisted factory (provider1 in HiltApplicationBase's worker map).
 */
public final class ComponentHolder implements InjectingWorkerFactory.WorkerAssistedFactory<CacheCleanupWorker> {
    public final ProviderFactory dependency;
    public ComponentHolder(final ProviderFactory dependency) {
        this.dependency = dependency;
    }

    @Override
    public CacheCleanupWorker create(Context context, WorkerParameters parameters) {
        return new CacheCleanupWorker(context, parameters, (CacheManager) dependency.component.provider2.get(), (AppDatabase) dependency.component.provider4.get());
    }
}
