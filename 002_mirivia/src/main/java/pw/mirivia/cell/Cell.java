/*
 * Holds one cell of the game world: both the values the world reports (target position, target
 * radius, name, skin id, team data) and the eased values that are actually drawn (position,
 * radius, alpha). Each frame, update(deltaTime) moves the drawn values toward their targets,
 * extrapolates movement from the last velocity, animates food wobble and spin, and runs the merge
 * animation. draw(batch) then renders the cell, switching between the given Batch and the shared
 * ShapeRenderer as needed. moveTo, setTargetRadius and fadeTo only set targets. Construction, a
 * finished merge, zero alpha and expiry are reported to the world's CellListener, so GameContext
 * must be set up before any cell is built.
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
import com.badlogic.gdx.utils.Align;

import java.util.Date;

import pw.mirivia.core.GameContext;
import pw.mirivia.game.GameMode;
import pw.mirivia.game.skin.Skin;
import pw.mirivia.game.skin.SkinKind;
import pw.mirivia.g.FontStyle;
import pw.mirivia.g.GameTexture;
import pw.mirivia.localization.Language;

public class Cell {

	// Glow color
	private static Color glowColor = new Color(0x3300FF);
	
	/**
	 * Drawn centre, eased toward targetPosition in update; getPosition hands out a copy, but a
	 * finished merge replaces this with the parent's own vector.
	 */
	private Vector2 position;
	/**
	 * Drawn radius; mass is derived from it as ceil(r*r/100), so a radius of 100 shows mass 100.
	 */
	private float radius;
	private Color color;
	private CellType cellType;
	private String name;
	private boolean hidden;
	private boolean visible;
	private boolean flashing;
	private boolean customSkin;
	private int skinIndex;
	private int skinId;
	private boolean inEggHunt;
	private boolean spiky;
	private boolean highlighted;
	private boolean glowing;
	private float rotation;
	private int teamIndex;
	private boolean isBase;
	private int teamRole;
	/**
	 * Drawn opacity; isAlive is true while it is above 0, and update reports removal once it
	 * reaches 0.
	 */
	private float alpha;
	
	private transient float targetRadius;
	/**
	 * Progress from 0 to 1 of the current radius slide; setTargetRadius halves it or restarts it
	 * at 0.
	 */
	private transient float growth;
	private transient float targetAlpha;
	/**
	 * Seconds, scaled by the skin's animation speed, used to pick the animation frame.
	 */
	private transient float animTime;
	private transient Vector2 targetPosition;
	/**
	 * Cached mass label, rebuilt only when the drawn radius changes outside a merge or fade-out.
	 */
	private transient String massText;
	private final int cellId;
	
	/**
	 * Drawn centre for food and ejected mass; for ejected mass it also holds the previous frame's
	 * position, from which spin is derived.
	 */
	private transient float wobbleX;
	private transient float wobbleY;
	private transient float wobbleAngle;
	private transient float wobbleSpeed;
	private transient float wobbleDistance;
	private transient float spinSpeed;
	private transient boolean wobbleClockwise;
	private transient boolean spinClockwise;
	
	/**
	 * Per-tick displacement between two close moveTo calls, limited to length 5, used to
	 * extrapolate between updates.
	 */
	private Vector2 velocity;
	/**
	 * Seconds since the last moveTo.
	 */
	private float timeSinceMove;
	
	/**
	 * The cell this one merges into; it is the cell itself until mergeInto is called.
	 */
	private transient Cell parent;
	private transient boolean merging;
	private transient boolean dying;
	/**
	 * Merge phase in radians, from 0 up to just past PI.
	 */
	private transient float mergeProgress;
	
	/**
	 * Start point for isExpired; reset by resetSpawnTime.
	 */
	private transient Date spawnTime;
	private transient SkinKind skinKind;
	private transient Skin skin;
	
	public Cell(int cellId, float x, float y, boolean isPlayer, float radius, 
			Color color, CellType cellType, String name) {
		this(cellId, x, y, isPlayer, radius, color, cellType, name, (byte) 0);
	}
	
	/**
	 * Order matters: setName resolves skinKind from the name, getMass reads the radius set just
	 * before, and the listener is told last so it sees a fully set-up cell.
	 */
	private Cell(int cellId, float x, float y, boolean isPlayer, float radius, 
			Color color, CellType cellType, String name, byte isClone) {
		this.cellId = cellId;
		this.position = new Vector2(x, y);
		this.parent = this;
		
		// skin must be non-null here because only setSkinId assigns it and draw reads
		// skin.coversCell().
		skinKind = SkinKind.NONE;
		skin = Skin.NONE;
		setName(name);
		
		setColor2(color);
		this.hidden = false;
		// Only cells built with isPlayer start visible.
		this.visible = isPlayer;
		setCellType(cellType);
		this.isBase = false;
		this.teamIndex = 0;
		this.teamRole = 0;
		this.spiky = false;
		this.inEggHunt = false;
		this.customSkin = false;
		
		// With smooth animation the cell starts at half radius and grows; with a radius of 100,
		// massText starts at 25 and rises as update slides toward 100.
		if (!GameContext.getSettings().isSmoothAnimation()) 
			this.radius = radius;
		else
			this.radius = radius * 0.5f; // Start at half size and grow
		
		setTargetRadius(radius);
		// Set after setTargetRadius, which would otherwise leave growth at 0, so the first grow-in
		// starts well along the sineIn curve.
		this.growth = 0.8f;
		this.massText = String.valueOf(getMass());
		
		// Large viruses get a fixed skin
		if (cellType == CellType.VIRUS && getTargetMass() >= 200) {
			this.skinId = 209904;
			this.spiky = true;
		}
		
		// fadeTo sets the target and clears dying; alpha is then forced to 1 so new cells never
		// fade in, even with smooth animation on.
		fadeTo(1);
		this.alpha = 1;
		this.targetPosition = new Vector2(x, y);
		this.velocity = new Vector2(0, 0);
		
		// Food randoms
		if (cellType == CellType.FOOD || cellType == CellType.EJECTED_MASS) {
			this.rotation = MathUtils.random(360);
			// Wobble speed in radians per second, between PI/2 and 13*PI/16; spin speed is in
			// degrees per second.
			this.wobbleSpeed = MathUtils.random(8f, 13f) * MathUtils.PI / 16f;
			this.wobbleDistance = MathUtils.random(10f, 20f);
			this.spinSpeed = MathUtils.random(15f, 40f);
			this.wobbleClockwise = MathUtils.randomBoolean();
			this.spinClockwise = MathUtils.randomBoolean();
		}
		
		this.spawnTime = new Date();
		this.targetPosition = new Vector2(x, y);
		
		CellListener listener;
		if ((listener = GameContext.getWorld().getCellListener()) != null) {
			listener.onCellAdded(this);
		}
	}

	/**
	 * Steps run in this order: skin retry, rotation, position, radius, alpha, food motion, merge,
	 * then the removal check on alpha.
	 */
	public void update(float deltaTime) {
		// Update skin on request
		if (skinKind == SkinKind.UNRESOLVED) {
			updateSkin();
		}
		
		// Update skin rotation
		if (!GameContext.getSettings().isSkinRotationDisabled() && skinKind.rotatesWithMovement()) {
			// Turns the skin toward the direction of travel. The stored degrees are converted to
			// radians, the shorter way round is chosen, 10% of the gap is applied, and the result
			// is wrapped into [0, 2*PI) and converted back. Example: rotation 350 degrees, target
			// 10 degrees, so the gap becomes +20 degrees and the new rotation is 352.
			Vector2 rotVector = position.cpy().sub(targetPosition);
			float rotAngle = new Vector2(-1, 0).angleRad(rotVector);
			rotation = (float) Math.toRadians(rotation);
			double angleDist = (rotAngle - rotation > Math.PI ?
					rotAngle - (rotation + Math.PI*2) : 
					rotation - rotAngle > Math.PI ?
					rotAngle + Math.PI*2 - rotation : rotAngle - rotation);
			rotation += (float) (angleDist * 0.1 + Math.PI*2);
			rotation = (float) (rotation % (Math.PI*2));
			rotation = (float) Math.toDegrees(rotation);
		} else if (cellType != CellType.FOOD && cellType != CellType.EJECTED_MASS) {
			rotation = 0;
		}
		
		// Extrapolation runs only after more than one 1/30 s tick without a moveTo and stops after
		// a second. Velocity is per tick, so velocity (3, 0) at deltaTime 1/60 pushes the target
		// 1.5 units right in that frame.
		if (timeSinceMove > 1f / 30f && timeSinceMove < 1) { // Extrapolate movement between updates
			float extraDelta = deltaTime * 30f;
			targetPosition.add(velocity.x*extraDelta, velocity.y*extraDelta);
		}
		timeSinceMove += deltaTime;
		
		// Smoothly update position to target position
		position.lerp(targetPosition, deltaTime * 10);
		
		// Handle skin animation
		if (skinKind.isAnimated()) {
			// A lower animation speed value makes animTime grow faster.
			animTime += deltaTime / (skinKind.getAnimationSpeed()*0.1f);
		}
		
		// Smoothly update size to new target size
		if (radius != targetRadius) {
			// growth rises 3 per second up to 1, and sineIn eases from the current radius (not the
			// slide's start) toward the target each frame; a gap under 0.01 snaps exactly so the
			// loop ends.
			growth = Math.min(growth + deltaTime * 3, 1);
			float rslide = Interpolation.sineIn.apply(radius, targetRadius, growth);
			if (Math.abs(Math.abs(radius) - Math.abs(targetRadius)) < 0.01f) {
				radius = rslide = targetRadius;
			}
			
			if (radius != rslide) {
				radius = rslide;
				// The label stays frozen while merging or dying, so a shrinking cell keeps showing
				// its last mass.
				if (!merging && !dying) {
					massText = String.valueOf(getMass()); // Update mass text
				}
			}
		}
		
		// Smoothly update alpha
		if (alpha != targetAlpha) {
			// Each frame closes 20*deltaTime of the remaining alpha gap and snaps once within
			// 0.01.
			alpha = Interpolation.linear.apply(alpha, targetAlpha, deltaTime * 20);
			if (Math.abs(Math.abs(alpha) - Math.abs(targetAlpha)) < 0.01f) {
				alpha = targetAlpha;
			}
		}
		
		if (GameContext.getSettings().isFoodAnimation()) {
			// Update food spin/wobble
			if (cellType == CellType.FOOD) {
				if (wobbleClockwise) wobbleAngle += deltaTime * wobbleSpeed;
				else wobbleAngle	-= deltaTime * wobbleSpeed;
				
				if (spinClockwise) rotation += deltaTime * spinSpeed;
				else rotation -= deltaTime * spinSpeed;
				
				wobbleX = 
						(float) (position.x + wobbleDistance * Math.cos(wobbleAngle));
				wobbleY = 
						(float) (position.y + wobbleDistance * Math.sin(wobbleAngle));
			}
			
			// Update ejected mass spin
			else if (cellType == CellType.EJECTED_MASS) {
				// Spin scales with twice the distance moved since the last frame, so ejected mass
				// stops turning once it comes to rest.
				if (wobbleX != position.x || wobbleY != position.y) {
					float distance = (float) (2 * 
							Math.sqrt((wobbleX - position.x) * (wobbleX - position.x)
									+ (wobbleY - position.y) * (wobbleY - position.y)));
					if (spinClockwise) rotation += deltaTime * spinSpeed * distance;
					else rotation -= deltaTime * spinSpeed * distance;
				}
				
				wobbleX = position.x;
				wobbleY = position.y;
			}
		} else {
			// Without food animation everything is drawn at its true position.
			wobbleX = position.x;
			wobbleY = position.y;
		}
		
		float delta = deltaTime;
		Cell blob = this;
		
		// Handle cell blob merging
		if (blob.merging) {
			blob.mergeProgress += delta * 25;
			
			if (blob.mergeProgress > Math.PI) {
				blob.mergeProgress = 0;
				// From here the cell shares the parent's vector object, so later writes to either
				// move both.
				blob.position = blob.parent.position;
				blob.notifyRemoved();
			} else {
				blob.position.x = (float) (blob.position.x + (1 - Math.cos(blob.mergeProgress)) / 2 *
						(blob.parent.position.x - blob.position.x));
				blob.position.y = (float) (blob.position.y + (1 - Math.cos(blob.mergeProgress)) / 2 *
						(blob.parent.position.y - blob.position.y));
			}
		}
		
		Cell cell = this;
		
		// Runs on every update while alpha is at or below 0, not only once.
		if (cell.alpha <= 0) {
			cell.notifyRemoved();
		}
	}
	
	/**
	 * When the ShapeRenderer is not drawing, the batch is taken to be drawing and is ended before
	 * any shape. Either one may still be open on return, so the caller must end whichever is
	 * active. Draw order: fill, highlight ring, glows, skin and overlays, border, text, flash.
	 */
	public final void draw(Batch batch) {
		ShapeRenderer renderer = GameContext.getGraphics().getShapeRenderer();
		// Writes the alpha into the Color object that was passed to setColor2.
		color.a = alpha;
		
		if (cellType != CellType.FOOD && cellType != CellType.EJECTED_MASS) {
			TextureRegion skinTexture = null;
			
			// Texture order: skinIndex first, then the configured custom skin, then (outside
			// zombie mode, and only when still empty) an animated skin or a skinId-based texture.
			if (skinIndex != 0) {
				skinTexture = GameContext.getTextures().getSkinByIndex(skinIndex, isSpecial());
			}
			
			if (GameContext.getSettings().isCustomSkinEnabled() && customSkin) {
				skinTexture = GameContext.getTextures().getCustomSkin(
						Integer.parseInt(GameContext.getSettings().getCustomSkinId()));
				// A custom skin also replaces the stored name with the configured custom name.
				name = GameContext.getSettings().getCustomName();
			}
			
			if (skinTexture == null && GameContext.getSession().getRoomInfo().getGameMode() != GameMode.ZOMBIE) {
				if (skinKind.isAnimated()) {
					Animation skinAnim;
					if ((skinAnim = GameContext.getTextures().getAnimation(skinKind.getAnimationId(),
							skinKind.getFrameCount())) != null) {
						skinTexture = (TextureRegion) skinAnim.getKeyFrame(animTime, true);
					}
				} else if (skinId > 0) {
					if (skinKind != SkinKind.NONE) {
						skinTexture = GameContext.getTextures().getSkinKindRegion(skinKind, isSpecial());
					} else {
						skinTexture = GameContext.getTextures().getSkinById(skinId, isSpecial());
					}
				}
			}
			
			TextureRegion egg2 = null;
			// Recomputed on every draw, so the egg-hunt state follows the current mode and skinId.
			inEggHunt = false;
			if (GameContext.getSession().getRoomInfo().getGameMode() == GameMode.EGGHUNT && 
					cellType == CellType.VIRUS && skinId > 0 && skinId != 63895) {
				egg2 = GameTexture.EGGHUNT_OVERLAY.getRegion();
				inEggHunt = true;
			}
			
			TextureRegion teamTexture = null;
			
			// Corona mask for roles 2 and 3 outside team base defend
			if (GameContext.getSession().getRoomInfo().getGameMode() != GameMode.TEAMBASEDEFEND
					&& cellType == CellType.PLAYER &&
					(teamRole == 2 || teamRole == 3)) {
				teamTexture = GameTexture.CORONA_MASK.getRegion();
			}
			
			// Team base defend masks
			if (GameContext.getSession().getRoomInfo().getGameMode() == GameMode.TEAMBASEDEFEND
					&& cellType == CellType.PLAYER) {
				if (teamIndex == 1) {
					teamTexture = GameTexture.TBD_TEAM1_EN.getRegion();
					if (isBase) {
						teamTexture = GameTexture.TBD_BASE1_EN.getRegion();
					}
				}
				
				if (teamIndex == 2) {
					teamTexture = GameTexture.TBD_TEAM2_EN.getRegion();
					if (isBase) {
						teamTexture = GameTexture.TBD_BASE2_EN.getRegion();
					}
				}
				
				// Russian versions
				if (GameContext.getSettings().getLanguage() == Language.RU) {
					if (teamIndex == 1) {
						teamTexture = GameTexture.TBD_TEAM1_RU.getRegion();
						if (isBase) {
							teamTexture = GameTexture.TBD_BASE1_RU.getRegion();
						}
					}
					
					if (teamIndex == 2) {
						teamTexture = GameTexture.TBD_TEAM2_RU.getRegion();
						if (isBase) {
							teamTexture = GameTexture.TBD_BASE2_RU.getRegion();
						}
					}
				}
				
				// The team mask becomes the skin only when nothing else supplied one.
				if (skinTexture == null && GameContext.getSession().showsTeamMasks()) {
					skinTexture = teamTexture;
				}
			}
			
			// The plain colour circle is drawn when colour is forced on, when no skin covers the
			// cell, when there is no texture, or in team mode, but never for egg-hunt or spiky
			// viruses.
			if ((GameContext.getSettings().isCellColorAlwaysShown() || (!skinKind.coversCell() && !skin.coversCell()) || 
					skinTexture == null || GameContext.getSession().getRoomInfo().getGameMode() == GameMode.TEAM)
					&& !inEggHunt && !spiky) {
				// Switches into filled-shape mode: ends the batch if shapes are not active, or
				// restarts the renderer if it is in another shape type.
				if (!renderer.isDrawing()) {
					batch.end();
					renderer.begin(ShapeType.Filled);
					Gdx.g.glEnable(GL20.GL_BLEND);
				} else if (renderer.getCurrentType() != ShapeType.Filled) {
					renderer.end();
					renderer.begin(ShapeType.Filled);
					Gdx.g.glEnable(GL20.GL_BLEND);
				}
				
				Color myColor;
				if (cellType == CellType.VIRUS && GameContext.getSettings().isCustomVirusColor()) {
					myColor = GameContext.getSettings().getVirusColor();
				} else {
					myColor = color;
				}
				
				renderer.setColor(myColor.r, myColor.g, myColor.b, alpha);
				renderer.circle(position.x, position.y, radius);
			}
			
			// highlighted is never cleared in this class, so once marked, the red ring 10 units
			// outside the cell is drawn every frame.
			if (highlighted) {
				if (!renderer.isDrawing()) {
					batch.end();
					renderer.begin(ShapeType.Line);
					Gdx.g.glEnable(GL20.GL_BLEND);
				} else if (renderer.getCurrentType() != ShapeType.Line) {
					renderer.end();
					renderer.begin(ShapeType.Line);
					Gdx.g.glEnable(GL20.GL_BLEND);
				}
				
				renderer.setColor(Color.RED);
				renderer.circle(position.x, position.y, radius + 10);
			}
			
			// The glow texture reaches 9.2% beyond the radius on each side: at radius 100 it is a
			// 218.4-unit square centred on the cell.
			if (glowing && isSpecial()) {
				if (!batch.isDrawing()) {
					renderer.end();
					batch.begin();
					Gdx.g.glEnable(GL20.GL_BLEND);
				}
				
				batch.setColor(color.r, color.g, color.b, alpha);
				float extension = radius * 0.092f;
				batch.draw(GameTexture.GLOW_SKIN.getRegion(),
						position.x - radius - extension, position.y - radius - extension,
						radius, radius, (radius + extension) * 2, (radius + extension) * 2,
						1, 1, 0);
			}
			
			// Glow for roles 3 and 4
			if (GameContext.getSettings().isRoleEffectsEnabled() && !glowing && cellType == CellType.PLAYER &&
					(teamRole == 3 || teamRole == 4)) {
				if (!batch.isDrawing()) {
					renderer.end();
					batch.begin();
					Gdx.g.glEnable(GL20.GL_BLEND);
				}
				
				batch.setColor(glowColor.r, glowColor.g, glowColor.b, alpha);
				float extension = radius * 0.092f;
				batch.draw(GameTexture.GLOW_SKIN.getRegion(),
						position.x - radius - extension, position.y - radius - extension,
						radius, radius, (radius + extension) * 2, (radius + extension) * 2,
						1, 1, 0);
			}
			
			if (skinTexture != null) {
				if (!batch.isDrawing()) {
					renderer.end();
					batch.begin();
					Gdx.g.glEnable(GL20.GL_BLEND);
				}
				
				batch.setColor(1, 1, 1, alpha);
				
				// In team mode the skin is inset by the camera zoom plus radius/20 on each side so
				// the team colour shows as a ring: at radius 100 and zoom 1 it is 188 units wide,
				// starting 6 units in.
				if (GameContext.getSession().getRoomInfo().getGameMode() == GameMode.TEAM) {
					float cameraZoom = GameContext.getGraphics().getCamera().zoom;
					batch.draw(skinTexture, position.x - radius + cameraZoom + radius/20, 
							position.y - radius + cameraZoom + radius/20,
							radius - cameraZoom - radius / 20, radius - cameraZoom - radius / 20,
							radius*2 - cameraZoom*2 - radius / 10, radius*2 - cameraZoom*2 - radius / 10,
							1, 1, rotation);
				} else {
					if (!inEggHunt) {
						batch.draw(skinTexture, position.x - radius, position.y - radius, radius, 
							radius, radius * 2, radius * 2, 1, 1, rotation);
					}
					
					if (inEggHunt) {
						// Egg-hunt viruses draw the skin at 0.675 of the radius, shifted off
						// centre, with the overlay drawn over the full cell below.
						batch.draw(skinTexture, (float) (position.x - radius * 0.34), 
							position.y - (float) (radius * -0.21), radius, 
							radius, (float) (radius * 0.675), (float) (radius * 0.675), 1, 1, rotation);
					}
						
					if (GameContext.getSession().getRoomInfo().getGameMode() == GameMode.TEAMBASEDEFEND
							&& GameContext.getSession().showsTeamMasks() 
							&& cellType == CellType.PLAYER && teamTexture != null) {
						batch.draw(teamTexture, position.x - radius, 
							position.y - radius, radius, 
							radius, radius * 2, radius * 2, 1, 1, rotation);
					}
						
					if (GameContext.getSettings().isRoleEffectsEnabled()
							&& GameContext.getSession().getRoomInfo().getGameMode() != GameMode.TEAMBASEDEFEND 
							&& cellType == CellType.PLAYER && (teamRole == 2 || teamRole == 3) && 
							teamTexture != null) {
						batch.draw(teamTexture, position.x - radius, 
							position.y - radius, radius, 
							radius, radius * 2, radius * 2, 1, 1, rotation);
					}
						
					if (GameContext.getSession().getRoomInfo().getGameMode() == GameMode.EGGHUNT && inEggHunt) {
						batch.draw(egg2, position.x - radius, 
							position.y - radius, radius, 
							radius, radius * 2, radius * 2, 1, 1, rotation);
					}
					
					// Ends the batch unconditionally, so the renderer is left in line mode when
					// this border is drawn.
					if (!inEggHunt && (GameContext.getSettings().isBordersEnabled()
							|| GameContext.getSettings().isCustomBorderColor())) {
						Color borderColor;
						if (GameContext.getSettings().isCustomBorderColor()) {
							borderColor = GameContext.getSettings().getBorderColor();
						} else {
							borderColor = color;
						}
						
						batch.end();
						renderer.begin(ShapeType.Line);
						Gdx.g.glEnable(GL20.GL_BLEND);
						renderer.setColor(borderColor.r, borderColor.g, borderColor.b, alpha);
						renderer.circle(position.x, position.y, radius);
					}
				}
			} else if (GameContext.getSettings().isCustomBorderColor()) {
				Color borderColor = GameContext.getSettings().getBorderColor();
				if (!renderer.isDrawing()) {
					batch.end();
					renderer.begin(ShapeType.Line);
					Gdx.g.glEnable(GL20.GL_BLEND);
				} else if (renderer.getCurrentType() != ShapeType.Line) {
					renderer.end();
					renderer.begin(ShapeType.Line);
					Gdx.g.glEnable(GL20.GL_BLEND);
				}
				
				renderer.setColor(borderColor.r, borderColor.g, borderColor.b, alpha);
				if (!skinKind.hidesBorder())renderer.circle(position.x, position.y, radius);
			}
			
			// Labels are drawn only when the on-screen radius (radius divided by camera zoom)
			// exceeds the configured minimum, and never while merging.
			if (!merging && 
					(cellType == CellType.PLAYER || cellType == CellType.VIRUS
					|| cellType == CellType.HERO || cellType == CellType.BRAIN) && 
					radius / GameContext.getGraphics().getCamera().zoom > GameContext.getSettings().getMinTextRadius()) {
				if (!batch.isDrawing()) {
					renderer.end();
					batch.begin();
					Gdx.g.glEnable(GL20.GL_BLEND);
				}
				
				// Font size is the larger of 20% of the radius and 25*log2(1 + r/50), then times
				// 1.2: radius 50 gives 30, and radius 500 gives 120 because 100 beats about 86.5.
				float fontSize = Math.max(radius * 0.20f, MathUtils.log2(1 + radius / 50f)
						* 25f);
				fontSize *= 1.2f;
				
				FontStyle.BLOB.getFont().setColor(1, 1, 1, alpha);
				if (cellType == CellType.VIRUS) {
					// Virus mass is shown except in the eat-for-speed modes and in the listed
					// combinations of radius, empty name and blackhole or space-invaders mode.
					if ((radius != 708 || name.length() != 0 
							|| GameContext.getSession().getRoomInfo().getGameMode() != GameMode.BLACKHOLE)
							&& GameContext.getSession().getRoomInfo().getGameMode() != GameMode.EATFORSPEED_ARCADE 
							&& GameContext.getSession().getRoomInfo().getGameMode() != GameMode.EATFORSPEED_RACE
							&& !(radius > 158 && name.length() == 0 
							&& GameContext.getSession().getRoomInfo().getGameMode() == GameMode.SPACEINVADERS)){
						Color color = Color.WHITE;
						if (GameContext.getSettings().isCustomVirusTextColor()) {
							color = GameContext.getSettings().getVirusTextColor();
						}
						
						FontStyle.BLOB.draw(massText, fontSize * 1.4f, color, position.x,
								position.y, Align.center);
					}
				} else if (cellType == CellType.HERO) {
					FontStyle.BLOB.drawPlain("HERO", fontSize, position.x,
							position.y, Align.center);
				} else if (cellType == CellType.BRAIN) {
					FontStyle.BLOB.drawPlain("BRAIN", fontSize, position.x,
							position.y, Align.center);
				} else {
					if (GameContext.getSettings().isNamesOnSkins() || !skinKind.hidesName()) {
						Color color = Color.WHITE;
						if (GameContext.getSettings().isCustomNameColor()) {
							color = GameContext.getSettings().getNameColor();
						}
						
						if (GameContext.getSettings().isCustomSkinEnabled() && customSkin) {
							name = GameContext.getSettings().getCustomName();
						}
						
						FontStyle.BLOB.draw(name, fontSize, color, position.x,
								position.y, Align.center);
					}
					
					Color color = Color.WHITE;
					if (GameContext.getSettings().isCustomMassColor()) {
						color = GameContext.getSettings().getMassColor();
					}
					
					// Mass sits half a radius below the name, at 0.8 of the name's size.
					FontStyle.BLOB.draw(massText, fontSize * 0.8f, color, position.x,
							position.y - (50 * radius) / 100f, Align.center);
				}
			}
			
			// Flashing is cleared as it is drawn, so each setFlashing(true) shows a
			// half-transparent red fill for one frame.
			if (flashing) {
				flashing = false;
				if (!renderer.isDrawing()) {
					batch.end();
					renderer.begin(ShapeType.Filled);
					Gdx.g.glEnable(GL20.GL_BLEND);
				} else if (renderer.getCurrentType() != ShapeType.Filled) {
					renderer.end();
					renderer.begin(ShapeType.Filled);
					Gdx.g.glEnable(GL20.GL_BLEND);
				}
				
				renderer.setColor(Color.RED.r, Color.RED.g, Color.RED.b, 0.5f);
				renderer.circle(position.x, position.y, radius);
			}
		} else { // Food and ejected mass
			Color myColor;
			if (cellType == CellType.FOOD && GameContext.getSettings().isCustomFoodColor()) {
				myColor = GameContext.getSettings().getFoodColor();
			} else if (cellType == CellType.EJECTED_MASS && GameContext.getSettings().isCustomEjectedColor()) {
				myColor = GameContext.getSettings().getEjectedColor();
			} else {
				myColor = color;
			}
			
			if (GameContext.getSettings().isSimpleFood()) {
				if (!renderer.isDrawing()) {
					batch.end();
					renderer.begin(ShapeType.Filled);
					Gdx.g.glEnable(GL20.GL_BLEND);
				} else if (renderer.getCurrentType() != ShapeType.Filled) {
					renderer.end();
					renderer.begin(ShapeType.Filled);
					Gdx.g.glEnable(GL20.GL_BLEND);
				}
				
				renderer.setColor(myColor.r, myColor.g, myColor.b, alpha);
				// Simple food is a filled circle at the wobble point rather than the star texture.
				renderer.circle(wobbleX, wobbleY, radius);
			} else {
				if (!batch.isDrawing()) {
					renderer.end();
					batch.begin();
					Gdx.g.glEnable(GL20.GL_BLEND);
				}
				
				batch.setColor(myColor.r, myColor.g, myColor.b, alpha);
				// The star texture is tinted with the food colour and turned by rotation around
				// its centre.
				batch.draw(GameTexture.STAR.getRegion(), 
						wobbleX - radius, wobbleY - radius, radius, radius, 
						radius * 2, radius * 2, 1, 1, rotation);
			}
		}
	}
	
	/**
	 * A repeat call while merging is ignored. The target radius drops to 0 and update pulls the
	 * cell to the parent. A later moveTo clears merging but leaves parent set, and fadeTo to zero
	 * is ignored during a merge.
	 */
	public final void mergeInto(Cell cell) {
		if (merging) {
			return;
		}
		
		if (cell == null) {
			throw new NullPointerException("Blob is null");
		}
		
		parent = cell;
		merging = true;
		setTargetRadius(0);
	}
	
	/**
	 * Can run more than once for the same cell, from update and from isExpired.
	 */
	protected void notifyRemoved() {
		CellListener listener;
		if ((listener = GameContext.getWorld().getCellListener()) != null) {
			listener.onCellRemoved(this);
		}
	}
	
	public final int getId() {
		return cellId;
	}
	
	public final float getX() {
		return position.x;
	}
	
	public final float getY() {
		return position.y;
	}
	
	public final Vector2 getPosition() {
		return position.cpy();
	}

	/**
	 * Two moves within 1/30 s set velocity from their difference, limited to length 5: from
	 * (100,100) to (103,104) gives (3,4), and to (110,100) gives (5,0). After a gap over 0.5 s
	 * velocity is zeroed; in between the old velocity is kept.
	 */
	public final void moveTo(float x, float y) {
		if (timeSinceMove <= 1f / 30f) {
			velocity.set(x - targetPosition.x, y - targetPosition.y).limit2(25);
		} else if (timeSinceMove > 0.5f) {
			velocity.setZero();
		}
		
		targetPosition.set(x, y);
		timeSinceMove = 0;
		merging = false;
		
		// A cell fading out that gets a new position is brought back to full opacity at once.
		if (dying) {
			fadeTo(1);
			alpha = 1;
		}
	}
	
	/**
	 * Get the radius of the Cell
	 * @return The radius
	 */
	public final float getRadius() {
		return radius;
	}
	
	/**
	 * Get the (destination) target mass
	 * @return The target mass
	 */
	public final int getTargetMass() {
		// Uses targetRadius, so it gives the mass the cell is heading to: target radius 150 gives
		// 225.
		return MathUtils.ceil(targetRadius * targetRadius / 100f);
	}
	
	/**
	 * Get the current mass
	 * @return The visual/predicted mass
	 */
	public final int getMass() {
		return MathUtils.ceil(radius * radius / 100f);
	}
	
	// Smooth radius slide
	public final void setTargetRadius(float newRadius) {
		// An unchanged target keeps the slide going. A change mid-slide halves growth so easing
		// resumes part-way, while a change after a finished slide restarts at 0.
		if (targetRadius == newRadius) {
			return;
		}
		
		this.targetRadius = newRadius;
		
		if (growth < 1) {
			growth /= 2;
		} else {
			growth = 0;
		}
	}

	/**
	 * Stores the reference itself; draw later writes alpha into this object.
	 */
	public final void setColor2(Color color) {
		if (color == null) {
			throw new IllegalArgumentException("Color is null");
		}
		
		this.color = color;
	}
	
	public final CellType getCellType() {
		return cellType;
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
		return name;
	}
	
	public final void setName(String name) {
		if (name == null) {
			throw new IllegalArgumentException("Name is null");
		}
		
		// An equal name skips the skin lookup; any change resolves skinKind again.
		if (this.name != null && this.name.equals(name)) {
			return;
		}
		
		this.name = name;
		updateSkin();
	}
	
	/**
	 * Leaves skinKind as UNRESOLVED when skins aren't loaded (retried in update), NONE for an
	 * empty or unknown name, otherwise the kind found for the name.
	 */
	private void updateSkin() {
		// Skins not loaded yet, resolve again later
		if (!GameContext.getSkins().isLoaded()) {
			skinKind = SkinKind.UNRESOLVED;
			return;
		}
		
		if (name.length() == 0) {
			skinKind = SkinKind.NONE;
			return;
		}
		
		SkinKind skinKind;
		if ((skinKind = GameContext.getSkins().findSkinKind(name)) != null) {
			this.skinKind = skinKind;
			return;
		}

		this.skinKind = SkinKind.NONE;
	}
	
	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	public final boolean isVisible() {
		return visible;
	}
	
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public final void setFlashing(boolean flashing) {
		this.flashing = flashing;
	}
	
	public final void setTeamIndex(int index) {
		teamIndex = index;
	}
	
	public final void setTeamRole(int role) {
		teamRole = role;
	}
	
	public final void setBase(boolean isBase) {
		this.isBase = isBase;
	}
	
	public final int getSkinIndex() {
		return skinIndex;
	}
	
	public final void setSkinIndex(int index) {
		this.skinIndex = index;
	}
	
	/**
	 * A new id resets rotation; the Skin object is looked up only for player cells, so other types
	 * keep their previous skin.
	 */
	public final void setSkinId(int skinId) {
		if (skinId == this.skinId) {
			return;
		}
		
		this.skinId = skinId;
		this.rotation = 0; // Reset skin rotation
		if (cellType == CellType.PLAYER) {
			Skin skin;
			if ((skin = GameContext.getSkins().findSkin(this.skinId)) != null) {
				this.skin = skin;
			} else {
				this.skin = Skin.NONE;
			}
		}
	}
	
	public final boolean isAlive() {
		if (alpha > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Sets the target alpha; without smooth animation the alpha is set at once
	 * @param alpha
	 */
	public final void fadeTo(float alpha) {
		// Both branches set the target; only without smooth animation does alpha jump there at
		// once. A target at or below 0 marks the cell dying, which freezes its mass label.
		if (merging && alpha <= 0f) {
			return;
		}
		
		if (GameContext.getSettings().isSmoothAnimation()) {
			targetAlpha = alpha;
		} else {
			targetAlpha = alpha;
			this.alpha = alpha;
		}
		
		if (alpha <= 0) {
			dying = true;
		} else {
			dying = false;
		}
	}
	
	/**
	 * @return True if the cell is special; false by default
	 */
	public boolean isSpecial() {
		return false;
	}
	
	/**
	 * 
	 * @return Position to focus or null
	 */
	public Vector2 getAnchor() {
		return null;
	}

	/**
	 * Resets the spawn time
	 */
	public final void resetSpawnTime() {
		spawnTime = new Date();
	}
	
	public final boolean isMerging() {
		return merging;
	}
	
	public final void markHighlighted() {
		highlighted = true;
	}
	
	public final boolean isGlowing() {
		return glowing;
	}
	
	public final void setGlowing(boolean glowing) {
		this.glowing = glowing;
	}
	
	public final Cell getParent() {
		return parent;
	}
	
	public final SkinKind getSkinKind() {
		return skinKind;
	}
	
	/**
	 * True once more than 3000 ms have passed since construction or resetSpawnTime, and removal is
	 * reported on each such call.
	 */
	public final boolean isExpired() {
		if (new Date().getTime() - spawnTime.getTime() > 3000) {
			notifyRemoved();
			return true;
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		// Derived from cellId only, while equals uses identity, so two objects with the same id
		// hash alike but are never equal.
		final int prime = 31;
		return prime + cellId;
	}
	
	// Identity comparison
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
	
	@Override
	public String toString() {
		// Uses the current drawn position and radius, not the targets.
		return name + " [id=" + cellId + ", x=" 
			+ position.x + ", y=" + position.y + ", radius=" + radius + ", color="
			+ color.toString() + ", cellType="
			+ cellType + "]";
	}
}
