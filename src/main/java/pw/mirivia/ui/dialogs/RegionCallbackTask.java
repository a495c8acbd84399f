/*
 * Runnable that passes a ZoomableRegion's current region to its callback, if one is set.
 */
package pw.mirivia.ui.dialogs;

final class RegionCallbackTask implements Runnable {
    private ZoomableRegion view;

    RegionCallbackTask(ZoomableRegion view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // A null callback makes the task a no-op. The region object itself is passed, not a copy.
        if (view.callback != null) view.callback.accept(view.region);
    }
}
