/*
 * Builds the server-selection layer of the login screen. It has a background, a title strip that
 * shows the most recent server with an enter button, a scrollable three-column grid of servers and
 * a close button. onClick routes each tap: closing hides the layer, which also removes and
 * disposes the screen's layerServers, while a tapped grid cell or the enter button stores the
 * chosen ServerData in Database.selectServerData and calls login. The grid draws one shared
 * QtldLoginServerButton over and over, giving it each server's text before each draw.
 */
package cn.kk.xyj.layer;

import android.graphics.Matrix;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.KkServersSelectNode;
import cn.kk.game.core.graphics.component.ServersLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.game.utils.GraphicsUtils;
import cn.kk.game.utils.StringUtils;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.XiYouJiActivity;
import cn.kk.xyj.data.ServerData;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.DrawUtils;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.PlatformUtils;

public class QtldLoginServersLayer extends ServersLayer {

	private KkButton mBtn_close;
	private KkButton mBtn_enterGame;

	private LImage mImg_recentServer;
	private KkLabel mLbl_recentServer;

	public QtldLoginServersLayer(int w, int h, LoginScreen screenLogin) {
		super(w, h, screenLogin);
	}

	@Override
	public void init() {
		// The background node is one shared instance; its content is hidden so that only its
		// backdrop shows behind this layer.
		QtldLoginBgNode bgNode = QtldLoginBgNode.getInstance();
		bgNode.setShowContent(false);
		add(bgNode);

		KkBackground bg1 = new KkBackground(getWidth(), getHeight(), 11);
		add(bg1);
		bg1.setLocation(0, 0);

		KkButton cloud0 = new KkButton(ImagesPacksack.getInstance()
				.getQtldLoginImage(8), "", 15, 15);
		add(cloud0);

		KkButton cloud1 = new KkButton(ImagesPacksack.getInstance()
				.getQtldLoginImage(9), "", 0, 0);
		add(cloud1);
		// Places the second cloud 16 px in from the bottom-right corner, using its own size.
		cloud1.setLocation(getWidth() - 16 - cloud1.getWidth(), getHeight()
				- 16 - cloud1.getHeight());

		TitleBackground bg2 = new TitleBackground(600, 64);
		add(bg2);
		// Subtraction binds tighter than the shift, so this is (layerWidth - 600) / 2, which
		// centres the strip; an 800 px layer gives x = 100.
		int x = getWidth() - bg2.getWidth() >> 1;
		int y = 24;
		bg2.setLocation(x, y);

		mImg_recentServer = ImagesPacksack.getInstance().getQtldLoginImage(5);
		KkButton recentServerChar = new KkButton(mImg_recentServer, "", 0, 0);
		add(recentServerChar);
		// Centres the label vertically inside the 64 px strip, 32 px in from the strip's left
		// edge.
		recentServerChar.setLocation(x + 32, y
				+ (bg2.getHeight() - recentServerChar.getHeight() >> 1));

		// A button with no images, used only to draw the styled server name right after the label.
		QtldLoginServerButton recentServerName = new QtldLoginServerButton(
				new LImage[] {}, null, 200, bg2.getHeight(), "");
		recentServerName.setFont(LFont.font18);
		recentServerName.setFontColor(new LColor(0xdea00b));
		recentServerName.setLocation(x + 32 + recentServerChar.getWidth(), y);
		add(recentServerName);

		LImage btnBg = ImagesPacksack.getInstance().getQtldLoginImage(6);
		mBtn_enterGame = new KkButton(GraphicsUtils.getSplitImagesByIndex(
				btnBg, 2, 1), "", 2, 1, 0, 0);
		add(mBtn_enterGame);
		mBtn_enterGame.setText("立即进入");
		// Right-aligns the enter button 32 px inside the strip's right edge and centres it
		// vertically.
		mBtn_enterGame.setLocation(bg2.getWidth() + x - 32
				- mBtn_enterGame.getWidth(), y
				+ (bg2.getHeight() - mBtn_enterGame.getHeight() >> 1));

		// With no current server, the enter button is hidden and the name button keeps its empty
		// text, so it draws nothing.
		ServerData data = QtldLoginServerNode.getCurrServerData();
		if (data == null) {
			mBtn_enterGame.setVisible(false);
		} else {
			recentServerName.setText(data.getDescribeName());
		}

		// The server list is static on QtldLoginServerNode and is reset before the new grid node
		// is built.
		QtldLoginServerNode.resetServerList();
		// The grid is inset 22 px on each side and starts at y = 100, which leaves 24 px below it.
		allServers = new QtldLoginServerNode(getWidth() - 44,
				getHeight() - 124);
		add(allServers);
		allServers.setLocation(22, 100);

		mBtn_close = new KkButton(6, "", 2, 1, getWidth()
				- BTN_CLOSE_IMG.getWidth() / 2 - 15, 15, true);
		add(mBtn_close);
	}

	@Override
	public void onClick() {
		// Checks run in a fixed order (close, grid, enter), so only the first hit component
		// handles a tap.
		if (screenLogin.onClick(mBtn_close)) {
			setVisible(false);
			PlatformUtils.openPlatformLoginLayer();
		} else if (screenLogin.onClick(allServers)) {
			// The touch is turned into layer-local coordinates; the node's onClick then subtracts
			// the node's own position.
			ServerData data = allServers.onClick(
					(int) (screenLogin.getTouchX() - this.getX()),
					(int) (screenLogin.getTouchY() - this.getY()));
			if (data != null) {
				Database.selectServerData = data;
				login();
			}
		} else if (screenLogin.onClick(mBtn_enterGame)) {
			ServerData data = QtldLoginServerNode.getCurrServerData();
			if (data != null) {
				Database.selectServerData = data;
				login();
			}
		}
	}

	@Override
	public void createUI(LGraphics g) {
		super.createUI(g);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Hiding also tears the layer down: it is removed from the screen, disposed, and the
		// screen's reference is cleared, so a later show needs a new layer.
		if (!visible && screenLogin.layerServers != null) {
			screenLogin.remove(screenLogin.layerServers);
			screenLogin.layerServers.dispose();
			screenLogin.layerServers = null;
		}
	}

	/**
	 * 登陆游戏
	 */
	public void login() {
		// 0x01 is written as a marker; further down, login goes on only if Database.sessionId no
		// longer holds it after operate1CMD.
		Database.sessionId = 0x01;
		Game.closeCurrentClient();
		XiYouJiActivity.cleanRoleInfo();

		if (Game.hasLoginPassport) {
			CommandUtils.operate1CMD((byte) 0);
			if (Game.hasLoginGame && Database.sessionId != 0x01) {
				if (Database.selectServerData != null) {
					// 保存上次访问的服务器
					String lastAccessServerStr = Database.selectServerData
							.getServerId()
							+ "," + Database.selectServerData.getServerName();
					Database.shareOperate.submitStringToShare(
							"lastAccessServer", lastAccessServerStr);
				}
				// A nonzero roleId means the account already has a role, so the game goes to the
				// main screen; with none, the layer hides and opens role creation.
				if (Database.me.roleId != 0) {
					Game.synReq(4, new Object[] { Integer
							.valueOf(Database.me.roleId) });
					CommandUtils.operate18CMD((byte) 2);
					Database.toMainScreen();
				} else {
					// 没有角色，到创建角色界面
					setVisible(false);
					screenLogin.toQtldCreateRoleLayer();
				}

			}
		}
	}

	/**
	 * Fills its bounds with four copies of one tile. The tile is drawn as is at the top-left, and
	 * three copies transformed by GetByCondition.dealTransfer go at the other corners, each offset
	 * by the tile's width and/or height. The image constructor sizes the component at twice the
	 * tile, and the size constructor uses login image 4.
	 */
	public static class TitleBackground extends LComponent {

		private LImage mImg_bg;

		public TitleBackground(int width, int height) {
			super(0, 0, width, height);
			init(null);
		}

		public TitleBackground(LImage img) {
			super(0, 0, img.getWidth() * 2, img.getHeight() * 2);
			init(img);
		}

		private void init(LImage img) {
			mImg_bg = img == null ? ImagesPacksack.getInstance()
					.getQtldLoginImage(4) : img;
		}

		@Override
		public void createUI(LGraphics g, int x, int y, LComponent component,
				LImage[] buttonImage) {
			if (!isVisible() || mImg_bg == null) {
				return;
			}
			int width = mImg_bg.getWidth();
			int height = mImg_bg.getHeight();
			g.drawImage(mImg_bg, x, y);
			Matrix matrix = new Matrix();
			matrix = GetByCondition.dealTransfer(matrix, 4,
					mImg_bg.getBitmap());

			// 画右上
			matrix.postTranslate(x + width, y);
			g.drawImage(mImg_bg, matrix);

			// The matrix is reset before each new transform so that the earlier translation does
			// not add to the next corner.
			matrix.reset();
			matrix = GetByCondition.dealTransfer(matrix, 5,
					mImg_bg.getBitmap());

			// 画左下
			matrix.postTranslate(x, y + height);
			g.drawImage(mImg_bg, matrix);

			matrix.reset();
			matrix = GetByCondition.dealTransfer(matrix, 2,
					mImg_bg.getBitmap());

			// 画右下
			matrix.postTranslate(x + width, y + height);
			g.drawImage(mImg_bg, matrix);
		}

		@Override
		public String getUIName() {
			return null;
		}
	}

	/**
	 * A button whose text is split at the first "(" into a server name and a status tag, and the
	 * tag is drawn in its own color.
	 */
	public static class QtldLoginServerButton extends KkButton {

		private String mServerName;
		private String mServerStatus;
		private String mStyleText;

		public QtldLoginServerButton(LImage[] img, String text, int width,
				int height, String styleText) {
			super(img, text, width, height, 0, 0);
			setText(styleText);
		}

		@Override
		public void setText(String styleText) {
			mStyleText = styleText;
			if (!StringUtils.isEmpty(mStyleText)) {

				int idx = mStyleText.indexOf("(");
				if (idx < 0) {
					mServerName = mStyleText;
					mServerStatus = "";
				} else {
					mServerName = mStyleText.substring(0, idx);
					mServerStatus = mStyleText.substring(idx);
				}

			}
		}

		private LColor getTextColor(String text) {
			// Only the three exact tags get fixed colors (green, red, gray); any other status,
			// including "", uses the button's font color.
			return "(新区)".equals(text) ? LColor.green : "(火爆)".equals(text) ? LColor.red
					: "(维护)".equals(text) ? LColor.gray : getFontColor();
		}

		@Override
		public void createUI(LGraphics g, int x, int y, LComponent component,
				LImage[] buttonImage) {
			super.createUI(g, x, y, component, buttonImage);
			if (!StringUtils.isEmpty(mStyleText)) {
				KkButton button = (KkButton) component;
				LColor color = g.getColor();
				LFont old = g.getFont();
				LFont font = this.getFont();
				g.setFont(this.getFont());
				if (isSelect || !isDrawStroke()) {
					g.setColor(this.getFontColor());
				} else {
					g.setColor(LColor.white);
				}
				
				int textWidth = font.stringWidth(mServerName);
				// Centres the whole styled string's width in the button, then puts the baseline
				// one line height below the top of the vertically centred line.
				x = x + button.getOffsetLeft()
						+ (button.getWidth() - font.stringWidth(mStyleText))
						/ 2;
				y = y
						+ button.getOffsetTop()
						+ (button.getHeight() - font.getLineHeight()) / 2
						+ font.getLineHeight();
				DrawUtils.drawStringStroke(g, mServerName, x, y, LColor.black);
				g.setColor(getTextColor(mServerStatus));
				// The status is drawn right after the name, at x plus the name's measured width.
				DrawUtils.drawStringStroke(g, mServerStatus, x + textWidth, y);
				// Restores the graphics font and color so that later drawing is not affected.
				g.setFont(old);
				g.setColor(color);
			}
		}
	}

	/**
	 * Lays out servers in a three-column grid: each cell is a third of the node's width wide and
	 * 72 px tall, and it scrolls vertically through offsetY.
	 */
	public static class QtldLoginServerNode extends KkServersSelectNode {

		private static final int MAX_COLUMN = 3;
		private static LImage sBtnBg = null;

		public QtldLoginServerNode(int width, int height) {
			super(width, height);
		}

		@Override
		public void init() {
			elastic = true;
			gapx = getWidth() / MAX_COLUMN;
			gapy = 72;

			// The scaled button image is static and built once for all instances, at 3/5 width and
			// 2/3 height; a 300x90 image becomes 180x60.
			if (sBtnBg == null) {
				LImage btnBg = ImagesPacksack.getInstance()
						.getQtldLoginImage(7);
				sBtnBg = btnBg.scaledInstance(btnBg.getWidth() * 3 / 5,
						btnBg.getHeight() * 2 / 3);
			}
			// The button's width is half the scaled image's width.
			selectButton = new QtldLoginServerButton(GraphicsUtils
					.getSplitImagesByIndex(sBtnBg, 2, 1), null,
					sBtnBg.getWidth() >> 1, sBtnBg.getHeight(), null);
			selectButton.setLocation(1, 1);
			selectButton.setFont(LFont.getFont(16));
		}

		@Override
		public void createUI(LGraphics g, int x, int y, LComponent component,
				LImage[] buttonImage) {
			if (!isVisible()) {
				return;
			}
			for (int i = 0, xx, yy; i < serverDatas.size(); i++) {
				// Index i goes to column i % 3 and row i / 3; i = 4 gives column 1, row 1.
				int xIndex = i % MAX_COLUMN;
				int yIndex = i / MAX_COLUMN;
				// Centres the button inside its column, and rows shift by the scroll offset.
				xx = ((gapx - selectButton.getWidth()) >> 1) + x + gapx
						* xIndex;
				yy = offsetY + y + gapy * yIndex;
				selectButton.setText(serverDatas.get(i).getDescribeName());
				selectButton.createUI(g, xx, yy, selectButton, selectButton
						.getImageUI());
			}
		}

		@Override
		public String getUIName() {
			return null;
		}

		@Override
		public void moveStep(int step) {
			// Rows are rounded up, so 7 servers make 3 rows and 216 px.
			int allHeight = (serverDatas.size() + MAX_COLUMN - 1)
					/ MAX_COLUMN * gapy;
			// Scrolling only runs when the content is at least as tall as the node, and offsetY is
			// clamped to the range [height - allHeight, 0].
			if (allHeight >= getHeight()) {
				offsetY += step;
				if (offsetY >= 0) {
					offsetY = 0;
				} else if (offsetY <= getHeight() - allHeight) {
					offsetY = getHeight() - allHeight;
				}
			}
		}

		@Override
		public ServerData onClick(int x, int y) {
			ServerData data = null;
			int localX = (int) (x - getX());
			// A 1-based row from the scrolled local y: with y - getY() - offsetY = 150, 150 / 72 =
			// 2, plus 1 gives row 3.
			int offsetLine = ((int) (y - getY()) - offsetY) / gapy + 1;
			int allLine = (serverDatas.size() + MAX_COLUMN - 1) / MAX_COLUMN;
			if (offsetLine <= allLine) {
				// Columns past the third are clamped to the last column; for example, localX /
				// gapx = 3 becomes column 2.
				int touchIndex = (offsetLine - 1)
						* MAX_COLUMN
						+ (localX / gapx >= MAX_COLUMN ? MAX_COLUMN - 1 : localX
								/ gapx);
				System.out.println("touchIndex is " + touchIndex);
				// A cell past the end of a partial last row yields null, and the caller then
				// ignores the tap.
				if (touchIndex < serverDatas.size()) {
					data = serverDatas.get(touchIndex);
				}
			}
			return data;
		}
	}
}
