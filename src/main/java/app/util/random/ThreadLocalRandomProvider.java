/*
 * A RandomSource whose javaRandom hands back the calling thread's ThreadLocalRandom, so each
 * thread gets its own generator and the provider holds no state.
 */
package app.util.random;

import app.chat.ChatUtils;
import app.random.RandomSource;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomSource {
    @Override
    public final Random javaRandom() {
        Random random = ThreadLocalRandom.current();
        ChatUtils.checkNotNullParameter(random, "current(...)");
        return random;
    }
}
