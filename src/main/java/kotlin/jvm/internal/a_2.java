/*
 * Base for callable references that holds a receiver, an owner class, a name, a signature, an
 * arity and flag bits. The constructor splits the flags into isTopLevel and the remaining bits.
 * getOwner wraps the owner class for callers. equals and hashCode both cover every field, so equal
 * references hash alike.
 */
package kotlin.jvm.internal;

import app.chat.ChatUtils;
import reflect.DeclarationContainer;

import java.io.Serializable;

public class a_2 implements k_2, Serializable {
    protected final Object receiver;
    private final int flags;
    private final boolean isTopLevel;
    private final int arity;
    private final String name;
    private final Class owner;
    private final String signature;

    public a_2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // Bit 0 marks a top-level declaration, the remaining bits are the flags
        this.isTopLevel = (flags & 1) == 1;
        this.arity = arity;
        // Example: flags 5 (binary 101) gives isTopLevel true and stored flags 2.
        this.flags = flags >> 1;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    public DeclarationContainer getOwner() {
        Class cls = this.owner;
        // With no owner class there is no container to return, so getOwner returns null.
        if (cls == null) {
            return null;
        }
        if (this.isTopLevel) {
            f0_2.a.getClass();
            // A top-level owner gets a u_2 that wraps the raw class, instead of the result of
            // f0_2.a(cls).
            return new u_2(cls);
        }
        return f0_2.a(cls);
    }

    @Override
    public int hashCode() {
        int i;
        Object obj = this.receiver;
        // A null receiver contributes 0, and so does a null owner below.
        int i2 = (obj != null ? obj.hashCode() : 0) * 31;
        Class cls = this.owner;
        if (cls != null) {
            i = cls.hashCode();
        } else {
            i = 0;
        }
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return ((((androidx.compose.foundation.layout.a_2.g(this.signature, androidx.compose.foundation.layout.a_2.g(this.name, (i2 + i) * 31, 31), 31) + (this.isTopLevel ? 1231 : 1237)) * 31) + this.arity) * 31) + this.flags;
    }

    @Override
    public String toString() {
        f0_2.a.getClass();
        return g0_2.a(this);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof a_2)) {
            return false;
        }
        a_2 reference = (a_2) other;
        // name and signature are compared with equals, so both must be non-null; receiver and
        // owner may be null.
        return this.isTopLevel == reference.isTopLevel && this.arity == reference.arity && this.flags == reference.flags && ChatUtils.areEqual(this.receiver, reference.receiver) && ChatUtils.areEqual(this.owner, reference.owner) && this.name.equals(reference.name) && this.signature.equals(reference.signature);
    }
}
