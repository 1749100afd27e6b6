/*
 * Ordered download phases; ImageCompressor.progressForStage depends on this declaration order.
 */
package app.cache;

public enum DownloadStage {
    DOWNLOADING,
    VERIFYING,
    PREPARING,
    COMPLETED
}
