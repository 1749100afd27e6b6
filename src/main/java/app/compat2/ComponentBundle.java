/*
 * Holds a fixed set of components taken from a builder, each cast to its concrete type so callers
 * can use them without further casts.
 */
package app.compat2;

import components.ComponentBundleBuilder;

public final class ComponentBundle {

    public final ClickLambda core;
    public final ReaderComponent reader;
    public final WriterComponent writer;
    public final ScannerComponent scanner;
    public final ConfigComponent config;
    public final FeedPullContent session;
    public final ContextComponent context;

    /**
     * Each builder field must hold the matching type or be null; a mismatch throws
     * ClassCastException here, before the bundle exists.
     */
    public ComponentBundle(ComponentBundleBuilder builder) {
        this.core = (ClickLambda) builder.core;
        this.reader = (ReaderComponent) builder.reader;
        this.writer = (WriterComponent) builder.writer;
        this.scanner = (ScannerComponent) builder.scanner;
        this.config = (ConfigComponent) builder.config;
        this.session = (FeedPullContent) builder.session;
        this.context = (ContextComponent) builder.context;
    }
}
