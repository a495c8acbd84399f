package pw.mirivia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.GameTexture;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.Strings;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.servers.GameMode2;
import pw.mirivia.servers.GameServer;
import pw.mirivia.servers.ServerList;
import pw.mirivia.ui.task.HidePanelsTask;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * Play, in the main menu's second panel: the game modes with their descriptions; for a mode, its
 * servers (flag, name, the list's online count and description) under version.txt's counts, or the
 * failure when the server list can't be had. A click on a server connects to it.
 */
public class ServerListPanel {
    private final MenuScreen menu;

    public ServerListPanel(MenuScreen menu) {
        this.menu = menu;
    }

    private static ServerList servers() {
        return GameContext.getInstance().getServers();
    }

    /**
     * Lists the modes in place of the menu's buttons; Back shows the buttons again.
     */
    public void showModes() {
        Table list = show("Game modes", new Runnable() {
            @Override
            public void run() {
                menu.secondPanel.clearChildren();
                new HidePanelsTask(menu).run();
            }
        });
        for (Object modeObj : servers().getGameModes()) {
            final GameMode2 mode = (GameMode2) modeObj;
            list.add(item(mode.getTitle(), new Runnable() {
                @Override
                public void run() {
                    // The PvP Arena is reached through the PvP lobby
                    if ("PVP".equals(mode.getName())) {
                        GameContext.screens().setPvpMode(true);
                    } else {
                        showServers(mode);
                    }
                }
            })).left();
            list.add(text(mode.getDescription())).left().padLeft(16f).row();
        }
    }

    /**
     * Lists the visible servers of the mode; while the list loads, waits for it.
     */
    public void showServers(final GameMode2 mode) {
        Table list = show(mode.getTitle(), new Runnable() {
            @Override
            public void run() {
                showModes();
            }
        });
        Array servers = servers().getServersByMode(mode);
        if (servers == null) {
            TextLabel loading = text("Loading servers...");
            list.add(loading).row();
            waitForServers(loading, mode);
            return;
        }
        addServers(list, servers);
    }

    // Looks four times a second until the request is over, then shows the list or the failure
    private void waitForServers(final TextLabel loading, final GameMode2 mode) {
        loading.addAction(Actions.delay(0.25f, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (servers().isServersLoading()) {
                    waitForServers(loading, mode);
                    return;
                }
                Array servers = servers().getServersByMode(mode);
                Table list = (Table) loading.getParent();
                list.clearChildren();
                if (servers == null) {
                    TextLabel failure = text("The server list could not be loaded.");
                    failure.setTextColor(Color.SALMON);
                    list.add(failure);
                } else {
                    addServers(list, servers);
                }
            }
        })));
    }

    private void addServers(Table list, Array servers) {
        // The counts of version.txt, over the rows
        list.add(text(Strings.PLAYERS_ONLINE.get() + ": " + servers().onlinePlayers + " / " + servers().totalPlayers))
                .colspan(3).left().padBottom(8f).row();
        int shown = 0;
        for (Object serverObj : servers) {
            final GameServer server = (GameServer) serverObj;
            // An offline server (status other than "on") shows only with "show offline servers".
            if (!server.isVisible() || !"on".equals(server.getStatus()) && !GameContext.settings().isViewOfflineServers()) {
                continue;
            }
            list.add(new RegionImage(server.getRegionTexture())).size(24f, 16f).padRight(8f);
            list.add(item(server.getName(), new Runnable() {
                @Override
                public void run() {
                    GameContext.screens().connect(server, false);
                }
            })).left();
            list.add(text(server.getPlayersText() + "  " + server.getDescription())).left().padLeft(16f).row();
            shown++;
        }
        if (shown == 0) {
            list.add(text(Strings.NO_SERVERS.get())).row();
        }
    }

    // Puts a title, the welcome message, a scrolling list and a Back button into the second panel, in place of the buttons
    private Table show(String title, Runnable back) {
        Table panel = menu.secondPanel;
        panel.clearChildren();
        panel.add(new TextLabel(title, TextRenderer.MENU, 32f, ColorPalette.TEXT)).padBottom(12f).row();
        // The server list's welcome message (dqjson.txt), while there is one
        if (servers().getLastMessage().length() > 0) {
            panel.add(text(servers().getLastMessage())).padBottom(12f).row();
        }
        Table list = new Table();
        ScrollPane scroll = new ScrollPane(list);
        scroll.setFadeScrollBars(false);
        Cell scrollCell = panel.add(scroll).height(0f);
        scrollCell.row();
        HoverTarget backButton = new HoverTarget(Strings.BACK.get(), TextRenderer.MENU, 24f, ColorPalette.TEXT,
                GameTexture.BLUE_BUTTON.getRegion());
        backButton.setSize(300f, 50f);
        backButton.setColor(0.25f, 0.45f, 0.85f, 1f);
        backButton.setOnClick(back);
        panel.add(backButton).padTop(12f);
        menu.update(false);
        // The list takes the height the rest of the menu leaves free
        scrollCell.height(Math.max(120f, menu.getStage().getHeight() - menu.getPrefHeight() - 20f));
        menu.getStage().setScrollFocus(scroll);
        return list;
    }

    private static HoverTarget item(CharSequence text, Runnable action) {
        HoverTarget item = new HoverTarget(text, TextRenderer.MENU, 22f, ColorPalette.titleColor, null);
        item.setCentered(false);
        item.setOnClick(action);
        return item;
    }

    private static TextLabel text(String text) {
        return new TextLabel(text, TextRenderer.MENU, 18f, ColorPalette.ITEM_TEXT);
    }
}
