package sets;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

/** The view model keys of an activity component: class names, looked up by class. */
public final class ViewModelKeys {
    private ViewModelKeys() {}

    public static Map<Class<?>, Boolean> buildKeySet(int size, Object[] classNames) {
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(size);
        for (Object name : classNames) {
            builder.put((String) name, Boolean.TRUE);
        }
        return LazyClassKeyMap.of(builder.buildOrThrow());
    }
}
