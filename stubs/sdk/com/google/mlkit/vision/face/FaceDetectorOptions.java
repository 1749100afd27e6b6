// Stand-in for ML Kit face detection (not served): detector options, kept but unused by the
// stand-in detector.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    final int performanceMode;
    final int contourMode;
    final int classificationMode;
    final float minFaceSize;

    FaceDetectorOptions(Builder b) {
        performanceMode = b.performanceMode;
        contourMode = b.contourMode;
        classificationMode = b.classificationMode;
        minFaceSize = b.minFaceSize;
    }

    public static class Builder {
        int performanceMode = 1;
        int contourMode = 1;
        int classificationMode = 1;
        float minFaceSize = 0.1f;

        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }

        public Builder setContourMode(int mode) { contourMode = mode; return this; }

        public Builder setClassificationMode(int mode) { classificationMode = mode; return this; }

        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }

        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
