package pw.mirivia.ui.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.cell.PlayerEntity;
import pw.mirivia.core.App;
import pw.mirivia.core.GameSettings;
import pw.mirivia.core.GameContext;
import pw.mirivia.popup.AdminPanel;
import pw.mirivia.popup.NotificationStack;
import pw.mirivia.resources.Strings;

/**
 * The game screen's HUD: the chat, the leaderboard, the two team bars with the countdown between
 * them, the admin button (it opens the admin panel), Choose name, the info line (score and ping),
 * a line for short notices and one for the server's messages (kick, ban, full server). The chat
 * and the info line sit at the top or the bottom as the settings say; the rows are laid out again
 * each time the HUD comes on the stage. While it is on the stage the game's input processor is
 * registered.
 */
public class Hud extends Table {
    /** Seconds a short notice or a passing message stays. */
    private static final float NOTICE_SECONDS = 5f;
    private static BitmapFont font;
    public boolean overlayShown;
    public boolean overlayFocused;
    private final ChatBox chat;
    private final Leaderboard leaderboard;
    private final TeamBar teamOneBar;
    private final TeamBar teamTwoBar;
    private final Label countdown;
    private final TextButton adminButton;
    private final TextButton playAgain;
    private final Label info;
    /** The info line: the score and the ping, at the top or the bottom or hidden as the settings say. */
    private final Label infoLine;
    /** The texts' style: white on the night background, dark on the day one. */
    private final Label.LabelStyle style;
    private final Table bars = new Table();
    private final Table corner = new Table();
    private final Label message;
    private float countdownSeconds;
    private float infoSeconds;
    private float messageSeconds;
    private boolean frozen;
    /** The permission level the admin button last followed. */
    private int permissionLevel;
    private final NotificationStack notifications = new NotificationStack();
    private Actor stakePopup;

    public Hud() {
        if (font == null) {
            font = new BitmapFont();
        }
        style = new Label.LabelStyle(font, new Color(Color.WHITE));
        chat = new ChatBox(style);
        leaderboard = new Leaderboard(style);
        teamOneBar = new TeamBar(font, Color.RED);
        teamTwoBar = new TeamBar(font, Color.BLUE);
        countdown = new Label("", style);
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = font;
        // The buttons' text follows the HUD's texts: white at night, dark by day.
        buttonStyle.fontColor = style.fontColor;
        adminButton = new TextButton(Strings.ADMINKA_TITLE.get(), buttonStyle);
        playAgain = new TextButton("Play again", buttonStyle);
        playAgain.getLabel().setFontScale(1.5f);
        playAgain.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameContext.screens().login();
            }
        });
        info = new Label("", style);
        infoLine = new Label("", style);
        message = new Label("", style);
        message.setFontScale(1.5f);
        message.setWrap(true);
        teamOneBar.setVisible(false);
        teamTwoBar.setVisible(false);
        adminButton.setVisible(false);

        setFillParent(true);
        bars.add(teamOneBar).pad(4f);
        bars.add(countdown).pad(4f);
        bars.add(teamTwoBar).pad(4f);
        adminButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // over the HUD, so it goes when the game screen goes
                addActor(new AdminPanel());
            }
        });
        TextButton chooseName = new TextButton("Choose name", buttonStyle);
        chooseName.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameContext.getUi().showChooseName();
            }
        });
        corner.add(adminButton).left().row();
        corner.add(chooseName).left();
        layoutRows();
        hideText(info);
        hideText(message);
    }

    /**
     * The rows, top to bottom: the info line when it goes at the top; the admin corner, team bars
     * and leaderboard; the chat when it goes at the top; the notice; the server's message; Play
     * again; the chat and the info line when they go at the bottom.
     */
    private void layoutRows() {
        GameSettings settings = App.settings();
        style.fontColor.set(settings.isNightMode() ? Color.WHITE : Color.DARK_GRAY);
        clearChildren();
        if (settings.isInfoLineTop()) {
            add(infoLine).colspan(3).top().row();
        }
        add(corner).top().left().pad(8f);
        add(bars).top().expandX();
        add(leaderboard).top().right().pad(8f).row();
        if (settings.isChatOnTop()) {
            add(chat).colspan(3).top().left().pad(8f).row();
        }
        add(info).colspan(3).top().row();
        add(message).colspan(3).width(600f).expand().row();
        add(playAgain).colspan(3).row();
        if (!settings.isChatOnTop()) {
            add(chat).colspan(3).bottom().left().pad(8f).row();
        }
        if (settings.isInfoLineBottom()) {
            add(infoLine).colspan(3).bottom().row();
        }
    }

    public ChatBox getChat() {
        return chat;
    }

    public Leaderboard getLeaderboard() {
        return leaderboard;
    }

    public TeamBar getTeamOneBar() {
        return teamOneBar;
    }

    public TeamBar getTeamTwoBar() {
        return teamTwoBar;
    }

    public Actor getAdminButton() {
        return adminButton;
    }

    /**
     * Shows the team bars, or hides them.
     */
    public void showTeams(boolean shown) {
        teamOneBar.setVisible(shown);
        teamTwoBar.setVisible(shown);
    }

    /**
     * Counts down from the given seconds, shown as m:ss between the team bars.
     */
    public void setCountdown(int seconds) {
        countdownSeconds = seconds;
        countdown.setVisible(seconds > 0);
        updateCountdown();
    }

    public void resetCountdown() {
        countdownSeconds = 0f;
        countdown.setVisible(false);
    }

    /**
     * Shows a message from the server in the middle of the screen. A lasting one stays until it is
     * closed; another goes after a few seconds.
     */
    public void showMessage(String text, boolean lasting) {
        message.setText(text);
        message.setVisible(true);
        messageSeconds = lasting ? 0f : NOTICE_SECONDS;
    }

    /**
     * Shows a message in the middle for the given seconds.
     */
    public void showMessage(String text, int seconds) {
        showMessage(text, false);
        messageSeconds = seconds;
    }

    /**
     * Shows a ban message; a duration above 0 is shown after it.
     */
    public void showBan(String text, short duration) {
        showMessage(duration > 0 ? text + " (" + duration + ")" : text, true);
    }

    public void showRebootNotice() {
        showInfo(Strings.REBOOT_NOTICE.get());
    }

    /**
     * Shows a short notice at the top for a few seconds.
     */
    public void showInfo(String text) {
        info.setText(text);
        info.setVisible(true);
        infoSeconds = NOTICE_SECONDS;
    }

    /**
     * A toast at the top of whatever the stage shows (the lobby's invites and messages), keyed with
     * its text (the same String object given again replaces it). Returns the toast.
     */
    public Actor showNotification(String text) {
        // The toasts take the pointer; the strip between them leaves it to what is under it.
        notifications.setTouchable(Touchable.childrenOnly);
        GameContext.getInstance().getStage().addActor(notifications);
        notifications.toFront();
        return notifications.addMessage(text, text);
    }

    public void clearNotifications() {
        notifications.removeAllMessages();
    }

    /** A lasting message, until hideStatus(). */
    public void showStatus(CharSequence text) {
        showMessage(text.toString(), true);
    }

    public void hideStatus() {
        closeDialog();
    }

    /** The PvP points to convert: the lobby is asked to convert them. */
    public void setPvpValue(int value) {
        GameContext.network().pvpLobby().sendPoll(value);
    }

    /** The PvP stake chooser, over whatever the stage shows, until closeStakePopup(). */
    public void showStakePopup(Actor popup) {
        closeStakePopup();
        stakePopup = popup;
        GameContext.getInstance().getWindowManager().showWindow(popup, false);
    }

    public void closeStakePopup() {
        if (stakePopup != null) {
            stakePopup.remove();
            stakePopup = null;
        }
    }

    public void dismissTips() {
        hideText(info);
    }

    /**
     * The server's message shown in the middle, or null.
     */
    public Actor getDialog() {
        return message.isVisible() ? message : null;
    }

    public void closeDialog() {
        hideText(message);
    }

    /**
     * Gives the stage's keyboard focus to the actor (null: to none).
     */
    public void setFocus(Actor actor) {
        if (getStage() != null) {
            getStage().setKeyboardFocus(actor);
        }
    }

    /**
     * Steers toward a point of the view (bottom-left origin), as the joystick control does;
     * nothing while frozen.
     */
    public void steer(float viewX, float viewY) {
        OrthographicCamera camera = App.display().getCamera();
        if (frozen || camera == null) {
            return;
        }
        App.controller().moveTo(camera.position.x + (viewX - camera.viewportWidth / 2f) * camera.zoom,
                camera.position.y + (viewY - camera.viewportHeight / 2f) * camera.zoom);
    }

    public void setChatMode(boolean chatMode) {
        chat.setChatMode(chatMode);
    }

    public void freeze() {
        frozen = true;
    }

    public void unfreeze() {
        frozen = false;
    }

    /**
     * The Y key: hides the leaderboard, or shows it again.
     */
    public void pressY() {
        leaderboard.setVisible(!leaderboard.isVisible());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        showScoreAndPing();
        showPlayAgain();
        showAdminButton();
        if (countdownSeconds > 0f) {
            countdownSeconds = Math.max(0f, countdownSeconds - delta);
            updateCountdown();
        }
        if (infoSeconds > 0f && (infoSeconds -= delta) <= 0f) {
            hideText(info);
        }
        if (messageSeconds > 0f && (messageSeconds -= delta) <= 0f) {
            hideText(message);
        }
    }

    /**
     * Registers the game's input processor while the HUD (with its game screen) is on a stage.
     */
    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        if (stage != null) {
            layoutRows();
        }
        App.controller().setInputActive(stage != null);
    }

    /**
     * The info line shows the server's score and the measured ping (once there is one).
     */
    private void showScoreAndPing() {
        int ping = GameContext.client().getPing();
        infoLine.setText("Score: " + GameContext.client().getStats().getScore()
                + (ping > 0 ? "   Ping: " + ping + " ms" : ""));
    }

    /**
     * Play again shows while the game shows its world without the player in it (the last own cell
     * was eaten) and the player is not spectating.
     */
    private void showPlayAgain() {
        GameScreen game = GameContext.screens().getGameScreen();
        playAgain.setVisible(!GameContext.settings().isInGame() && PlayerEntity.getOwnedCount() == 0 && game != null
                && !game.isSpectating() && game.getWorld().getAll().size > 0);
    }

    /**
     * The admin button shows while the server gives the player a permission level (op 103: 1 or 2)
     * and hides when it changes to none; PacketSender hides it on level 0 too.
     */
    private void showAdminButton() {
        int level = App.servers().getServerInfo().getPermissionLevel();
        if (level != permissionLevel) {
            permissionLevel = level;
            adminButton.setVisible(level > 0);
        }
    }

    private void updateCountdown() {
        int seconds = (int) Math.ceil(countdownSeconds);
        countdown.setText(seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60);
    }

    private static void hideText(Label label) {
        label.setText("");
        label.setVisible(false);
    }
}
