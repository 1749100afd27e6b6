package app.chat2;

import android.media.MediaRecorder;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.camera.video.Recording;

/**
 * Frees the recorder held in the state when the effect is disposed. classId 0 treats the value as
 * a camera Recording, and any other id treats it as a MediaRecorder.
 */
public final class RecorderDisposableEffect implements DisposableEffectResult {
   public final int classId;
   public final MutableState $recorderState$delegate;

   public RecorderDisposableEffect(int classId, MutableState recorderState) {
      super();
      this.classId = classId;
      this.$recorderState$delegate = recorderState;
   }

   @Override
   public final void dispose() {
      int kind = this.classId;
      MutableState state = this.$recorderState$delegate;
      switch(kind) {
         case 0: {
            Recording resource = (Recording)state.getValue();
            if(resource != null) {
               resource.close();
            }
            // The state is cleared in both branches, even when it was already empty, so a repeated
            // dispose finds nothing to close.
            state.setValue(null);
            return;
         }
         default: {
            MediaRecorder mediaRecorder = (MediaRecorder)state.getValue();
            if(mediaRecorder != null) {
               // stop() throws when nothing was recorded; release anyway
               try {
                  mediaRecorder.stop();
               }
               catch(Exception ignored) {
               }
               mediaRecorder.release();
            }
            state.setValue(null);
         }
      }
   }
}
