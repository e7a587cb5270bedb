package cn.kk.game.core.graphics.component;

/** A value against its maximum, as a bar with "value/max". */
public class KkPropertyDetail extends KkExpNode {

	public KkPropertyDetail(int w, int h) {
		super(w, h);
		setShowDetail(true);
	}

	/** The bar colour: green for a negative type, blue otherwise. */
	public void setType(int type) {
		barColor = type < 0 ? 0xff3cb83c : 0xff3c9cff;
	}

	public void setValue(int value) {
		currVal = value;
		update();
	}

	public void setMaxValue(int maxValue) {
		maxVal = maxValue;
		update();
	}

	private void update() {
		percent(maxVal == 0 ? 0 : currVal * 100 / maxVal);
	}
}
