package pw.mirivia.ui.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.FontStyle;
import pw.mirivia.g.GameTexture;
import pw.mirivia.ui.widgets.LabelButton;
import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * The options board: groups B to G of two or three buttons, the chosen one green, the others
 * blue. It opens with the choices the settings keep; a click beside it keeps the choices and
 * closes it. Group A has no buttons and E only a third one that sets it: their choices stay as
 * they were kept.
 */
public final class BoardState extends Table {
	public int comboA, comboB, comboC, comboD, comboE, comboF, comboG;
	private final RegionImage backdrop = new RegionImage(GameTexture.GLOW.getRegion());

	public BoardState() {
		int[] kept = GameContext.settings().getBoardChoices();
		comboA = kept[0];
		comboB = kept[1];
		comboC = kept[2];
		comboD = kept[3];
		comboE = kept[4];
		comboF = kept[5];
		comboG = kept[6];
		setFillParent(true);
		backdrop.setColor(0, 0, 0, 0.7f);
		backdrop.setAction(new ApplyStateAndRemove(this));
		addActor(backdrop);
		LabelButton title = new LabelButton("Options board", FontStyle.MENU, 40, Color.WHITE, GameTexture.WINDOW1.getRegion());
		title.addListener(new IgnoreClickOne(this));
		add(title).row();
		Table rows = new Table();
		rows.setBackground(GameTexture.WINDOW2.toDrawable());
		rows.setTouchable(Touchable.enabled);
		rows.addListener(new IgnoreClickTwo(this));
		add(rows).width(GameTexture.WINDOW2.getRegion().getRegionWidth()).row();
		RegionImage bottom = new RegionImage(GameTexture.WINDOW3.getRegion());
		bottom.addListener(new IgnoreClickThree(this));
		add(bottom).height(30);
		LabelButton[] b = group(rows, "B", comboB, 3);
		b[0].addHandler(new ComboGreenBlueBlueSetB1(this, b[0], b[1], b[2]));
		b[1].addHandler(new ComboBlueGreenBlueSetB2(this, b[0], b[1], b[2]));
		b[2].addHandler(new ComboBlueBlueGreenSetB3(this, b[0], b[1], b[2]));
		LabelButton[] c = group(rows, "C", comboC, 2);
		c[0].addHandler(new ComboGreenBlueSetC1(this, c[0], c[1]));
		c[1].addHandler(new ComboBlueGreenSetC2(this, c[0], c[1]));
		LabelButton[] d = group(rows, "D", comboD, 2);
		d[0].addHandler(new ComboGreenBlueSetD1(this, d[0], d[1]));
		d[1].addHandler(new ComboBlueGreenSetD2(this, d[0], d[1]));
		LabelButton[] e = group(rows, "E", comboE, 3);
		e[2].addHandler(new ComboBlueBlueGreenSetE(this, e[0], e[1], e[2]));
		LabelButton[] f = group(rows, "F", comboF, 3);
		f[0].addHandler(new ComboGreenBlueBlueSetF1(this, f[0], f[1], f[2]));
		f[1].addHandler(new ComboBlueGreenBlueSetF2(this, f[0], f[1], f[2]));
		f[2].addHandler(new ComboBlueBlueGreenSetF3(this, f[0], f[1], f[2]));
		LabelButton[] g = group(rows, "G", comboG, 2);
		g[0].addHandler(new ComboGreenBlueSetG1(this, g[0], g[1]));
		g[1].addHandler(new ComboBlueGreenSetG2(this, g[0], g[1]));
	}

	/** A row of the group's buttons 1 to count, the chosen one green. */
	private static LabelButton[] group(Table rows, String name, int chosen, int count) {
		LabelButton[] buttons = new LabelButton[count];
		rows.add(new TextLabel(name, FontStyle.MENU, 30, Color.WHITE)).pad(4, 8, 4, 8);
		for (int i = 0; i < count; i++) {
			buttons[i] = new LabelButton(String.valueOf(i + 1), FontStyle.MENU, 30, Color.WHITE,
					(i + 1 == chosen ? GameTexture.GREEN_BUTTON : GameTexture.BLUE_BUTTON).getRegion());
			rows.add(buttons[i]).size(120, 40).pad(4, 8, 4, 8);
		}
		rows.row();
		return buttons;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		backdrop.setBounds(-100, -100, getWidth() + 200, getHeight() + 200);
	}
}
