package pw.mirivia.cell;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * One of the player's own cells. The class keeps them all, so the camera can follow their centre;
 * with none left it follows the focus cell (the one that ate the last own cell). It also keeps the
 * player's icon id and whether the camera is detached from the own cells.
 */
public class PlayerEntity extends Cell {
    private static final Array<PlayerEntity> OWNED = new Array<PlayerEntity>();
    private static final Vector2 CENTER = new Vector2();
    private static Cell focusCell;
    private static int iconId;
    private static boolean cameraDetached;

    public PlayerEntity(int id, float x, float y, boolean nameVisible, float size, Color color, String name) {
        super(id, x, y, nameVisible, size, color, CellType.PLAYER, name);
        OWNED.add(this);
    }

    /**
     * Own cells merge: they pick the own-cell textures and glow, and an eaten last one moves the
     * focus to its eater.
     */
    @Override
    public boolean canMerge() {
        return true;
    }

    @Override
    protected void removeFromWorld() {
        OWNED.removeValue(this, true);
        super.removeFromWorld();
    }

    public static int getOwnedCount() {
        return OWNED.size;
    }

    /**
     * The middle of the own cells; with none, the focus cell's position; else where it was last.
     */
    public static Vector2 getCenter() {
        if (OWNED.size > 0) {
            float x = 0;
            float y = 0;
            for (PlayerEntity cell : OWNED) {
                x += cell.getX();
                y += cell.getY();
            }
            CENTER.set(x / OWNED.size, y / OWNED.size);
        } else if (focusCell != null) {
            CENTER.set(focusCell.getX(), focusCell.getY());
        }
        return CENTER;
    }

    /**
     * Gives the own cells the name the player picked, before the server confirms it.
     */
    public static void updateLocalName(String name) {
        for (PlayerEntity cell : OWNED) {
            cell.setName(name);
        }
    }

    public static void setFocusCell(Cell cell) {
        focusCell = cell;
    }

    public static int getIconId() {
        return iconId;
    }

    public static void setIcon(int id) {
        iconId = id;
    }

    public static boolean isCameraDetached() {
        return cameraDetached;
    }

    public static void setCameraDetached(boolean detached) {
        cameraDetached = detached;
    }

    /**
     * Forgets the own cells, the focus and the icon, when the world is cleared.
     */
    static void clearOwned() {
        OWNED.clear();
        focusCell = null;
        iconId = 0;
    }
}
