package pw.mirivia.ui.actions;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pw.mirivia.popup.PanelBase;
import pw.mirivia.resources.Strings;

/**
 * PanelBase under 002's names: table is its content table, popup its camera, fillTable() its
 * populate().
 */
public abstract class ColorPopupBase extends PanelBase {
	protected Table table;
	protected OrthographicCamera popup;

	protected ColorPopupBase(Strings title) {
		super(title);
	}

	protected abstract void fillTable();

	@Override
	protected final void populate() {
		table = content;
		popup = camera;
		fillTable();
	}
}
