/*
 * Full-screen overlay showing the profile's global, user and summed sticker cashback percentages.
 * The constructor only posts a task to TaskQueue, and the actors exist once toFront runs. Each
 * toFront call clears the group and rebuilds every child from the current profile values. The
 * layers nest glow, title panel, inner frame and border frame, with the three labels inside the
 * inner frame and a click listener on each layer.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.TaskQueue;
import pw.mirivia.g.Anchor;
import pw.mirivia.g.FontStyle;
import pw.mirivia.g.GameTexture;
import pw.mirivia.g.TextKey;
import pw.mirivia.ui.widgets.ImageActor;
import pw.mirivia.ui.widgets.LabelButton;
import pw.mirivia.ui.widgets.TextLabel;

public final class CashbackWindow extends Group {

    /**
     * The camera is captured once at construction, and every later toFront lays out against its
     * position and viewport at that time.
     */
    private OrthographicCamera camera = GameContext.display().camera();

    private LabelButton titlePanel;
    private ImageActor innerFrame;
    private ImageActor borderFrame;
    private ImageActor glow;
    private TextLabel stickersGlobalLabel;
    private TextLabel stickersUserLabel;
    private TextLabel stickersTotalLabel;

    public CashbackWindow() {
        TaskQueue.post(new CashbackToFrontTask(this));
    }

    @Override
    public final void toFront() {
        super.toFront();

        // Removes the actors from any earlier call, so repeated toFront calls don't stack
        // duplicate children.
        this.clear();

        // The panel is centered on the camera's x by subtracting half the WINDOW1 width; for
        // example, a camera x of 640 and a 400-wide region give 440.
        this.titlePanel = new LabelButton(TextKey.CASHBACK_TITLE.get(),
                FontStyle.MENU, 40F, Color.WHITE, GameTexture.WINDOW1.getRegion(), camera.position.x - GameTexture.WINDOW1.getRegion().getRegionWidth() / 2, camera.position.y + 70.0F);

        // Coordinates are relative to the title panel it is added to, so this frame hangs 140
        // below the panel's origin.
        this.innerFrame = new ImageActor(GameTexture.WINDOW2.getRegion(), 0.0F, -140.0F);
        this.innerFrame.setHeight(140.0F);

        // A negative offset equal to its own height places the border frame just below the inner
        // frame's origin.
        this.borderFrame = new ImageActor(GameTexture.WINDOW3.getRegion(), 0.0F, -GameTexture.WINDOW3.getRegion().getRegionHeight());

        this.glow = new ImageActor(GameTexture.GLOW.getRegion(), -100.0F, -100.0F);
        // The glow extends 100 past every viewport edge, matching its -100 offset, so the black
        // backdrop covers the whole view.
        this.glow.setSize(camera.viewportWidth + 200.0F, camera.viewportHeight + 200.0F);
        this.glow.setColor(Color.BLACK);
        addActor(this.glow);
        addActor(this.titlePanel);
        this.titlePanel.addActor(this.innerFrame);
        this.innerFrame.addActor(borderFrame);

        // Rows are spaced 60 apart from the frame's 140 height, putting the three labels at y 80,
        // 20 and -40.
        this.stickersGlobalLabel = new TextLabel(TextKey.CASHBACK_STICKERS_GLOBAL.get() + ": " + GameContext.profile().globalStickerCashback() + "%",
                FontStyle.MENU, 25, Anchor.TEXT, 565F, this.innerFrame.getHeight() - 60F);
        this.stickersGlobalLabel.setAlign(20);

        this.stickersUserLabel = new TextLabel(TextKey.CASHBACK_STICKERS_USER.get() + ": " + GameContext.profile().userStickerCashback() + "%",
                FontStyle.MENU, 25, Anchor.TEXT, 565F, this.innerFrame.getHeight() - 120F);
        this.stickersUserLabel.setAlign(20);

        // Both values are strings, and parseInt throws NumberFormatException unless each is an
        // integer; "5" and "3" give a total of 8.
        int total = Integer.parseInt(GameContext.profile().userStickerCashback()) + Integer.parseInt(GameContext.profile().globalStickerCashback());

        this.stickersTotalLabel = new TextLabel(TextKey.CASHBACK_STICKERS_TOTAL.get() + ": " + total + "%",
                FontStyle.MENU, 25, Anchor.ACCENT, 565F, this.innerFrame.getHeight() - 180F);
        this.stickersTotalLabel.setAlign(20);

        this.innerFrame.addActor(stickersGlobalLabel);
        this.innerFrame.addActor(stickersUserLabel);
        this.innerFrame.addActor(stickersTotalLabel);

        this.glow.addListener(new CashbackGlowClickListener(this));
        this.titlePanel.addListener(new CashbackTitleClickListener(this));
        this.innerFrame.addListener(new CashbackFrameClickListener(this));
        this.borderFrame.addListener(new CashbackBorderClickListener(this));
    }
}
