package pw.mirivia.ui.game;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

/**
 * The game screen's chat: the last lines the server sent (plain, system, player and tagged
 * messages), each kept under the id the server marks or removes it by (a plain message's first id,
 * a system message's number, a player's message's sender id) and shown with its time, and the
 * input line the player types into. Players' lines under the mute level are not shown.
 */
public class ChatBox extends Table {
    private static final int MAX_LINES = 10;
    /** Lines shown out of chat mode. */
    private static final int SHORT_LINES = 5;
    /** A whispered line's colour. */
    private static final Color WHISPER = new Color(1f, 0.6f, 0.9f, 1f);
    /** The chat area's width: longer lines wrap within it. */
    private static final float WIDTH = 500f;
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
        addLine(firstId, time(date) + sender + ": " + text, color, Integer.MAX_VALUE);
    }

    public void addSystemMessage(int number, String sender, String text, String extra, Color color, Date date) {
        addLine(number, time(date) + sender + ": " + text, color, Integer.MAX_VALUE);
    }

    public void addPlayerMessage(int senderId, int targetId, String name, String second, String text, String last,
            int accountId, int rank, int type, Color color, Date date, int iconX, int iconY, int badge) {
        addPlayerLine(senderId, targetId, name, text, rank, color, date, badge);
    }

    public void addTaggedMessage(int senderId, int targetId, String name, String second, String text, String last,
            int accountId, int rank, int type, Color color, Date date, int iconX, int iconY, int badge, String tag) {
        addPlayerLine(senderId, targetId, "[" + tag + "] " + name, text, rank, color, date, badge);
    }

    /**
     * A player's line: its time, "(private)" and its own colour when it is whispered to a target,
     * the sender's name with the level in brackets and the badge after "#", then the text.
     */
    private void addPlayerLine(int senderId, int targetId, String name, String text, int level, Color color,
            Date date, int badge) {
        addLine(senderId, time(date) + (targetId > 0 ? "(private) " : "") + name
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

    private void addLine(int id, String text, Color color, int level) {
        Label label = new Label(pw.mirivia.core.GameContext.getSettings().isShowArabicMessages()
                ? pw.mirivia.arabic.ArabicShaper.getInstance().shape(text) : text, style);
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
