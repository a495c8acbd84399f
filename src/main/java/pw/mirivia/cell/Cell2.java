/*
 * Keeps the client-side state of one cell on the playing field and turns its sparse position, size
 * and fade updates into smooth per-frame animation and drawing. The constructor registers the cell
 * in the cell manager's CellMap. After that, moveTo, setTargetRadius and setAlpha set targets that
 * update(delta) chases each frame, along with spin, wobble, trail and merge effects; update calls
 * remove() once the cell has fully faded or finished merging. draw(batch) shares one SpriteBatch
 * and one ShapeRenderer and switches between them as each layer needs, so it must be entered with
 * one of the two active and may leave either one drawing. checkExpired removes cells that have not
 * been touch()ed for three seconds.
 */
package pw.mirivia.cell;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.Date;

import pw.mirivia.core.GameContext;
import pw.mirivia.config.GameMode;
import pw.mirivia.nicklists.Clan;
import pw.mirivia.nicklists.PlayerSkin;
import pw.mirivia.pvp.ClientScreen;
import pw.mirivia.assets.Assets;
import pw.mirivia.resources.FontKey;
import pw.mirivia.localization.Language;
import pw.mirivia.resources.Strings;

/**
 * Mutable per-cell view state, read and written on the render thread through update and draw.
 */
public class Cell2 {
	
	/**
	 * Fixed identity of the cell; hashCode and toString are built from it.
	 */
	private final int cellId;
	/**
	 * Mass seen on the previous draw of a large supernova virus; -1 until the first comparison.
	 */
	private int lastSize;
	/**
	 * When nonzero, draw asks the skin service for a region by this id before any other skin
	 * source.
	 */
	private int skinId;

	/**
	 * Tints for the level glow ring in draw. Levels 10 to 14 each get their own color, and any
	 * level above 14 keeps GLOW_LEVEL_BASE.
	 */
	private static Color GLOW_LEVEL_BASE = new Color(0x003300FF),
			GLOW_LEVEL_10 = new Color(0x555555FF),
			GLOW_LEVEL_11 = new Color(0x33CC33FF),
			GLOW_LEVEL_12 = new Color(0x0066FFFF),
			GLOW_LEVEL_13 = new Color(0xCC00FFFF),
			GLOW_LEVEL_14 = new Color(0xFFCC00FF);

	/**
	 * Drawn position. update moves it toward targetPosition. When a merge completes, this field is
	 * replaced by the merge target's own vector, so both cells then share one object.
	 */
	private Vector2 position;
	/**
	 * Current drawn radius. Mass is derived from it as ceil(radius² / 100).
	 */
	private float radius;
	/**
	 * For viruses, the last target radius that started a spin kick; a new target that differs from
	 * it starts the next kick.
	 */
	private float baseRadius;
	private Color color;
	private CellType cellType;
	/**
	 * team and level pick the badge, corona and glow textures in draw.
	 */
	private int team, level;

	private String name;
	/**
	 * flashing lasts one draw only: draw clears it as soon as it paints the red overlay.
	 */
	private boolean active, flashing;

	private float alpha; // from 0 (invisible) to 1 (fully
								// opaque)

	private transient float targetRadius, radiusLerp, targetAlpha;
	/**
	 * Seconds of animation time fed to Animation.getKeyFrame, scaled by the skin's animation
	 * speed.
	 */
	private transient float animTime;
	/**
	 * Latest position from moveTo, pushed forward by velocity between updates.
	 */
	private transient Vector2 targetPosition;
	/**
	 * Mass text drawn on the cell. It is refreshed while the radius changes, but not while merging
	 * or fading out, so a shrinking cell keeps its last mass.
	 */
	private transient String label;
	/**
	 * True after setAlpha was given a value at or below zero; it freezes the label and lets moveTo
	 * revive the cell.
	 */
	private transient boolean fadingOut;
	/**
	 * In TEAMBASEDEFEND, selects the base variant of the team badge.
	 */
	private boolean hasBase;

	/**
	 * Point where food and ejected mass are drawn. For food it is position offset on a wobble
	 * circle; for ejected mass it is the previous update's position.
	 */
	private transient float trailX;
	private transient float trailY;

	/**
	 * Supernova food trail strength: set to 1 when the food stops moving, then lowered by 0.05 on
	 * each update where it stays put, reaching 0 after 20 such updates.
	 */
	private double trailAlpha;
	private boolean moving;

	/**
	 * Radians around the wobble circle for food.
	 */
	private transient float wobbleAngle;
	/**
	 * Rotation in degrees used when drawing skins; for viruses it copies spinAngle.
	 */
	private float angle;

	/**
	 * For food, an oscillating spin driven by spinStep and bounded by spinLimit. For viruses,
	 * spinAngle is the rotation in degrees and the other three keep their constructor values.
	 */
	private transient float spinAngle, spinVelocity, spinLimit, spinStep;
	
	/**
	 * Degrees added per update during a virus kick. It drops by 0.25 each step and is reset to 15
	 * once it reaches zero.
	 */
	private transient float kickStrength;
	
	/**
	 * Randomized only for food and ejected mass; they stay zero for other types.
	 */
	private transient float wobbleSpeed, wobbleRadius, wiggleSpeed;
	/**
	 * clockwise chooses the direction of food spin and wobble; reversed chooses the direction of
	 * angle and virus spin.
	 */
	private transient boolean clockwise, reversed;

	/**
	 * Estimated motion per 1/30 s, set in moveTo and clamped to a length of 5.
	 */
	private Vector2 velocity;
	/**
	 * Seconds since the last moveTo; it gates both the extrapolation in update and the velocity
	 * estimate in moveTo.
	 */
	private float timeSinceMove;
	
	/**
	 * Counts updates so heavier work can run on one update out of every "check".
	 */
	private int tickCount;

	/**
	 * Cell this one slides into while merging; it points at the cell itself until mergeInto is
	 * called, so it is never null.
	 */
	private transient Cell2 mergeTarget;

	/**
	 * Merge phase in radians: it runs from 0 to π, and passing π ends the merge.
	 */
	private transient float mergeProgress;
	private transient boolean merging;
	/**
	 * Recomputed at the start of each skinned draw; true for egg hunt viruses that carry an index
	 * skin.
	 */
	private boolean eggHuntOverlay;
	private transient PlayerSkin skinType;
	private transient Clan skinData;

	/**
	 * Index used to find an indexed skin region and, for players, the clan in setSkinIndex.
	 */
	private int skinIndex;

	/**
	 * Time of the last touch(); checkExpired compares the current time against it.
	 */
	private transient Date lastTouched;

	private boolean customSkin;

	/**
	 * Armored cells never get the plain filled circle.
	 */
	private boolean armored;

	/**
	 * Count of consecutive draws at an unchanged mass for the supernova HUD refresh; -1 means no
	 * count is running.
	 */
	private int stuckTicks;

	/**
	 * Supernova food position at the last detected move, used to decide whether it is moving.
	 */
	private double lastX;

	private double lastY;

	/**
	 * True while a virus kick is decaying.
	 */
	private boolean spinning;

	/**
	 * Adds a red ring 10 units outside the radius.
	 */
	private boolean outlined;

	/**
	 * Draws the plain glow ring, but only when isSpecial() is true, and suppresses the level glow.
	 */
	private boolean glowing;

	/**
	 * Builds a cell by calling the private constructor with the extra flag set to false.
	 */
	public Cell2(int cellId, float x, float y, boolean active, float radius,
			Color color, CellType cellType, String name) {
		this(cellId, x, y, active, radius, color, cellType, name, false);
	}

	private Cell2(int cellId, float x, float y, boolean active, float radius,
			Color color, CellType cellType, String name, boolean showMass) {
		// Field order matters: setName runs refreshSkinType, which reads name and the skin
		// registry.
		this.cellId = cellId;
		position = new Vector2(x, y);
		// A self reference keeps getMergeTarget non-null before any merge.
		mergeTarget = this;
		skinType = PlayerSkin.DEFAULT;
		skinData = Clan.DEFAULT;
		setName(name);
		setColor(color);
		setActive(active);
		setCellType(cellType);
		hasBase = false;
		team = 0;
		level = 0;
		armored = false;
		eggHuntOverlay = false;
		customSkin = false;
		tickCount = 0;
		timeSinceMove = 0;
		lastSize = -1;
		stuckTicks = -1;
		lastX = x;
		lastY = y;
		moving = false;
		trailAlpha = 0.0D;

		// Half-size mode halves only the drawn radius; baseRadius and targetRadius keep the full
		// value, so update eases it back up. For example, radius 100 starts drawn at 50 and grows
		// toward 100.
		if (!GameContext.settings().isHalfSizeCells()) { 
			this.radius = radius;
		} else {
			this.radius = radius * 0.5F;
		}
		this.baseRadius = radius;
		// targetRadius starts at 0, so this always stores the new value. radiusLerp was 0 and
		// stays 0 after halving, and the next line then sets it to 0.8 so the initial ease is
		// short.
		setTargetRadius(radius);
		this.radiusLerp = 0.8F;

		// The label comes from the drawn radius: radius 100 gives mass 100, and in half-size mode
		// a drawn 50 gives 25.
		this.label = String.valueOf(getMass());
		// A target mass of 200 or more means a radius above about 141.07, since ceil(r²/100) ≥ 200
		// only when r² > 19900.
		if ((cellType == CellType.VIRUS) && (getTargetMass() >= 200)) {
			this.skinIndex = 282566;
			this.armored = true;
		}

		// setAlpha only sets targetAlpha in half-size mode, so alpha is also forced to 1 here so
		// the cell appears at once.
		setAlpha(1.0F);
		this.alpha = 1.0F;

		this.targetPosition = new Vector2(x, y);
		this.velocity = new Vector2(0.0F, 0.0F);

		if ((cellType == CellType.FOOD) || (cellType == CellType.EJECTED_MASS)) {
			// The random start angle is an integer from 0 to 360 degrees; wobbleSpeed falls
			// between π/2 and 13π/16 radians per second.
			this.angle = MathUtils.random(360);

			this.wobbleSpeed = MathUtils.random(8.0F, 13.0F) * 3.1415927F / 16.0F;
			this.wobbleRadius = MathUtils.random(10.0F, 20.0F);
			this.wiggleSpeed = MathUtils.random(15.0F, 40.0F);

			this.clockwise = MathUtils.randomBoolean();
			this.reversed = MathUtils.randomBoolean();

			this.spinAngle = MathUtils.random(1.0F, 200.0F);
			this.spinVelocity = 0.1F;
			this.spinLimit = MathUtils.random(400.0F, 700.0F);
			this.spinStep = MathUtils.random(0.01F, 0.03F);
		}

		// Viruses start unrotated, with no kick running and a full kick strength ready.
		if (cellType == CellType.VIRUS) {
			this.reversed = MathUtils.randomBoolean();
			this.spinAngle = 0;
			this.spinVelocity = 1;
			this.kickStrength = 15;
			this.spinning = false;
			
			if (GameContext.world().getRules().getGameMode() == GameMode.SUPERNOVA) {
				this.reversed = true;
			}
			
		}

		this.lastTouched = new Date();

		this.targetPosition = new Vector2(x, y);

		// Registers the cell so it takes part in the map; remove() takes it out again.
		CellMap cellMap;
		if ((cellMap = GameContext.cellManager().getCellMap()) != null) {
			cellMap.add(this);
		}
	}

	/**
	 * Advances every animated value by delta seconds. It removes the cell when a merge completes
	 * or alpha reaches zero.
	 */
	public void update(float delta) {
		// The skin registry may not have been loaded at construction time, so the lookup is
		// retried on every update until it succeeds.
		if (this.skinType == PlayerSkin.DISABLED) {
			refreshSkinType();
		}

		tickCount += 1;

		// Wraps the counter long before int overflow; the modulo below only needs it positive.
		if (tickCount > 100000000) {
			tickCount = 1;
		}
		
		// heavier per-tick work runs less often at higher frame rates
		int check = 2;

        // For example, at 144 fps check is 3, so work gated on tick == 0 runs on one update in
        // three.
        int fps = Gdx.app.getGraphics().getFramesPerSecond();

        if (fps > 110) {
            check = 3;
        }
        if (fps > 170) {
            check = 4;
        }
        if (fps > 230) {
            check = 5;
        }
        if (fps > 290) {
            check = 6;
        }
        if (fps > 350) {
            check = 7;
        }
        
        final int tick = tickCount % check;

		// Turns the skin toward the direction of travel. m is the offset from the target to the
		// drawn position, and its angle is measured with Vector2.angleRad against the negative x
		// axis.
		if (!GameContext.settings().isRotationDisabled() && skinType.isRotating()) {
			Vector2 target1 = new Vector2(this.targetPosition.x, 19000.0F - this.targetPosition.y);

			Vector2 m = this.position.cpy().sub(this.targetPosition);

			Vector2 reference = new Vector2(-1.0F, 0.0F);
			float rad1 = (float) reference.angleRad(m);

			// turn the angle a tenth of the way towards the movement direction, along the shorter side
			this.angle = (float) Math.toRadians(this.angle);
			float deltaAngle = (float) (rad1 - this.angle);
			double finalRadian = rad1;
			if (deltaAngle > 3.141592653589793D) {
				finalRadian -= this.angle + 6.283185307179586D;
			}
			else if (this.angle - rad1 > 3.141592653589793D)
				finalRadian = rad1 + 6.283185307179586D - this.angle;
			else {
				finalRadian = rad1 - this.angle;
			}

			// Adding 2π before the modulo keeps the result non-negative, because Java's % keeps
			// the sign of the dividend.
			this.angle += (float) (finalRadian * 0.1D + 6.283185307179586D);
			this.angle = (float) (this.angle % 6.283185307179586D);
			this.angle = (float) Math.toDegrees(this.angle);
		} else {
			this.angle = 0.0F;
			if (this.cellType == CellType.VIRUS) {
				this.angle = this.spinAngle;
			}
		}
		float deltaX;
		float deltaY;
		// Extrapolates only between 1/30 s and 1 s after the last moveTo. Velocity is per 1/30 s,
		// so at delta 1/60 the target moves by half the velocity.
		if ((this.timeSinceMove > 0.033333335F) && (this.timeSinceMove < 1.0F)) {
			deltaX = delta * 30.0F;
			deltaY = delta * 30.0F;
			
			this.targetPosition.add(deltaX * this.velocity.x, deltaY * this.velocity.y);
		}
		
		this.timeSinceMove += delta;

		// Supernova food counts as moving only when both axes changed by more than 1 since the
		// last recorded position. The update on which it stops sets trailAlpha to 1 for the glow
		// in draw.
		if ((GameContext.world().getRules().getGameMode() == GameMode.SUPERNOVA) && (this.cellType == CellType.FOOD)) {
			double newPosX = this.position.x;
			double newPosY = this.position.y;

			if ((newPosX != this.lastX) && (newPosY != this.lastY)) {
				double diffX = Math.abs(newPosX - this.lastX);
				double diffY = Math.abs(newPosY - this.lastY);

				if ((diffX > 1.0D) && (diffY > 1.0D)) {
					this.moving = true;
				} else {
					if (this.moving) {
						this.trailAlpha = 1.0D;

					}
					this.moving = false;
				}


				this.lastY = newPosY;
				this.lastX = newPosX;
			} else {
				if (this.moving) {
					this.trailAlpha = 1.0D;
					

				}
				this.moving = false;
				if (this.trailAlpha > 0.0D) {
					this.trailAlpha -= 0.05D;
				}
				if (this.trailAlpha < 0.0D) {
					this.trailAlpha = 0.0D;
					

				}
			}
		}

		// Each update closes delta×10 of the remaining gap, about 17 % at 60 fps.
		this.position.lerp(this.targetPosition, delta * 10.0F);

		if (skinType.isAnimated()) {
			if (GameContext.settings().isAnimatedSkins()) {
				// With an animation speed of 10 the divisor is 1, so animTime advances in real
				// seconds.
				this.animTime += delta / (skinType.getAnimationSpeed() * 0.1F);
			}
		}

		// Virus spin effects are skipped in egg hunt and space invaders modes, or when cell
		// animations are off.
		if (GameContext.settings().isCellAnimations() && (GameContext.world().getRules().getGameMode() != GameMode.EGGHUNT)
				&& (GameContext.world().getRules().getGameMode() != GameMode.SPACEINVADERS)) {
			if (this.cellType == CellType.VIRUS) {
				// A virus of mass 101 to 189 whose target radius changed since the last kick gets
				// a new kick of 15 degrees. Storing targetRadius in baseRadius makes the kick fire
				// once per size change.
				if ((getMass() > 100) && (getMass() < 190) && (this.targetRadius != this.baseRadius)) {
					this.spinning = true;

					this.kickStrength = 15.0F;
					this.spinAngle += this.kickStrength;
					this.baseRadius = this.targetRadius;
				}

				// Upper mass for the slow constant spin; supernova lifts it so that large viruses
				// keep turning.
				int max = 5655;
				if (GameContext.world().getRules().getGameMode() == GameMode.SUPERNOVA) {
					max = 999999;
				}
				
				// Slow spin of 0.1 degree per update, with the angle wrapped back into 0 to 360.
				if ((getMass() > 190) && (getMass() < max)) {
					if (this.reversed) {
						this.spinAngle += 0.1F;
					} else {
						this.spinAngle -= 0.1F;
					}

					if (this.spinAngle > 360.0F) {
						this.spinAngle -= 360.0F;
					}

					if (this.spinAngle < 0.0F) {
						// For example, -0.1 becomes 359.9.
						this.spinAngle = (360.0F - Math.abs(this.spinAngle));
					}
				}
			}

			// Decays a kick: strength falls by 0.25 per update and is added in the spin direction.
			// Starting from 15 it reaches 0 after 60 updates, adding about 442.5 degrees of turn.
			if ((this.cellType == CellType.VIRUS) && (getMass() > 100) && (getMass() < 199)) {
				if (this.spinning) {
					this.kickStrength -= 0.25F;

					if (this.reversed) {
						this.spinAngle += this.kickStrength;
					} else {
						this.spinAngle -= this.kickStrength;
					}

					if (this.spinAngle > 360.0F) {
						this.spinAngle -= 360.0F;
					}

					if (this.spinAngle < 0.0F) {
						this.spinAngle = (360.0F - Math.abs(this.spinAngle));
					}
				}

				if (this.kickStrength <= 0.0F) {
					this.spinning = false;
					this.kickStrength = 15.0F;
				}
			}

		}

		// radiusLerp climbs by 3 per second up to 1 and feeds sineIn from the current radius. The
		// start point moves each update, so the radius converges; it snaps to the target once
		// within 0.01.
		if (this.radius != this.targetRadius) {
			this.radiusLerp = Math.min(this.radiusLerp + delta * 3.0F, 1.0F);

			float r = Interpolation.sineIn.apply(this.radius, this.targetRadius, this.radiusLerp);
			if (Math.abs(Math.abs(this.radius) - Math.abs(this.targetRadius)) < 0.01F) {
				r = this.radius = this.targetRadius;
			}
			if (this.radius != r) {
				this.radius = r;
				if ((!this.merging) && (!this.fadingOut))
					this.label = String.valueOf(getMass());
			}
		}

		// Alpha closes delta×20 of its gap, about a third per update at 60 fps, and snaps within
		// 0.01. Outside half-size mode setAlpha already sets both values, so this branch mostly
		// runs in half-size mode.
		if (this.alpha != this.targetAlpha) {
			this.alpha = Interpolation.linear.apply(this.alpha, this.targetAlpha, delta * 20.0F);
			if (Math.abs(Math.abs(this.alpha) - Math.abs(this.targetAlpha)) < 0.01F) {
				this.alpha = this.targetAlpha;
			}
		}

		if (GameContext.settings().isPhysicsEnabled()) {
			if (this.cellType == CellType.FOOD) {
				// On counted ticks, spinVelocity changes by spinStep, with the sign of the change
				// flipped once spinAngle is beyond ±spinLimit. spinAngle then moves by
				// spinVelocity in the direction clockwise picks.
				if ((GameContext.settings().isSpinEnabled()) && (tick == 0)) {
					float temp = this.spinStep;

					if (this.spinAngle < -this.spinLimit) {
						temp = -this.spinStep;
					}

					if (this.spinAngle > this.spinLimit) {
						temp = -this.spinStep;
					}
					this.spinVelocity -= temp;
					if (this.clockwise)
						this.spinAngle -= this.spinVelocity;
					else {
						this.spinAngle += this.spinVelocity;
					}

				}

				if (this.clockwise)
					this.wobbleAngle += delta * this.wobbleSpeed;
				else {
					this.wobbleAngle -= delta * this.wobbleSpeed;
				}

				if (this.reversed)
					this.angle += delta * this.wiggleSpeed;
				else {
					this.angle -= delta * this.wiggleSpeed;
				}

				// Places the draw point on a circle around position: wobbleRadius 15 at
				// wobbleAngle 0 puts it 15 units to the right.
				this.trailX = (float) (this.position.x + this.wobbleRadius * Math.cos(this.wobbleAngle));
				this.trailY = (float) (this.position.y + this.wobbleRadius * Math.sin(this.wobbleAngle));
			} else if (this.cellType == CellType.EJECTED_MASS) {
				if ((this.trailX != this.position.x) || (this.trailY != this.position.y))

				{
					float dist = 2.0F * (float) Math.sqrt((this.trailX - this.position.x) * (this.trailX - this.position.x) + (this.trailY - this.position.y)
							* (this.trailY - this.position.y));
					if (this.reversed)
						this.angle += delta * this.wiggleSpeed * dist;
					else {
						this.angle -= delta * this.wiggleSpeed * dist;
					}

				}

				this.trailX = this.position.x;
				this.trailY = this.position.y;
			}
		} else {
			this.trailX = this.position.x;
			this.trailY = this.position.y;
		}

		// Merging advances only on counted ticks. The fraction (1 - cos p) / 2 rises from 0 to 1
		// as p goes from 0 to π. At 60 fps with check 2, each counted tick adds about 0.42, so the
		// merge ends after 8 counted ticks.
		if (tick == 0) {
			if (this.merging) {
				this.mergeProgress += delta * 25.0F;
				if (this.mergeProgress > 3.141592653589793D) {
					this.mergeProgress = 0.0F;
					// Adopts the target's vector so the last frame sits exactly on the target
					// before the cell leaves the map.
					this.position = ((Cell2) this.mergeTarget).position;
					remove();
				} else {
					this.position.x = (float) (this.position.x + (1.0D - Math.cos(this.mergeProgress)) / 2.0D
							* (((Cell2) this.mergeTarget).position.x - this.position.x));
					this.position.y = (float) (this.position.y + (1.0D - Math.cos(this.mergeProgress)) / 2.0D
							* (((Cell2) this.mergeTarget).position.y - this.position.y));
				}
			}
		}

		// A fully faded cell unregisters itself; setAlpha refuses to fade merging cells, so they
		// leave through the merge branch.
		if (this.alpha <= 0.0F) {
			remove();
		}
	}

	/**
	 * Draws the cell and its labels, switching between the batch and the shape renderer as each
	 * layer needs. Food and ejected mass return early, and each path may leave a different
	 * renderer active.
	 */
	public final void draw(Batch batch) {
		final ShapeRenderer renderer = GameContext.graphics().getShapeRenderer();

		// Writes the current alpha into the Color object that was passed to setColor.
		this.color.a = this.alpha;

		// Food and ejected mass use the custom colors from settings when set, otherwise the cell
		// color.
		if ((this.cellType == CellType.FOOD) || (this.cellType == CellType.EJECTED_MASS)) {
			Color color;
			if ((this.cellType == CellType.FOOD) && (GameContext.settings().hasCustomFoodColor())) {
				color = GameContext.settings().getCustomFoodColor();
			}
			else if ((this.cellType == CellType.EJECTED_MASS) && (GameContext.settings().hasCustomMassColor()))
				color = GameContext.settings().getCustomMassColor();
			else {
				color = this.color;
			}

			// Shape mode draws a filled circle; the batch is ended first if the renderer is idle,
			// and the renderer is restarted if it is in another shape type.
			if (GameContext.settings().isShapeMode()) {
				if (!renderer.isDrawing()) {
					batch.end();
					renderer.begin(ShapeType.Filled);
					Gdx.gl.glEnable(3042);
				} else if (renderer.getCurrentType() != ShapeType.Filled) {
					renderer.end();
					renderer.begin(ShapeType.Filled);
					Gdx.gl.glEnable(3042);
				}

				// Supernova glow: the batch is opened briefly to draw a faint halo of radius 12r -
				// 5·trailAlpha at alpha 0.2 and a core of radius 3r. The core's alpha is
				// trailAlpha capped at 0.94, or 0.94 when trailAlpha is 0; for example r 10 and
				// trailAlpha 0.5 give a halo of 117.5 and a core alpha of 0.5.
				if ((GameContext.settings().isSupernovaGlow())
						&& (GameContext.world().getRules().getGameMode() == GameMode.SUPERNOVA) && ((this.moving) || (this.trailAlpha > 0.0D))) {
					renderer.end();
					batch.begin();

					float r = this.radius * 12.0F - (float) this.trailAlpha * 5.0F;
					batch.setColor(color.r, color.g, color.b, 0.2F);
					batch.draw(Assets.GLOW_SKIN2.getRegion(), this.trailX - r, this.trailY - r, r, r, r * 2.0F, r * 2.0F, 1.0F, 1.0F, this.spinAngle);

					r = this.radius * 3.0F;
					batch.setColor(color.r, color.g, color.b, this.trailAlpha == 0.0D ? 0.94F : this.trailAlpha > 0.94F ? 0.94F
							: (float) this.trailAlpha);
					batch.draw(Assets.GLOW_SKIN2.getRegion(), this.trailX - r, this.trailY - r, r, r, r * 2.0F, r * 2.0F, 1.0F, 1.0F, this.spinAngle);

					batch.end();
					renderer.begin(ShapeType.Filled);
					Gdx.gl.glEnable(3042);
				}

				renderer.setColor(color.r, color.g, color.b, this.alpha);
				renderer.circle(trailX, trailY, radius);


				
				// Leaves the shape renderer drawing in Filled mode.
				return;
			}

			// The sprite path needs the batch, so an active shape renderer is ended first.
			if (!batch.isDrawing()) {
				renderer.end();
				batch.begin();
				Gdx.gl.glEnable(3042);
			}
			
			batch.setColor(color.r, color.g, color.b, this.alpha);


			if ((GameContext.settings().isSupernovaGlow())
					&& (GameContext.world().getRules().getGameMode() == GameMode.SUPERNOVA) && ((this.moving) || (this.trailAlpha > 0.0D))) {
				float r = this.radius * 12.0F - (float) this.trailAlpha * 5.0F;
				batch.setColor(color.r, color.g, color.b, 0.2F);
				batch.draw(Assets.GLOW_SKIN2.getRegion(), this.trailX - r, this.trailY - r, r, r, r * 2.0F, r * 2.0F, 1.0F, 1.0F, this.spinAngle);

				r = this.radius * 3.0F;
				batch.setColor(color.r, color.g, color.b, this.trailAlpha == 0.0D ? 0.94F : this.trailAlpha > 0.94F ? 0.94F
						: (float) this.trailAlpha);
				batch.draw(Assets.GLOW_SKIN2.getRegion(), this.trailX - r, this.trailY - r, r, r, r * 2.0F, r * 2.0F, 1.0F, 1.0F, this.spinAngle);
			}

			batch.setColor(color.r, color.g, color.b, this.alpha);
			// The star sprite is centered on the draw point and rotated by spinAngle.
			batch.draw(Assets.STAR.getRegion(), this.trailX - this.radius, this.trailY - this.radius, this.radius, this.radius, this.radius * 2.0F,
					this.radius * 2.0F, 1.0F, 1.0F, this.spinAngle);


			
			// Leaves the batch drawing.
			return;
		}

		// Skin priority: the skinId region first, replaced by the custom skin when enabled. If
		// still empty outside zombie mode, the animated keyframe or the type or index skin is
		// used.
		TextureRegion skin = null;
		if (skinId != 0) {
			skin = GameContext.skins().getRegion(skinId, isSpecial());
		}
		
		if ((GameContext.settings().isCustomSkins()) && (this.customSkin)) {
			// Integer.parseInt throws NumberFormatException if the stored custom skin id is not a
			// number.
			skin = GameContext.skins().getCustomRegion(
					Integer.parseInt(GameContext.settings().getCustomSkinId()));
			// The name is assigned directly rather than through setName, so skinType stays as
			// resolved for the earlier name.
			this.name = GameContext.settings().getCustomSkinName();
		}

		if ((skin == null) && (GameContext.world().getRules().getGameMode() != GameMode.ZOMBIE)) {
			if ((this.skinType.isAnimated()) && (GameContext.settings().isAnimatedSkins())) {
				Animation anim = GameContext.skins().getAnimation(
						this.skinType.getAnimationName(), this.skinType.getAnimationIndex());

				if (anim != null) {
					// Looping keyframe at animTime; a missing animation leaves skin null.
					skin = (TextureRegion) anim.getKeyFrame(this.animTime, true);
				}
			} else if (this.skinIndex > 0)
				if (this.skinType != PlayerSkin.DEFAULT) {
					skin = GameContext.skins().getSkinRegion(this.skinType, isSpecial());
				}else {
					skin = GameContext.skins().getIndexedRegion(this.skinIndex, isSpecial());
				}
		}

		TextureRegion overlay = null;
		this.eggHuntOverlay = false;
		// The egg hunt overlay applies to viruses with a positive skinIndex other than 63895.
		if ((GameContext.world().getRules().getGameMode() == GameMode.EGGHUNT) && (this.cellType == CellType.VIRUS) && (this.skinIndex > 0)
				&& (this.skinIndex != 63895)) {
			overlay = Assets.EGGHUNT_OVERLAY.getRegion();
			this.eggHuntOverlay = true;
		}

		// Outside TEAMBASEDEFEND, players at level 2 or 3 get the corona mask, which is drawn
		// later only when glow levels are shown.
		TextureRegion temp2 = null;
		if ((GameContext.world().getRules().getGameMode() != GameMode.TEAMBASEDEFEND) && (this.cellType == CellType.PLAYER)) {
			if (this.level == 2) {
				temp2 = Assets.CORONA_MASK.getRegion();
			}
			if (this.level == 3) {
				temp2 = Assets.CORONA_MASK.getRegion();
			}
		}

		// Team badge: English textures first, replaced by the Russian set when that language is
		// selected; hasBase picks the base variant. Teams other than 1 and 2 get no badge.
		if ((GameContext.world().getRules().getGameMode() == GameMode.TEAMBASEDEFEND) && (this.cellType == CellType.PLAYER)) {
			if (this.team == 1) {
				temp2 = Assets.TBD_TEAM1_EN.getRegion();

				if (this.hasBase) {
					temp2 = Assets.TBD_BASE1_EN.getRegion();
				}
			}

			if (this.team == 2) {
				temp2 = Assets.TBD_TEAM2_EN.getRegion();

				if (this.hasBase) {
					temp2 = Assets.TBD_BASE2_EN.getRegion();
				}
			}

			if (GameContext.settings().getLanguage() == Language.RU) {
				if (this.team == 1) {
					temp2 = Assets.TBD_TEAM1_RU.getRegion();

					if (this.hasBase) {
						temp2 = Assets.TBD_BASE1_RU.getRegion();
					}
				}

				if (this.team == 2) {
					temp2 = Assets.TBD_TEAM2_RU.getRegion();

					if (this.hasBase) {
						temp2 = Assets.TBD_BASE2_RU.getRegion();
					}
				}
			}

			// A player with no skin wears the badge as its skin while the round runs.
			if ((skin == null) && (GameContext.world().isRunning())) {
				skin = temp2;
			}

		}

		// The plain filled circle is drawn when forced by settings, when neither skinType nor clan
		// has a texture, when no skin was found, or in TEAM mode. It is never drawn for egg hunt
		// overlays or armored cells.
		if ((((GameContext.settings().isAlwaysDrawShape()) || ((!this.skinType
				.hasTexture()) && (!this.skinData.hasSkin())) || (skin == null)) || (GameContext.world().getRules().getGameMode() == GameMode.TEAM))
				&& (!this.eggHuntOverlay) && (!this.armored)) {
			if (!renderer.isDrawing()) {
				batch.end();
				renderer.begin(ShapeType.Filled);
				Gdx.gl.glEnable(GL20.GL_BLEND);
			} else if (renderer.getCurrentType() != ShapeType.Filled) {
				renderer.end();
				renderer.begin(ShapeType.Filled);
				Gdx.gl.glEnable(GL20.GL_BLEND);
			}

			Color c;
			if ((this.cellType == CellType.VIRUS) && (GameContext.settings().hasCustomVirusColor())) {
				c = GameContext.settings().getCustomVirusColor();
			} else
				c = this.color;

			renderer.setColor(c.r, c.g, c.b, this.alpha);
			float fillRadius = this.radius;
			// Bordered skins shrink the fill by 8 and animated ones by 4; when both apply, the
			// animated value is the one kept.
			if (this.skinType.hasBorder()) {
				fillRadius = this.radius - 8.0F;
			}
			if (this.skinType.isAnimated()) {
				fillRadius = this.radius - 4.0F;
			}
			renderer.circle(this.position.x, this.position.y, fillRadius);
		}

		if (this.outlined) {
			if (!renderer.isDrawing()) {
				batch.end();
				renderer.begin(ShapeType.Line);
				Gdx.gl.glEnable(GL20.GL_BLEND);
			} else if (renderer.getCurrentType() != ShapeType.Line) {
				renderer.end();
				renderer.begin(ShapeType.Line);
				Gdx.gl.glEnable(GL20.GL_BLEND);
			}

			renderer.setColor(Color.RED);
			renderer.circle(this.position.x, this.position.y, this.radius + 10.0F);
		}

		// isSpecial() returns false in this class, so this branch runs only where an override
		// returns true. The ring is 9.2 % wider than the radius: radius 100 draws 218 units
		// across.
		if ((this.glowing) && (isSpecial())) {
			if (!batch.isDrawing()) {
				renderer.end();
				batch.begin();
				Gdx.gl.glEnable(GL20.GL_BLEND);
			}
			
			batch.setColor(this.color.r, this.color.g, this.color.b, this.alpha);

			float glowWidth = this.radius * 0.092F;
			TextureRegion glow = Assets.GLOW_SKIN.getRegion();
			batch.draw(glow, this.position.x - this.radius - glowWidth, this.position.y - this.radius - glowWidth, this.radius,
					this.radius, (this.radius + glowWidth) * 2.0F, (this.radius + glowWidth) * 2.0F, 1.0F, 1.0F, 0.0F);


		}
		
		// The level glow is shown only for players above level 9 and never together with the plain
		// glow.
		if (GameContext.settings().isShowGlowLevels() && (!this.glowing) && (this.cellType == CellType.PLAYER)) {
			if (this.level > 9) {
				if (!batch.isDrawing()) {
					renderer.end();
					batch.begin();
					Gdx.gl.glEnable(GL20.GL_BLEND);
				}

				batch.setColor(GLOW_LEVEL_BASE.r, GLOW_LEVEL_BASE.g, GLOW_LEVEL_BASE.b, this.alpha);
				if (this.level == 10) {
					batch.setColor(GLOW_LEVEL_10.r, GLOW_LEVEL_10.g, GLOW_LEVEL_10.b, this.alpha);
				}

				if (this.level == 11) {
					batch.setColor(GLOW_LEVEL_11.r, GLOW_LEVEL_11.g, GLOW_LEVEL_11.b, this.alpha);
				}

				if (this.level == 12) {
					batch.setColor(GLOW_LEVEL_12.r, GLOW_LEVEL_12.g, GLOW_LEVEL_12.b, this.alpha);
				}

				if (this.level == 13) {
					batch.setColor(GLOW_LEVEL_13.r, GLOW_LEVEL_13.g, GLOW_LEVEL_13.b, this.alpha);
				}

				if (this.level == 14) {
					batch.setColor(GLOW_LEVEL_14.r, GLOW_LEVEL_14.g, GLOW_LEVEL_14.b, this.alpha);
				}

				float glowWidth = this.radius * 0.092F;
				TextureRegion glow = Assets.GLOW_SKIN.getRegion();
				batch.draw(glow, this.position.x - this.radius - glowWidth, this.position.y - this.radius - glowWidth,
						this.radius, this.radius, (this.radius + glowWidth) * 2.0F, (this.radius + glowWidth) * 2.0F, 1.0F,
						1.0F, 0.0F);


			}
		}
		
		// The skin is drawn untinted, with only alpha applied.
		if (skin != null) {
			if (!batch.isDrawing()) {
				renderer.end();
				batch.begin();
				Gdx.gl.glEnable(GL20.GL_BLEND);
			}
		
			batch.setColor(1.0F, 1.0F, 1.0F, this.alpha);
			
			// TEAM mode insets the skin by the camera zoom plus radius/20 on each side; radius 100
			// at zoom 1 gives an inset of 6 and a size of 188.
			if (GameContext.world().getRules().getGameMode() == GameMode.TEAM) {
				float camzoom = GameContext.graphics().getCamera().zoom;
				
				batch.draw(skin, this.position.x - this.radius + camzoom + this.radius / 20.0F,
						this.position.y - this.radius + camzoom + this.radius / 20.0F, this.radius - camzoom - this.radius / 20.0F,
						this.radius - camzoom - this.radius / 20.0F, this.radius * 2.0F - camzoom * 2.0F - this.radius / 10.0F,
						this.radius * 2.0F - camzoom * 2.0F - this.radius / 10.0F, 1.0F, 1.0F, this.angle);

			}else{
				if (!this.eggHuntOverlay) {
					// For players with a positive angle, every branch ends at -angle modulo 360,
					// mirroring the rotation. For example, 100 gives -100 and 300 gives 420, which
					// is 60. Zero and negative angles are drawn as is.
					float drawangle = this.angle;
					if (this.cellType.equals(CellType.PLAYER)) {
						if (this.angle > 0.0F) {
							if (this.angle < 180.0F) {
								if (this.angle < 90.0F) {
									drawangle -= this.angle * 2.0F;
								}
		
								if (this.angle >= 90.0F) {
									float temp = (float) (360.0D - (180.0F - this.angle) * 2.0F);
									drawangle -= temp;
								}
							}
		
							if (this.angle >= 180.0F) {
								if (this.angle < 270.0F) {
									float temp = (float) (360.0D - (180.0F - this.angle) * 2.0F);
									drawangle -= temp;
								}
		
								if (this.angle >= 270.0F) {
									float temp = (float) (360.0D - this.angle) * 2.0F;
									drawangle += temp;
								}
							}
						}
					}
					
					batch.draw(skin, this.position.x - this.radius, this.position.y - this.radius, this.radius,
							this.radius, this.radius * 2.0F, this.radius * 2.0F, 1.0F, 1.0F, drawangle);
		
					// refresh the HUD once a large supernova virus has kept the same mass for a while
					if ((GameContext.world().getRules().getGameMode() == GameMode.SUPERNOVA) && (getMass() > 210)
							&& (this.cellType == CellType.VIRUS)) {
						// Each draw at the same mass raises the count. The refresh fires once the
						// count passes 100, that is after 102 equal draws following a change.
						// Without a client screen the count is kept and the refresh is tried again
						// on every draw.
						if (this.lastSize == getMass()) {
							this.stuckTicks += 1;
						} else {
							this.lastSize = getMass();
							this.stuckTicks = -1;
						}
		
						if (this.stuckTicks > 100) {
							ClientScreen screen = GameContext.cellManager().getClientScreen();
		
							if (screen != null) {
								screen.getHud().refresh();
								this.stuckTicks = -1;
							}
						}
		
					}
				}
				
				// Egg hunt viruses draw their skin at 0.675 of the radius, offset from the center,
				// with the full-size overlay following below.
				if (this.eggHuntOverlay) {
					batch.draw(skin, (float) (this.position.x - this.radius * 0.34D),
							this.position.y - (float) (this.radius * -0.21D), this.radius, this.radius,
							(float) (this.radius * 0.675D), (float) (this.radius * 0.675D), 1.0F, 1.0F,
							this.angle);
				}
		
				// The team badge is layered over the skin while the round runs.
				if ((GameContext.world().getRules().getGameMode() == GameMode.TEAMBASEDEFEND) && (GameContext.world().isRunning())
						&& (this.cellType == CellType.PLAYER) && (temp2 != null)) {
					batch.draw(temp2, this.position.x - this.radius, this.position.y - this.radius, this.radius,
							this.radius, this.radius * 2.0F, this.radius * 2.0F, 1.0F, 1.0F, this.angle);
				}
		
				if ((GameContext.settings().isShowGlowLevels()) && (GameContext.world().getRules().getGameMode() != GameMode.TEAMBASEDEFEND)
						&& (this.cellType == CellType.PLAYER) && ((this.level == 2) || (this.level == 3))
						&& (temp2 != null)) {
					batch.draw(temp2, this.position.x - this.radius, this.position.y - this.radius, this.radius,
							this.radius, this.radius * 2.0F, this.radius * 2.0F, 1.0F, 1.0F, this.angle);
				}
		
				if ((GameContext.world().getRules().getGameMode() == GameMode.EGGHUNT) && (this.eggHuntOverlay)) {
					batch.draw(overlay, this.position.x - this.radius, this.position.y - this.radius, this.radius,
							this.radius, this.radius * 2.0F, this.radius * 2.0F, 1.0F, 1.0F, this.angle);
				}
		
				// This switches straight to the shape renderer in Line mode; the batch is drawing
				// here because the skin branch opened it. The renderer is left in Line mode.
				if ((!this.eggHuntOverlay) && ((GameContext.settings().isOutlineEnabled()) || (GameContext.settings().isCustomOutline()))) {
					Color c;
					
					if (GameContext.settings().isCustomOutline()) {
						c = GameContext.settings().getCustomOutlineColor();
					} else {
						c = this.color;
					}
	
					batch.end();
					renderer.begin(ShapeType.Line);
					Gdx.gl.glEnable(GL20.GL_BLEND);
					renderer.setColor(c.r, c.g, c.b, this.alpha);
					renderer.circle(this.position.x, this.position.y, this.radius);
				}
			}
		
		} else if (GameContext.settings().isCustomOutline()) {
			Color c = GameContext.settings().getCustomOutlineColor();
			if (!renderer.isDrawing()) {
				batch.end();
				renderer.begin(ShapeType.Line);
				Gdx.gl.glEnable(GL20.GL_BLEND);
			}else if (renderer.getCurrentType() != ShapeType.Line) {
				renderer.end();
				renderer.begin(ShapeType.Line);
				Gdx.gl.glEnable(GL20.GL_BLEND);
			}
			
			renderer.setColor(c.r, c.g, c.b, this.alpha);
			
			if (!this.skinType.isOutlineHidden()) {
				renderer.circle(this.position.x, this.position.y, this.radius);
			}
		}
		
		// Text is drawn only for these types, and only when radius/zoom exceeds the name
		// threshold; radius 100 at zoom 2 compares 50.
		if ((!this.merging)
				&& ((this.cellType == CellType.PLAYER) || (this.cellType == CellType.VIRUS)
						|| (this.cellType == CellType.HERO) || (this.cellType == CellType.BRAIN))
						&& (this.radius / GameContext.graphics().getCamera().zoom > GameContext.settings().getNameThreshold())) {
			if (!batch.isDrawing()) {
				renderer.end();
				batch.begin();
				Gdx.gl.glEnable(GL20.GL_BLEND);
			}
		
			// fontSize is max(0.2r, 25·log2(1 + r/50)) × 1.2: r 50 gives 30, and r 500 gives 120
			// because 0.2r then wins.
			float fontSize = Math.max(this.radius * 0.2F, MathUtils.log2(1.0F + this.radius / 50.0F) * 25.0F) * 1.2F;
		
			FontKey.BLOB.getFont().setColor(1.0F, 1.0F, 1.0F, this.alpha);
			if (this.cellType == CellType.VIRUS) {
		
				if (GameContext.world().getRules().getGameMode() == GameMode.SUPERNOVA) {
					// Parses the score text split on " : ". The second space-separated token of
					// the first part must hold "A/B", and the second part is cut at its first
					// colon. For example, "Level 3/5 : 12:00" yields "Level: 3/5" and "Jackpot:
					// 12M exp". The [1] indexes assume those pieces are present.
					if (this.skinIndex == 1926) {
						String text = GameContext.world().getRules().getScoreText();
		
						if (text.length() > 5) {
							if (text.contains(":")) {
								String[] tempA = text.split(" : ");
		
								if (tempA.length > 1) {
									String temp = tempA[0];
									String temp3 = tempA[1];
		
									temp3 = temp3.split(":")[0];
		
									String[] temps2_A = temp.split(" ");
									String temps2 = temps2_A[1];
									temps2 = temps2.replace("Level: ", "");
									String temps2_A1 = temps2.split("/")[0];
									String temps2_A2 = temps2.split("/")[1];
									temps2 = "Level: " + temps2_A1 + "/" + temps2_A2;
		
									// When both numbers match, the level line becomes "Final level
									// B!".
									if (temps2_A1.equals(temps2_A2)) {
										temps2 = "Final level " + temps2_A2 + "!";
									}
		
									temp3 = "Jackpot: " + temp3 + "M exp";
		
									float sfk = fontSize * 0.55F;
		
									FontKey.BLOB.draw(temps2, sfk, Color.GOLD, this.position.x,
											this.position.y + 19.5F * this.radius / 100.0F, 1);
									FontKey.BLOB.draw(temp3, sfk * 0.6F, Color.GOLD, this.position.x,
											this.position.y - 19.5F * this.radius / 100.0F, 1);
								}
							}
						}
					}
				}
		
				// The virus label is hidden for an unnamed virus of radius exactly 708 in
				// BLACKHOLE, in both EatForSpeed modes, and for unnamed viruses above radius 158
				// in SPACEINVADERS.
				if (((this.radius != 708.0F) || (this.name.length() != 0)
						|| (GameContext.world().getRules().getGameMode() != GameMode.BLACKHOLE))
						&& (GameContext.world().getRules().getGameMode() != GameMode.EATFORSPEED_ARCADE)
						&& (GameContext.world().getRules().getGameMode() != GameMode.EATFORSPEED_RACE)
						&& ((this.radius <= 158.0F) || (this.name.length() != 0) || (GameContext.world().getRules()
								.getGameMode() != GameMode.SPACEINVADERS))) {
					Color color = Color.WHITE;
		
					if (GameContext.settings().hasCustomNameColor()) {
						color = GameContext.settings().getCustomNameColor();
					}
		
					FontKey.BLOB.draw(this.label, fontSize * 1.4F, color, this.position.x, this.position.y, 1);
				}
			} else if (this.cellType == CellType.HERO) {
				FontKey.BLOB.draw("HERO", fontSize, this.position.x, this.position.y, 1);
			} else if (this.cellType == CellType.BRAIN) {
				FontKey.BLOB.draw("BRAIN", fontSize, this.position.x, this.position.y, 1);
			} else {
				// Custom-skin names can be hidden by a setting. A skin type that reports its name
				// as not visible forces the name back on.
				if ((GameContext.settings().isShowAllNames()) || (!this.skinType.isNameVisible())) {
					boolean drawNick = true;
		
					if (this.customSkin) {
						if (GameContext.settings().isHideCustomNames()) {
							drawNick = false;
						}
						if (!this.skinType.isNameVisible()) {
							drawNick = true;
						}
					}
		
					Color color = Color.WHITE;
		
					if (GameContext.settings().hasCustomCellNameColor()) {
						color = GameContext.settings().getCustomCellNameColor();
					}

					if ((GameContext.settings().isCustomSkins()) && (this.customSkin)) {
						this.name = GameContext.settings().getCustomSkinName();
					}
					
					if (drawNick) {
						FontKey.BLOB.draw(this.name, fontSize, color, this.position.x, this.position.y, 1);
					}
				}
		
				// The "$btc" name shows a world variable above the center at 53.5 % of the radius.
				// It uses a smaller font below mass 150 and adds the localized price label above
				// mass 1500.
				if (this.name.toLowerCase().equals("$btc")) {
					String temp = GameContext.world().getVariable("$btc");
		
					if ((temp != null) && (!temp.equals("null"))) {
						float sfk = fontSize * 0.5F;
						String price = "$" + temp;
		
						if (getMass() < 150) {
							sfk = fontSize * 0.3F;
						}
		
						if (getMass() > 1500) {
							price = Strings.PRICE.getText() + ": $" + temp;
						}
		
						FontKey.BLOB.draw(price, sfk, Color.GOLD, this.position.x,
								this.position.y + 53.5F * this.radius / 100.0F, 1);
					}
				}
		
				// The mass label sits half a radius below the center.
				Color color = Color.WHITE;
		
				if (GameContext.settings().hasCustomMassTextColor()) {
					color = GameContext.settings().getCustomMassTextColor();
				}
		
				FontKey.BLOB.draw(this.label, fontSize * 0.8F, color, this.position.x, this.position.y - 50.0F * this.radius
						/ 100.0F, 1);
			}
		}

		// The flag is cleared before painting, so the half-transparent red overlay appears for one
		// draw. The shape renderer is left in Filled mode.
		if (this.flashing) {
			this.flashing = false;

			if (!renderer.isDrawing()) {
				batch.end();
				renderer.begin(ShapeType.Filled);
				Gdx.gl.glEnable(3042);
			} else if (renderer.getCurrentType() != ShapeType.Filled) {
				renderer.end();
				renderer.begin(ShapeType.Filled);
				Gdx.gl.glEnable(3042);
			}


			renderer.setColor(Color.RED.r, Color.RED.g, Color.RED.b, 0.5F);
			renderer.circle(this.position.x, this.position.y, this.radius);
		}
	}

	/**
	 * Starts a merge into blob: repeated calls while merging are ignored, and a null target
	 * throws. The target radius drops to 0 while update slides the cell over and then removes it.
	 * A later moveTo clears merging.
	 */
	public final void mergeInto(Cell2 blob) {
    if (this.merging) {
      return;
    }
    if (blob == null) {
      throw new NullPointerException("Blob is null");
    }

    this.mergeTarget = blob;
    this.merging = true;
    setTargetRadius(0.0F);
  }
  
  /**
   * Only unregisters from the CellMap, and does nothing when there is no map.
   */
  protected void remove() {
      CellMap cellMap;
      if ((cellMap = GameContext.cellManager().getCellMap()) != null)
      {
        cellMap.remove(this);
      }
  }

  public final int getCellId() {
    return this.cellId;
  }

  public final float getX() {
    return this.position.x;
  }

  public final float getY() {
    return this.position.y;
  }

  /**
   * Returns a copy, so callers cannot move the cell through it.
   */
  public final Vector2 getPositionCopy() {
    return this.position.cpy();
  }

	/**
	 * Velocity is estimated only when updates arrive within 1/30 s of each other, as the step from
	 * the old target clamped to length 5. For example, (100,100) to (103,104) keeps (3,4), and to
	 * (110,100) gives (5,0). A gap above half a second clears it.
	 */
	public final void moveTo(float x, float y) {
		if (this.timeSinceMove <= 0.033333335F) {
			this.velocity.set(x - this.targetPosition.x, y - this.targetPosition.y).limit2(25.0F);
		} else if (this.timeSinceMove > 0.5F) {
			this.velocity.setZero();
		}

		this.targetPosition.set(x, y);
		this.timeSinceMove = 0.0F;

		this.merging = false;
		// A fresh position revives a cell that was fading out.
		if (this.fadingOut) {
			setAlpha(1.0F);
			this.alpha = 1.0F;
		}
	}

	public final float getRadius() {
		return this.radius;
	}

	/**
	 * Same formula as getMass but on the target: radius 141 gives ceil(198.81) = 199.
	 */
	public final int getTargetMass() {
		return MathUtils.ceil(this.targetRadius * this.targetRadius / 100.0F);
	}

	public final int getMass() {
		return MathUtils.ceil(this.radius * this.radius / 100.0F);
	}

	/**
	 * Repeating the current target is ignored. A new target during an ease halves radiusLerp so
	 * the curve restarts gently; after a finished ease it starts from 0.
	 */
	public final void setTargetRadius(float radius) {
		if (this.targetRadius == radius) {
			return;
		}
		
		this.targetRadius = radius;

		if (this.radiusLerp < 1.0F) {
			this.radiusLerp /= 2.0F;
		} else {
			this.radiusLerp = 0.0F;
		}
	}

	/**
	 * Stores the reference itself; draw later writes alpha into this object.
	 */
	public final void setColor(Color color) {
		if (color == null) {
			throw new IllegalArgumentException("Color is null");
		}
		this.color = color;
	}

	public final CellType getCellType() {
		return this.cellType;
	}

	public final void setCellType(CellType type) {
		if (type == null) {
			throw new IllegalArgumentException("CellType is null");
		}
		this.cellType = type;
	}

	public final void setCustomSkin(boolean customSkin) {
		this.customSkin = customSkin;
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * The same name is ignored, so the skin lookup runs only when the name really changes.
	 */
	public final void setName(String name) {
		if (name == null) {
			throw new IllegalArgumentException("Name is null");
		}
		if ((this.name != null) && (this.name.equals(name))) {
			return;
		}
		this.name = name;

		refreshSkinType();
	}

	/**
	 * DISABLED marks an unloaded registry so update retries. An empty name or an unknown skin
	 * falls back to DEFAULT.
	 */
	private void refreshSkinType() {
		if (!GameContext.skinRegistry().isLoaded()) {
			this.skinType = PlayerSkin.DISABLED;
			return;
		}
		if (this.name.length() == 0) {
			this.skinType = PlayerSkin.DEFAULT;
			return;
		}

		PlayerSkin temp;
		if ((temp = GameContext.skinRegistry().getSkin(this.name)) != null) {
			this.skinType = temp;
		} else
			this.skinType = PlayerSkin.DEFAULT;
	}

	public final boolean isActive() {
		return this.active;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final void setFlashing(boolean flashing) {
		this.flashing = flashing;
	}

	public final void setTeam(int team) {
		this.team = team;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setHasBase(boolean base) {
		this.hasBase = base;
	}

	public final int getSkinId() {
		return skinId;
	}

	public final void setSkinId(int skinId) {
		this.skinId = skinId;
	}

	public final int getSkinIndex() {
		return skinIndex;
	}

	/**
	 * A new index resets the rotation. Only players look up a clan, so other types keep their
	 * current skinData.
	 */
	public final void setSkinIndex(int skinIndex) {
		if (skinIndex == this.skinIndex) {
			return;
		}
		this.skinIndex = skinIndex;

		this.angle = 0;
		if (this.cellType == CellType.PLAYER) {
			Clan clan;

			if ((clan = GameContext.skinRegistry().getClan(this.skinIndex)) != null) {
				this.skinData = clan;
			} else
				this.skinData = Clan.DEFAULT;
		}
	}

	public final boolean isVisible() {
		if (this.alpha > 0.0F) {
			return true;
		}
		return false;
	}

	/**
	 * Fades to zero are refused while merging so the merge can finish. Half-size mode sets only
	 * the target so update fades smoothly; otherwise the change is immediate.
	 */
	public final void setAlpha(float alpha) {
		if ((this.merging) && (alpha <= 0.0F)) {
			return;
		}
		
		if (GameContext.settings().isHalfSizeCells()) {
			this.targetAlpha = alpha;
		} else {
			this.targetAlpha = alpha;
			this.alpha = alpha;
		}

		if (alpha <= 0.0F) {
			this.fadingOut = true;
		} else {
			this.fadingOut = false;
		}
	}

	/**
	 * Hook for subclasses; here it always reports false, so special skins and the plain glow stay
	 * off.
	 */
	public boolean isSpecial() {
		return false;
	}

	/**
	 * No anchor in this class.
	 */
	public Vector2 getAnchor() {
		return null;
	}

	public final void touch() {
		this.lastTouched = new Date();
	}

	public final boolean isMerging() {
		return this.merging;
	}

	public final void setOutlined(boolean setOutlined) {
		this.outlined = setOutlined;
	}

	public final boolean isGlowing() {
		return this.glowing;
	}

	public final void setGlowing(boolean glowing) {
		this.glowing = glowing;
	}

	public final Cell2 getMergeTarget() {
		return this.mergeTarget;
	}

	public final PlayerSkin getSkinType() {
		return this.skinType;
	}

	/**
	 * Removes the cell when more than 3000 ms have passed since the last touch() and reports
	 * whether it did.
	 */
	public final boolean checkExpired() {
		if (new Date().getTime() - this.lastTouched.getTime() > 3000L) {
			remove();
			return true;
		}
		
		return false;
	}

	/**
	 * Cells equal under the identity equals below always share a cellId, so hash and equals agree;
	 * distinct cells with the same id only collide.
	 */
	@Override
	public int hashCode() {
		int c = 31;
		return c + this.cellId;
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public String toString() {
		return getName() + " [id=" + this.cellId 
				+ ", x=" + this.position.x 
				+ ", y=" + this.position.y 
				+ ", radius=" + this.radius 
				+ ", color="	+ this.color.toString() 
				+ ", cellType="+ this.cellType + "]";
	}

}
