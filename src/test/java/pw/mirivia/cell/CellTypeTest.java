/*
 * Asserts what CellType.fromId returns for each listed byte, including negative ids and id 13
 * giving FOOD, and that id 7 is refused with an IllegalArgumentException.
 */
package pw.mirivia.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CellTypeTest {

    @Test
    public void fromIdMapsEachTypeAndLevelledFoodAndRejectsAnUnknownOne() {
        assertEquals(CellType.PLAYER, CellType.fromId((byte) 0));
        assertEquals(CellType.FOOD, CellType.fromId((byte) 1));
        assertEquals(CellType.VIRUS, CellType.fromId((byte) 2));
        assertEquals(CellType.EJECTED_MASS, CellType.fromId((byte) 3));
        // The byte casts let negative ids be written as they are, since fromId takes a byte.
        assertEquals(CellType.HERO, CellType.fromId((byte) -126));
        assertEquals(CellType.BRAIN, CellType.fromId((byte) -125));
        assertEquals(CellType.FOOD, CellType.fromId((byte) 13));
        assertThrows(IllegalArgumentException.class, () -> CellType.fromId((byte) 7));
    }
}
