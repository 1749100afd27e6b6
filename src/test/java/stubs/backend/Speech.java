package stubs.backend;

/** Test-only: the words the stand-in's speech recognizer hears in an uploaded audio, as a speaker said them. */
public final class Speech {
    public static void said(BackendServer server, String audioUrl, String words) {
        server.hub.speech.said.put(audioUrl, words);
    }

    /** The words in a recording whose audio is [audio], wherever it is uploaded. */
    public static void saidInto(BackendServer server, byte[] audio, String words) {
        server.hub.speech.saidInto.put(java.nio.ByteBuffer.wrap(audio), words);
    }
}
