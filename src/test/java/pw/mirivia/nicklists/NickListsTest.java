package pw.mirivia.nicklists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.OutsideHost;
import pw.mirivia.net.ServerConnection;
import pw.mirivia.online.skincache.SkinCache;

/**
 * The nick lists and the skin textures, fetched over HTTPS from the in-process stand-in.
 */
public class NickListsTest {
    private static FileHandle cached(String path) {
        return GameContext.getInstance().getFileCache().getFile(path);
    }

    @Test
    public void theChainsStartedWithTheProgramFillItsStoreAndTheCache() throws Exception {
        HeadlessGame.start();
        final SkinIdStore store = GameContext.getItemStore();
        // nicksidsmobile.txt "Alice:1001", the first step of chain A
        assertEquals(1001, HeadlessGame.await(() -> store.findSkin("Alice")).getSkinId());
        // serverskins_clan_nocode.txt "wolves:2001" and clantransparentnicks.js "2001;", end of chain B
        HeadlessGame.await(() -> store.findIconRule(2001) != null && store.findIconRule(2001).isFillHidden() ? true : null);
        // sticker_sets_extended.txt, the last step of chain A, after animated_new.js ('Alice','alicefire')
        assertNotNull(HeadlessGame.await(() -> store.findCatalog(2)));
        assertEquals("alicefire", HeadlessGame.await(() -> store.findSkin("Alice").getAnimationId()));
        // squareskins_json.txt ["Bob"] and invisiblenicks.js ['Carol']
        HeadlessGame.await(() -> store.findSkin("Bob") != null && store.findSkin("Bob").isSquare() ? true : null);
        HeadlessGame.await(() -> store.findSkin("Carol") != null && store.findSkin("Carol").hidesFill() ? true : null);
        // coloredchatnicks.txt, chain C
        HeadlessGame.await(() -> store.isRainbowName("Alice") ? true : null);
        HeadlessGame.await(() -> cached("engine/formobile/nicksidsmobile.txt").exists() ? true : null);
    }

    @Test
    public void anEmptyServerSkinsAnswerRetriesItsOwnStep() throws Exception {
        HeadlessGame.start();
        SkinIdStore store = new SkinIdStore();
        ServerskinsPersCallback callback = new ServerskinsPersCallback(new NickListUpdater(store));
        assertEquals(false, callback.onResponse(""));
        // A fresh cached copy is read at once by the step the retry runs (the step writes its
        // answer there too; the file is put back as it was); the step before it would fetch.
        cached("engine/formobile/sticker_management.txt").file().setLastModified(0);
        FileHandle file = cached("engine/formobile/serverskins_pers_nocode.txt");
        String before = file.exists() ? file.readString() : null;
        try {
            file.writeString("Zed:909\n", false);
            new ServerskinsPersRetry(callback).run();
            assertEquals(909, store.findSkin("Zed").getSkinId());
        } finally {
            if (before == null) {
                file.delete();
            } else {
                file.writeString(before, false);
            }
        }
    }

    @Test
    public void aSkinIsFetchedOnceThenReadFromDiskAndACorruptCopyIsFetchedAgain() throws Exception {
        HeadlessGame.start();
        final int id = 1003;
        final FileHandle file = cached("engine/serverskins/" + id + ".png");
        // The program's own cache writes this file too (Carol's skin, shown by the popups' tests):
        // its load is over before the file is this test's.
        HeadlessGame.await(() -> GameContext.skins().getSkin(id, false));
        file.delete();
        final SkinCache first = HeadlessGame.onRenderThread(SkinCache::new);
        HeadlessGame.await(() -> first.getSkin(id, false));
        assertTrue(file.exists());

        // With no server to reach (no mirror of domains.txt either), a new cache reads the copy on disk.
        ServerConnection.setMirrors(new String[0]);
        OutsideHost.set("localhost:1");
        try {
            final SkinCache second = HeadlessGame.onRenderThread(SkinCache::new);
            HeadlessGame.await(() -> second.getSkin(id, false));
        } finally {
            OutsideHost.set(HeadlessGame.standInHost());
            ServerConnection.setMirrors(new String[] {HeadlessGame.standInHost()});
        }

        file.writeString("not a png", false);
        final SkinCache third = HeadlessGame.onRenderThread(SkinCache::new);
        HeadlessGame.await(() -> third.getSkin(id, false));
        new Pixmap(file).dispose();
        file.delete();
    }
}
