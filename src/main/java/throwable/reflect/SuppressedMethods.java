/*
 * Looks up Throwable's public addSuppressed(Throwable) method once by reflection and stores it in
 * addSuppressedMethod, so callers can invoke it without linking to it directly. The field stays
 * null if no matching method is found.
 */
package throwable.reflect;

import app.chat.ChatUtils;

import java.lang.reflect.Method;

public abstract class SuppressedMethods {
   public static final Method addSuppressedMethod;

   static {
      Method[] methods = Throwable.class.getMethods();
      ChatUtils.requireNonNull(methods);
      Method found = null;
      // A method matches only by name and by having exactly one parameter of type Throwable, so
      // any other overload is skipped.
      for (Method method : methods) {
         if (ChatUtils.areEqual(method.getName(), "addSuppressed")) {
            Class[] parameterTypes = method.getParameterTypes();
            ChatUtils.checkResultNotNull(parameterTypes, "getParameterTypes(...)");
            Object parameterType = null;
            // A method with zero or several parameters leaves parameterType null, which fails the
            // Throwable comparison below.
            if (parameterTypes.length == 1) {
               parameterType = parameterTypes[0];
            }
            if (ChatUtils.areEqual(parameterType, Throwable.class)) {
               found = method;
               break;
            }
         }
      }
      addSuppressedMethod = found;

      // getSuppressed is looked up too, but the result is not kept.
      for (int i = 0; i < methods.length && !ChatUtils.areEqual(methods[i].getName(), "getSuppressed"); i++) {
      }
   }
}
