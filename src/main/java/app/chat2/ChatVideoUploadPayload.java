/*
 * Immutable value type that carries a video for upload. It holds the raw bytes, source Uri, MIME
 * type, duration in seconds, optional display size, optional thumbnail bytes and optional local
 * thumbnail Uri. equals checks the eight fields in declaration order and returns false at the
 * first mismatch. hashCode folds the same fields in the same order with multiplier 31. toString
 * prints every field, including both byte arrays.
 */
package app.chat2;

import android.net.Uri;

import util.ComposeNodeHelper;
import app.chat.ChatUtils;

import java.util.Arrays;

public final class ChatVideoUploadPayload {
   /**
    * The constructor stores the caller's array itself, not a copy. Changing the array afterwards
    * changes this payload's hash and string.
    */
   public final byte[] bytes;
   public final int durationSeconds;
   public final Integer displayHeight;
   public final Integer displayWidth;
   /**
    * Nullable. A null value adds nothing to the hash.
    */
   public final Uri localThumbnailUri;
   public final String mimeType;
   public final Uri sourceUri;
   /**
    * Nullable. hashCode uses 0 for a null array.
    */
   public final byte[] thumbnailBytes;

   public ChatVideoUploadPayload(byte[] bytes, Uri sourceUri, String mimeType, int durationSeconds, Integer displayWidth, Integer displayHeight, byte[] thumbnailBytes, Uri localThumbnailUri) {
      super();
      this.bytes = bytes;
      this.sourceUri = sourceUri;
      this.mimeType = mimeType;
      this.durationSeconds = durationSeconds;
      this.displayWidth = displayWidth;
      this.displayHeight = displayHeight;
      this.thumbnailBytes = thumbnailBytes;
      this.localThumbnailUri = localThumbnailUri;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof ChatVideoUploadPayload)) {
         return false;
      }
      if(!ChatUtils.areEqual(this.bytes, ((ChatVideoUploadPayload)other).bytes)) {
         return false;
      }
      if(!ChatUtils.areEqual(this.sourceUri, ((ChatVideoUploadPayload)other).sourceUri)) {
         return false;
      }
      if(!ChatUtils.areEqual(this.mimeType, ((ChatVideoUploadPayload)other).mimeType)) {
         return false;
      }
      if(this.durationSeconds != ((ChatVideoUploadPayload)other).durationSeconds) {
         return false;
      }
      if(!ChatUtils.areEqual(this.displayWidth, ((ChatVideoUploadPayload)other).displayWidth)) {
         return false;
      }
      if(!ChatUtils.areEqual(this.displayHeight, ((ChatVideoUploadPayload)other).displayHeight)) {
         return false;
      }
      if(!ChatUtils.areEqual(this.thumbnailBytes, ((ChatVideoUploadPayload)other).thumbnailBytes)) {
         return false;
      }
      return ChatUtils.areEqual(this.localThumbnailUri, ((ChatVideoUploadPayload)other).localThumbnailUri);
   }

   /**
    * Returns the stored array, not a copy. Writing into it alters this payload.
    */
   public final byte[] getBytes() {
      return this.bytes;
   }

   public final int getDurationSeconds() {
      return this.durationSeconds;
   }

   public final Integer getDisplayHeight() {
      return this.displayHeight;
   }

   public final Integer getDisplayWidth() {
      return this.displayWidth;
   }

   public final Uri getLocalThumbnailUri() {
      return this.localThumbnailUri;
   }

   public final String getMimeType() {
      return this.mimeType;
   }

   public final byte[] getThumbnailBytes() {
      return this.thumbnailBytes;
   }

   @Override
   public int hashCode() {
      // The fold starts from the content hash of bytes: (Arrays.hashCode(bytes)*31 + sourceUri
      // hash)*31. sourceUri is dereferenced directly, so it must be non-null for hashing. mimeType
      // and duration are then mixed in through ComposeNodeHelper with the same multiplier.
      int sourcePart = (this.sourceUri.hashCode() + Arrays.hashCode(this.bytes) * 0x1F) * 0x1F;
      int thumbnailHash = 0;
      int durationPart = ComposeNodeHelper.hashInt(this.durationSeconds, ComposeNodeHelper.hashString(this.mimeType, sourcePart, 0x1F), 0x1F);
      Integer width = this.displayWidth;
      // A null width or height counts as 0, in the same way as in ChatVideoMetadata.
      int widthPart = (durationPart + (width == null ? 0 : width.hashCode())) * 0x1F;
      Integer height = this.displayHeight;
      int heightPart = (widthPart + (height == null ? 0 : height.hashCode())) * 0x1F;
      byte[] thumbnail = this.thumbnailBytes;
      if(thumbnail != null) {
         thumbnailHash = Arrays.hashCode(thumbnail);
      }
      int thumbnailPart = (heightPart + thumbnailHash) * 0x1F;
      Uri thumbnailUri = this.localThumbnailUri;
      // The last field is added without a further multiply. When localThumbnailUri is null,
      // thumbnailPart itself is the hash.
      return thumbnailUri == null ? thumbnailPart : thumbnailPart + thumbnailUri.hashCode();
   }

   @Override
   public String toString() {
      // Arrays.toString lists every byte, so the string grows with the video's size. A null
      // thumbnail prints as "null".
      return "ChatVideoUploadPayload(bytes=" + Arrays.toString(this.bytes) + ", sourceUri=" + this.sourceUri + ", mimeType=" + this.mimeType + ", durationSeconds=" + this.durationSeconds + ", displayWidth=" + this.displayWidth + ", displayHeight=" + this.displayHeight + ", thumbnailBytes=" + Arrays.toString(this.thumbnailBytes) + ", localThumbnailUri=" + this.localThumbnailUri + ")";
   }
}
