/*
 * Draws a remember-password toggle using one of two log-in image frames, chosen by isSelect. When
 * the frames are missing it falls back to a drawn check box with a fixed caption, copying isSelect
 * into it on each draw.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.ImagesPacksack;

/** The "remember password" check box of the log-in layer (log-in image 6: unchecked, checked). */
public class KkSaveNode extends LComponent {

	public boolean isSelect;
	private final KkRadioSelectNode box;

	public KkSaveNode(int w, int h) {
		super(0, 0, w, h);
		box = new KkRadioSelectNode(w, h);
		box.describeLabel.setLabel("记住密码");
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		LImage[] frames = ImagesPacksack.getInstance().getLoginImage(6, 2, 1);
		if (frames == null || frames[0] == null) {
			// Copied on each draw because the box keeps its own selection flag.
			box.setSelect(isSelect);
			box.createUI(g, x, y, box, null);
		} else {
			g.drawImage(frames[isSelect ? 1 : 0], x, y);
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
