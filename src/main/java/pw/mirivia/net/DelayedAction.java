package pw.mirivia.net;

import pw.mirivia.core.GameContext;

/**
 * Op 102: the server asks for a ping, which is sent 200 ms later.
 */
final class DelayedAction implements Runnable {

    @Override
    public void run() {
        GameContext.client().ping();
    }
}
