// Stand-in for the backend's speech recognizer (Chinese speech from AAC audio needs a model that no served package
// holds): it answers the words a run set for an uploaded audio (test code: src/test/java/stubs/backend/Speech.java),
// and nothing for any other audio, which the server answers as its recognizer being unavailable.
package stubs.backend;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SpeechRecognizer {
    final Map<String, String> said = new ConcurrentHashMap<>();
    /** Words by the recorded audio itself (its bytes), for a recording uploaded under an address no run knows ahead. */
    final Map<ByteBuffer, String> saidInto = new ConcurrentHashMap<>();

    /** The words heard in the audio at [audioUrl] (whose bytes are [audio], null when the server holds none), or null. */
    String words(String audioUrl, byte[] audio) {
        String words = said.get(audioUrl);
        return words != null || audio == null ? words : saidInto.get(ByteBuffer.wrap(audio));
    }
}
