/*
 * Hands a service binder from the binding callback to a caller that waits for it.
 * onServiceConnected puts the binder into an unbounded queue, and waitForBinder, allowed once per
 * instance, blocks up to five seconds to take it. The mode set by the constructors only picks a
 * switch branch, and both branches of each switch run the same steps.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class BinderQueueConnection implements ServiceConnection {
    public boolean bound;
    /**
     * Unbounded, so put in onServiceConnected never waits for space.
     */
    public final LinkedBlockingQueue binderQueue;
    public int mode;

    public BinderQueueConnection(int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                bound = false;
                binderQueue = new LinkedBlockingQueue();
                break;
            default:
                bound = false;
                binderQueue = new LinkedBlockingQueue();
                break;
        }
    }

    public BinderQueueConnection() {
        this(0);
    }

    public IBinder waitForBinder() throws InterruptedException {
        switch (mode) {
            case 0:
                // A second call on the same instance throws IllegalStateException, even when the
                // first call timed out.
                if (bound) {
                    throw new IllegalStateException();
                }
                bound = true;
                // Returns null if no binder arrives within five seconds.
                Object obj = binderQueue.poll(5, TimeUnit.SECONDS);
                return (IBinder) obj;
            default:
                if (bound) {
                    throw new IllegalStateException();
                }
                bound = true;
                Object obj2 = binderQueue.poll(5, TimeUnit.SECONDS);
                return (IBinder) obj2;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        switch (mode) {
            case 0:
                try {
                    // If the thread is interrupted, put throws before queueing, the exception is
                    // swallowed, and the waiter then times out with null.
                    binderQueue.put(service);
                } catch (InterruptedException e) {
                }
                break;
            default:
                try {
                    binderQueue.put(service);
                } catch (InterruptedException e2) {
                }
                break;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public BinderQueueConnection(Object obj) {
        this(1);
    }
}
