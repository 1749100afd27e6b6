package progress

/**
 * Hands a download's progress to [onProgress] only when the percentage changes, so the UI is
 * told at most once per step rather than once per buffer read.
 */
class ProgressThrottler(private val onProgress: suspend (Int) -> Unit) {
    private var last = -1

    suspend fun emit(progress: Int) {
        if (progress == last) return
        last = progress
        onProgress(progress)
    }
}
