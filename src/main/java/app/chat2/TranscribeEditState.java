/*
 * Immutable snapshot of a voice-to-text edit. It holds whether editing is active, whether
 * transcription is running, the transcribed and edited text, and the audio file path, duration and
 * URL. A second constructor and the static copy$default each take an int mask in which one bit
 * governs each property: isActive 1, isTranscribing 2, transcribedText 4, editedText 8,
 * audioFilePath 16, audioDuration 32, audioUrl 64. The four strings are null-checked on every path
 * that creates an instance.
 */
package app.chat2;

import util.ComposeNodeHelper;
import app.chat.ChatUtils;

public final class TranscribeEditState {
   public final long audioDuration;
   public final String audioFilePath;
   public final String audioUrl;
   public final String editedText;
   public final boolean isActive;
   public final boolean isTranscribing;
   public final String transcribedText;

   public TranscribeEditState(long audioDuration, String transcribedText, String editedText, String audioFilePath, boolean isActive, boolean isTranscribing, String audioUrl) {
      ChatUtils.checkParameterNotNull(transcribedText, "transcribedText");
      ChatUtils.checkParameterNotNull(editedText, "editedText");
      ChatUtils.checkParameterNotNull(audioFilePath, "audioFilePath");
      ChatUtils.checkParameterNotNull(audioUrl, "audioUrl");
      this.isActive = isActive;
      this.isTranscribing = isTranscribing;
      this.transcribedText = transcribedText;
      this.editedText = editedText;
      this.audioFilePath = audioFilePath;
      this.audioDuration = audioDuration;
      this.audioUrl = audioUrl;
   }

   // Each set bit of mask replaces the matching argument with its default value
   public TranscribeEditState(long audioDuration, String audioFilePath, boolean isActive, boolean isTranscribing, int mask) {
      // Clear bits 4, 8 and 64 pass null for their text, which the full constructor's checks
      // reject. So those bits must be set. Example: mask 0x7F yields an inactive, non-transcribing
      // state with empty texts, path and URL and a duration of 0, whatever arguments were given.
      this((mask & 0x20) != 0 ? 0L : audioDuration, (mask & 4) != 0 ? "" : null, (mask & 8) != 0 ? "" : null, (mask & 16) != 0 ? "" : audioFilePath, (mask & 1) != 0 ? false : isActive, (mask & 2) != 0 ? false : isTranscribing, (mask & 0x40) != 0 ? "" : null);
   }

   // Each set bit of mask keeps the value of the given state for that property
   public static TranscribeEditState copy$default(TranscribeEditState state, String transcribedText, String editedText, String audioUrl, int mask) {
      // A clear bit 1, 2 or 32 resets that property to false, false or 0 rather than taking a new
      // value. A clear bit 16 gives a null path, which the check below rejects.
      boolean active = (mask & 1) != 0 ? state.isActive : false;
      boolean transcribing = (mask & 2) != 0 ? state.isTranscribing : false;
      String newTranscribedText = (mask & 4) != 0 ? state.transcribedText : transcribedText;
      String newEditedText = (mask & 8) != 0 ? state.editedText : editedText;
      String newAudioFilePath = (mask & 16) != 0 ? state.audioFilePath : null;
      long newAudioDuration = (mask & 0x20) != 0 ? state.audioDuration : 0L;
      // Example: mask 0x70 keeps the path, duration and URL from state. It sets both flags to
      // false and takes both texts from the arguments, and the audioUrl argument is ignored.
      String newAudioUrl = (mask & 0x40) != 0 ? state.audioUrl : audioUrl;
      // Throws NullPointerException for a null state, even when the mask read no field from it.
      state.getClass();
      ChatUtils.checkParameterNotNull(newTranscribedText, "transcribedText");
      ChatUtils.checkParameterNotNull(newEditedText, "editedText");
      ChatUtils.checkParameterNotNull(newAudioFilePath, "audioFilePath");
      ChatUtils.checkParameterNotNull(newAudioUrl, "audioUrl");
      return new TranscribeEditState(newAudioDuration, newTranscribedText, newEditedText, newAudioFilePath, active, transcribing, newAudioUrl);
   }

   public final boolean isActive() {
      return this.isActive;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof TranscribeEditState)) {
         return false;
      }
      if(this.isActive != ((TranscribeEditState)other).isActive) {
         return false;
      }
      if(this.isTranscribing != ((TranscribeEditState)other).isTranscribing) {
         return false;
      }
      if(!ChatUtils.areEqual(this.transcribedText, ((TranscribeEditState)other).transcribedText)) {
         return false;
      }
      if(!ChatUtils.areEqual(this.editedText, ((TranscribeEditState)other).editedText)) {
         return false;
      }
      if(!ChatUtils.areEqual(this.audioFilePath, ((TranscribeEditState)other).audioFilePath)) {
         return false;
      }
      if(this.audioDuration != ((TranscribeEditState)other).audioDuration) {
         return false;
      }
      return ChatUtils.areEqual(this.audioUrl, ((TranscribeEditState)other).audioUrl);
   }

   @Override
   public int hashCode() {
      // Folds the fields in the same order that equals compares them, through ComposeNodeHelper
      // with multiplier 31. audioUrl's hash is added last, without a further multiply.
      return ComposeNodeHelper.hashLong(this.audioDuration, ComposeNodeHelper.hashString(this.audioFilePath, ComposeNodeHelper.hashString(this.editedText, ComposeNodeHelper.hashString(this.transcribedText, ComposeNodeHelper.hashBoolean(this.isTranscribing, Boolean.hashCode(this.isActive) * 0x1F, 0x1F), 0x1F), 0x1F), 0x1F), 0x1F) + this.audioUrl.hashCode();
   }

   @Override
   public String toString() {
      return ComposeNodeHelper.appendAndFinish(new StringBuilder("TranscribeEditState(isActive=").append(this.isActive).append(", isTranscribing=").append(this.isTranscribing).append(", transcribedText=").append(this.transcribedText).append(", editedText=").append(this.editedText).append(", audioFilePath=").append(this.audioFilePath).append(", audioDuration=").append(this.audioDuration).append(", audioUrl="), this.audioUrl, ")");
   }
}
