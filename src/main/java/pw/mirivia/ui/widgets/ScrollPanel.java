package pw.mirivia.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/** A scrolling list: a Table in a ScrollPane that fills the panel. */
public class ScrollPanel extends Group {
    private final Table table = new Table();
    private final ScrollPane scrollPane = new ScrollPane(table);

    public ScrollPanel() {
        table.align(Align.top);
        addActor(scrollPane);
        setSize(600, 400);
        relayout();
    }

    public Table getTable() {
        return table;
    }

    public ScrollPane getScrollPane() {
        return scrollPane;
    }

    /** Fits the scroll pane to the panel's size again. */
    public void relayout() {
        scrollPane.setBounds(0, 0, getWidth(), getHeight());
        scrollPane.layout();
    }
}
