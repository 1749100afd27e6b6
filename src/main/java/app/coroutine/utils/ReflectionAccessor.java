/*
 * Declares four reflection lookups, a constructor for a class, an accessor method for a field,
 * record component names and a record-class test, with every implementation left to subclasses.
 */
package app.coroutine.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ReflectionAccessor {
    public abstract Constructor findConstructor(Class<?> cls);

    public abstract Method findAccessorMethod(Class<?> cls, Field field);

    public abstract String[] getRecordComponentNames(Class<?> cls);

    public abstract boolean isRecordClass(Class<?> cls);
}
