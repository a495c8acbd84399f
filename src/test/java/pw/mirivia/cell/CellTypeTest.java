package pw.mirivia.cell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CellTypeTest {

    @Test
    public void fromIdMapsEachTypeAndLevelledFood() {
        assertEquals(CellType.PLAYER, CellType.fromId((byte) 0));
        assertEquals(CellType.FOOD, CellType.fromId((byte) 1));
        assertEquals(CellType.VIRUS, CellType.fromId((byte) 2));
        assertEquals(CellType.EJECTED_MASS, CellType.fromId((byte) 3));
        assertEquals(CellType.HERO, CellType.fromId((byte) -126));
        assertEquals(CellType.BRAIN, CellType.fromId((byte) -125));
        assertEquals(CellType.FOOD, CellType.fromId((byte) 13));
    }

    @Test(expected = IllegalArgumentException.class)
    public void fromIdRejectsAnUnknownType() {
        CellType.fromId((byte) 7);
    }
}
