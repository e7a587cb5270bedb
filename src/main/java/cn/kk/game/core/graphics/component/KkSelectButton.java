package cn.kk.game.core.graphics.component;

/** A tab button: the selected tab shows the second frame. */
public class KkSelectButton extends KkButton {

	public KkSelectButton(int imageId, String text, int cols, int rows) {
		super(imageId, text, cols, rows, true);
	}

	public void setSelect(boolean select) {
		setPressed(select);
	}
}
