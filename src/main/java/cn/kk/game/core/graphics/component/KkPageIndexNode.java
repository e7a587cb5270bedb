package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.Database;

/** Page control in five equal parts: first, previous, "page/pages" (type a page), next, last. */
public class KkPageIndexNode extends LComponent {

	private static final String[] PARTS = { "首页", "上一页", "", "下一页", "末页" };
	/** onClick's answer per part. */
	private static final int[] TYPES = { 0, 1, 4, 2, 3 };
	private short currentPage = 1, maxPage = 1;
	private final KkLabel label;

	public KkPageIndexNode(int w, int h) {
		super(0, 0, w, h);
		label = new KkLabel(w / PARTS.length, h);
		label.setColor(LColor.buttonColor);
		label.drawStroke = true;
	}

	public void setCurrentPage(short currentPage) {
		this.currentPage = currentPage;
	}

	public void setMaxPage(short maxPage) {
		this.maxPage = maxPage;
	}

	/** The part under the current touch of the main screen: 0 first, 1 previous, 2 next, 3 last, 4 type a page. */
	public int onClick() {
		int part = (Database.screenXYJ.getTouchX() - getScreenX()) * PARTS.length / getWidth();
		return TYPES[Math.max(0, Math.min(PARTS.length - 1, part))];
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (visible) {
			int pw = label.getWidth();
			for (int i = 0; i < PARTS.length; i++) {
				KkBackground.panel(g, 0xc0302010, 0xa08050, x + i * pw + 2, y, pw - 4, getHeight());
				label.createUI(g, x + i * pw, y, label, null, i == 2 ? currentPage + "/" + maxPage : PARTS[i]);
			}
		}
	}

	@Override
	public String getUIName() {
		return null;
	}
}
