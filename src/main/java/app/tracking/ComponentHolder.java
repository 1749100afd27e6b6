/*
 * Builds one shared default holder at class load from a ComponentBuilder. A new ProtoRegistrar and
 * the main looper fill any builder field left null.
 */
package app.tracking;

import android.os.Looper;

import component.ComponentBuilder;
import app.proto2.ProtoRegistrar;

public final class ComponentHolder {

  public static final ComponentHolder DEFAULT_INSTANCE;

  static {
    ComponentBuilder builder = new ComponentBuilder();
    if (builder.dispatcher == null) {
      builder.dispatcher = new ProtoRegistrar();
    }
    if (builder.looper == null) {
      builder.looper = Looper.getMainLooper();
    }
    // Casts the builder's untyped fields back to their concrete types before passing them on.
    DEFAULT_INSTANCE = new ComponentHolder((ProtoRegistrar) builder.dispatcher, (Looper) builder.looper);
  }

  public final ProtoRegistrar dispatcher;

  // The looper is accepted but not kept.
  public ComponentHolder(final ProtoRegistrar dispatcher, final Looper looper) {
    this.dispatcher = dispatcher;
  }
  
}
