package activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import context.ContextHolder;

/**
 * AndroidX's ComponentActivity with its context-aware helper and default view model factory in
 * fields that the Hilt activity base reads.
 */
public abstract class ComponentActivityBase extends ComponentActivity {
    public final ContextHolder contextHolder = new ContextHolder();
    public ViewModelProvider.Factory defaultViewModelFactory;

    public ComponentActivityBase() {
        addOnContextAvailableListener(contextHolder::dispatchOnContextAvailable);
    }
}
