/*
 * Declaration container whose a() returns the backing Java class.
 */
package kotlin.jvm.internal;

import reflect.DeclarationContainer;

public interface f_2 extends DeclarationContainer {
    Class a();
}
