/*
 * Wraps a Java Class as a declaration container. Equality and hashCode depend only on that class,
 * and toString appends a note that Kotlin reflection is not available.
 */
package kotlin.jvm.internal;

import app.chat.ChatUtils;

public final class u_2 implements f_2 {
    public final Class a;

    public u_2(Class<?> jClass) {
        ChatUtils.checkParameterNotNull(jClass, "jClass");
        this.a = jClass;
    }

    @Override
    public final Class a() {
        return this.a;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof u_2) && ChatUtils.areEqual(this.a, ((u_2) other).a);
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final String toString() {
        // Example: String.class prints as "class java.lang.String (Kotlin reflection is not
        // available)".
        return a().toString() + " (Kotlin reflection is not available)";
    }
}
