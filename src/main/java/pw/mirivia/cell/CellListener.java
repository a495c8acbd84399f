package pw.mirivia.cell;

import java.util.Comparator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.SnapshotArray;

import pw.mirivia.core.GameContext;

/**
 * The world: every cell on the field by id (a cell adds itself when made and removes itself when
 * it has faded out or merged), the field's border, and the pixels drawn on it. The game screen
 * updates and draws the cells each frame.
 */
public class CellListener {
    private static final Comparator<Cell> BY_RADIUS = new Comparator<Cell>() {
        @Override
        public int compare(Cell a, Cell b) {
            return Float.compare(a.getRadius(), b.getRadius());
        }
    };

    private final IntMap<Cell> byId = new IntMap<Cell>();
    private final SnapshotArray<Cell> cells = new SnapshotArray<Cell>(Cell.class);
    private final Rectangle bounds = new Rectangle();
    private final LongMap<Color> pixels = new LongMap<Color>();
    private boolean focus;
    private final Vector2 hover = new Vector2();

    /**
     * A new cell with the id of a known one takes its place.
     */
    public void onCellAdded(Cell cell) {
        Cell old = byId.put(cell.getCellId(), cell);
        if (old != null && old != cell) {
            cells.removeValue(old, true);
        }
        cells.add(cell);
    }

    public void onCellRemoved(Cell cell) {
        if (byId.get(cell.getCellId()) == cell) {
            byId.remove(cell.getCellId());
        }
        cells.removeValue(cell, true);
    }

    public Cell getCell(int id) {
        return byId.get(id);
    }

    /**
     * The cell with the id, if it is of the type.
     */
    public Cell findCell(int id, CellType type) {
        Cell cell = byId.get(id);
        return cell != null && cell.getCellType() == type ? cell : null;
    }

    public Array getAll() {
        return cells;
    }

    public void clear() {
        byId.clear();
        cells.clear();
        pixels.clear();
        PlayerEntity.clearOwned();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Op 64: the field from (left, top) to (right, bottom) in the server's units.
     */
    public void setBorder(float left, float top, float right, float bottom) {
        bounds.set(left, top, right - left, bottom - top);
    }

    /**
     * Ops 120/121: one pixel of the drawing on the field, at the server's (x, y).
     */
    public void drawPixel(int x, int y, Color color, int paletteIndex) {
        pixels.put(((long) x << 32) | (y & 0xffffffffL), color);
    }

    public LongMap<Color> getPixels() {
        return pixels;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    /**
     * Steps every cell; a cell may remove itself meanwhile.
     */
    public void update(float delta) {
        Cell[] items = cells.begin();
        for (int i = 0, n = cells.size; i < n; i++) {
            items[i].update(delta);
        }
        cells.end();
    }

    /**
     * Draws the visible cells, the small ones first. The batch must be begun; on return the batch
     * or the shape renderer may be the one drawing (Cell.draw).
     */
    public void draw(Batch batch) {
        cells.sort(BY_RADIUS);
        Cell[] items = cells.begin();
        for (int i = 0, n = cells.size; i < n; i++) {
            if (items[i].isVisible()) {
                items[i].draw(batch);
            }
        }
        cells.end();
    }

    public int getOnlinePlayers() {
        return GameContext.client().getServerInfo().getPlayersOnline();
    }

    public int getUptimeMinutes() {
        return GameContext.client().getServerInfo().getUptime();
    }

    public int getTotalMass() {
        int mass = 0;
        for (Cell cell : cells) {
            mass += cell.getMass();
        }
        return mass;
    }

    public int getFoodMass() {
        int mass = 0;
        for (Cell cell : cells) {
            if (cell.getCellType() == CellType.FOOD) {
                mass += cell.getMass();
            }
        }
        return mass;
    }

    /**
     * The smallest cell over the world point, or null.
     */
    public Cell cellAt(float x, float y) {
        Cell found = null;
        for (Cell cell : cells) {
            float dx = cell.getX() - x;
            float dy = cell.getY() - y;
            if (dx * dx + dy * dy <= cell.getRadius() * cell.getRadius()
                    && (found == null || cell.getRadius() < found.getRadius())) {
                found = cell;
            }
        }
        return found;
    }

    /**
     * The world point under the mouse, on a 10-unit grid.
     */
    public void setHover(float x, float y) {
        hover.set(x, y);
    }

    public int getBombCount() {
        int count = 0;
        for (Cell cell : cells) {
            if (cell.getCellType() == CellType.VIRUS) {
                count++;
            }
        }
        return count;
    }

    /**
     * The settings window changed the grid option. The world keeps nothing of it: the game screen
     * reads the option each time it draws the grid.
     */
    public void refreshGrid() {
    }

    /**
     * The settings window changed an option of the game. The world keeps nothing of the options:
     * the cells read them from the settings as they draw.
     */
    public void refreshSettings() {
    }

    /**
     * The settings window changed the custom colours. The world keeps no colours of its own: the
     * cells read them from the settings as they draw.
     */
    public void refreshColors() {
    }
}
