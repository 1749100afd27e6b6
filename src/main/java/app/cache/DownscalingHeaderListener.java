/*
 * Header callback for ImageDecoder that forces software-backed bitmaps and, when either side
 * exceeds 1080 px, asks for a proportionally smaller decode whose longer side is about 1080.
 */
package app.cache;

import android.graphics.ImageDecoder;

public final class DownscalingHeaderListener implements android.graphics.ImageDecoder.OnHeaderDecodedListener {
  @Override
  public final void onHeaderDecoded(android.graphics.ImageDecoder decoder,
                                    android.graphics.ImageDecoder.ImageInfo info,
                                    android.graphics.ImageDecoder.Source source) {
    decoder.setAllocator(android.graphics.ImageDecoder.ALLOCATOR_SOFTWARE);

    int width = info.getSize().getWidth();
    int height = info.getSize().getHeight();
    if (width > 0 && height > 0 && (width > 1080 || height > 1080)) {
      // Example: 4000x3000 gives a scale of 0.27, so the target is 1080x810; the max(1, …) guard
      // keeps a very thin image from reaching a zero-pixel side.
      float scale = 1080.0F / (float) Math.max(width, height);
      int targetWidth = (int) (width * scale);
      int targetHeight = (int) (height * scale);
      decoder.setTargetSize(Math.max(1, targetWidth), Math.max(1, targetHeight));
    }
  }
}
