package pw.mirivia.ui.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.LongMap;

import pw.mirivia.cell.CellListener;
import pw.mirivia.cell.PlayerEntity;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.GameSettings;
import pw.mirivia.net.PacketSender;
import pw.mirivia.popup.LevelInfoPopup;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.session.Connection;

/**
 * The game on screen. Each frame it steps the world, puts its camera on the own cells, sends the
 * mouse's place on the field as the target, and draws the grid, the border, the drawn pixels and
 * every cell under its camera; its children (the HUD) are drawn over that in stage coordinates.
 * The background, the grids and the beam to the target take their colours from the settings.
 * The server's y runs downward: y on the field is the border's height plus its top minus the
 * server's y, and back.
 */
public class GameScreen extends Group implements Connection {
    private static final float GRID_STEP = 100f;
    /** The coordinate grid's sectors per side. */
    private static final int SECTORS = 5;
    private static final Color DAY = new Color(0.93f, 0.94f, 0.96f, 1f);
    private static final Color NIGHT = new Color(0.08f, 0.08f, 0.12f, 1f);

    private final CellListener world;
    private final GameState gameState = new GameState();
    private final OrthographicCamera camera = new OrthographicCamera();
    private final ShapeRenderer shapeRenderer = new ShapeRenderer();
    private final Vector3 target = new Vector3();
    private boolean spectating;
    private final Hud hud = new Hud();
    /** Op 35: whether the chat is on (state 1) or off (state 2); updateEnabledState applies it. */
    public boolean enabledFlag;
    /** Whether the chat input is open. */
    public boolean chatOpen;
    private boolean paused;
    private int serverValue;
    private short teamOneScore;
    private short teamTwoScore;
    private long teamOneStart;
    private long teamTwoStart;
    private long teamOneEnd;
    private long teamTwoEnd;

    public GameScreen(CellListener world) {
        this.world = world;
        setName("game");
        addActor(hud);
        hud.getTeamOneBar().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showLevelInfo(teamOneScore, teamOneStart, teamOneEnd);
            }
        });
        hud.getTeamTwoBar().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showLevelInfo(teamTwoScore, teamTwoStart, teamTwoEnd);
            }
        });
    }

    /**
     * A click on a bar shows the level it is labelled with and the bar's two values (ops 122/123),
     * while the setting "Clickable levels" is on.
     */
    private static void showLevelInfo(int level, long preexp, long postexp) {
        if (GameContext.settings().isLevelsClickable()) {
            GameContext.getUi().showInfoPopup(new LevelInfoPopup(level, preexp, postexp));
        }
    }

    @Override
    public CellListener getWorld() {
        return world;
    }

    @Override
    public boolean isSpectating() {
        return spectating;
    }

    public void setSpectating(boolean spectating) {
        this.spectating = spectating;
    }

    @Override
    public GameState getGameState() {
        return gameState;
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    /**
     * After a settings change (language, port): the widgets over the game lay themselves out again.
     */
    public void refresh() {
        GameContext.getInstance().getInterface().reloadTexts();
    }

    public ShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }

    @Override
    public Hud getHud() {
        return hud;
    }

    public ChatBox getChat() {
        return hud.getChat();
    }

    public Leaderboard getLeaderboard() {
        return hud.getLeaderboard();
    }

    public TeamBar getTeamOneBar() {
        return hud.getTeamOneBar();
    }

    public TeamBar getTeamTwoBar() {
        return hud.getTeamTwoBar();
    }

    public void setTeamOneScore(short score) {
        teamOneScore = score;
    }

    public void setTeamTwoScore(short score) {
        teamTwoScore = score;
    }

    public void setTeamOneStart(long start) {
        teamOneStart = start;
    }

    public void setTeamTwoStart(long start) {
        teamTwoStart = start;
    }

    public void setTeamOneEnd(long end) {
        teamOneEnd = end;
    }

    public void setTeamTwoEnd(long end) {
        teamTwoEnd = end;
    }

    public void setCountdown(int seconds) {
        hud.setCountdown(seconds);
    }

    public void resetCountdown() {
        hud.resetCountdown();
    }

    public Actor getAdminButton() {
        return hud.getAdminButton();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void updateEnabledState() {
        hud.getChat().setVisible(enabledFlag);
    }

    public void refreshChat() {
        hud.getChat().invalidateHierarchy();
    }

    /**
     * The team bars show while the leaderboard carries the team information.
     */
    public void refreshTeams() {
        hud.showTeams(GameContext.client().isTeamIconsShown());
    }

    public void setServerValue(int value) {
        serverValue = value;
    }

    @Override
    public void showMessage(String text, boolean lasting) {
        hud.showMessage(text, lasting);
    }

    @Override
    public void showBan(String text, short duration) {
        hud.showBan(text, duration);
    }

    /**
     * Zooms the camera out by the amount (in by a negative one), not below 0.1, and tells the
     * server the new zoom.
     */
    public void zoom(float amount) {
        camera.zoom = Math.max(0.1f, camera.zoom + amount);
        PacketSender.sendZoom(camera.zoom);
    }

    public void resetZoom() {
        camera.zoom = 1f;
        PacketSender.sendZoom(camera.zoom);
    }

    /**
     * The server's y for a y on the field, and the other way round.
     */
    private float flipY(float y) {
        Rectangle bounds = world.getBounds();
        return bounds.height + bounds.y - y;
    }

    @Override
    public void act(float delta) {
        if (getStage() != null) {
            setSize(getStage().getWidth(), getStage().getHeight());
        }
        gameState.update(delta);
        world.update(delta);
        camera.viewportWidth = Gdx.graphics.getWidth();
        camera.viewportHeight = Gdx.graphics.getHeight();
        if (!PlayerEntity.isCameraDetached()) {
            Vector2 center = PlayerEntity.getCenter();
            camera.position.set(center.x, center.y, 0);
        }
        camera.update();
        // The input's aim (touch, joystick, spectator pick) when it has one, else the mouse.
        Vector2 aim = GameContext.controller().getTarget();
        if (aim != null) {
            target.set(aim.x, aim.y, 0);
            PacketSender.sendPosition(aim.x, flipY(aim.y));
        } else {
            camera.unproject(target.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            PacketSender.sendPosition(target.x, flipY(target.y));
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setProjectionMatrix(camera.combined);
        drawBackground();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        drawGrid();
        if (GameContext.settings().isCoordinateGrid()) {
            drawSectors(null);
        }
        Rectangle bounds = world.getBounds();
        shapeRenderer.setColor(Color.GRAY);
        shapeRenderer.rect(bounds.x, flipY(bounds.y + bounds.height), bounds.width, bounds.height);
        shapeRenderer.end();
        if (GameContext.settings().isShowPixelBattle() && world.getPixels().size > 0) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            for (LongMap.Entry<Color> pixel : world.getPixels()) {
                shapeRenderer.setColor(pixel.value);
                shapeRenderer.rect((int) (pixel.key >> 32), flipY((int) pixel.key), 1, 1);
            }
            shapeRenderer.end();
        }

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        if (GameContext.settings().isCoordinateGrid()) {
            drawSectors(batch);
        }
        world.draw(batch);
        if (shapeRenderer.isDrawing()) {
            shapeRenderer.end();
        }
        if (GameContext.settings().isBeamColorEnabled() && PlayerEntity.getOwnedCount() > 0) {
            if (batch.isDrawing()) {
                batch.end();
            }
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(GameContext.settings().getBeamColor());
            shapeRenderer.line(PlayerEntity.getCenter().x, PlayerEntity.getCenter().y, target.x, target.y);
            shapeRenderer.end();
        }
        if (!batch.isDrawing()) {
            batch.begin();
        }
        batch.setColor(Color.WHITE);
        batch.setProjectionMatrix(getStage().getCamera().combined);
        super.draw(batch, parentAlpha);
    }

    /**
     * Lines every GRID_STEP field units across what the camera sees.
     */
    private void drawGrid() {
        if (GameContext.settings().isDisableGrid()) {
            return;
        }
        float halfWidth = camera.viewportWidth * camera.zoom / 2;
        float halfHeight = camera.viewportHeight * camera.zoom / 2;
        float left = camera.position.x - halfWidth;
        float right = camera.position.x + halfWidth;
        float bottom = camera.position.y - halfHeight;
        float top = camera.position.y + halfHeight;
        GameSettings settings = GameContext.settings();
        if (settings.isCustomGridEnabled()) {
            shapeRenderer.setColor(settings.getCustomGridColor());
        } else if (settings.isNightMode()) {
            shapeRenderer.setColor(0.2f, 0.2f, 0.26f, 1f);
        } else {
            shapeRenderer.setColor(0.78f, 0.8f, 0.84f, 1f);
        }
        for (float x = (float) Math.floor(left / GRID_STEP) * GRID_STEP; x <= right; x += GRID_STEP) {
            shapeRenderer.line(x, bottom, x, top);
        }
        for (float y = (float) Math.floor(bottom / GRID_STEP) * GRID_STEP; y <= top; y += GRID_STEP) {
            shapeRenderer.line(left, y, right, y);
        }
    }

    /**
     * The view's background: the custom colour, else the night or the day colour. A gradient
     * background runs from its centre colour in the middle of the view to that colour at the edges.
     */
    private void drawBackground() {
        GameSettings settings = GameContext.settings();
        Color edge = getBackgroundColor();
        Color center = settings.isGradientBackground() && settings.isGradientCenterEnabled() ? settings.getGradientCenterColor() : edge;
        float x = camera.position.x;
        float y = camera.position.y;
        float w = camera.viewportWidth * camera.zoom / 2;
        float h = camera.viewportHeight * camera.zoom / 2;
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.triangle(x, y, x - w, y - h, x + w, y - h, center, edge, edge);
        shapeRenderer.triangle(x, y, x + w, y - h, x + w, y + h, center, edge, edge);
        shapeRenderer.triangle(x, y, x + w, y + h, x - w, y + h, center, edge, edge);
        shapeRenderer.triangle(x, y, x - w, y + h, x - w, y - h, center, edge, edge);
        shapeRenderer.end();
    }

    /**
     * The background colour the settings give (a gradient's edge colour).
     */
    public Color getBackgroundColor() {
        GameSettings settings = GameContext.settings();
        return settings.isCustomBackgroundEnabled() ? settings.getCustomBackgroundColor() : settings.isNightMode() ? NIGHT : DAY;
    }

    /**
     * The coordinate grid: the field in SECTORS x SECTORS sectors, lettered by row from the top and
     * numbered by column. Without a batch it draws the sectors' lines, with one their names.
     */
    private void drawSectors(Batch batch) {
        GameSettings settings = GameContext.settings();
        Color color = settings.isCoordinateGridColorEnabled() ? settings.getCoordinateGridColor() : Color.GRAY;
        Rectangle bounds = world.getBounds();
        float w = bounds.width / SECTORS;
        float h = bounds.height / SECTORS;
        // Before the server gives the border there is no field to divide.
        if (h <= 0) {
            return;
        }
        shapeRenderer.setColor(color);
        for (int i = 0; i < SECTORS * SECTORS; i++) {
            float x = bounds.x + i % SECTORS * w;
            float y = flipY(bounds.y + (i / SECTORS + 1) * h);
            if (batch == null) {
                shapeRenderer.rect(x, y, w, h);
            } else {
                TextRenderer.BLOB.draw((char) ('A' + i / SECTORS) + String.valueOf(i % SECTORS + 1), h / 4, color, x + w / 2, y + h / 2, Align.center);
            }
        }
    }
}
