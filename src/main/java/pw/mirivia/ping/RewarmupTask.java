package pw.mirivia.ping;

import pw.mirivia.menu.actions.WarmupCoordinator;

/**
 * Queued by FailureTracker after a failure streak: gives back the warmup slot it took once the
 * new matrix is measured.
 */
final class RewarmupTask implements PingCallback {

    @Override
    public void onMatrix(PingMatrix matrix) {
        WarmupCoordinator.release();
    }
}
