/*
 * Builds a full-screen statistics overlay with a scrolling column of request buttons on the left
 * and a scrolling result column on the right. Each button passes a ResultFuture from StatsClient
 * to show. show records the future as the one shown, puts a spinner in the shared lists table and
 * sets a callback on the future. That callback rebuilds the table through fill and list only if
 * its future is still the one shown. The lists table is cleared on every new request and again
 * when an accepted result arrives.
 */
package pw.mirivia.menu.actions;

import java.text.DecimalFormat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.ResultFuture;
import pw.mirivia.f.a.StatsPage;
import pw.mirivia.g.GameTexture;
import pw.mirivia.model.PlayerQuery;
import pw.mirivia.net.stats.BattleRatingResult;
import pw.mirivia.net.stats.LevelStopResult;
import pw.mirivia.net.stats.StatsClient;
import pw.mirivia.net.stats.TopListResult;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.ui.widgets.TextInputField;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * The statistics window: a button for each list the stats client fetches, the list asked for last
 * under them (a spinner until its future is set; a fetch that fails leaves it empty) and Close.
 * The rows of the four stats pages open the player's page.
 */
public final class StatisticsDialog extends Table {
    private final StatsClient client = new StatsClient();
    /**
     * Groups digits in threes with the default locale's separator, so 1234567 prints as 1,234,567
     * in an English locale; each RankingList uses it.
     */
    private final DecimalFormat numberFormat = new DecimalFormat("#,###");
    private final Table lists = new Table();
    /**
     * Holds the id for the single-achievement list; it starts at 1 and is set back to 1 when its
     * text does not parse.
     */
    private final TextInputField achievementId = new TextInputField("1", TextRenderer.MENU, ColorPalette.TEXT, "id");
    /**
     * Holds the future asked for last; callbacks from any earlier future compare against it and
     * drop their results.
     */
    private ResultFuture shown;

    public StatisticsDialog() {
        setFillParent(true);
        setTouchable(Touchable.enabled);
        // A black tint at 0.6 alpha is drawn over the whole screen and dims whatever lies behind
        // the dialog.
        setBackground(new TextureRegionDrawable(GameTexture.PIX.getRegion()).tint(new Color(0f, 0f, 0f, 0.6f)));
        addListener(new CloseListener(this));
        Table window = new Table();
        window.setBackground(new TextureRegionDrawable(GameTexture.PANEL.getRegion()).tint(new Color(0.15f, 0.15f, 0.2f, 1f)));
        window.pad(16f);
        window.addListener(new PassiveClickListener(this));
        window.add(new TextLabel("Statistics", TextRenderer.MENU, 32f, ColorPalette.TEXT)).colspan(2).padBottom(10f).row();

        Table buttons = new Table();
        // The nickname is read once, when the dialog is built, and all four page buttons share
        // this query.
        PlayerQuery query = new PlayerQuery(GameContext.getSettings().getNickname(), "");
        button(buttons, "Today", () -> show(client.fetchFinalStats(query)));
        button(buttons, "Yesterday", () -> show(client.fetchYesterdayStats(query)));
        button(buttons, "This year", () -> show(client.fetchCurrentYearStats(query)));
        button(buttons, "All time", () -> show(client.fetchAllTimeStats(query)));
        button(buttons, "Level stops", () -> show(client.fetchAllTimeLevelStops()));
        button(buttons, "Level stops this month", () -> show(client.fetchMonthlyLevelStops()));
        button(buttons, "Top donators", () -> show(client.fetchTopDonators()));
        button(buttons, "Achievements top", () -> show(client.fetchAchTop(1, 100)));
        Table achievement = new Table();
        achievement.add(achievementId).width(60f).padRight(6f);
        // The button is built with a null table, so it is placed here beside the id field at a
        // fixed width of 174.
        achievement.add(button(null, "Achievement", () -> {
            try {
                // Surrounding spaces are trimmed first; text such as "abc" throws, which resets
                // the field to 1 and skips the fetch.
                show(client.fetchSingleAchTop(0, 100, Integer.parseInt(achievementId.getText().trim())));
            } catch (NumberFormatException e) {
                achievementId.setText("1");
            }
        })).width(174f);
        buttons.add(achievement).pad(3f).row();
        // Adds one button for each battle-rating server the account lists, and each lambda
        // captures its own server name.
        for (final String server : GameContext.account().getBattleRatingServers()) {
            button(buttons, "Battle rating " + server, () -> show(client.fetchAccountRating(server)));
        }
        ScrollPane buttonPane = new ScrollPane(buttons);
        // Only vertical scrolling is enabled, so a long button column scrolls up and down and
        // never shifts sideways.
        buttonPane.setScrollingDisabled(true, false);
        window.add(buttonPane).width(250f).growY().top();

        lists.top();
        ScrollPane listPane = new ScrollPane(lists);
        listPane.setScrollingDisabled(true, false);
        // The result column is exactly as wide as the spinner texture's region.
        window.add(listPane).width(GameTexture.SPINNER2.getRegion().getRegionWidth()).growY().padLeft(10f).row();
        window.add(button(null, "Close", this::remove)).colspan(2).padTop(10f);
        add(window).growY().pad(10f);
    }

    private static HoverTarget button(Table table, String text, Runnable action) {
        HoverTarget button = new HoverTarget(text, TextRenderer.MENU, 18f, ColorPalette.TEXT, GameTexture.BLUE_BUTTON.getRegion());
        button.setSize(240f, 40f);
        button.setOnClick(action);
        // With a null table, the caller places the button using the returned value.
        if (table != null) {
            table.add(button).pad(3f).row();
        }
        return button;
    }

    /** Shows a spinner until the future is set, then its list, unless another list was asked for since. */
    private void show(final ResultFuture future) {
        shown = future;
        // The previous list or spinner is removed at once, so an old result never sits beside the
        // new request's spinner.
        lists.clear();
        RegionImage spinner = new RegionImage(GameTexture.PIX.getRegion());
        spinner.setSize(32f, 32f);
        spinner.setOrigin(Align.center);
        spinner.addAction(Actions.forever(Actions.rotateBy(-360f, 1f)));
        lists.add(spinner).size(32f).pad(40f);
        future.setCallback(() -> {
            // This is an identity check: if another button was pressed before this future was set,
            // shown holds the newer future and this result is discarded.
            if (shown == future) {
                lists.clear();
                fill(future.getResult());
            }
        });
    }

    private void fill(Object result) {
        // A stats page gets two titled, clickable lists, players first and then clans; the other
        // three result types get one untitled list without clicks. A null or unmatched result
        // leaves the table empty.
        if (result instanceof StatsPage) {
            list("Players", ((StatsPage) result).getToppers(), true);
            list("Clans", ((StatsPage) result).getTopClans(), true);
        } else if (result instanceof LevelStopResult) {
            list(null, ((LevelStopResult) result).getPlayers(), false);
        } else if (result instanceof TopListResult) {
            list(null, ((TopListResult) result).getEntries(), false);
        } else if (result instanceof BattleRatingResult) {
            list(null, ((BattleRatingResult) result).getRankings(), false);
        }
    }

    private void list(String title, Array items, boolean clickable) {
        if (title != null) {
            lists.add(new TextLabel(title, TextRenderer.MENU, 24f, ColorPalette.TEXT)).pad(6f).row();
        }
        // An empty array shows a "No entries" label, and the empty RankingList is still added
        // below it.
        if (items.size == 0) {
            lists.add(new TextLabel("No entries", TextRenderer.MENU, 18f, ColorPalette.TEXT)).pad(6f).row();
        }
        lists.add(new RankingList(items, clickable, numberFormat)).row();
    }
}
