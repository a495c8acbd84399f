/*
 * Implements a Runnable that logs an event, hides two panels on the window it was given, then
 * refreshes whatever menu screen the application currently holds, if any.
 */
package pw.mirivia.ui.task;

import pw.mirivia.core.AppHolder;
import pw.mirivia.log.EventLog;
import pw.mirivia.ui.MenuScreen;

public final class HidePanelsTask implements Runnable
{
    /**
     * Set only by the constructor; a null window makes run fail when it reaches the panels.
     */
    private MenuScreen window;

    public HidePanelsTask( MenuScreen window )
    {
        this.window = window;
    }

    @Override
    public final void run()
    {
        EventLog.log( "2" );

        this.window.firstPanel.setVisible( false );
        this.window.secondPanel.setVisible( false );

        MenuScreen current;

        // Refresh the currently active window, if there is one
        if ( ( current = AppHolder.getInstance().getMenuScreen() ) != null )
            current.update( true );
    }
}
