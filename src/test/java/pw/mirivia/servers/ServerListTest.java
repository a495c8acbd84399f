package pw.mirivia.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import pw.mirivia.HeadlessGame;

public class ServerListTest {
    @Test
    public void theServedListsGiveModeDescriptionsIgnoringCaseAndServersByMode() throws Exception {
        ServerList list = HeadlessGame.onRenderThread(ServerList::new);
        JsonValue descriptions = new JsonReader().parse(new String(Files.readAllBytes(
                Paths.get("stubs/data/engine/formobile/gamemodes_en.txt")), StandardCharsets.UTF_8));
        GameMode2 ffa = null;
        for (Object mode : list.getGameModes()) {
            if (((GameMode2) mode).getName().equals("FFA")) {
                ffa = (GameMode2) mode;
            }
        }
        final GameMode2 described = ffa;
        HeadlessGame.await(() -> list.isLoaded() && list.getServers() != null
                && !described.getDescription().isEmpty() ? true : null);
        boolean otherCase = false;
        for (JsonValue entry = descriptions.child; entry != null; entry = entry.next) {
            for (Object modeObj : list.getGameModes()) {
                GameMode2 mode = (GameMode2) modeObj;
                if (mode.getName().equalsIgnoreCase(entry.name)) {
                    assertEquals(entry.asString(), mode.getDescription());
                    otherCase |= !mode.getName().equals(entry.name);
                }
            }
        }
        assertTrue("the data shows no key in another case", otherCase);

        Array servers = list.getServers();
        int grouped = 0;
        for (Object modeObj : list.getGameModes()) {
            Array ofMode = list.getServersByMode((GameMode2) modeObj);
            for (Object server : ofMode) {
                assertSame(modeObj, ((GameServer) server).getMode());
            }
            grouped += ofMode.size;
        }
        assertEquals(servers.size, grouped);
        assertTrue(list.getServersByMode(ffa).size > 0);
    }
}
