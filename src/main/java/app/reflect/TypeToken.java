/*
 * Wraps a java.lang.reflect.Type canonicalized by Gson's $Gson$Types, together with its raw class
 * and a hash cached at construction. Two tokens are equal when their types are equal, whichever
 * subclass created them.
 */
package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken {
    public final Type type;
    public final Class rawType;
    public final int cachedHash;

    /**
     * Takes the type argument of the runtime subclass's generic superclass. A raw TypeToken
     * superclass gives the type-argument message; a parameterized superclass whose raw type is not
     * TypeToken, or any other superclass, gives the direct-subclass message.
     */
    public TypeToken() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
            if (parameterizedType.getRawType() == TypeToken.class) {
                this.type = $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
                this.rawType = $Gson$Types.getRawType(this.type);
                this.cachedHash = this.type.hashCode();
                return;
            }
        } else if (genericSuperclass == TypeToken.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    /**
     * Example: new TypeToken(String.class) keeps String.class as both type and rawType; a null
     * type throws NullPointerException.
     */
    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    public final int hashCode() {
        return this.cachedHash;
    }

    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
