package pw.mirivia.cell;

public enum CellType {
    PLAYER, FOOD, VIRUS, EJECTED_MASS, HERO, BRAIN;

    /**
     * Codes 0 to 3 map in order to the first four types, -126 and -125 map to HERO and BRAIN, and
     * any other byte throws.
     */
    public static CellType fromCode(byte code) {
        switch (code) {
            case 0:return PLAYER;
            case 1:return FOOD;
            case 2:return VIRUS;
            case 3: return EJECTED_MASS;
            case -126: return HERO;
            case -125: return BRAIN;
            default:
                throw new IllegalArgumentException("Illegal CellType number: " + code);
        }
    }

    /**
     * fromCode under the name PacketSender uses; codes above 10 are food that carries a level.
     */
    public static CellType fromId(byte code) {
        return code > 10 ? FOOD : fromCode(code);
    }
}
