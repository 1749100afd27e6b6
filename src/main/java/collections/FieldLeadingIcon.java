package collections;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/** Immutable maps built from alternating keys and values, as the generated component code hands them. */
public final class FieldLeadingIcon {
    public static final Map EMPTY = ImmutableMap.of();

    private FieldLeadingIcon() {}

    public static Map create(int size, Object[] keysAndValues, Object unused) {
        ImmutableMap.Builder<Object, Object> builder = ImmutableMap.builderWithExpectedSize(size);
        for (int i = 0; i < size; i++) {
            builder.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return builder.buildOrThrow();
    }
}
