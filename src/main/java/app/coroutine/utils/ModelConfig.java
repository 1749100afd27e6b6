/*
 * Immutable snapshot built from a ModelConfigBuilder: the constructor reads each of the eleven
 * builder fields once and stores it in the final field of matching name. Reassigning builder
 * fields afterwards does not change an instance already built.
 */
package app.coroutine.utils;

import config.ModelConfigBuilder;

public final class ModelConfig {
    public final String modelName;
    public final String modelPath;
    public final String labelPath;
    public final String checksum;
    public final ImmutableList options;
    public final String version;
    public final Boolean enabled;
    public final Boolean trackingEnabled;
    public final Boolean verbose;
    public final Integer maxDetections;
    public final Integer timeoutMillis;



    public ModelConfig(ModelConfigBuilder builder) {

        // Each cast throws ClassCastException if the builder holds a value of another type; null
        // passes every cast, so the boxed Boolean and Integer fields can end up null.
        this.modelName = (String) builder.modelName;
        this.modelPath = (String) builder.modelPath;
        this.labelPath = (String) builder.labelPath;
        this.checksum = (String) builder.checksum;
        this.options = (ImmutableList) builder.options;
        this.version = (String) builder.version;
        this.enabled = (Boolean) builder.enabled;
        this.trackingEnabled = (Boolean) builder.trackingEnabled;
        this.verbose = (Boolean) builder.verbose;
        this.maxDetections = (Integer) builder.maxDetections;
        this.timeoutMillis = (Integer) builder.timeoutMillis;
    }
}
