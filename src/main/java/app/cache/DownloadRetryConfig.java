/*
 * Immutable value holding one fixed set of download retry settings: three attempts, a 1000 ms
 * first delay, a 5000 ms ceiling and a 1.5 growth factor. Equality, hashing and toString cover all
 * four fields, and the constructor takes no arguments, so every instance compares equal to every
 * other.
 */
package app.cache;

public final class DownloadRetryConfig {
    public final double backoffMultiplier;
    public final long initialDelayMs;
    public final int maxAttempts;
    public final long maxDelayMs;

    public DownloadRetryConfig() {
        this.maxAttempts = 3;
        this.initialDelayMs = 1000L;
        this.maxDelayMs = 5000L;
        this.backoffMultiplier = 1.5d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadRetryConfig)) {
            return false;
        }
        DownloadRetryConfig downloadRetryConfig = (DownloadRetryConfig) obj;
        if (this.maxAttempts != downloadRetryConfig.maxAttempts) {
            return false;
        }
        if (this.initialDelayMs != downloadRetryConfig.initialDelayMs) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, matching
        // Double.hashCode so that equal objects hash alike.
        return this.maxDelayMs == downloadRetryConfig.maxDelayMs && Double.compare(this.backoffMultiplier, downloadRetryConfig.backoffMultiplier) == 0;
    }

    @Override
    public final int hashCode() {
        int maxAttempts = this.maxAttempts;
        // Folds in maxAttempts, initialDelayMs, maxDelayMs and backoffMultiplier in that order,
        // multiplying the running hash by 31 before each addition.
        int hash = (Integer.hashCode(maxAttempts) * 31 + Long.hashCode(this.initialDelayMs)) * 31;
        return Double.hashCode(this.backoffMultiplier) + (hash + Long.hashCode(this.maxDelayMs)) * 31;
    }

    @Override
    public final String toString() {
        int maxAttempts = this.maxAttempts;
        long initialDelayMs = this.initialDelayMs;
        long maxDelayMs = this.maxDelayMs;
        double backoffMultiplier = this.backoffMultiplier;
        // With the fixed values this yields DownloadRetryConfig(maxAttempts=3,
        // initialDelayMs=1000, maxDelayMs=5000, backoffMultiplier=1.5).
        StringBuilder sb2 = new StringBuilder("DownloadRetryConfig(maxAttempts=");
        sb2.append(maxAttempts);
        sb2.append(", initialDelayMs=");
        sb2.append(initialDelayMs);
        sb2.append(", maxDelayMs=");
        sb2.append(maxDelayMs);
        sb2.append(", backoffMultiplier=");
        sb2.append(backoffMultiplier);
        sb2.append(")");
        return sb2.toString();
    }
}
