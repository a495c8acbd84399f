package pw.mirivia.menu.actions;

final class SelectLargeSizeTask implements Runnable {
    private SettingsWindow owner;

    SelectLargeSizeTask(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Must equal the string LargeSizeCheck tests, including its lowercase spelling.
        owner.setStringOption("large");
    }
}
