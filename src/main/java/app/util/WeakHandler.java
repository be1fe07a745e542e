/*
 * Forwards each message to a callback held only through a weak reference, so the handler does not
 * keep that callback reachable; messages that arrive after the callback is collected, and null
 * messages, are dropped.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<MessageCallback> fnRef;
    public interface MessageCallback {
        void onMessage(Message msg);
    }

    public WeakHandler(MessageCallback fn) {
        this.fnRef = new WeakReference<>(fn);
    }

    @Override
    public void handleMessage(Message input) {
        MessageCallback fn = fnRef.get();
        if (fn != null && input != null) {
            fn.onMessage(input);
        }
    }

}
