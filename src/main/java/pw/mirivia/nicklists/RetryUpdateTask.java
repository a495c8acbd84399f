/*
 * Re-runs the nick-id refresh once it is posted after an empty response.
 */
package pw.mirivia.nicklists;

final class RetryUpdateTask implements Runnable {
    private NickListUpdater updater;

    RetryUpdateTask(NickListUpdater updater){
        this.updater = updater;
    }

    @Override
    public final void run() {
        updater.updateNicksIds();
    }
}
