/*
 * Future extended with an execute method that takes an executor and a runnable.
 */
package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ExecutableFuture extends Future {
    void execute(Executor executor, Runnable runnable);
}
