/*
 * Holds six component parts taken from one ComponentBuilder. registerEncoders pairs
 * ComponentHolder with ComponentHolderEncoder and registers the header, options, metrics and
 * events types separately.
 */
package app.proto2;

import components.ComponentBuilder;

public final class ComponentHolder {
    public final ComponentHeader header;
    public final ComponentInput input;
    public final ComponentOutput output;
    public final ComponentOptions options;
    public final ComponentMetrics metrics;
    public final AgreementBadgeContent events;

    /**
     * Each cast throws ClassCastException if the builder slot holds a different type; a null slot
     * passes through as null.
     */
    public ComponentHolder(ComponentBuilder builder) {
        this.header = (ComponentHeader) builder.header;
        this.input = (ComponentInput) builder.input;
        this.output = (ComponentOutput) builder.output;
        this.options = (ComponentOptions) builder.options;
        this.metrics = (ComponentMetrics) builder.metrics;
        this.events = (AgreementBadgeContent) builder.events;
    }
}
