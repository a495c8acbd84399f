package pw.mirivia.ui.game;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import pw.mirivia.resources.TextRenderer;

/**
 * The game screen's chat: the last lines the server sent (plain, system, player and tagged
 * messages), each kept under the id the server marks or removes it by (a plain message's first id,
 * a system message's number, a player's message's sender id) and shown with its time, and the
 * input line the player types into. Players' lines under the mute level are not shown. The chat
 * settings apply as a line comes: a line in a language whose messages are not shown (the sender's
 * " :xx" tag, which is not shown) or, with rude messages hidden, one whose share of rude words
 * (chat/rude.txt) is at the rudeness level or above stays out; censoring stars the rude words; in
 * the interactive chat a click on a line starts a private message to its sender.
 */
public class ChatBox extends Table {
    private static final int MAX_LINES = 10;
    /** Lines shown out of chat mode. */
    private static final int SHORT_LINES = 5;
    /** A whispered line's colour. */
    private static final Color WHISPER = new Color(1f, 0.6f, 0.9f, 1f);
    /** The chat area's width: longer lines wrap within it. */
    private static final float WIDTH = 500f;
    /** The language tag a sender's chat line ends with (CHAT_END). */
    private static final Pattern LANGUAGE_TAG = Pattern.compile(" :([A-Za-z]{2})$");
    private static Array<String> rudeWords;
    private final Label.LabelStyle style;
    private final Table lines = new Table();
    private final Array<Label> labels = new Array<>();
    private final IntArray ids = new IntArray();
    /** Each line's sender level; lines with none have the highest. */
    private final IntArray levels = new IntArray();
    private final Label input;
    private final String prefix = "";
    private int muteLevel;
    private int targetLength;
    private boolean chatMode;

    public ChatBox(Label.LabelStyle style) {
        this.style = style;
        input = new Label("", style);
        input.setVisible(false);
        input.setWrap(true);
        lines.left().bottom();
        add(lines).left().row();
        add(input).width(WIDTH).left();
    }

    public void addMessage(int id, String sender, String text, Color color, Date date, int firstId, int secondId) {
        whisperOnClick(addLine(firstId, time(date) + sender + ": " + text, color, Integer.MAX_VALUE), id, sender);
    }

    public void addSystemMessage(int number, String sender, String text, String extra, Color color, Date date) {
        addLine(number, time(date) + sender + ": " + text, color, Integer.MAX_VALUE);
    }

    public void addPlayerMessage(int senderId, int targetId, String name, String second, String text, String last,
            int accountId, int rank, int type, Color color, Date date, int iconX, int iconY, int badge) {
        whisperOnClick(addPlayerLine(senderId, targetId, name, text, rank, color, date, badge), senderId, name);
    }

    public void addTaggedMessage(int senderId, int targetId, String name, String second, String text, String last,
            int accountId, int rank, int type, Color color, Date date, int iconX, int iconY, int badge, String tag) {
        whisperOnClick(addPlayerLine(senderId, targetId, "[" + tag + "] " + name, text, rank, color, date, badge), senderId, name);
    }

    /**
     * A player came into the game (a new name in the player table), with the setting on.
     */
    public void playerEntered(String name) {
        if (App.settings().isShowPlayerEnters()) {
            addLine(-1, name + " " + Strings.PLAYER_ENTERED.get(), Color.LIGHT_GRAY, Integer.MAX_VALUE);
        }
    }

    /**
     * A player's line: its time, "(private)" and its own colour when it is whispered to a target,
     * the sender's name with the level in brackets and the badge after "#", then the text.
     */
    private Label addPlayerLine(int senderId, int targetId, String name, String text, int level, Color color,
            Date date, int badge) {
        return addLine(senderId, time(date) + (targetId > 0 ? "(private) " : "") + name
                + (level > 0 ? " (" + level + ")" : "") + (badge > 0 ? " #" + badge : "") + ": " + text,
                targetId > 0 ? WHISPER : color, level);
    }

    /**
     * Marks the lines kept under the id (the server takes a message back): kind 1 greys them, kind
     * 3 colours them as flagged.
     */
    public void markMessage(int id, byte action) {
        for (int i = 0; i < ids.size; i++) {
            if (ids.get(i) == id) {
                labels.get(i).setColor(action == 3 ? Color.SALMON : Color.GRAY);
            }
        }
    }

    public void removeMessage(int id) {
        for (int i = ids.size - 1; i >= 0; i--) {
            if (ids.get(i) == id) {
                ids.removeIndex(i);
                labels.removeIndex(i);
                levels.removeIndex(i);
            }
        }
        layoutLines();
    }

    /**
     * Op 35: players' lines under this sender level are not shown.
     */
    public void setMuteLevel(int level) {
        muteLevel = level;
        layoutLines();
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
    private Label addLine(int id, String text, Color color, int level) {
        GameSettings settings = App.settings();
        Matcher tag = LANGUAGE_TAG.matcher(text);
        if (tag.find()) {
            if (!isLanguageShown(tag.group(1).toLowerCase(Locale.ROOT), settings)) {
                return null;
            }
            text = text.substring(0, tag.start());
        }
        if (settings.isHideRudeMessages() && rudeness(text) * 100 >= settings.getRudenessLevel()) {
            return null;
        }
        if (settings.isCensorChat()) {
            text = censor(text);
        }
        Label label = new Label(settings.isShowArabicMessages() ? TextRenderer.arabic(text) : text, style);
        label.setColor(color);
        label.setWrap(true);
        labels.add(label);
        ids.add(id);
        levels.add(level);
        if (labels.size > MAX_LINES) {
            labels.removeIndex(0);
            ids.removeIndex(0);
            levels.removeIndex(0);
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
     * Whether the messages in the language of the tag ("en", "fr", ...) are shown; those of a
     * language with no box always are.
     */
    private static boolean isLanguageShown(String language, GameSettings settings) {
        switch (language) {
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
            case "ar":
                return settings.isShowArabicMessages();
            default:
                return true;
        }
    }

    /**
     * The share of the line's words (0 to 1) that are rude.
     */
    private static float rudeness(String text) {
        int rude = 0;
        int count = 0;
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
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

    // "HH:mm " of the line's date
    private static String time(Date date) {
        return new SimpleDateFormat("HH:mm ").format(date);
    }

    private void layoutLines() {
        lines.clearChildren();
        for (int i = chatMode ? 0 : Math.max(0, labels.size - SHORT_LINES); i < labels.size; i++) {
            if (levels.get(i) >= muteLevel) {
                lines.add(labels.get(i)).width(WIDTH).left().row();
            }
        }
    }
}
