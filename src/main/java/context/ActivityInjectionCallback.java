package context;

/** Called when the activity's context is available, to inject its fields. */
public interface ActivityInjectionCallback {
    void inject();
}
