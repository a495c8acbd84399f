package pw.mirivia.menu.actions;

final class SelectNormalSizeTask implements Runnable {
    private SettingsWindow owner;

    SelectNormalSizeTask(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Size tasks set the crosshair size flag; shape tasks use setStringOption2 instead.
        owner.setBooleanOption2(false);
    }
}
