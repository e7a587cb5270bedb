package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.StringDraw;

/**
 * 主场景的确认框：确定时回调actionLayer.onClickType(1)
 */
public class ConfirmLayer extends LLayer {

	public ConfirmLayer(int w, int h, XYJScreen screen) {
		super(w, h);
	}

	public void onClick(int x, int y) {
	}

	/** 点击确定或取消后回调的层 */
	public void setActionLayer(LLayer layer) {
	}

	/** 0为确定和取消两个按钮 */
	public void setType(int type) {
	}

	/** 提示的文字 */
	public void setStringDraw(StringDraw stringDraw) {
	}
}
