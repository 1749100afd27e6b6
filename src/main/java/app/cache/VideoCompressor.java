/*
 * Decodes the video track behind a content URI and re-encodes it as H.264 no larger than 1280x720.
 * The result goes into a timestamped MP4 in the app cache directory, with the source's first audio
 * track copied across unchanged. invokeSuspend first reads size, rotation, duration and bitrate
 * metadata, and returns null without encoding when the video is already small enough. Otherwise an
 * extractor feeds a decoder that draws onto the encoder's input surface, and the encoder's output
 * goes to a muxer. The shared CompressProgress.progress flow is reset to 0 at the start, rises
 * with decoded sample times, and is set to 1 on the skip, finish and failure paths.
 */
package app.cache;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Re-encodes a video to at most 1280x720 H.264 in the cache directory.
 * Returns the compressed file, or null when the original should be used.
 */
public final class VideoCompressor extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured inputs; create passes both into each new instance, so every run works on the same
     * context and URI.
     */
    public final Context $context;
    public final Uri $uri;

    /**
     * The arity of 2 matches invoke's two arguments, the scope and the continuation.
     */
    public VideoCompressor(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$uri = uri;
    }

    /**
     * Builds a fresh instance bound to the given continuation; value, the coroutine scope, is
     * dropped because the body never reads it.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new VideoCompressor($context, $uri, continuation);
    }

    /**
     * Casts the arguments, builds a fresh instance through create and runs the body with Unit as
     * the resume value. The body has no suspension point, so it returns the File or null directly
     * and holds the calling thread for the whole encode.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoCompressor) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Returns the compressed File or null; every Throwable inside the try ends in the catch, which
     * cleans up and returns null instead of propagating.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Uri uri = this.$uri;
        Context context = this.$context;
        // Rethrows if the coroutine was resumed with a failure, before any media work starts.
        ResultKt.throwOnFailure(obj);
        // Resets the shared progress so observers don't keep seeing the 1 left by a previous run.
        CompressProgress.progress.setValue(new Float(0.0f));
        File outputFile = null;
        MediaExtractor mediaExtractor = null;
        ParcelFileDescriptor descriptor = null;
        MediaMuxer mediaMuxer = null;
        MediaCodec encoder = null;
        MediaCodec decoder = null;
        Surface surface = null;
        try {
            // Missing or unparsable metadata falls back to defaults: 1920x1080, rotation 0,
            // duration 0 and bitrate 0. A zero duration disables progress updates while decoding,
            // and a zero bitrate makes the encoder use the 4 Mbps cap.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(context, uri);
            String widthText = mediaMetadataRetriever.extractMetadata(18);
            Integer widthOrNull;
            int rawWidth;
            if (widthText != null && (widthOrNull = StringsKt.toIntOrNull(widthText)) != null) {
                rawWidth = widthOrNull;
            } else {
                rawWidth = 1920;
            }
            String heightText = mediaMetadataRetriever.extractMetadata(19);
            Integer heightOrNull;
            int rawHeight;
            if (heightText != null && (heightOrNull = StringsKt.toIntOrNull(heightText)) != null) {
                rawHeight = heightOrNull;
            } else {
                rawHeight = 1080;
            }
            String rotationText = mediaMetadataRetriever.extractMetadata(24);
            Integer rotationOrNull;
            int rotation;
            if (rotationText != null && (rotationOrNull = StringsKt.toIntOrNull(rotationText)) != null) {
                rotation = rotationOrNull;
            } else {
                rotation = 0;
            }
            String durationText = mediaMetadataRetriever.extractMetadata(9);
            Long durationOrNull;
            long durationMs;
            if (durationText != null && (durationOrNull = StringsKt.toLongOrNull(durationText)) != null) {
                durationMs = durationOrNull;
            } else {
                durationMs = 0L;
            }
            String bitrateText = mediaMetadataRetriever.extractMetadata(20);
            Integer bitrateOrNull;
            int bitrate;
            if (bitrateText != null && (bitrateOrNull = StringsKt.toIntOrNull(bitrateText)) != null) {
                bitrate = bitrateOrNull;
            } else {
                bitrate = 0;
            }
            // Released once the five values are read; everything after uses only the parsed
            // numbers.
            mediaMetadataRetriever.release();

            // Swap width and height for portrait-rotated videos
            Pair sourceSize;
            // Example: raw 1920x1080 with rotation 90 becomes sourceWidth 1080 and sourceHeight
            // 1920, the size as displayed; rotation 180 keeps the raw order.
            if (rotation != 90 && rotation != 270) {
                sourceSize = new Pair(new Integer(rawWidth), new Integer(rawHeight));
            } else {
                sourceSize = new Pair(new Integer(rawHeight), new Integer(rawWidth));
            }
            int sourceWidth = ((Number) sourceSize.getFirst()).intValue();
            int sourceHeight = ((Number) sourceSize.getSecond()).intValue();

            // -1 marks a size that could not be read, and it passes the size test below because -1
            // is under the limit. closeFinally closes the descriptor on both paths, and a
            // getStatSize error is rethrown into the catch that ignores it.
            long fileSize = -1L;
            try {
                ParcelFileDescriptor sizeDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                if (sizeDescriptor != null) {
                    long statSize;
                    try {
                        statSize = sizeDescriptor.getStatSize();
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(sizeDescriptor, t);
                        throw t;
                    }
                    CloseableKt.closeFinally(sizeDescriptor, null);
                    fileSize = statSize;
                }
            } catch (Exception ignored) {
                // Size stays unknown
            }

            // The video is skipped only when all four limits hold: displayed size within 1280x720,
            // bitrate at most 4.5 Mbps (0 when unknown) and file size at most 25165824 bytes,
            // which is 24 MiB. Exceeding any one sends the video through the encoder, even if its
            // dimensions then stay the same.
            if (sourceWidth <= 1280 && sourceHeight <= 720 && bitrate <= 4500000 && fileSize <= 25165824L) {
                Log.d("VideoCompressor", "视频无需压缩: " + sourceWidth + "x" + sourceHeight + ", bitrate="
                        + bitrate + ", size=" + fileSize / 1024 + "KB");
                CompressProgress.progress.setValue(new Float(1.0f));
                return null;
            }

            // Scale down to fit 1280x720, keeping even dimensions
            Pair targetSize;
            // Example: displayed 1080x1920 gives scale min(1.185, 0.375) = 0.375, so 405x720, and
            // /2*2 rounds down to even, giving 404x720; 1920x1080 gives exactly 1280x720. Videos
            // already within bounds but too heavy in bitrate or bytes keep their size.
            if (sourceWidth <= 1280 && sourceHeight <= 720) {
                targetSize = new Pair(sourceWidth, sourceHeight);
            } else {
                float width = sourceWidth;
                float height = sourceHeight;
                float scale = Math.min(1280.0f / width, 720.0f / height);
                int scaledWidth = (int) (width * scale) / 2 * 2;
                int scaledHeight = (int) (height * scale) / 2 * 2;
                targetSize = new Pair(scaledWidth, scaledHeight);
            }
            int targetWidth = ((Number) targetSize.getFirst()).intValue();
            int targetHeight = ((Number) targetSize.getSecond()).intValue();

            File cacheDir = context.getCacheDir();
            long currentTimeMillis = System.currentTimeMillis();
            // The millisecond timestamp keeps the names of successive runs apart; on success the
            // file is handed to the caller.
            outputFile = new File(cacheDir, "video_compressed_" + currentTimeMillis + ".mp4");
            mediaExtractor = new MediaExtractor();
            descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor == null) {
                return null;
            }
            mediaExtractor.setDataSource(descriptor.getFileDescriptor());
            // The orientation hint stores the rotation in the output, so the encoder works on
            // frames in the source's stored orientation rather than on rotated pixels.
            mediaMuxer = new MediaMuxer(outputFile.getAbsolutePath(), 0);
            if (rotation != 0) {
                mediaMuxer.setOrientationHint(rotation);
            }
            int trackCount = mediaExtractor.getTrackCount();
            MediaFormat videoFormat = null;
            int videoTrack = -1;
            int audioTrack = -1;
            // Only the first video track and the first audio track are used; any further tracks of
            // either kind are left out of the output.
            for (int i = 0; i < trackCount; i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                String mime = trackFormat.getString("mime");
                if (mime != null) {
                    if (StringsKt.startsWith(mime, "video/", false) && videoTrack == -1) {
                        videoTrack = i;
                        videoFormat = trackFormat;
                    } else if (StringsKt.startsWith(mime, "audio/", false) && audioTrack == -1) {
                        audioTrack = i;
                    }
                }
            }
            // With no video track, everything opened so far is released and the empty output file
            // removed before returning null.
            if (videoTrack == -1 || videoFormat == null) {
                mediaMuxer.release();
                outputFile.delete();
                mediaExtractor.release();
                descriptor.close();
                return null;
            }

            String videoMime = videoFormat.getString("mime");
            Intrinsics.checkNotNull(videoMime);
            // The encoder works in stored orientation, so for 90 or 270 the displayed target is
            // swapped back: 404x720 displayed becomes a 720x404 encode, which the orientation hint
            // shows upright.
            boolean rotated = rotation == 90 || rotation == 270;
            MediaFormat encoderFormat = MediaFormat.createVideoFormat("video/avc", rotated ? targetHeight : targetWidth,
                    rotated ? targetWidth : targetHeight);
            // Bitrate is the source's, capped at 4 Mbps, and an unknown 0 also gets 4 Mbps. Frame
            // rate 30 and a key frame every 2 seconds are fixed, not read from the source.
            encoderFormat.setInteger("bitrate", bitrate > 0 ? Math.min(bitrate, 4000000) : 4000000);
            encoderFormat.setInteger("frame-rate", 30);
            encoderFormat.setInteger("i-frame-interval", 2);
            // COLOR_FormatSurface: the encoder takes its input from a surface
            encoderFormat.setInteger("color-format", 2130708361);
            // The encoder is configured for encoding and its input surface created before start,
            // and before the decoder is configured, because the decoder needs that surface as its
            // output.
            encoder = MediaCodec.createEncoderByType("video/avc");
            encoder.configure(encoderFormat, null, null, 1);
            surface = encoder.createInputSurface();
            encoder.start();
            // The decoder renders straight into the encoder's input surface
            decoder = MediaCodec.createDecoderByType(videoMime);
            decoder.configure(videoFormat, surface, null, 0);
            decoder.start();
            // Only the video track is read in this loop; the audio track stays unselected until
            // the copy pass.
            mediaExtractor.selectTrack(videoTrack);
            // bufferInfo is shared by the decoder and encoder dequeues, so the decoder's end flag
            // is checked before the encoder call overwrites it.
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean encoderDone = false;
            int videoTrackOut = -1;
            int audioTrackOut = -1;
            boolean muxerStarted = false;
            boolean inputDone = false;
            boolean decoderDone = false;
            // Each pass takes at most one step on each stage, with a 10 ms timeout on every
            // dequeue, so all three stages keep moving until the encoder reports the end of its
            // stream.
            while (!encoderDone) {
                if (!inputDone) {
                    int inputIndex = decoder.dequeueInputBuffer(10000L);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = decoder.getInputBuffer(inputIndex);
                        Intrinsics.checkNotNull(inputBuffer);
                        int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                        // A negative size means the extractor has no more samples; an empty buffer
                        // queued with flag 4 tells the decoder that input has ended, and inputDone
                        // stops further reads.
                        if (sampleSize < 0) {
                            decoder.queueInputBuffer(inputIndex, 0, 0, 0L, 4);
                            inputDone = true;
                        } else {
                            long sampleTime = mediaExtractor.getSampleTime();
                            decoder.queueInputBuffer(inputIndex, 0, sampleSize, sampleTime, 0);
                            mediaExtractor.advance();
                            // sampleTime is in microseconds and durationMs in milliseconds, so
                            // dividing by 1000 aligns them: a sample at 5,000,000 µs in a 10,000
                            // ms video gives 0.5. The value is capped at 0.9, and only the final
                            // set reaches 1.
                            if (durationMs > 0L) {
                                // Decoding covers progress up to 0.9
                                float fraction = kotlin.ranges.RangesKt.coerceIn(sampleTime / 1000.0f / durationMs,
                                        0.0f, 0.9f);
                                CompressProgress.progress.setValue(new Float(fraction));
                            }
                        }
                    }
                }
                if (!decoderDone) {
                    int decoderIndex = decoder.dequeueOutputBuffer(bufferInfo, 10000L);
                    if (decoderIndex >= 0) {
                        // Rendering draws the frame onto the encoder's input surface, while empty
                        // buffers are released without drawing. When the decoder output carries
                        // the end flag, the encoder is told its surface input has ended, and it
                        // later emits its own end flag.
                        decoder.releaseOutputBuffer(decoderIndex, bufferInfo.size != 0);
                        if ((bufferInfo.flags & 4) != 0) {
                            encoder.signalEndOfInputStream();
                            decoderDone = true;
                        }
                    }
                }
                int encoderIndex = encoder.dequeueOutputBuffer(bufferInfo, 10000L);
                if (encoderIndex >= 0) {
                    // The muxer takes its track format from getOutputFormat below, and buffers
                    // carrying flag 2 are released without reaching it.
                    if ((bufferInfo.flags & 2) != 0) {
                        encoder.releaseOutputBuffer(encoderIndex, false);
                    } else {
                        ByteBuffer outputBuffer = encoder.getOutputBuffer(encoderIndex);
                        Intrinsics.checkNotNull(outputBuffer);
                        // Data is written only after the muxer has started, with position and
                        // limit narrowed to the valid bytes that bufferInfo describes.
                        if (bufferInfo.size > 0 && muxerStarted) {
                            ((Buffer) outputBuffer).position(bufferInfo.offset);
                            ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                            mediaMuxer.writeSampleData(videoTrackOut, outputBuffer, bufferInfo);
                        }
                        encoder.releaseOutputBuffer(encoderIndex, false);
                        // The end flag stops the loop even on a buffer that was not written.
                        if ((bufferInfo.flags & 4) != 0) {
                            encoderDone = true;
                        }
                    }
                } else if (encoderIndex == -2) {
                    // Output format is known: add the tracks and start the muxer
                    MediaFormat outputFormat = encoder.getOutputFormat();
                    // Tracks can only be added before the muxer starts, so the audio track is
                    // added here with its source format although its samples are copied after the
                    // loop. muxerStarted then lets the sample writes above go through.
                    videoTrackOut = mediaMuxer.addTrack(outputFormat);
                    if (audioTrack >= 0) {
                        MediaFormat audioFormat = mediaExtractor.getTrackFormat(audioTrack);
                        audioTrackOut = mediaMuxer.addTrack(audioFormat);
                    }
                    mediaMuxer.start();
                    muxerStarted = true;
                }
            }
            // Both codecs and the surface are shut down before the audio pass, which needs only
            // the extractor and the muxer.
            decoder.stop();
            decoder.release();
            encoder.stop();
            encoder.release();
            surface.release();

            // Copy the audio track unchanged
            if (audioTrack >= 0 && audioTrackOut >= 0 && muxerStarted) {
                // Swapping the selected track and seeking to 0 restarts reading at the beginning
                // of the audio track.
                mediaExtractor.unselectTrack(videoTrack);
                mediaExtractor.selectTrack(audioTrack);
                mediaExtractor.seekTo(0L, 2);
                // Each audio sample is read into this 1,048,576-byte buffer at offset 0 and
                // written whole, without decoding.
                ByteBuffer buffer = ByteBuffer.allocate(1048576);
                MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                while (true) {
                    int sampleSize = mediaExtractor.readSampleData(buffer, 0);
                    if (sampleSize < 0) {
                        break;
                    }
                    audioInfo.offset = 0;
                    audioInfo.size = sampleSize;
                    audioInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                    // Only bit 1 of the extractor's sample flags is carried over to the muxer; all
                    // other flags are dropped.
                    audioInfo.flags = (mediaExtractor.getSampleFlags() & 1) != 0 ? 1 : 0;
                    mediaMuxer.writeSampleData(audioTrackOut, buffer, audioInfo);
                    mediaExtractor.advance();
                }
            }
            // stop is called only when start was; a muxer that never started is only released.
            if (muxerStarted) {
                mediaMuxer.stop();
            }
            mediaMuxer.release();
            mediaExtractor.release();
            descriptor.close();
            CompressProgress.progress.setValue(new Float(1.0f));
            // A missing or zero-length file is logged as empty output and returns null, so the
            // caller keeps the original.
            if (outputFile.exists() && outputFile.length() > 0L) {
                Log.d("VideoCompressor", "视频压缩完成: " + sourceWidth + "x" + sourceHeight + " → "
                        + targetWidth + "x" + targetHeight + ", 大小=" + outputFile.length() / 1024 + "KB");
                return outputFile;
            }
            Log.w("VideoCompressor", "压缩输出文件为空");
            return null;
        } catch (Throwable e) {
            // Any failure from the first metadata read onward lands here: open resources are
            // released, the partial output is deleted and progress is set to 1, so the caller
            // falls back to the original.
            Log.e("VideoCompressor", "视频压缩失败，将使用原文件", e);
            releaseQuietly(decoder, encoder, surface, mediaMuxer, mediaExtractor, descriptor);
            if (outputFile != null) {
                outputFile.delete();
            }
            CompressProgress.progress.setValue(new Float(1.0f));
            return null;
        }
    }

    /**
     * Each call sits in its own try, so a failure in one, such as stop on a muxer that never
     * started, does not skip the rest. Any argument may be null, or already released by the
     * success path before the throw, and the errors from both cases are swallowed.
     */
    private static void releaseQuietly(MediaCodec decoder, MediaCodec encoder, Surface surface, MediaMuxer muxer,
            MediaExtractor extractor, ParcelFileDescriptor descriptor) {
        try {
            if (decoder != null) {
                decoder.release();
            }
        } catch (Throwable ignored) {
        }
        try {
            if (encoder != null) {
                encoder.release();
            }
        } catch (Throwable ignored) {
        }
        try {
            if (surface != null) {
                surface.release();
            }
        } catch (Throwable ignored) {
        }
        try {
            if (muxer != null) {
                muxer.stop();
            }
        } catch (Throwable ignored) {
        }
        try {
            if (muxer != null) {
                muxer.release();
            }
        } catch (Throwable ignored) {
        }
        try {
            if (extractor != null) {
                extractor.release();
            }
        } catch (Throwable ignored) {
        }
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Throwable ignored) {
        }
    }
}
