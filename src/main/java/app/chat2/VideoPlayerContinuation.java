/*
 * Continuation that resumes VideoPlayerViewModel.resolveVideoUrl, keeping the resumed value and a
 * state label.
 */
package app.chat2;

import com.alderex.ui.im.VideoPlayerViewModel;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoPlayerContinuation extends ContinuationImpl {
    public final VideoPlayerViewModel viewModel;
    public int label;
    public Object result;

    public VideoPlayerContinuation(VideoPlayerViewModel videoPlayerViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = videoPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit and re-enters resolveVideoUrl with null and this continuation. A
        // COROUTINE_SUSPENDED result is passed up unchanged; any other value is wrapped in
        // kotlin.Result.
        this.label |= Integer.MIN_VALUE;
        Object videoUrl = this.viewModel.resolveVideoUrl(null, this);
        return videoUrl == CoroutineSingletons.COROUTINE_SUSPENDED ? videoUrl : new Result(videoUrl);
    }
}
