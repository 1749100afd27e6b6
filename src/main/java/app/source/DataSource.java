/*
 * Lists three places data can come from: network, cache or local.
 */
package app.source;

public enum DataSource {
    NETWORK,
    CACHE,
    LOCAL
}
