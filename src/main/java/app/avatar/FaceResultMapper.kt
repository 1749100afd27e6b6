/*
 * Builds a face-detection handler that classifies only the first detected face against the preview
 * size and reports one FaceState to the analyzer's callback.
 */
package app.avatar

import com.google.mlkit.vision.face.Face

internal fun FaceResultMapper(
    detector: FaceAnalyzer,
    previewWidth: Int,
    previewHeight: Int
): (List<Face>) -> Unit = { faces: List<Face> ->
    val state = if (faces.isEmpty()) {
        FaceState.NO_FACE
    } else {
        val boundingBox = faces.first().boundingBox
        val faceCenterX = boundingBox.centerX().toFloat()
        val faceCenterY = boundingBox.centerY().toFloat()
        val faceWidth = boundingBox.width().toFloat()
        val w = previewWidth.toFloat()
        val h = previewHeight.toFloat()

        // Face width as ratio of preview
        val widthRatio = faceWidth / w

        // Offset from center
        val offsetXRatio = kotlin.math.abs(faceCenterX - w / 2f) / w
        val offsetYRatio = kotlin.math.abs(faceCenterY - h * 0.4f) / h // Target is 40% from top

        // Size checks run before position checks. With a 1000x1000 preview, a 300-wide face
        // centred at (600, 450) gives a width ratio of 0.3 and offsets of 0.1 and 0.05, so the
        // result is FACE_OK.
        when {
            widthRatio < 0.20f -> FaceState.FACE_TOO_FAR
            widthRatio > 0.65f -> FaceState.FACE_TOO_CLOSE
            offsetXRatio > 0.2f || offsetYRatio > 0.2f -> FaceState.FACE_OFF_CENTER
            else -> FaceState.FACE_OK
        }
    }
    detector.callback(state)
}
