/*
 * Immutable value type for a video's duration in seconds and its optional display width and
 * height. It has field-by-field equality, a matching hash and a readable string.
 */
package app.chat2;

import app.chat.ChatUtils;
import formatting.StringFormatter;

public final class ChatVideoMetadata {
   public final Integer displayHeight;
   public final int durationSeconds;
   /**
    * Width and height are boxed Integers, so either may be null. hashCode counts a null one as 0.
    */
   public final Integer displayWidth;

   public ChatVideoMetadata(int durationSeconds, Integer displayWidth, Integer displayHeight) {
      this.displayWidth = displayWidth;
      this.displayHeight = displayHeight;
      this.durationSeconds = durationSeconds;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof ChatVideoMetadata)) {
         return false;
      }
      if(!ChatUtils.areEqual(this.displayWidth, ((ChatVideoMetadata)other).displayWidth)) {
         return false;
      }
      if(!ChatUtils.areEqual(this.displayHeight, ((ChatVideoMetadata)other).displayHeight)) {
         return false;
      }
      // Duration is compared last and only after both dimensions match.
      return this.durationSeconds == ((ChatVideoMetadata)other).durationSeconds;
   }

   @Override
   public int hashCode() {
      Integer width = this.displayWidth;
      int heightHash = 0;
      // The hash folds width, then height, then duration, each time multiplying by 31. Example:
      // width 2, height 3 and duration 5 give (2*31 + 3)*31 + 5 = 2020.
      int widthPart = (width == null ? 0 : width.hashCode()) * 0x1F;
      Integer height = this.displayHeight;
      if(height != null) {
         heightHash = height.hashCode();
      }
      return Integer.hashCode(this.durationSeconds) + (widthPart + heightHash) * 0x1F;
   }

   @Override
   public String toString() {
      return StringFormatter.finishWithInt(new StringBuilder("ChatVideoMetadata(displayWidth=").append(this.displayWidth).append(", displayHeight=").append(this.displayHeight).append(", durationSeconds="), this.durationSeconds, ")");
   }
}
