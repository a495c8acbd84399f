package pw.mirivia.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import pw.mirivia.billing.BillingService;
import pw.mirivia.ui.MenuScreen;

/**
 * The application: it holds the platform services, the one stage and camera, and the screen shown
 * on it. The launcher hands getInstance() to the libGDX backend.
 */
public final class GameContext implements ApplicationListener {
    private static final GameContext INSTANCE = new GameContext();

    private DeviceInfoProvider deviceInfo;
    private BillingService billing;
    private Stage stage;
    private MenuScreen menuScreen;
    private Group currentScreen;

    private GameContext() {
    }

    public static GameContext getInstance() {
        return INSTANCE;
    }

    public void setPlatform(DeviceInfoProvider deviceInfo, BillingService billing) {
        this.deviceInfo = deviceInfo;
        this.billing = billing;
    }

    public DeviceInfoProvider getDeviceInfo() {
        return deviceInfo;
    }

    public Stage getStage() {
        return stage;
    }

    public MenuScreen getMenuScreen() {
        return menuScreen;
    }

    public Group getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Replaces the screen on the stage with the given one.
     */
    public void showScreen(Group screen) {
        if (currentScreen != null) {
            currentScreen.remove();
        }
        currentScreen = screen;
        stage.addActor(screen);
    }

    @Override
    public void create() {
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);
        menuScreen = new MenuScreen();
        showScreen(menuScreen);
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.08f, 0.08f, 0.12f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
