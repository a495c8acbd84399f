package pw.mirivia.ui.game;

import java.util.Date;
import java.util.Locale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import pw.mirivia.core.App;
import pw.mirivia.core.GameSettings;
import pw.mirivia.resources.Strings;

/**
 * The game screen's chat: the last lines the server sent (plain, system, player and tagged
 * messages), each kept under the id the server marks or removes it by (a plain message's first id,
 * a system message's number, a player's message's sender id), and the input line the player types
 * into. The chat settings apply as a line comes: a line in a language whose messages are not shown
 * (its " :xx" tag) or, with rude messages hidden, one whose share of rude words (chat/rude.txt) is
 * at the rudeness level or above stays out; censoring stars the rude words; in the interactive chat
 * a click on a player's line starts a private message to the player.
 */
public class ChatBox extends Table {
    private static final int MAX_LINES = 10;
    /** Lines shown out of chat mode. */
    private static final int SHORT_LINES = 5;
    private static Array<String> rudeWords;
    private final Label.LabelStyle style;
    private final Table lines = new Table();
    private final Array<Label> labels = new Array<>();
    private final IntArray ids = new IntArray();
    private final Label input;
    private final String prefix = "";
    private int muteLevel;
    private int targetLength;
    private boolean chatMode;

    public ChatBox(Label.LabelStyle style) {
        this.style = style;
        input = new Label("", style);
        input.setVisible(false);
        lines.left().bottom();
        add(lines).left().row();
        add(input).left();
    }

    public void addMessage(int id, String sender, String text, Color color, Date date, int firstId, int secondId) {
        whisperOnClick(addLine(firstId, sender + ": " + text, color), id, sender);
    }

    public void addSystemMessage(int number, String sender, String text, String extra, Color color, Date date) {
        addLine(number, sender + ": " + text, color);
    }

    public void addPlayerMessage(int senderId, int targetId, String name, String second, String text, String last,
            int accountId, int rank, int type, Color color, Date date, int iconX, int iconY, int badge) {
        whisperOnClick(addLine(senderId, name + ": " + text, color), senderId, name);
    }

    public void addTaggedMessage(int senderId, int targetId, String name, String second, String text, String last,
            int accountId, int rank, int type, Color color, Date date, int iconX, int iconY, int badge, String tag) {
        whisperOnClick(addLine(senderId, "[" + tag + "] " + name + ": " + text, color), senderId, name);
    }

    /**
     * A player came into the game (a new name in the player table), with the setting on.
     */
    public void playerEntered(String name) {
        if (App.settings().isShowPlayerEnters()) {
            addLine(-1, name + " " + Strings.PLAYER_ENTERED.get(), Color.LIGHT_GRAY);
        }
    }

    /**
     * Greys out the lines kept under the id (the server marks a message it took back).
     */
    public void markMessage(int id, byte action) {
        for (int i = 0; i < ids.size; i++) {
            if (ids.get(i) == id) {
                labels.get(i).setColor(Color.GRAY);
            }
        }
    }

    public void removeMessage(int id) {
        for (int i = ids.size - 1; i >= 0; i--) {
            if (ids.get(i) == id) {
                ids.removeIndex(i);
                labels.removeIndex(i);
            }
        }
        layoutLines();
    }

    public void setMuteLevel(int level) {
        muteLevel = level;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setTargetLength(int length) {
        targetLength = length;
    }

    /**
     * Shows the input line with the text typed so far, after the whisper target's name if there is one.
     */
    public void showInput(String text, String whisperName) {
        input.setText((whisperName != null ? "@" + whisperName + " " : "") + "> " + text);
        input.setVisible(true);
    }

    public void hideInput() {
        input.setVisible(false);
    }

    /**
     * In chat mode all kept lines show, otherwise the last SHORT_LINES.
     */
    public void setChatMode(boolean chatMode) {
        this.chatMode = chatMode;
        layoutLines();
    }

    /**
     * Adds the line as the chat settings say; null when it stays out.
     */
    private Label addLine(int id, String text, Color color) {
        GameSettings settings = App.settings();
        if (!isLanguageShown(text, settings) || settings.isHideRudeMessages() && rudeness(text) * 100 >= settings.getRudenessLevel()) {
            return null;
        }
        Label label = new Label(settings.isCensorChat() ? censor(text) : text, style);
        label.setColor(color);
        labels.add(label);
        ids.add(id);
        if (labels.size > MAX_LINES) {
            labels.removeIndex(0);
            ids.removeIndex(0);
        }
        layoutLines();
        return label;
    }

    /**
     * In the interactive chat a click on the line opens a private message to its sender.
     */
    private static void whisperOnClick(Label label, final int senderId, final String name) {
        if (label != null && App.settings().isInteractiveChat()) {
            label.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    App.controller().openWhisper(senderId, name);
                }
            });
        }
    }

    /**
     * A line ending in a language tag (" :en", " :fr", ...) shows while that language's messages
     * are shown; a line without one always shows.
     */
    private static boolean isLanguageShown(String text, GameSettings settings) {
        int colon = text.lastIndexOf(" :");
        switch (colon < 0 ? "" : text.substring(colon + 2).trim().toLowerCase(Locale.ROOT)) {
            case "en":
                return settings.isShowEnglishMessages();
            case "fr":
                return settings.isShowFrenchMessages();
            case "ru":
                return settings.isShowRussianMessages();
            case "nl":
                return settings.isShowDutchMessages();
            case "cn":
                return settings.isShowChineseMessages();
            default:
                return true;
        }
    }

    /**
     * The share of the line's words (0 to 1) that are rude.
     */
    private static float rudeness(String text) {
        String[] words = text.toLowerCase(Locale.ROOT).split("[^\\p{L}]+");
        int rude = 0;
        int count = 0;
        for (String word : words) {
            if (!word.isEmpty()) {
                count++;
                rude += getRudeWords().contains(word, false) ? 1 : 0;
            }
        }
        return count == 0 ? 0 : (float) rude / count;
    }

    /**
     * The line with each rude word starred out.
     */
    private static String censor(String text) {
        for (String word : getRudeWords()) {
            text = text.replaceAll("(?iu)(?<!\\p{L})" + word + "(?!\\p{L})", "*".repeat(word.length()));
        }
        return text;
    }

    private static Array<String> getRudeWords() {
        if (rudeWords == null) {
            rudeWords = new Array<>(Gdx.files.internal("chat/rude.txt").readString("UTF-8").trim().split("\\s+"));
        }
        return rudeWords;
    }

    private void layoutLines() {
        lines.clearChildren();
        for (int i = chatMode ? 0 : Math.max(0, labels.size - SHORT_LINES); i < labels.size; i++) {
            lines.add(labels.get(i)).left().row();
        }
    }
}
