/*
 * Models one blob of the game world, such as a player, virus, food, ejected mass, hero or brain
 * cell. It eases what is shown on screen toward values pushed from the network, then renders
 * itself. Setters and moveTo record targets such as position, radius and opacity. update, called
 * once per frame with the frame's delta, moves the shown position, radius, alpha, rotation and
 * tint toward those targets and advances merge and skin animations. draw then paints the result,
 * switching between the caller's sprite Batch and the shared ShapeRenderer, so one of those two
 * must already be drawing when it is called. Creation and removal are reported to the network's
 * cell listener.
 */
package pw.mirivia.cell;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import java.util.Date;
import java.util.Objects;

import pw.mirivia.core.AppConfig;
import pw.mirivia.config.GameMode;
import pw.mirivia.config.IconRule;
import pw.mirivia.config.Skin2;
import pw.mirivia.session.Connection;
import pw.mirivia.resources.LabelText;
import pw.mirivia.localization.Language;
import pw.mirivia.assets.SpriteId;
import pw.mirivia.resources.TextRenderer;

/**
 * Represents the single cell.
 */
public class Cell {
    /**
     * Glow colours for players above rank 9 when rank effects are on. Ranks 10 to 14 use paletteB
     * to paletteF, rank 15 uses white, and any rank of 16 or more keeps paletteA.
     */
    private static Color paletteA = new Color(0x003300FF);
    private static Color paletteB = new Color(0x555555FF);
    private static Color paletteC = new Color(0x33CC33FF);
    private static Color paletteD = new Color(0x0066FFFF);
    private static Color paletteE = new Color(0xCC00FFFF);
    private static Color paletteF = new Color(0xFFCC00FF);

    /**
     * The cell ID.
     */
    private final int cellId;

    /**
     * The position.
     */
    private Vector2 position;

    /**
     * The cell radius.
     */
    private float radius;

    /**
     * The last target radius.
     */
    private float lastTargetRadius;

    /**
     * The cell color.
     */
    private Color color;

    /**
     * The cell type.
     */
    private CellType cellType;

    /**
     * The user configurable name of the cell.
     */
    private String name;

    /**
     * The flag which indicates whether the name of the cell is visible.
     */
    private boolean nameVisible;

    /**
     * The flag which indicates whether the cell is highlighted.
     */
    private boolean highlighted;

    /**
     * The flag which indicates whether the cell is controlled by the user.
     */
    private boolean mine;

    /**
     * Marks a TEAMBASEDEFEND player as its team's base; draw then shows the base icon instead of
     * the plain team icon.
     */
    private boolean base;

    /**
     * The team of the cell.
     */
    private int team;

    /**
     * The rank of the player
     */
    private int rank;

    /**
     * The opacity of the cell.
     */
    private float alpha;

    /**
     * The radius which this cell is animating.
     */
    private transient float targetRadius;

    /**
     * The animation progress.
     */
    private transient float animProgress;

    /**
     * The opacity of the cell which this cell is animating.
     */
    private transient float targetAlpha;

    /**
     * The texture id.
     */
    private int textureId;

    /**
     * The id of the cell type.
     */
    private int typeId;

    /**
     * Mass seen at the previous draw of a SUPERNOVA virus above mass 210, and how many draws in a
     * row it has stayed the same. The counter starts at -1, and once it passes 100 draw asks the
     * game state for a refresh.
     */
    private int lastLevel;
    private int levelCounter;

    /**
     * Position from the last SUPERNOVA food update in which both coordinates changed; it is
     * compared with the current position to detect a dash.
     */
    private double lastX;
    private double lastY;
    /**
     * dashing is true while SUPERNOVA food moves more than one unit on both axes per update.
     * wobble is set to 1 when a dash ends and then fades, and draw uses both to size and fade the
     * food glow.
     */
    private boolean dashing;
    private double wobble;

    /**
     * Recomputed on every draw. It is set when the EGGHUNT overlay is used, and then it suppresses
     * the body fill, the full-size texture and the border.
     */
    private boolean overlayShown;
    /**
     * Suppresses the body fill. It is set at construction for viruses with a target mass of 200 or
     * more, or in draw for a SNAKEHERO cell named "fidget spinner". Nothing in this class clears
     * it.
     */
    private boolean glowing;
    /**
     * True while a mid-sized virus plays the spin kick started by a change of target radius; it is
     * cleared when pulseStrength runs down to zero.
     */
    private boolean spinning;
    /**
     * When set, draw adds a red ring 10 units outside the radius.
     */
    private boolean outlined;
    /**
     * Server-driven glow flag. draw paints the glow sprite, but only for cells whose canMerge
     * returns true.
     */
    private boolean glowEnabled;

    /**
     * The cell angle.
     */
    private float angle;

    /**
     * The power-up type
     */
    private int powerUp;
    /**
     * orbitAngle is the food's current place on its orbit, in radians. rotation is the sprite
     * rotation in degrees for food and ejected mass, and the spin angle for viruses.
     */
    private transient float orbitAngle;
    private transient float rotation;
    /**
     * These three drive the food's spin. On each refresh tick the speed changes by rotationStep,
     * and rotationLimit bounds where the change turns around.
     */
    private transient float rotationSpeed;
    private transient float rotationLimit;
    private transient float rotationStep;

    /**
     * Size of the current virus spin step in degrees. It starts at 15 and drops by 0.25 per update
     * while spinning.
     */
    private transient float pulseStrength;
    /**
     * Orbit speed in radians per second, orbit radius in world units and wobble speed in degrees
     * per second, each randomised once for food and ejected mass.
     */
    private transient float orbitSpeed;
    private transient float orbitRadius;
    private transient float wobbleSpeed;

    /**
     * Random per-cell directions. orbitReversed flips the orbit and the food spin; rotatesRight
     * sets which way angle and the virus rotation turn.
     */
    private transient boolean orbitReversed;
    private transient boolean rotatesRight;

    /**
     * Point where food is actually drawn: its position plus the orbit offset, or the position
     * itself when food animation is off.
     */
    private transient float drawX;
    private transient float drawY;

    /**
     * Last position received through moveTo, extended by velocity while no new position arrives;
     * position eases toward it on every update.
     */
    private transient Vector2 targetPosition;

    /**
     * Animated tint for special names. For inverted names the channels stay within 0..1; for
     * rainbow names they run from 1 to 255 and are divided by 255 where they are used.
     */
    private float tintR;
    private float tintG;
    private float tintB;
    /**
     * Current phase, 1 to 8, of the rainbow cycle in update.
     */
    private int colorCycleStep;

    /**
     * Step between the last two moveTo targets when they arrived within 1/30 s of each other,
     * capped to length 5; update adds it to the target while no new target arrives.
     */
    private final Vector2 velocity;
    /**
     * timeSinceMove counts seconds since the last moveTo and gates extrapolation. tickCount counts
     * updates, wraps to 1 after 100,000,000 and drives the refresh ticks.
     */
    private float timeSinceMove;
    private int tickCount;

    /**
     * Cell this one slides into. It is the cell itself until mergeInto sets another.
     */
    private transient Cell mergeTarget;
    /**
     * merging is set by mergeInto and cleared by moveTo. dead mirrors whether the last requested
     * alpha was zero or less. mergeProgress runs from 0 to π during the merge slide.
     */
    private transient boolean merging;
    private transient boolean dead;
    private transient float mergeProgress;

    /**
     * The time the cell was created.
     */
    private transient Date createdAt;

    /**
     * The custom skin type of the cell.
     */
    private transient Skin2 skin;

    /**
     * Icon rule matched to a player's type id; it can hide the body fill.
     */
    private transient IconRule playerSkin;

    /**
     * Mass text shown on the cell. It is refreshed when the radius changes but stays frozen while
     * the cell is merging or dead.
     */
    private transient String label;
    /**
     * Clock for animated skins, passed to the animation as its state time.
     */
    private transient float frameTime;

    public Cell(int cellId, float x, float y, boolean nameVisible, float targetRadius, Color color, CellType cellType,
                String name) {
        this(cellId, x, y, nameVisible, targetRadius, color, cellType, name, false);
    }

    /**
     * Sets up the display state from the cell's first record. With smooth animation the radius
     * starts at half the target and grows: a target of 100 is first shown at 50, with a mass label
     * of 25. Skin, tints, random motion and virus spin are all prepared before the listener hears
     * of the cell.
     */
    private Cell(int cellId, float x, float y, boolean nameVisible, float targetRadius, Color color, CellType cellType,
                 String name, boolean merging) {
        this.cellId = cellId;
        position = new Vector2(x, y);
        // A cell that is its own merge target has nothing to merge into; mergeInto replaces it.
        mergeTarget = this;
        // skin and playerSkin get defaults first, so neither is ever null. setName then looks up
        // the skin for the name, or marks it PENDING until skins are loaded.
        skin = Skin2.NONE;
        playerSkin = IconRule.NONE;
        setName(name);
        setColor(color);
        setNameVisible(nameVisible);
        setCellType(cellType);
        base = false;
        team = 0;
        rank = 0;
        glowing = false;
        overlayShown = false;
        mine = false;

        tickCount = 0;
        timeSinceMove = 0f;

        lastLevel = -1;
        levelCounter = -1;
        powerUp = 0;

        lastX = x;
        lastY = y;
        dashing = false;
        wobble = 0;

        tintR = 0;
        tintG = 0;
        tintB = 0;

        // Inverted names start their tint at the cell colour; update applies the pulse from the
        // first frame on.
        if (AppConfig.getSkinManager().isInvertedName(this.name)) {
            tintR = color.r;
            tintG = color.g;
            tintB = color.b;
        }
        colorCycleStep = 1;

        if (!AppConfig.getSettings().isSmoothAnimation()) {
            this.radius = targetRadius;
        } else {
            this.radius = targetRadius * 0.5f;
        }
        this.lastTargetRadius = targetRadius;
        // this.targetRadius is still 0 here, so any non-zero target is stored. animProgress is
        // then fixed at 0.8, so the first growth finishes within a few frames.
        setTargetRadius(targetRadius);
        animProgress = 0.8f;
        label = String.valueOf(getMass());
        // glowing suppresses the body fill in draw. It is decided only here, from the target
        // radius.
        if (cellType == CellType.VIRUS && getTargetMass() >= 200) {
            textureId = 282566;
            glowing = true;
        }

        // setAlpha also clears dead. alpha is then set directly, so the cell is fully visible at
        // once even with smooth animation.
        setAlpha(1f);
        alpha = 1f;

        targetPosition = new Vector2(x, y);
        velocity = new Vector2(0, 0);

        // Food and ejected mass get random motion: a start angle of 0 to 360, an orbit speed
        // between π/2 and about 2.55 rad/s (8 to 13 times π/16), an orbit radius of 10 to 20, a
        // wobble speed of 15 to 40, and random directions.
        if (cellType == CellType.FOOD || cellType == CellType.EJECTED_MASS) {
            angle = MathUtils.random(360);
            orbitSpeed = MathUtils.random(8f, 13f) * 3.1415927f / 16;
            orbitRadius = MathUtils.random(10f, 20f);
            wobbleSpeed = MathUtils.random(15f, 40f);
            orbitReversed = MathUtils.randomBoolean();
            rotatesRight = MathUtils.randomBoolean();
            rotation = MathUtils.random(1f, 200f);
            rotationSpeed = 0.1f;
            rotationLimit = MathUtils.random(400f, 700f);
            rotationStep = MathUtils.random(0.01f, 0.03f);
        }

        // Viruses start unrotated with a 15-degree spin kick ready; in the SUPERNOVA modes they
        // always turn right.
        if (cellType == CellType.VIRUS) {
            rotatesRight = MathUtils.randomBoolean();
            rotation = 0;
            rotationSpeed = 1f;
            pulseStrength = 15f;
            spinning = false;

            if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA || AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA_SOLO) {
                rotatesRight = true;
            }
        }

        // Age starts here; isExpired measures 3000 ms from it.
        createdAt = new Date();
        targetPosition = new Vector2(x, y);

        // The listener is told last, once every field is set.
        CellListener cellListener = AppConfig.getNetwork().getCellListener();
        if (cellListener != null) {
            cellListener.onCellAdded(this);
        }
    }

    /**
     * Advances one frame; delta is the seconds since the last frame. The steps run in order: tint
     * and skin angle, target extrapolation, then easing the position, the skin clock, virus spin,
     * radius and alpha easing, food drawing offsets, the merge slide, and finally removal once
     * fully faded.
     */
    public void update(float delta) {
        // Skins that were not loaded when setName ran are looked up again on every update until
        // found or resolved to NONE.
        if(skin == Skin2.PENDING){
            updateSkin();
        }
        tickCount++;
        if (tickCount > 100000000) {
            tickCount = 1;
        }

        // fps is kept at 1 or more, so kNumber (300 / fps) is defined. At 60 fps kNumber is 5 per
        // update, about 300 tint units per second.
        int fps = Gdx.app.getGraphics().getFramesPerSecond();
        if (fps == 0) {
            fps = 1;
        }

        float kNumber = (300f / fps);

        // Blends each channel from the cell colour toward its inverse by the shared pulse, using
        // 0.5 without a game state: tint = c + kP·(1 − 2c). For example, red 0.2 with kP 0.5 gives
        // 0.5, and with kP 1 gives 0.8.
        if (AppConfig.getSkinManager().isInvertedName(name)) {
            float kP = 0.5f;
            Connection c = AppConfig.getNetwork().getConnection();
            if (c != null && c.getGameState() != null) {
                kP = c.getGameState().getPulse();
            }
            float diffR = (1 - color.r) - color.r;
            float diffG = (1 - color.g) - color.g;
            float diffB = (1 - color.b) - color.b;

            tintR = color.r + kP * diffR;
            tintG = color.g + kP * diffG;
            tintB = color.b + kP * diffB;
        }

        // Eight-phase rainbow. Each phase ramps one channel by kNumber until it passes 255 or
        // falls below 1, clamps it and moves on: R up, G up, R down, B up, G down, R up, B down, R
        // down, then phase 1 again. At 60 fps one full ramp takes about 51 updates.
        if (AppConfig.getSkinManager().isRainbowName(name)) {
            switch (colorCycleStep) {
                case 1:
                    tintR += kNumber;
                    if (tintR > 255) {
                        tintR = 255;
                        colorCycleStep = 2;
                    }
                    break;

                case 2:
                    tintG += kNumber;
                    if (tintG > 255) {
                        tintG = 255;
                        colorCycleStep = 3;
                    }
                    break;

                case 3:
                    tintR -= kNumber;
                    if (tintR < 1) {
                        tintR = 1;
                        colorCycleStep = 4;
                    }
                    break;

                case 4:
                    tintB += kNumber;
                    if (tintB > 255) {
                        tintB = 255;
                        colorCycleStep = 5;
                    }
                    break;

                case 5:
                    tintG -= kNumber;
                    if (tintG < 1) {
                        tintG = 1;
                        colorCycleStep = 6;
                    }
                    break;

                case 6:
                    tintR += kNumber;
                    if (tintR > 255) {
                        tintR = 255;
                        colorCycleStep = 7;
                    }
                    break;

                case 7:
                    tintB -= kNumber;
                    if (tintB < 1) {
                        tintB = 1;
                        colorCycleStep = 8;
                    }
                    break;

                case 8:
                    tintR -= kNumber;
                    if (tintR < 1) {
                        tintR = 1;
                        colorCycleStep = 1;
                    }
                    break;
            }
        }

        // refreshPct grows with the frame rate: 2 up to 110 fps, then 3, 4, 5, 6, and 7 past 350.
        // Steps guarded by refresh == 0 run only on every refreshPct-th update, so about 30 times
        // a second at 60 fps and 40 times at 120 fps.
        int refreshPct = 2;
        if (fps > 110) {
            refreshPct = 3;
        }
        if (fps > 170) {
            refreshPct = 4;
        }
        if (fps > 230) {
            refreshPct = 5;
        }
        if (fps > 290) {
            refreshPct = 6;
        }
        if (fps > 350) {
            refreshPct = 7;
        }

        int refresh = tickCount % refreshPct;

        // The skin turns toward the direction of movement when it rotates and rotation is not
        // disabled. Custom skin mode overrides that and turns only the user's own cells, and only
        // when custom rotation is on.
        boolean customSkin = false;
        if (!AppConfig.getSettings().isSkinRotationDisabled()) {
            if(skin.isRotating()){
                customSkin = true;
            }
        }

        if (AppConfig.getSettings().isCustomSkinMode()) {
            customSkin = false;
            if (AppConfig.getSettings().isCustomSkinRotation()) {
                if (mine) {
                    customSkin = true;
                }
            }
        }

        if (customSkin) {
            Vector2 target = new Vector2(targetPosition.x, 19000 - targetPosition.y);

            // Turn the skin smoothly towards the direction of movement
            Vector2 realPosition = position.cpy().sub(targetPosition);
            // direction is the signed angle in radians between (-1, 0) and the offset from the
            // target to the current position. The stored degrees become radians, and the
            // difference is taken the short way around. A tenth of it is applied, and adding 2π
            // before the modulo keeps the result within 0..2π. For example, angle 350° with
            // direction 0.1 rad gives a difference of 0.274 rad and a new angle of about 351.6°.
            float direction = new Vector2(-1, 0).angleRad(realPosition);

            angle = (float) Math.toRadians(angle);
            double deltaAngle;
            if (direction - angle > Math.PI) {
                deltaAngle = direction - (angle + 2 * Math.PI);
            } else if (angle - direction > Math.PI) {
                deltaAngle = direction + 2 * Math.PI - angle;
            } else {
                deltaAngle = direction - angle;
            }

            double speed = 0.1;
            angle += (float) (deltaAngle * speed + 2 * Math.PI);
            angle = (float) (angle % (2 * Math.PI));

            angle = (float) Math.toDegrees(angle);
        } else {
            angle = 0.0f;
            if (cellType == CellType.VIRUS) {
                angle = rotation;
            }
        }

        // Between 1/30 s and 1 s after the last moveTo, the target is extended by velocity times
        // delta·30, so velocity counts as movement per 1/30 s; at 60 fps half a step is added per
        // update. Outside that window the target stays where moveTo put it.
        if (timeSinceMove > 1f / 30 && timeSinceMove < 1) {
            float length = delta * 30;
            targetPosition.add(velocity.x * length, velocity.y * length);
        }
        timeSinceMove += delta;

        // In SUPERNOVA modes only food updates where both coordinates changed count as movement. A
        // change of more than one unit on each axis marks a dash, and the first slower or still
        // update after a dash sets wobble to 1. While the food is still, wobble fades by 0.05 per
        // update and reaches zero after about 20 updates.
        if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA || AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA_SOLO) {
            if (cellType == CellType.FOOD) {
                double gx = position.x;
                double gy = position.y;

                if (gx != lastX && gy != lastY) {
                    double changeX = Math.abs(gx - lastX);
                    double changeY = Math.abs(gy - lastY);
                    if (changeX > 1 && changeY > 1) {
                        dashing = true;
                    } else {
                        if (dashing) {
                            wobble = 1;
                        }
                        dashing = false;
                    }

                    lastY = gy;
                    lastX = gx;
                } else {
                    if (dashing) {
                        wobble = 1;
                    }
                    dashing = false;

                    if (wobble > 0) {
                        wobble -= 0.05;
                    }
                    if (wobble < 0) {
                        wobble = 0;
                    }
                }
            }
        }

        // Eases the drawn position toward the target by delta·10 of the remaining gap, about a
        // sixth per update at 60 fps.
        position.lerp(targetPosition, delta * 10);

        // Animated skins take their frame time from the game state's clock for the skin's timer.
        // Without a connection or game state it is just this frame's delta.
        if (skin.isAnimated()) {
            if (AppConfig.getSettings().isAnimatedSkins()) {
                float Ms = delta;
                Connection c = AppConfig.getNetwork().getConnection();

                if (c != null) {
                    if (c.getGameState() != null) {
                        Ms = c.getGameState().getAnimationTime(skin.getAnimationTimer());
                    }
                }

                frameTime = Ms;
            }
        }

        // Virus spin, skipped in EGGHUNT and SPACEINVADERS. For mass strictly between 100 and 190,
        // each change of target radius starts a spin kick and adds 15 degrees at once. For mass
        // strictly between 190 and vMass, the virus turns a steady 0.1 degree per update in its
        // direction. Results wrap into 0..360, so -0.1 becomes 359.9.
        if (AppConfig.getSettings().isVirusRotation()) {
            if (AppConfig.getSession().getServerInfo().getGameMode() != GameMode.EGGHUNT) {
                if (AppConfig.getSession().getServerInfo().getGameMode() != GameMode.SPACEINVADERS) {
                    if (cellType == CellType.VIRUS) {
                        if (getMass() > 100 && getMass() < 190) {
                            if (targetRadius != lastTargetRadius) {
                                spinning = true;
                                pulseStrength = 15f;

                                rotation += pulseStrength;
                                lastTargetRadius = targetRadius;
                            }
                        }

                        // Upper mass bound for the steady spin; the SUPERNOVA modes raise it to
                        // 999999.
                        int vMass = 5655;
                        if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA || AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA_SOLO) {
                            vMass = 999999;
                        }

                        if (getMass() > 190 && getMass() < vMass) {
                            if (rotatesRight) {
                                rotation += 0.1f;
                            } else {
                                rotation -= 0.1f;
                            }

                            if (rotation > 360) {
                                rotation -= 360;
                            }
                            if (rotation < 0) {
                                rotation = 360 - Math.abs(rotation);
                            }
                        }
                    }

                    // While a kick runs (mass strictly between 100 and 199), pulseStrength shrinks
                    // by 0.25 per update and is applied in the cell's direction, so the spin slows
                    // down. After 60 updates it reaches 0 and is reset to 15. A right-turning
                    // virus gains 15 plus 442.5, so 457.5 degrees per kick.
                    if (cellType == CellType.VIRUS) {
                        if (getMass() > 100 && getMass() < 199) {
                            if (spinning) {
                                pulseStrength -= 0.25f;

                                if (rotatesRight) {
                                    rotation += pulseStrength;
                                } else {
                                    rotation -= pulseStrength;
                                }

                                if (rotation > 360) {
                                    rotation -= 360;
                                }
                                if (rotation < 0) {
                                    rotation = 360 - Math.abs(rotation);
                                }
                            }

                            if (pulseStrength <= 0) {
                                spinning = false;
                                pulseStrength = 15f;
                            }
                        }
                    }
                }
            }
        }

        // The radius chases its target with sine-in easing from the current radius; animProgress
        // rises by delta·3 up to 1, and the radius snaps to the target within 0.01. For example,
        // radius 50, target 100 and progress 0.85 give a sine-in factor of about 0.767, so the new
        // radius is about 88.3.
        if (radius != targetRadius) {
            animProgress = Math.min(animProgress + delta * 3, 1f);
            float r = Interpolation.sineIn.apply(radius, targetRadius, animProgress);
            float absoluteDifference_Abs = Math.abs(Math.abs(radius) - Math.abs(targetRadius));
            if (absoluteDifference_Abs < 0.01f) {
                r = radius = targetRadius;
            }
            if (radius != r) {
                radius = r;
                // The mass label follows the radius only for live, non-merging cells, so a cell
                // that is shrinking away keeps its last number.
                if (!merging && !dead) {
                    label = String.valueOf(getMass());
                }
            }
        }

        // Opacity moves delta·20 of the remaining gap per update, a third at 60 fps, and snaps
        // once within 0.01 of the target.
        if (alpha != targetAlpha) {
            alpha = Interpolation.linear.apply(alpha, targetAlpha, delta * 20);
            float v = Math.abs(Math.abs(alpha) - Math.abs(targetAlpha));
            if (v < 0.01f) {
                alpha = targetAlpha;
            }
        }

        if (AppConfig.getSettings().isFoodAnimation()) {
            if (cellType == CellType.FOOD) {
                if (AppConfig.getSettings().isFoodRotation()) {
                    if (powerUp == 0) {
                        if (refresh == 0) {
                            // On each refresh tick, food without a power-up lowers its spin speed
                            // by rotationStep, or raises it once rotation is beyond
                            // ±rotationLimit. The rotation then moves by that speed in the orbit's
                            // direction.
                            float optSpeed = rotationStep;
                            if (rotation < -rotationLimit) {
                                optSpeed = -rotationStep;
                            }
                            if (rotation > rotationLimit) {
                                optSpeed = -rotationStep;
                            }

                            rotationSpeed -= optSpeed;

                            if (orbitReversed) {
                                rotation -= rotationSpeed;
                            } else {
                                rotation += rotationSpeed;
                            }
                        }
                    }
                }

                // Food circles its position at orbitRadius while its angle turns at wobbleSpeed
                // per second. drawX and drawY hold the orbiting point that draw uses.
                if (orbitReversed) {
                    orbitAngle += delta * orbitSpeed;
                } else {
                    orbitAngle -= delta * orbitSpeed;
                }

                if (rotatesRight) {
                    angle += delta * wobbleSpeed;
                } else {
                    angle -= delta * wobbleSpeed;
                }

                drawX = (float) (position.x + orbitRadius * Math.cos(orbitAngle));
                drawY = (float) (position.y + orbitRadius * Math.sin(orbitAngle));
            } else {
                // Ejected mass turns in proportion to how far it moved since the last drawn point,
                // by delta·wobbleSpeed·2·distance, so it spins while flying and stops when still.
                if (cellType == CellType.EJECTED_MASS) {
                    if (drawX != position.x || drawY != position.y) {
                        float dist = 2 * (float) Math.sqrt((drawX - position.x) * (drawX - position.x) + (drawY - position.y) * (drawY - position.y));
                        if (rotatesRight) {
                            angle += delta * wobbleSpeed * dist;
                        } else {
                            angle -= delta * wobbleSpeed * dist;
                        }
                    }

                    drawX = position.x;
                    drawY = position.y;
                }
            }
        } else {
            // Without food animation every cell is drawn at its position.
            drawX = position.x;
            drawY = position.y;
        }

        // Merge slide, advanced on refresh ticks only. mergeProgress grows by delta·25, and each
        // tick covers (1 − cos p)/2 of the remaining gap, half of it at p = π/2. Once p passes π
        // the cell takes the target's position and is reported removed.
        if (refresh == 0) {
            if (merging) {
                mergeProgress += delta * 25;
                if (mergeProgress > Math.PI) {
                    mergeProgress = 0f;
                    position = mergeTarget.position;
                    removeFromWorld();
                } else {
                    position.x += (1 - Math.cos(mergeProgress)) / 2 * (mergeTarget.position.x - position.x);
                    position.y += (1 - Math.cos(mergeProgress)) / 2 * (mergeTarget.position.y - position.y);
                }
            }
        }

        // A cell that has fully faded out is reported removed.
        if (alpha <= 0) {
            removeFromWorld();
        }
    }

    /**
     * Renders the cell. Each block switches to the batch or the shape renderer by ending the
     * other, and whichever was used last is left open for the caller. Food and ejected mass return
     * early. Other cells draw their layers in order, each over the last: fill, outline, glow,
     * texture, icons and overlay, border, text and highlight.
     */
    public final void draw(Batch batch) {
        ShapeRenderer shape = AppConfig.getRenderer().getShapeRenderer();

        // Writes the current opacity into the stored Color object itself.
        color.a = alpha;

        if (cellType == CellType.FOOD || cellType == CellType.EJECTED_MASS) {

            // Food and ejected mass can take a user-chosen colour instead of the cell colour.
            Color foodColor = color;

            if (cellType == CellType.FOOD) {
                if (AppConfig.getSettings().isCustomFoodColor()) {
                    foodColor = AppConfig.getSettings().getFoodColor();
                }
            }

            if (cellType == CellType.EJECTED_MASS) {
                if (AppConfig.getSettings().isCustomEjectedColor()) {
                    foodColor = AppConfig.getSettings().getEjectedColor();
                }
            }

            // Sprite mode draws food as a textured star; simple mode, further down, draws a plain
            // circle.
            if (!AppConfig.getSettings().isSimpleFood()) {
                if (!batch.isDrawing()) {
                    shape.end();
                    batch.begin();
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                }
                batch.setColor(foodColor.r, foodColor.g, foodColor.b, alpha);

                // SUPERNOVA food glow while dashing or wobbling. A faint wide sprite (alpha 0.2)
                // has a half-size of radius·12 − wobble·5, and a tight one has a half-size of
                // radius·3. The tight one's alpha is 0.94, or the wobble itself once it is 0.94 or
                // less. For example, radius 10 with wobble 0.5 gives half-sizes 117.5 and 30 and
                // an inner alpha of 0.5.
                if (AppConfig.getSettings().isFoodGlow()) {
                    if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA || AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA_SOLO) {
                        if (dashing || wobble > 0) {
                            float innerSize = radius * 12 - ((float) wobble * 5);
                            float alphaValue = 0.2f;

                            batch.setColor(foodColor.r, foodColor.g, foodColor.b, alphaValue);
                            batch.draw(SpriteId.GLOW_SKIN2.getRegion(), drawX - innerSize, drawY - innerSize, innerSize, innerSize, innerSize * 2, innerSize * 2, 1, 1, rotation);

                            float size = radius * 3;

                            alphaValue = 0.94f;
                            if (wobble != 0) {
                                alphaValue = 0.94f;
                                if (wobble <= alphaValue) {
                                    alphaValue = (float) wobble;
                                }
                            }

                            batch.setColor(foodColor.r, foodColor.g, foodColor.b, alphaValue);
                            batch.draw(SpriteId.GLOW_SKIN2.getRegion(), drawX - size, drawY - size, size, size, size * 2, size * 2, 1, 1, rotation);
                        }
                    }
                }

                batch.setColor(foodColor.r, foodColor.g, foodColor.b, alpha);
                TextureRegion tex = SpriteId.STAR.getRegion();
                int sS = 2;

                // Power-up food uses a pill sprite at size factor sS 5 instead of 2. Power-up 4 is
                // the coin, drawn untinted; 3, 2 and 1 are numbered pills, or their candy variants
                // when that setting is on. Any other positive value keeps the plain pill.
                if (powerUp > 0) {
                    sS = 5;
                    tex = SpriteId.PILL.getRegion();

                    if (powerUp == 4) {
                        batch.setColor(Color.WHITE);
                        tex = SpriteId.PILL_COIN.getRegion();
                    }

                    if (powerUp == 3) {
                        tex = SpriteId.PILL3.getRegion();
                        if (AppConfig.getSettings().isCandyPills()) {
                            tex = SpriteId.KONFETA3.getRegion();
                        }
                    }

                    if (powerUp == 2) {
                        tex = SpriteId.PILL2.getRegion();
                        if (AppConfig.getSettings().isCandyPills()) {
                            tex = SpriteId.KONFETA2.getRegion();
                        }
                    }

                    if (powerUp == 1) {
                        tex = SpriteId.PILL1.getRegion();
                        if (AppConfig.getSettings().isCandyPills()) {
                            tex = SpriteId.KONFETA1.getRegion();
                        }
                    }
                }

                batch.draw(tex, drawX - radius, drawY - radius, radius, radius, radius * sS, radius * sS, 1, 1, rotation);
            } else {
                // Simple food without a power-up is a filled circle; the shape renderer is moved
                // into Filled mode if it was in another mode.
                if (powerUp == 0) {
                    if (!shape.isDrawing()) {
                        batch.end();
                        shape.begin(ShapeRenderer.ShapeType.Filled);
                        Gdx.gl.glEnable(GL20.GL_BLEND);
                    } else if (shape.getCurrentType() != ShapeRenderer.ShapeType.Filled) {
                        shape.end();
                        shape.begin(ShapeRenderer.ShapeType.Filled);
                        Gdx.gl.glEnable(GL20.GL_BLEND);
                    }

                    if (AppConfig.getSettings().isFoodGlow()) {
                        if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA || AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA_SOLO) {
                            if (dashing || wobble > 0) {
                                // The shape renderer is ended for the batch and begun again
                                // after it, so shape stays the active one afterwards.
                                shape.end();
                                batch.begin();
                                float innerSize = radius * 12 - ((float) wobble * 5);
                                float alphaValue = 0.2f;

                                batch.setColor(foodColor.r, foodColor.g, foodColor.b, alphaValue);
                                batch.draw(SpriteId.GLOW_SKIN2.getRegion(), drawX - innerSize, drawY - innerSize, innerSize, innerSize, innerSize * 2, innerSize * 2, 1, 1, rotation);

                                float size = radius * 3;
                                alphaValue = 0.94f;
                                if (wobble != 0) {
                                    alphaValue = 0.94f;
                                    if (wobble <= alphaValue) {
                                        alphaValue = (float) wobble;
                                    }
                                }

                                batch.setColor(foodColor.r, foodColor.g, foodColor.b, alphaValue);
                                batch.draw(SpriteId.GLOW_SKIN2.getRegion(), drawX - size, drawY - size, size, size, size * 2, size * 2, 1, 1, rotation);

                                batch.end();
                                shape.begin(ShapeRenderer.ShapeType.Filled);
                                Gdx.gl.glEnable(GL20.GL_BLEND);
                            }
                        }
                    }

                    shape.setColor(foodColor.r, foodColor.g, foodColor.b, alpha);
                    shape.circle(drawX, drawY, radius);
                }

                // Power-up food is still a sprite in simple mode, drawn at 5 times the radius;
                // power-up values other than 1 to 4 keep the star.
                if (powerUp > 0) {
                    if (!batch.isDrawing()) {
                        shape.end();
                        batch.begin();
                        Gdx.gl.glEnable(GL20.GL_BLEND);
                    }
                    batch.setColor(foodColor.r, foodColor.g, foodColor.b, alpha);

                    TextureRegion tex = SpriteId.STAR.getRegion();

                    if (powerUp == 4) {
                        batch.setColor(Color.WHITE);
                        tex = SpriteId.PILL_COIN.getRegion();
                    }

                    if (powerUp == 3) {
                        tex = SpriteId.PILL3.getRegion();
                        if (AppConfig.getSettings().isCandyPills()) {
                            tex = SpriteId.KONFETA3.getRegion();
                        }
                    }

                    if (powerUp == 2) {
                        tex = SpriteId.PILL2.getRegion();
                        if (AppConfig.getSettings().isCandyPills()) {
                            tex = SpriteId.KONFETA2.getRegion();
                        }
                    }

                    if (powerUp == 1) {
                        tex = SpriteId.PILL1.getRegion();
                        if (AppConfig.getSettings().isCandyPills()) {
                            tex = SpriteId.KONFETA1.getRegion();
                        }
                    }

                    batch.draw(tex, drawX - radius, drawY - radius, radius, radius, radius * 5, radius * 5, 1, 1, rotation);
                }
            }
            // The W mass shows in its own colour while that colour is chosen, at the size a name shows.
            if (cellType == CellType.EJECTED_MASS && AppConfig.getSettings().isWMassFontColorEnabled()
                    && radius / AppConfig.getRenderer().getCamera().zoom > AppConfig.getSettings().getMinTextSize()) {
                if (!batch.isDrawing()) {
                    shape.end();
                    batch.begin();
                }
                TextRenderer.BLOB.draw(label, radius, AppConfig.getSettings().getWMassFontColor(), drawX, drawY, Align.center);
            }
            // Food and ejected mass never reach the cell drawing below.
            return;
        }

        // Texture choice starts from the server's texture id. For the user's own cells in custom
        // skin mode, the custom skin replaces it; its id is parsed as an integer, so non-numeric
        // text throws NumberFormatException. The name field is then overwritten directly, without
        // running the skin lookup again.
        TextureRegion texture = null;
        if (textureId != 0) {
            texture = AppConfig.getTextures().getTexture(textureId, canMerge());
        }

        if (AppConfig.getSettings().isCustomSkinMode()) {
            if (mine) {
                texture = AppConfig.getTextures().getCustomSkinTexture(Integer.parseInt(AppConfig.getSettings().getCustomSkinId()));
                name = AppConfig.getSettings().getCustomName();
            }
        }

        // With no texture yet and outside ZOMBIE mode, an animated skin gives its looping frame at
        // frameTime. A staged skin's frame wins when its animation is found. Otherwise, with a
        // positive type id, the named skin's texture or else the type texture is used.
        if (texture == null) {
            if (AppConfig.getSession().getServerInfo().getGameMode() != GameMode.ZOMBIE) {
                if (skin.isAnimated()) {
                    if (AppConfig.getSettings().isAnimatedSkins()) {
                        Animation anim = AppConfig.getTextures().getAnimation(skin.getAnimationId(), skin.getSource());
                        if (anim != null) {
                            texture = (TextureRegion) anim.getKeyFrame(frameTime, true);
                        }
                    }
                }

                if (skin.isStaged()) {
                    Animation anim = AppConfig.getTextures().getStageAnimation(skin.getStageAnimationId(), skin.getSource());
                    if (anim != null) {
                        // With skin stages off the last stage is shown. With them on, mass is
                        // split into stageCount equal bands up to end: stage = ceil(mass /
                        // floor(end / count)) − 1, kept within 0..count−1. For example, 5 stages
                        // and end 22500 give bands of 4500, so mass 10000 is stage 2 and mass 0 is
                        // clamped to 0. The stage is passed to the animation as its state time.
                        int stage = skin.getStageCount() - 1;

                        if (AppConfig.getSettings().isSkinStages()) {
                            int mass = (int) Math.round(radius * radius / 100);

                            // end is 22500 by default and 32500 in MEGASPLIT. The server's max
                            // mass replaces it when positive, and NEWYEARSPECIAL sets 300000
                            // regardless of the others.
                            double end = 22500.0;
                            if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.MEGASPLIT) {
                                end = 32500.0;
                            }

                            if (AppConfig.getSession().getServerInfo().getMaxMass() > 0) {
                                end = AppConfig.getSession().getServerInfo().getMaxMass();
                            }

                            if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.NEWYEARSPECIAL) {
                                end = 3 * 100000.0;
                            }

                            stage = (int) Math.ceil(mass / Math.floor(end / skin.getStageCount())) - 1;

                            if (mass > end) {
                                stage = skin.getStageCount() - 1;
                            }
                            if (stage < 0) {
                                stage = 0;
                            }
                        }

                        texture = (TextureRegion) anim.getKeyFrame(stage, true);
                    }
                } else {
                    if (typeId > 0) {
                        if (!skin.isStaged() && !skin.isAnimated()) {
                            if (skin != Skin2.NONE) {
                                texture = AppConfig.getTextures().getSkinTexture(skin, canMerge());
                            } else {
                                texture = AppConfig.getTextures().getTypeTexture(typeId, canMerge());
                            }
                        }
                    }
                }
            }
        }

        // EGGHUNT viruses with a positive type id other than 63895 get the overlay sprite;
        // overlayShown is reset first, so it reflects this draw only.
        TextureRegion overlay = null;
        overlayShown = false;

        if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.EGGHUNT) {
            if (cellType == CellType.VIRUS) {
                if (typeId > 0) {
                    if (typeId != 63895) {
                        overlay = SpriteId.EGGHUNT_OVERLAY.getRegion();
                        overlayShown = true;
                    }
                }
            }
        }

        // Outside TEAMBASEDEFEND, players of rank 2 or 3 get the corona mask. In TEAMBASEDEFEND,
        // players of team 1 or 2 get their team icon, the base variant for bases, in Russian when
        // that language is chosen. The team icon also becomes the texture when the cell has none
        // and team icons are shown.
        TextureRegion rankImage = null;

        if (AppConfig.getSession().getServerInfo().getGameMode() != GameMode.TEAMBASEDEFEND) {
            if (cellType == CellType.PLAYER) {
                if (rank == 2 || rank == 3) {
                    rankImage = SpriteId.CORONA_MASK.getRegion();
                }
            }
        }

        if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.TEAMBASEDEFEND) {
            if (cellType == CellType.PLAYER) {
                if (team == 1) {
                    rankImage = SpriteId.TBD_TEAM1_EN.getRegion();
                    if (base) {
                        rankImage = SpriteId.TBD_BASE1_EN.getRegion();
                    }
                }

                if (team == 2) {
                    rankImage = SpriteId.TBD_TEAM2_EN.getRegion();
                    if (base) {
                        rankImage = SpriteId.TBD_BASE2_EN.getRegion();
                    }
                }

                if (AppConfig.getSettings().getLanguage() == Language.RU) {
                    if (team == 1) {
                        rankImage = SpriteId.TBD_TEAM1_RU.getRegion();
                        if (base) {
                            rankImage = SpriteId.TBD_BASE1_RU.getRegion();
                        }
                    }

                    if (team == 2) {
                        rankImage = SpriteId.TBD_TEAM2_RU.getRegion();
                        if (base) {
                            rankImage = SpriteId.TBD_BASE2_RU.getRegion();
                        }
                    }
                }

                if (texture == null) {
                    if (AppConfig.getSession().isTeamIconsShown()) {
                        texture = rankImage;
                    }
                }
            }
        }

        // The name test ignores case; glowing set here stays set for later draws.
        String lowercaseName = name.toLowerCase();

        if (Objects.equals(lowercaseName, "fidget spinner")) {
            if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SNAKEHERO) {
                glowing = true;
            }
        }

        // Later rules override earlier ones. The fill is turned off by an overlay, glowing, a
        // fill-hiding icon rule, or a fill-hiding skin unless invisible nicks are shown. TEAM
        // mode, a missing texture or forced fill turn it back on. In custom skin mode own cells
        // are filled unless the custom fill is hidden.
        boolean shouldRenderFill = true;

        if (overlayShown) {
            shouldRenderFill = false;
        }

        if (glowing) {
            shouldRenderFill = false;
        }

        // An invisible nick's fill shows with "show invisible nicks", the own one not with "don't show mine".
        if (skin.hidesFill() && !(AppConfig.getSettings().isShowInvisibleNicks() && !(mine && AppConfig.getSettings().isDontShowMine()))) {
            shouldRenderFill = false;
        }

        if (playerSkin.isFillHidden()) {
            shouldRenderFill = false;
        }

        if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.TEAM) {
            shouldRenderFill = true;
        }

        if (texture == null) {
            shouldRenderFill = true;
        }

        if (AppConfig.getSettings().isFillForced()) {
            shouldRenderFill = true;
        }

        if (AppConfig.getSettings().isCustomSkinMode()) {
            if (mine) {
                shouldRenderFill = true;
            }
            if (mine) {
                if (AppConfig.getSettings().isCustomFillHidden()) {
                    shouldRenderFill = false;
                }
            }
        }

        if (shouldRenderFill) {
            if (!shape.isDrawing()) {
                batch.end();
                shape.begin(ShapeRenderer.ShapeType.Filled);
                Gdx.gl.glEnable(GL20.GL_BLEND);
            } else {
                if (shape.getCurrentType() != ShapeRenderer.ShapeType.Filled) {
                    shape.end();
                    shape.begin(ShapeRenderer.ShapeType.Filled);
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                }
            }

            // Fill colour is the virus colour setting for viruses, 1 − tint for players with
            // inverted names, and 1 − tint/255 for rainbow names. The fill shrinks by 8 for
            // inset-fill skins unless skins are transparent, and by 4 for animated skins, which
            // wins when both apply. It is drawn at position, not at the food drawing point.
            Color l = color;
            if (cellType == CellType.VIRUS) {
                if (AppConfig.getSettings().isCustomVirusColor()) {
                    l = AppConfig.getSettings().getVirusColor();
                }
            }

            shape.setColor(l.r, l.g, l.b, alpha);

            if (cellType == CellType.PLAYER) {
                if (AppConfig.getSkinManager().isInvertedName(name)) {
                    shape.setColor(1 - tintR, 1 - tintG, 1 - tintB, alpha);
                }
                if (AppConfig.getSkinManager().isRainbowName(name)) {
                    shape.setColor(1 - tintR / 255, 1 - tintG / 255, 1 - tintB / 255, alpha);
                }
            }

            float any = radius;

            if (skin.hasInsetFill() && !AppConfig.getSettings().isTransparentSkins()) {
                any = radius - 8f;
            }

            if (skin.isAnimated()) {
                any = radius - 4f;
            }

            shape.circle(position.x, position.y, any);
        }

        if (outlined) {
            if (!shape.isDrawing()) {
                batch.end();
                shape.begin(ShapeRenderer.ShapeType.Line);
                Gdx.gl.glEnable(GL20.GL_BLEND);
            } else {
                if (shape.getCurrentType() != ShapeRenderer.ShapeType.Line) {
                    shape.end();
                    shape.begin(ShapeRenderer.ShapeType.Line);
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                }
            }
            shape.setColor(Color.RED);
            shape.circle(position.x, position.y, radius + 10);
        }

        // In DUAL the server makes the selected player's cells glow; the other own cells glow in
        // the team colour while it is chosen.
        boolean dualTeam = mine && !glowEnabled && AppConfig.getSettings().isDualTeamColorEnabled()
                && (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.DUAL || AppConfig.getSession().getServerInfo().getGameMode() == GameMode.DUAL_ARENA);
        // The glow is drawn only when canMerge() returns true, which it does not in this class. co
        // adds 9.2% of the radius on each side, so radius 100 gives a 218.4-wide sprite centred on
        // the cell. The dual team colour wins, then the selected colour, then the cell colour.
        if (glowEnabled || dualTeam) {
            if (canMerge()) {
                if (!batch.isDrawing()) {
                    shape.end();
                    batch.begin();
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                }
                Color glowColor = dualTeam ? AppConfig.getSettings().getDualTeamColor()
                        : AppConfig.getSettings().isDualSelectedColorEnabled() ? AppConfig.getSettings().getDualSelectedColor() : color;
                batch.setColor(glowColor.r, glowColor.g, glowColor.b, alpha);

                float co = radius * 0.092f;

                batch.draw(SpriteId.GLOW_SKIN.getRegion(), position.x - radius - co, position.y - radius - co, radius, radius, (radius + co) * 2, (radius + co) * 2, 1, 1, 0f);
            }
        } else if (AppConfig.getSettings().isRankEffects()) {
            // The rank glow does not depend on canMerge. It uses the palette colour for the rank
            // and the same 9.2% margin.
            if (cellType == CellType.PLAYER) {
                if (rank > 9) {
                    if (!batch.isDrawing()) {
                        shape.end();
                        batch.begin();
                        Gdx.gl.glEnable(GL20.GL_BLEND);
                    }
                    batch.setColor(paletteA.r, paletteA.g, paletteA.b, alpha);
                    if (rank == 10) {
                        batch.setColor(paletteB.r, paletteB.g, paletteB.b, alpha);
                    }
                    if (rank == 11) {
                        batch.setColor(paletteC.r, paletteC.g, paletteC.b, alpha);
                    }
                    if (rank == 12) {
                        batch.setColor(paletteD.r, paletteD.g, paletteD.b, alpha);
                    }
                    if (rank == 13) {
                        batch.setColor(paletteE.r, paletteE.g, paletteE.b, alpha);
                    }
                    if (rank == 14) {
                        batch.setColor(paletteF.r, paletteF.g, paletteF.b, alpha);
                    }
                    if (rank == 15) {
                        batch.setColor(1, 1, 1, alpha);
                    }

                    float co = radius * 0.092f;

                    batch.draw(SpriteId.GLOW_SKIN.getRegion(), position.x - radius - co, position.y - radius - co, radius, radius, (radius + co) * 2, (radius + co) * 2, 1, 1, 0f);

                }
            }
        }

        if (texture != null) {
            if (!batch.isDrawing()) {
                shape.end();
                batch.begin();
                Gdx.gl.glEnable(GL20.GL_BLEND);
            }
            // Textures are drawn untinted, with only the cell's opacity applied.
            batch.setColor(1, 1, 1, alpha);

            // In TEAM mode the texture shrinks by the camera zoom plus radius/20 on each side:
            // radius 100 at zoom 1 draws 188 wide, reaching 94 on either side of the centre.
            if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.TEAM) {
                float correction = AppConfig.getRenderer().getCamera().zoom;
                batch.draw(texture, position.x - radius + correction + (radius / 20), position.y - radius + correction + (radius / 20), radius - correction - radius / 20, radius - correction - radius / 20, (radius * 2) - (correction * 2) - (radius / 10), (radius * 2) - (correction * 2) - (radius / 10), 1, 1, angle);
            } else {
                if (!overlayShown) {
                    // Player textures use aD instead of angle. Each branch works out to −angle
                    // modulo 360 for angles in (0, 360): 100 gives −100, and 300 gives 420, which
                    // is −300 modulo 360. Angles of 0 or less are used unchanged.
                    float aD = angle;
                    if (cellType.equals(CellType.PLAYER)) {
                        if (angle > 0) {
                            if (angle < 180) {
                                if (angle < 90) {
                                    aD -= angle * 2;
                                }
                                if (angle >= 90) {
                                    aD -= 360 - (180 - angle) * 2;
                                }
                            }
                            if (angle >= 180) {
                                if (angle < 270) {
                                    aD -= 360 - (180 - angle) * 2;
                                }
                                if (angle >= 270) {
                                    aD += (360 - angle) * 2;
                                }
                            }
                        }
                    }

                    batch.draw(texture, position.x - radius, position.y - radius, radius, radius, radius * 2, radius * 2, 1, 1, aD);
                    // In SUPERNOVA modes a virus above mass 210 counts the draws at an unchanged
                    // mass. Once the counter passes 100 and there is a connection, draw asks the
                    // game state for a refresh and restarts the count.
                    if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA || AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA_SOLO) {
                        if (getMass() > 210) {
                            if (cellType == CellType.VIRUS) {
                                if (lastLevel == (getMass())) {
                                    levelCounter++;
                                } else {
                                    lastLevel = getMass();
                                    levelCounter = -1;
                                }

                                if (levelCounter > 100) {
                                    Connection c = AppConfig.getNetwork().getConnection();
                                    if (c != null) {
                                        c.getGameState().requestRefresh();
                                        levelCounter = -1;
                                    }
                                }
                            }
                        }
                    }
                }

                if (overlayShown) {
                    // With an overlay, the cell texture is drawn small, 0.675 of the radius wide,
                    // shifted 0.34 radius left and 0.21 radius up; the EGGHUNT overlay is drawn
                    // over it later.
                    batch.draw(texture, (float) (position.x - radius * 0.34), position.y - (float) (radius * -0.21), radius, radius, (float) (radius * 0.675), (float) (radius * 0.675), 1, 1, angle);
                }

                if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.TEAMBASEDEFEND) {
                    if (AppConfig.getSession().isTeamIconsShown()) {
                        if (cellType == CellType.PLAYER) {
                            if (rankImage != null) {
                                batch.draw(rankImage, position.x - radius, position.y - radius, radius, radius, radius * 2, radius * 2, 1, 1, angle);
                            }
                        }
                    }
                }

                if (AppConfig.getSettings().isRankEffects()) {
                    if (AppConfig.getSession().getServerInfo().getGameMode() != GameMode.TEAMBASEDEFEND) {
                        if (cellType == CellType.PLAYER) {
                            if (rank == 2 || rank == 3) {
                                if (rankImage != null) {
                                    batch.draw(rankImage, position.x - radius, position.y - radius, radius, radius, radius * 2, radius * 2, 1, 1, angle);
                                }
                            }
                        }
                    }
                }

                if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.EGGHUNT) {
                    if (overlayShown) {
                        batch.draw(overlay, position.x - radius, position.y - radius, radius, radius, radius * 2, radius * 2, 1, 1, angle);
                    }
                }

                // A border over the texture. The batch is always drawing at this point, so it is
                // ended without a check, and the shape renderer is left in Line mode.
                if (!overlayShown && (AppConfig.getSettings().isCellBorder() || AppConfig.getSettings().isCustomBorderColor())) {
                    Color tr = AppConfig.getSettings().isCustomBorderColor() ? AppConfig.getSettings().getBorderColor() : color;

                    batch.end();
                    shape.begin(ShapeRenderer.ShapeType.Line);
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                    shape.setColor(tr.r, tr.g, tr.b, alpha);
                    shape.circle(position.x, position.y, radius);
                }
            }
        } else if (AppConfig.getSettings().isCustomBorderColor()) {
            // A custom border for cells with no texture, skipped for skins that hide borders; the
            // renderer still switches to Line mode.
            Color tr = AppConfig.getSettings().getBorderColor();
            if (!shape.isDrawing()) {
                batch.end();
                shape.begin(ShapeRenderer.ShapeType.Line);
                Gdx.gl.glEnable(GL20.GL_BLEND);
            } else {
                if (shape.getCurrentType() != ShapeRenderer.ShapeType.Line) {
                    shape.end();
                    shape.begin(ShapeRenderer.ShapeType.Line);
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                }
            }
            shape.setColor(tr.r, tr.g, tr.b, alpha);

            if (!skin.hidesBorder()) {
                shape.circle(position.x, position.y, radius);
            }
        }

        // Text for players, viruses, heroes and brains, skipped while merging and when the
        // on-screen radius (radius / zoom) is below the minimum text size.
        if (!merging) {
            if (cellType == CellType.PLAYER || cellType == CellType.VIRUS || cellType == CellType.HERO || cellType == CellType.BRAIN) {
                if (radius / AppConfig.getRenderer().getCamera().zoom > AppConfig.getSettings().getMinTextSize()) {
                    if (!batch.isDrawing()) {
                        shape.end();
                        batch.begin();
                        Gdx.gl.glEnable(GL20.GL_BLEND);
                    }

                    // Grows logarithmically for small cells and linearly for large ones, then
                    // times 1.2: radius 100 gives max(20, 39.6)·1.2 ≈ 47.5, and radius 500 gives
                    // max(100, 86.5)·1.2 = 120.
                    float boxSize = Math.max(radius * 0.2f, MathUtils.log2(1 + radius / 50) * 25) * 1.2f;

                    TextRenderer r = TextRenderer.BLOB;
                    float textAlpha = alpha;
                    float r1 = 1, g1 = 1, b1 = 1;
                    r.getFont().setColor(r1, g1, b1, textAlpha);

                    if (cellType == CellType.VIRUS) {
                        if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA || AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SUPERNOVA_SOLO) {
                            // A SUPERNOVA virus with type id 1926 shows level and jackpot lines
                            // read from the status text in the form "word current/total :
                            // prize:…". "Level 3/5 : 12:x" shows "Level: 3/5" and "Jackpot: 12M
                            // exp", or "Final level 5!" when current equals total. The lines sit
                            // 19.5% of the radius above and below the centre, at 0.55 and 0.33 of
                            // the box size.
                            if (typeId == 1926) {
                                String info = AppConfig.getSession().getServerInfo().getStatusText();
                                if (info.length() > 5) {
                                    if (info.contains(":")) {
                                        String[] resS = info.split(" : ");
                                        if (resS.length > 1) {
                                            String prize = resS[1].split(":")[0];
                                            String level = resS[0].split(" ")[1];

                                            level = level.replace("Level: ", "");
                                            String[] lS = level.split("/");

                                            String cLevel = lS[0];
                                            String tlvl = lS[1];

                                            String lT = "Level: " + cLevel + "/" + tlvl;

                                            if (cLevel.equals(tlvl)) {
                                                lT = "Final level " + tlvl + "!";
                                            }

                                            String jT = "Jackpot: " + prize + "M exp";

                                            float tbSize = boxSize * 0.55f;
                                            TextRenderer.BLOB.draw(lT, tbSize, Color.GOLD, position.x, position.y + (19.5f * radius / 100), Align.center);
                                            TextRenderer.BLOB.draw(jT, tbSize * 0.6f, Color.GOLD, position.x, position.y - (19.5f * radius / 100), Align.center);
                                        }
                                    }
                                }
                            }
                        }

                        // The virus mass label is hidden in both EATFORSPEED modes, for an unnamed
                        // virus of radius exactly 708 in BLACKHOLE, and for unnamed viruses of
                        // radius above 158 in SPACEINVADERS.
                        if ((radius != 708 || name.length() != 0 || AppConfig.getSession().getServerInfo().getGameMode() != GameMode.BLACKHOLE)
                                && AppConfig.getSession().getServerInfo().getGameMode() != GameMode.EATFORSPEED_ARCADE
                                && AppConfig.getSession().getServerInfo().getGameMode() != GameMode.EATFORSPEED_RACE
                                && (!(radius > 158) || name.length() != 0 || AppConfig.getSession().getServerInfo().getGameMode() != GameMode.SPACEINVADERS)) {
                            TextRenderer.BLOB.draw(label, boxSize * 1.4f, AppConfig.getSettings().isCustomVirusTextColor() ? AppConfig.getSettings().getVirusTextColor() : Color.WHITE, position.x, position.y, Align.center);
                        }
                    } else if (cellType == CellType.HERO) {
                        TextRenderer.BLOB.drawDefault("HERO", boxSize, position.x, position.y, Align.center);
                    } else if (cellType == CellType.BRAIN) {
                        TextRenderer.BLOB.drawDefault("BRAIN", boxSize, position.x, position.y, Align.center);
                    } else {
                        // Names show when names are on, when the skin cannot hide its name, or in
                        // custom skin mode. Own cells follow "hide own name" only for hideable
                        // skins. SNAKEHERO hides names of cells not marked visible. Custom skin
                        // mode shows every name except the user's own when the custom name is
                        // hidden.
                        if (AppConfig.getSettings().isShowNames() || !skin.isNameHideable() || AppConfig.getSettings().isCustomSkinMode()) {
                            boolean showName = true;

                            if (mine) {
                                if (AppConfig.getSettings().isHideOwnName()) {
                                    showName = false;
                                }
                                if (!skin.isNameHideable()) {
                                    showName = true;
                                }
                            }

                            if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SNAKEHERO) {
                                if (!nameVisible) {
                                    showName = false;
                                }
                            }

                            if (AppConfig.getSettings().isCustomSkinMode()) {
                                showName = true;

                                if (AppConfig.getSettings().isCustomNameHidden()) {
                                    if (mine) {
                                        showName = false;
                                    }
                                }
                            }

                            // Name colour is the rainbow tint scaled down from 255 once any
                            // channel has moved, or the inverted tint as it is; a custom name
                            // colour overrides both.
                            Color nameColor = Color.WHITE;
                            if (AppConfig.getSkinManager().isRainbowName(name)) {
                                if (tintR != 0 || tintG != 0 || tintB != 0) {
                                    nameColor = new Color(tintR / 255, tintG / 255, tintB / 255, 1);
                                }
                            }

                            if (AppConfig.getSkinManager().isInvertedName(name)) {
                                nameColor = new Color(tintR, tintG, tintB, 1);
                            }

                            if (AppConfig.getSettings().isCustomNameColor()) {
                                nameColor = AppConfig.getSettings().getNameColor();
                            }

                            // Own cells in custom skin mode take the custom name by writing the
                            // field, as in texture selection.
                            if (AppConfig.getSettings().isCustomSkinMode() && mine) {
                                name = AppConfig.getSettings().getCustomName();
                            }

                            if (showName) {
                                TextRenderer.BLOB.draw(name, boxSize, nameColor, position.x, position.y, Align.center);
                            }
                        }

                        // Cells named "$btc", in any case, show a session value as a price 53.5%
                        // of the radius above the centre. It is smaller below mass 150 and gets a
                        // localized prefix above mass 1500; a missing value or the text "null"
                        // hides it.
                        if (name.toLowerCase().equals("$btc")) {
                            String data = AppConfig.getSession().getValue("$btc");

                            if (data != null) {
                                if (!data.equals("null")) {
                                    float btcSize = boxSize * 0.5f;
                                    String priceText = "$" + data;

                                    if (getMass() < 150) {
                                        btcSize = boxSize * 0.3f;
                                    }

                                    if (getMass() > 1500) {
                                        priceText = LabelText.PRICE.get() + ": $" + data;
                                    }

                                    TextRenderer.BLOB.draw(priceText, btcSize, Color.GOLD, position.x, position.y + (53.5f * radius / 100), Align.center);
                                }
                            }
                        }

                        Color massColor = Color.WHITE;
                        if (AppConfig.getSettings().isCustomMassColor()) {
                            massColor = AppConfig.getSettings().getMassColor();
                        }

                        // The mass label is 0.8 of the box size, half a radius below the centre;
                        // SNAKEHERO hides it together with the name.
                        boolean pMass = true;

                        if (AppConfig.getSession().getServerInfo().getGameMode() == GameMode.SNAKEHERO) {
                            if (!nameVisible) {
                                pMass = false;
                            }
                        }

                        if (pMass) {
                            TextRenderer.BLOB.draw(label, boxSize * 0.8f, massColor, position.x, position.y - (50 * radius / 100), Align.center);
                        }
                    }

                }
            }
        }

        if (highlighted) {
            // The highlight lasts one draw: the flag is cleared here, so it must be set again
            // before each frame. A half-transparent red disc covers the cell.
            highlighted = false;
            if (!shape.isDrawing()) {
                batch.end();
                shape.begin(ShapeRenderer.ShapeType.Filled);
                Gdx.gl.glEnable(GL20.GL_BLEND);
            } else {
                if (shape.getCurrentType() != ShapeRenderer.ShapeType.Filled) {
                    shape.end();
                    shape.begin(ShapeRenderer.ShapeType.Filled);
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                }
            }
            shape.setColor(Color.RED.r, Color.RED.g, Color.RED.b, 0.5f);
            shape.circle(position.x, position.y, radius);
        }
    }

    /**
     * Starts the merge slide toward cell and shrinks the target radius to zero. Calls made while
     * already merging are ignored, so the first target stays, and a null cell throws. A later
     * moveTo cancels the merge.
     */
    public final void mergeInto(Cell cell) {
        if (merging) {
            return;
        }
        if (cell == null) {
            throw new NullPointerException("Blob is null");
        }
        mergeTarget = cell;
        merging = true;
        setTargetRadius(0f);
    }

    /**
     * Overridable hook that reports the removal to the listener if one is set.
     */
    protected void removeFromWorld() {
        CellListener cellListener = AppConfig.getNetwork().getCellListener();
        if (cellListener != null) {
            cellListener.onCellRemoved(this);
        }
    }

    public final int getCellId() {
        return cellId;
    }

    /**
     * Returns the same value as getCellId.
     */
    public final int getId() {
        return cellId;
    }

    public final float getX() {
        return position.x;
    }

    public final float getY() {
        return position.y;
    }

    public final void setPowerUp(int id) {
        this.powerUp = id;
    }

    /**
     * The level of food that carries one (food types above 10) is its power-up.
     */
    public final void setLevel(int level) {
        setPowerUp(level);
    }

    /**
     * Returns a copy, so changing it does not move the cell.
     */
    public final Vector2 getPosition() {
        return position.cpy();
    }

    /**
     * Two moveTo calls within 1/30 s set velocity to the step between them, capped at length 5
     * (limit2 takes the squared limit): from (100,100), a move to (106,108) gives (3,4). After
     * more than half a second without a move, velocity is cleared. A move also cancels a merge and
     * brings a dead cell back to full opacity.
     */
    public final void moveTo(float x, float y) {
        if (timeSinceMove <= 1f / 30) {
            velocity.set(x - targetPosition.x, y - targetPosition.y);
            velocity.limit2(5 * 5);
        } else {
            if (timeSinceMove > 1f / 2) {
                velocity.setZero();
            }
        }
        targetPosition.set(x, y);
        timeSinceMove = 0;
        merging = false;
        if (dead) {
            setAlpha(1f);
            alpha = 1f;
        }
    }

    public final float getRadius() {
        return radius;
    }

    /**
     * Mass is ceil(r²/100): radius 100 is mass 100, and radius 141 is 199, since 198.81 rounds up.
     * getTargetMass uses the target radius and getMass the shown one, so they differ while the
     * radius eases.
     */
    public final int getTargetMass() {
        return MathUtils.ceil(targetRadius * targetRadius / 100);
    }

    public final int getMass() {
        return MathUtils.ceil(radius * radius / 100);
    }

    /**
     * Repeating the current target does nothing. A new target during easing halves animProgress,
     * so 0.6 becomes 0.3 instead of restarting from 0; after a finished animation it restarts from
     * 0.
     */
    public final void setTargetRadius(float targetRadius) {
        if (this.targetRadius == targetRadius) {
            return;
        }
        this.targetRadius = targetRadius;

        if (animProgress < 1) {
            animProgress /= 2;
        } else {
            animProgress = 0;
        }
    }

    /**
     * The Color is kept as given, not copied, and draw writes the opacity into it; null throws
     * IllegalArgumentException.
     */
    public final void setColor(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("Color is null");
        }
        this.color = color;
    }

    public final void setColor2(Color color) {
        // Same as setColor.
        setColor(color);
    }

    public final CellType getCellType() {
        return cellType;
    }

    public final void setCellType(CellType cellType) {
        if (cellType == null) {
            throw new IllegalArgumentException("CellType is null");
        }
        this.cellType = cellType;
    }

    public final void setMine(boolean mine) {
        this.mine = mine;
    }

    public final String getName() {
        return name;
    }

    /**
     * Null throws IllegalArgumentException. An unchanged name skips the skin lookup; any other
     * name triggers it.
     */
    public final void setName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name is null");
        }

        if (this.name != null) {
            if (this.name.equals(name)) {
                return;
            }
        }

        this.name = name;
        updateSkin();
    }

    /**
     * Resolves the skin for the current name: PENDING while the skin manager is not loaded (update
     * retries), NONE for an empty name or when no skin matches.
     */
    private void updateSkin() {
        if (!AppConfig.getSkinManager().isLoaded()) {
            this.skin = Skin2.PENDING;
            return;
        }
        if (name.length() == 0) {
            this.skin = Skin2.NONE;
            return;
        }
        Skin2 skin = AppConfig.getSkinManager().findSkin(name);
        if (skin != null) {
            this.skin = skin;
        } else {
            this.skin = Skin2.NONE;
        }
    }

    public final boolean isNameVisible() {
        return nameVisible;
    }

    public final void setNameVisible(boolean nameVisible) {
        this.nameVisible = nameVisible;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final void setTeam(int team) {
        this.team = team;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setBase(boolean base) {
        this.base = base;
    }

    public final int getTextureId() {
        return textureId;
    }

    public final void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public final int getTypeId() {
        return typeId;
    }

    /**
     * A new type id resets the angle and, for players, picks the matching icon rule or NONE. Other
     * cell types keep their current rule, and repeating the same id does nothing.
     */
    public final void setTypeId(int typeId) {
        if (typeId == this.typeId) {
            return;
        }

        this.typeId = typeId;
        angle = 0.0f;

        if (cellType == CellType.PLAYER) {
            IconRule rule = AppConfig.getSkinManager().findIconRule(this.typeId);
            if (rule != null) {
                this.playerSkin = rule;
            } else {
                this.playerSkin = IconRule.NONE;
            }
        }
    }

    public final boolean isVisible() {
        // Visible while the shown alpha is above zero, even if the target alpha is already zero.
        if (alpha > 0) {
            return true;
        }
        return false;
    }

    public final void setAlpha(float alpha) {
        // While merging, a request to fade to zero or below is ignored, so the slide can finish.
        // With smooth animation only the target changes and update eases toward it; otherwise
        // alpha jumps at once. dead follows the requested value.
        if (merging) {
            if (alpha <= 0) {
                return;
            }
        }

        if (!AppConfig.getSettings().isSmoothAnimation()) {
            targetAlpha = alpha;
            this.alpha = alpha;
        } else {
            targetAlpha = alpha;
        }

        if (alpha <= 0) {
            dead = true;
        } else {
            dead = false;
        }
    }

    /**
     * Base cells never merge. The result is passed to texture lookups and gates the glow in draw.
     */
    public boolean canMerge() {
        return false;
    }

    /**
     * Base cells have no anchor.
     */
    public Vector2 getAnchor() {
        return null;
    }

    public final void resetAge() {
        // Restarts the three-second age that isExpired checks.
        createdAt = new Date();
    }

    public final boolean isMerging() {
        return merging;
    }

    public final void setOutlined(boolean b) {
        outlined = b;
    }

    public final boolean isGlowEnabled() {
        return glowEnabled;
    }

    public final void setGlowEnabled(boolean b) {
        glowEnabled = b;
    }

    public final Cell getMergeTarget() {
        return mergeTarget;
    }

    public final Skin2 getSkinType() {
        return skin;
    }

    /**
     * Checks whether this cell is expired and removes it if so.
     *
     * @return true if the cell is older than three seconds.
     */
    public final boolean isExpired() {
        // Compares wall-clock milliseconds against createdAt; an expired cell is also reported to
        // the listener.
        if (new Date().getTime() - createdAt.getTime() > 3000) {
            removeFromWorld();
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // hashCode depends only on cellId while equals uses identity. Identical objects always
        // share an id, so the two agree; distinct cells with the same id are unequal but hash
        // alike.
        final int prime = 31;
        int result = prime + cellId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public String toString() {
        // Debug text with name, id, shown position, radius, colour and type.
        return name + " [id=" + cellId + ", x=" + position.x + ", y=" + position.y + ", radius=" + radius
                + ", color=" + color.toString() + ", cellType=" + cellType + "]";
    }
}
