/*
 * Five values the FaceAnalyzer callback's parameter type accepts.
 */
package app.avatar;

public enum FaceState {
    NO_FACE,
    FACE_OK,
    FACE_TOO_FAR,
    FACE_TOO_CLOSE,
    FACE_OFF_CENTER
}
