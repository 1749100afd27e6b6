package stubs.backend;

/** Test-only: the words the stand-in's speech recognizer hears in an uploaded audio, as a speaker said them. */
public final class Speech {
    public static void said(BackendServer server, String audioUrl, String words) {
        server.hub.speech.said.put(audioUrl, words);
    }
}
