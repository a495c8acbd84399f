/*
 * Keeps a list of Row records beside the table's labels, so that row i is place i + 1 and its
 * label is the table's i-th child. Each setter grows the board through row(), stores one field and
 * rebuilds only that row's text through update(). Rows are only appended, and clear() empties both
 * sides together so that they stay in step.
 */
package pw.mirivia.ui.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * The game screen's leaderboard: one row per place with the name line the server sent, and the
 * score, level and info it may add to it.
 */
public class Leaderboard extends Table {
    private final Label.LabelStyle style;
    /**
     * Index i holds place i + 1; the list only grows, from row() or back to empty from clear().
     */
    private final Array<Row> rows = new Array<>();

    public Leaderboard(Label.LabelStyle style) {
        this.style = style;
        top().right();
    }

    /**
     * Empties the row list and the table together, so the next setter starts again from place 1
     * with fresh labels.
     */
    public void clear() {
        rows.clear();
        clearChildren();
    }

    public void setEntry(int index, String text) {
        row(index).entry = text;
        update(index);
    }

    public void setScore(int index, int score) {
        row(index).score = String.valueOf(score);
        update(index);
    }

    /**
     * A level below 0 shows none.
     */
    public void setLevel(int index, int level) {
        row(index).level = level;
        update(index);
    }

    public void setInfo(int index, String info) {
        row(index).info = info;
        update(index);
    }

    /** The names on the board, first place first. */
    public Array<String> getEntries() {
        Array<String> entries = new Array<>();
        for (Row row : rows) {
            // Rows made only to reach a higher index have no name and are skipped, so a name's
            // position here need not match its place.
            if (!row.entry.isEmpty()) {
                entries.add(row.entry);
            }
        }
        return entries;
    }

    private Row row(int index) {
        // Fills every missing place up to index: setScore(2, 50) on an empty board makes rows 0, 1
        // and 2, and only row 2's label gets text. The index must be 0 or more.
        while (rows.size <= index) {
            Row row = new Row();
            row.label = new Label("", style);
            rows.add(row);
            add(row.label).right().row();
        }
        return rows.get(index);
    }

    private void update(int index) {
        Row row = rows.get(index);
        // For example, index 0 with entry "Bob", score "120", level 5 and no info shows "1. Bob
        // 120  (5)".
        row.label.setText((index + 1) + ". " + row.entry
                + (row.score.isEmpty() ? "" : "  " + row.score)
                + (row.level < 0 ? "" : "  (" + row.level + ")")
                + (row.info.isEmpty() ? "" : "  " + row.info));
    }

    private static final class Row {
        Label label;
        String entry = "";
        String score = "";
        int level = -1;
        String info = "";
    }
}
