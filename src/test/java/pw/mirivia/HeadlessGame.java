package pw.mirivia;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.OutsideHost;
import pw.mirivia.stub.StandInServer;

/**
 * Runs the program's GameContext under the headless backend, with a GL that reports its shaders as
 * compiled, so that the stage and its batch can be made without a display. The outside host is an
 * in-process stand-in that runs as long as the test JVM.
 */
public final class HeadlessGame {
    private static HeadlessApplication app;
    private static String standInHost;

    private HeadlessGame() {
    }

    public static synchronized void start() throws InterruptedException {
        if (app != null) {
            return;
        }
        try {
            standInHost = "localhost:" + StandInServer.start(0).getPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        OutsideHost.set(standInHost);
        final CountDownLatch created = new CountDownLatch(1);
        final GameContext game = GameContext.getInstance();
        app = new HeadlessApplication(new ApplicationListener() {
            public void create() {
                Gdx.gl = Gdx.gl20 = compilingGl();
                game.create();
                game.resize(1280, 720);
                created.countDown();
            }

            public void resize(int width, int height) {
            }

            public void render() {
                game.render();
            }

            public void pause() {
            }

            public void resume() {
            }

            public void dispose() {
            }
        }, new HeadlessApplicationConfiguration());
        if (!created.await(30, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the game did not start");
        }
    }

    /** The stand-in's HOST:PORT, the outside host of every test. */
    public static String standInHost() throws InterruptedException {
        start();
        return standInHost;
    }

    /** Calls the check on the render thread until it gives non-null, for at most 20 s. */
    public static <T> T await(Callable<T> check) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            T value = onRenderThread(check);
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Back to the menu the program starts with, for the tests that follow.
     */
    public static void showMenu() throws Exception {
        onRenderThread(() -> {
            GameContext.getInstance().showScreen(GameContext.getInstance().getMenuScreen());
            return null;
        });
    }

    /**
     * Runs the call on the render thread and returns its result.
     */
    public static <T> T onRenderThread(final Callable<T> call) throws Exception {
        start();
        final AtomicReference<Object> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result.set(call.call());
            } catch (Throwable e) {
                result.set(e);
            }
            done.countDown();
        });
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the render thread did not answer");
        }
        if (result.get() instanceof Throwable) {
            throw new AssertionError(result.get());
        }
        @SuppressWarnings("unchecked")
        T value = (T) result.get();
        return value;
    }

    private static GL20 compilingGl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class) {
                        return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
                    }
                    if (type == String.class) {
                        return "";
                    }
                    return null;
                });
    }
}
