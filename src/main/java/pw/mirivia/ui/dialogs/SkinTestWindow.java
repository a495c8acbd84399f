/*
 * Builds a test-skin dialog as a scene2d Group whose children are all created in toFront, which
 * the constructor schedules on the task queue, and act then re-anchors the parts to the camera
 * every frame. Until that build runs, every child field is null, which is why act checks each one.
 * The click listeners in this package read goButton, buyButton, deleteButton, nameField and skinId
 * straight from the window, so those fields must keep their names and stay package-visible.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.TaskQueue;
import pw.mirivia.g.Anchor;
import pw.mirivia.g.FontStyle;
import pw.mirivia.g.GameTexture;
import pw.mirivia.g.TextKey;
import pw.mirivia.ui.widgets.ImageActor;
import pw.mirivia.ui.widgets.LabelButton;
import pw.mirivia.ui.widgets.TextInputField;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * Dialog for a test skin: a name field, a skin preview, and Go, Buy and Delete buttons over a dark
 * overlay.
 */
public final class SkinTestWindow extends Group {

    /**
     * Taken once at construction; every position below and in act is measured from this camera's
     * position and viewport.
     */
    private OrthographicCamera camera = GameContext.display().camera();

    private LabelButton titlePanel;
    protected LabelButton goButton;
    protected LabelButton deleteButton;
    protected LabelButton buyButton;
    private ImageActor innerFrame;
    private ImageActor borderFrame;
    private ImageActor glow;
    private ImageActor line;
    private TextLabel nameLabel;
    protected TextInputField nameField;
    /**
     * Stays a string: toFront and the buy listener parse it to an int for the texture lookup,
     * while the go listener passes it on unparsed.
     */
    String skinId;
    /**
     * Read only when the name field is built, so it seeds the field's initial text.
     */
    private String initialName;

    public SkinTestWindow(String i, String nam) {
        // The build is deferred to toFront(), so the window is only filled once the queued task
        // runs.
        TaskQueue.post(new ToFrontTask(this));
        this.skinId = i;
        this.initialName = nam;
    }

    @Override
    public final void toFront() {
        // Called first so the group moves to the top of its parent's draw order before it is
        // rebuilt.
        super.toFront();

        // Each call to toFront() discards and recreates every child and listener, and replaces the
        // fields.
        this.clear();

        // The title panel is centered on the camera; getRegionWidth() / 2 is integer division, so
        // a 601 px region gives an offset of 300.
        this.titlePanel = new LabelButton(TextKey.SKIN_TEST_TITLE.get(),
                FontStyle.MENU, 40F, Color.WHITE, GameTexture.WINDOW1.getRegion(), camera.position.x - GameTexture.WINDOW1.getRegion().getRegionWidth() / 2, camera.position.y + 220.0F);

        // A child of the title panel, so y -440 hangs it below the title; height 440 makes its top
        // edge meet the panel's origin.
        this.innerFrame = new ImageActor(GameTexture.WINDOW2.getRegion(), 0.0F, -440.0F);
        this.innerFrame.setHeight(440.0F);

        this.borderFrame = new ImageActor(GameTexture.WINDOW3.getRegion(), 0.0F, -GameTexture.WINDOW3.getRegion().getRegionHeight());

        this.glow = new ImageActor(GameTexture.GLOW.getRegion(), -100.0F, -100.0F);
        // The overlay extends 100 px past every viewport edge, so it covers the whole screen.
        this.glow.setSize(camera.viewportWidth + 200.0F, camera.viewportHeight + 200.0F);
        this.glow.setColor(Color.BLACK);
        addActor(this.glow);
        addActor(this.titlePanel);
        this.titlePanel.addActor(this.innerFrame);
        this.innerFrame.addActor(borderFrame);

        this.nameLabel = new TextLabel(TextKey.SKIN_TEST_NAME.get() + ":",
                FontStyle.MENU, 32, Anchor.TEXT, this.innerFrame.getWidth() / 2F - 50F, this.innerFrame.getHeight() - 40F);
        this.nameLabel.setAlign(20);

        // In libgdx alignment 16 is right, so the underline starts 30 px past the label's right
        // edge and 12 px below it.
        this.line = new ImageActor(GameTexture.LINE.getRegion(), this.nameLabel.getX(16) + 30F, nameLabel.getY() - 12F);
        this.line.setWidth(280);

        String playerName = TextKey.SKIN_TEST_NAME_DUMMY.get();
        // An empty stored name falls back to the placeholder name text.
        if (!this.initialName.equals("")) {
            playerName = this.initialName;
        }
        this.nameField = new TextInputField(playerName, FontStyle.MENU, Anchor.INPUT_TEXT, TextKey.DONATE_ID.get());
        this.nameField.setSize(310.0F, 45.0F);
        // getX(1) is the line's center and alignment 4 is bottom, so the 310 px field is centered
        // on the 280 px line, overhanging 15 px per side, with its bottom on the line.
        this.nameField.setPosition(this.line.getX(1), this.line.getY(), 4);
        this.nameField.setAlignment(Align.center);
        this.nameField.setTextFieldFilter(new MaxLengthFilter(this));

        // These starting positions are replaced below, once the buttons are sized.
        this.goButton = new LabelButton(TextKey.SKIN_TEST_GOTEST.get(), FontStyle.MENU, 30.0F, Color.WHITE, GameTexture.LIGHT_BLUE_BUTTON.getRegion(), this.innerFrame.getWidth() / 2F - GameTexture.LIGHT_BLUE_BUTTON.getRegion().getRegionWidth() / 2, 60.0F);
        this.deleteButton = new LabelButton(TextKey.SKIN_TEST_DELETE.get(), FontStyle.MENU, 30.0F, Color.WHITE, GameTexture.RED_BUTTON.getRegion(), this.innerFrame.getWidth() / 2F - GameTexture.LIGHT_BLUE_BUTTON.getRegion().getRegionWidth() / 2, 60.0F);

        this.buyButton = new LabelButton(TextKey.SKIN_TEST_BUY.get(), FontStyle.MENU, 30.0F, Color.WHITE, GameTexture.DARK_GREEN_BUTTON.getRegion());
        this.buyButton.setSize(350.0F, 70.0F);
        this.buyButton.setPosition(0.0F, 0.0F);
        this.buyButton.setTextAlign(1);

        // skinId must be a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException.
        ImageActor skinImage = new ImageActor(GameContext.skins().region(Integer.parseInt(skinId)));
        skinImage.setSize(350.0F, 350.0F);
        // With the 350 px image, x = width/2 - 170 puts its center 5 px right of the frame's
        // center.
        skinImage.setPosition(this.innerFrame.getWidth() / 2F - 170F, 20.0F);

        goButton.setSize(160.0F, 60.0F);
        // Go and Delete sit at y 0 (image y 20 minus 20), at x 420 and 30 from the frame's left
        // edge, which act keeps at 0.
        goButton.setY(skinImage.getY() - 20.0F);
        goButton.setX(innerFrame.getX() + 420F);

        // The 350 px Buy button matches the image width and sits at y -70, under the image and
        // below the frame's bottom edge.
        buyButton.setPosition(skinImage.getX(), skinImage.getY() - 90F);

        deleteButton.setSize(160.0F, 60.0F);
        deleteButton.setY(skinImage.getY() - 20.0F);
        deleteButton.setX(innerFrame.getX() + 30F);

        this.innerFrame.addActor(skinImage);
        this.innerFrame.addActor(nameLabel);
        this.innerFrame.addActor(line);
        this.innerFrame.addActor(nameField);
        this.innerFrame.addActor(goButton);
        this.innerFrame.addActor(buyButton);
        this.innerFrame.addActor(deleteButton);

        buyButton.addListener(new BuyClickListener(this));

        this.line.setCallback(new NoOpTask(this));

        this.deleteButton.addListener(new DeleteClickListener(this));

        this.goButton.addListener(new GoTestClickListener(this));

        // Clicking the overlay outside the window saves the name and closes the window.
        this.glow.addListener(new SaveClickListener(this));

        this.titlePanel.addListener(new WindowClickListener(this));

        this.innerFrame.addListener(new FrameClickListener(this));

        this.borderFrame.addListener(new HiddenButtonClickListener(this));
    }

    /**
     * Moves the parts every frame, so the window stays centered on the camera while it moves and
     * the overlay follows viewport size changes.
     */
    @Override
    public final void act(float delta) {
        // Runs queued actions first; the positions set below then override any move those actions
        // made this frame.
        super.act(delta);

        if (this.glow != null) {
            // Puts the overlay's corner 100 px beyond the viewport's lower-left corner, matching
            // its 200 px extra size.
            this.glow.setPosition(camera.position.x - camera.viewportWidth / 2F - 100.0F, camera.position.y - camera.viewportHeight / 2F - 100.0F);
            this.glow.setSize(camera.viewportWidth + 200.0F, camera.viewportHeight + 200.0F);
        }

        if (this.titlePanel != null) {
            this.titlePanel.setPosition(camera.position.x - GameTexture.WINDOW1.getRegion().getRegionWidth() / 2, camera.position.y + 220.0F);
        }

        if (this.innerFrame != null) {
            // The frames are reset to their build-time offsets every frame, so only the title
            // panel's position moves the whole window.
            this.innerFrame.setPosition(0.0F, -440.0F);
        }

        if (this.borderFrame != null) {
            this.borderFrame.setPosition(0.0F, -GameTexture.WINDOW3.getRegion().getRegionHeight());
        }
    }
}
