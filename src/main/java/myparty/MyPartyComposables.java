/*
 * Holds four Compose lambda instances created once when the class initializes. Each wraps the
 * singleton INSTANCE of a MyPartyLoadingItem class, with a fixed integer key and tracked set to
 * false, so every caller shares the same objects.
 */
package myparty;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MyPartyComposables {
   public static final ComposableLambda bottomBarLambda = ComposableLambdaKt.composableLambdaInstance(-1280463470, false, MyPartyLoadingItem3.INSTANCE);
   public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(-1505188117, false, MyPartyLoadingItemSecond.INSTANCE);
   public static final ComposableLambda tabContentLambda = ComposableLambdaKt.composableLambdaInstance(1328341646, false, MyPartyLoadingItem.INSTANCE);
   public static final ComposableLambda listLambda = ComposableLambdaKt.composableLambdaInstance(-1547074102, false, MyPartyLoadingItem2.INSTANCE);
}
