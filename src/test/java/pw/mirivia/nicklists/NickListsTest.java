package pw.mirivia.nicklists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.OutsideHost;
import pw.mirivia.online.skincache.SkinCache;
import pw.mirivia.stub.StandInServer;

/**
 * The nick lists and the skin textures, fetched over HTTPS from the stand-in started in-process.
 */
public class NickListsTest {
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandInServer.start(0);
        OutsideHost.set("localhost:" + standIn.getPort());
        HeadlessGame.start();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    /** Calls the check on the render thread until it gives non-null, for at most 20 s. */
    private static <T> T await(Callable<T> check) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = HeadlessGame.onRenderThread(check);
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    private static FileHandle cached(String path) {
        return GameContext.getInstance().getFileCache().getFile(path);
    }

    @Test
    public void theChainsFillTheStoreAndTheCache() throws Exception {
        final SkinIdStore store = new SkinIdStore();
        new NickListUpdater(store).updateAll();
        // nicksidsmobile.txt "Alice:1001", the first step of chain A
        assertEquals(1001, await(() -> store.findSkin("Alice")).getSkinId());
        // serverskins_clan_nocode.txt "wolves:2001" and clantransparentnicks.js "2001;", end of chain B
        await(() -> store.findIconRule(2001) != null && store.findIconRule(2001).isFillHidden() ? true : null);
        // sticker_sets_extended.txt, the last step of chain A, after animated_new.js ('Alice','alicefire')
        assertNotNull(await(() -> store.findCatalog(2)));
        assertEquals("alicefire", await(() -> store.findSkin("Alice").getAnimationId()));
        // squareskins_json.txt ["Bob"] and invisiblenicks.js ['Carol']
        await(() -> store.findSkin("Bob") != null && store.findSkin("Bob").isSquare() ? true : null);
        await(() -> store.findSkin("Carol") != null && store.findSkin("Carol").hidesFill() ? true : null);
        // coloredchatnicks.txt, chain C
        await(() -> store.isRainbowName("Alice") ? true : null);
        await(() -> cached("engine/formobile/nicksidsmobile.txt").exists() ? true : null);
    }

    @Test
    public void anEmptyServerSkinsAnswerRetriesItsOwnStep() throws Exception {
        SkinIdStore store = new SkinIdStore();
        NickListUpdater updater = new NickListUpdater(store);
        ServerskinsPersCallback callback = new ServerskinsPersCallback(updater);
        assertEquals(false, callback.onResponse(""));
        // A fresh cached copy is read at once by the step the retry runs.
        cached("engine/formobile/serverskins_pers_nocode.txt").writeString("Zed:909\n", false);
        new ServerskinsPersRetry(callback).run();
        assertEquals(909, store.findSkin("Zed").getSkinId());
    }

    @Test
    public void aSkinIsFetchedOnceThenReadFromDiskAndACorruptCopyIsFetchedAgain() throws Exception {
        final int id = 1003;
        final FileHandle file = cached("engine/serverskins/" + id + ".png");
        file.delete();
        final SkinCache first = HeadlessGame.onRenderThread(SkinCache::new);
        await(() -> first.getSkin(id, false));
        assertTrue(file.exists());

        // With no server to reach, a new cache reads the copy on disk.
        OutsideHost.set("localhost:1");
        final SkinCache second = HeadlessGame.onRenderThread(SkinCache::new);
        await(() -> second.getSkin(id, false));

        file.writeString("not a png", false);
        OutsideHost.set("localhost:" + standIn.getPort());
        final SkinCache third = HeadlessGame.onRenderThread(SkinCache::new);
        await(() -> third.getSkin(id, false));
        new Pixmap(file).dispose();
        file.delete();
    }
}
