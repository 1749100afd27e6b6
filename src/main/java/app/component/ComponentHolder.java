package app.component;

/**
 * Holds one ProviderFactory, fixed at construction because the field is final.
 */
public final class ComponentHolder {
    public final ProviderFactory dependency;
    public ComponentHolder(final ProviderFactory dependency) {
        this.dependency = dependency;
    }
}
