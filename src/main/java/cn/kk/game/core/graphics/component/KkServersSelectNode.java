package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.ServerData;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;

import java.util.ArrayList;
import java.util.List;

/**
 * The server list as a grid of buttons, COLUMNS wide, scrolled vertically. The chosen server
 * shows pressed.
 */
public class KkServersSelectNode extends LComponent {

	/** Offset of the server numbers shown on some channels. */
	public static int SKIP_SERVER;
	/** The servers, from Database.ServerIndexs / ServerNames (see resetServerList). */
	protected static List<ServerData> serverDatas = new ArrayList<ServerData>();
	private static final int COLUMNS = 3;
	public KkButton selectButton;
	public int gapx, gapy, offsetY;

	/** Calls init(), which subclasses override. */
	public KkServersSelectNode(int w, int h) {
		super(0, 0, w, h);
		init();
	}

	public void init() {
		elastic = true;
		gapx = getWidth() / COLUMNS;
		gapy = 60;
		selectButton = new KkButton(ImagesPacksack.getInstance().getLoginImage(3),
				ImagesPacksack.getInstance().getLoginImage(3, 2, 1), "", 2, 1, 0, 0, true);
		selectButton.setFont(LFont.font18);
		if (selectButton.getImageUI() == null) {
			// Without the art a button fills its cell.
			selectButton.setWidth(gapx - 12);
			selectButton.setHeight(gapy - 12);
		}
	}

	/** Rebuilds the list from the server list received at start. */
	public static void resetServerList() {
		serverDatas = new ArrayList<ServerData>();
		for (int i = 0; i < Database.ServerIndexs.length; i++) {
			serverDatas.add(new ServerData(Database.ServerIndexs[i], Database.ServerNames[i]));
		}
	}

	/** The server saved as "lastAccessServer" ("id,name"), else the first one; null without servers. */
	public static ServerData getCurrServerData() {
		if (serverDatas.isEmpty()) {
			resetServerList();
		}
		String last = Database.shareOperate.getStringFromShare("lastAccessServer", "");
		for (ServerData data : serverDatas) {
			if (last.startsWith(data.serverId + ",")) {
				return data;
			}
		}
		return serverDatas.isEmpty() ? null : serverDatas.get(0);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		if (!visible) {
			return;
		}
		ServerData chosen = Database.selectServerData;
		for (int i = 0; i < serverDatas.size(); i++) {
			ServerData data = serverDatas.get(i);
			selectButton.setText(data.getDescribeName());
			selectButton.setPressed(chosen != null && chosen.serverId == data.serverId);
			selectButton.createUI(g, x + (gapx - selectButton.getWidth()) / 2 + gapx * (i % COLUMNS),
					y + offsetY + gapy * (i / COLUMNS), selectButton, null);
		}
	}

	/** Scrolls by step, within the rows. */
	public void moveStep(int step) {
		int allHeight = (serverDatas.size() + COLUMNS - 1) / COLUMNS * gapy;
		offsetY = Math.max(Math.min(getHeight() - allHeight, 0), Math.min(0, offsetY + step));
	}

	/** The server under x,y (in the coordinates of the node's parent), or null. */
	public ServerData onClick(int x, int y) {
		int col = Math.min(COLUMNS - 1, (int) (x - getX()) / gapx);
		int row = ((int) (y - getY()) - offsetY) / gapy;
		int index = row * COLUMNS + col;
		return col < 0 || row < 0 || index >= serverDatas.size() ? null : serverDatas.get(index);
	}

	@Override
	public String getUIName() {
		return null;
	}
}
