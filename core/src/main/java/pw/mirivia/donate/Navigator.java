package pw.mirivia.donate;

import pw.mirivia.core.GameContext;

/**
 * Opens the account page in place of the menu, and the donate pages from it.
 */
public final class Navigator {
    private AccountPage accountPage;

    /** Shows the account page, as the account stands now. */
    public void openAccount() {
        if (accountPage == null) {
            accountPage = new AccountPage();
        }
        accountPage.refresh();
        GameContext.getInstance().showScreen(accountPage);
    }

    /** The account page shows the account anew (after a login), if it has been opened. */
    public void refreshAccount() {
        if (accountPage != null) {
            accountPage.refresh();
        }
    }

    public void openClanDonate() {
        GameContext.dialogs().hideLoading();
    }

    public void openSkinDonate() {
        GameContext.dialogs().hideLoading();
    }

    public void closeClan() {
    }

    public void saveClan() {
    }
}
