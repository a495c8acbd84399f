package pw.mirivia.menu.actions;

final class SelectLargeSizeTask implements Runnable {
    private SettingsWindow owner;

    SelectLargeSizeTask(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // LargeSizeCheck reads the flag back as the size "large".
        owner.setBooleanOption2(true);
    }
}
