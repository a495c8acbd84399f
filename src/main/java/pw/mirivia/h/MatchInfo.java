package pw.mirivia.h;

/**
 * The PvP match being played: its room.
 */
public final class MatchInfo {
    private final RoomInfo roomInfo;

    public MatchInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }
}
