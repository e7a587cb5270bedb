/*
 * Shows a paged table of escort teams the player can join, either to guard or to rob, grouped into
 * nearby, friend and gang tabs. Six static lists hold the rows, and the pair isProtect/showType
 * picks one of them; getIndex turns that pair into a slot from 0 to 5, which also indexes the
 * per-list current and maximum page arrays. Tab clicks, page navigation and every visibility
 * change send a paged request through CommandUtils for the selected slot, while createUI redraws
 * each frame from whatever the selected list currently holds. Clicking a row's join column sends a
 * join request and, on success, swaps the escort layers.
 */
package cn.kk.game.core.graphics.component;

import android.text.InputType;

import cn.kk.game.core.LInput;
import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.GangRankData;
import cn.kk.xyj.layer.EscortLayer;
import cn.kk.xyj.layer.EscortTeamLayer.EscortData;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.StatusUtils;
import cn.kk.xyj.utils.SystemDefaultWidget;

import java.util.ArrayList;

/**
 * All list, tab and page state is static, so it is shared by every instance and outlives any one
 * node.
 */
public class EscortListNode extends LComponent {
	public LImage titleImgBg = ImagesPacksack.getInstance().getImage(66);
	private static final int stepY = 50;
	public static final int onePageNumber = 5;

	/**
	 * Rows are read from position 1 upward; position 0 is never drawn by createUI nor reached by
	 * the join click.
	 */
	public static ArrayList<EscortData> protectFriendEscortDatas = new ArrayList<EscortData>();
	public static ArrayList<EscortData> protectGangEscortDatas = new ArrayList<EscortData>();
	public static ArrayList<EscortData> protectNearbyEscortDatas = new ArrayList<EscortData>();
	public static ArrayList<EscortData> robFriendEscortDatas = new ArrayList<EscortData>();
	public static ArrayList<EscortData> robGangEscortDatas = new ArrayList<EscortData>();
	public static ArrayList<EscortData> robNearbyEscortDatas = new ArrayList<EscortData>();
	public static byte showType = 2;// 0=friend 1=gang 2=nearby
	// true=保镖 false=劫镖
	public static boolean isProtect = true;
	public ArrayList<EscortData> currentShowEscort;
	/**
	 * Returns the stored list itself, so callers change the shared rows; a showType other than 0,
	 * 1 or 2 yields null, which createUI treats as nothing to draw.
	 */
	public static ArrayList<EscortData> getCurrentShowEscort(int showType, boolean isProtect) {
		ArrayList<EscortData> returnValue = null;
		switch (showType) {
		case friendType:
			if (isProtect) {
				returnValue = protectFriendEscortDatas;
			} else {
				returnValue = robFriendEscortDatas;
			}
			break;
		case gangType:
			if (isProtect) {
				returnValue = protectGangEscortDatas;
			} else {
				returnValue = robGangEscortDatas;
			}
			break;
		case nearbyType:
			if (isProtect) {
				returnValue = protectNearbyEscortDatas;
			} else {
				returnValue = robNearbyEscortDatas;
			}
			break;
		}
		return returnValue;
	}

	public static ArrayList<EscortData> getCurrentShowEscort() {
		return getCurrentShowEscort(showType, isProtect);
	}
	public static void replaceOrAdd(EscortData data, int index) {
		replaceOrAdd(getCurrentShowEscort(showType, isProtect), data, index);
	}
	/**
	 * Pads the list with empty EscortData until index exists, then swaps data in and returns what
	 * was there. Example: size 2, index 4 adds three placeholders (size 5), removes the
	 * placeholder at 4 and inserts data there. Null data returns null and leaves the list
	 * untouched.
	 */
	public static EscortData replaceOrAdd(ArrayList<EscortData> allRoleList, EscortData data, int index) {
		EscortData tmpData = null;

		if (data == null)
			return tmpData;
		while (allRoleList.size() <= index) {
			allRoleList.add(new EscortData());
		}
		if (allRoleList.size() <= index) {
			allRoleList.add(data);
		} else {
			// Removing before inserting keeps the list size unchanged.
			tmpData = allRoleList.remove(index);
			allRoleList.add(index, data);
		}
		return tmpData;
	}
	public static EscortData removeIndex(int index) {
		EscortData tmpData = null;
		ArrayList<EscortData> allRoleList = getCurrentShowEscort(showType, isProtect);
		// An index at or past the end returns null and changes nothing.
		if (allRoleList.size() > index) {
			tmpData = allRoleList.remove(index);
		}
		return tmpData;
	}
	
	public static final byte friendType = 0;
	public static final byte gangType = 1;
	public static final byte nearbyType = 2;

	private KkButton buttonOperate;

	private KkSelectButton buttonFriend;
	private KkSelectButton buttonGang;
	private KkSelectButton buttonNearBy;
	/**
	 * 显示的标签类
	 */
	public KkLabel drawLabel;

	public static String protectNameDetail[] = { "队长名字", "等级", "镖车等级", "所属帮派", "队伍人数", "功能" };
	public static String robNameDetail[] = { "队长名字", "等级", "镖车等级", "镖主等级", "队伍人数", "功能" };
	/**
	 * Column boxes of the table, left to right at x 0, 120, 220, 340, 460 and 580, each 50 high;
	 * header and rows both position their cells from these.
	 */
	public static RectBox rects[] = new RectBox[6];
	/** 当前的页面 */
	public static short currentPage[] = { 1, 1, 1, 1, 1, 1 };

	public static short maxPage[] = { 1, 1, 1, 1, 1, 1 };
	private KkPageIndexNode pageIndex;

	static {
		rects[0] = new RectBox(0, 0, 120, 50);
		rects[1] = new RectBox(120, 0, 100, 50);
		rects[2] = new RectBox(220, 0, 120, 50);
		rects[3] = new RectBox(340, 0, 120, 50);
		rects[4] = new RectBox(460, 0, 120, 50);
		rects[5] = new RectBox(580, 0, 120, 50);
	}

	/**
	 * 得到index
	 */
	public static int getIndex() {
		int index = 0;
		if (!isProtect) {
			index += 3;
		}
		index += showType;
		return index;
	}

	/** 根据index设置showType和isProtect */
	public static void setIndex(int index) {
		// Wraps into 0–5 first; e.g. 10 becomes 4, giving showType 1 and rob mode.
		index = index % 6;
		showType = (byte) (index % 3);
		isProtect = index < 3;
	}

	/**
	 * These accessors touch only the slot of the current tab and mode, so set showType and
	 * isProtect before calling them.
	 */
	public static void setCurrentPage(short pageNumber) {
		currentPage[getIndex()] = pageNumber;
	}

	public static short getCurrentPage() {
		return currentPage[getIndex()];
	}

	public static void setMaxPage(short pageNumber) {
		maxPage[getIndex()] = pageNumber;
	}

	public static short getMaxPage() {
		return maxPage[getIndex()];
	}

	private KkBackground goodsBg;
	public LImage gangListBg = ImagesPacksack.getInstance().getImage(68);

	public EscortListNode(int width, int height) {
		super(0, 0, width, height);
		init();
	}

	private void init() {
		this.elastic = true;
		drawLabel = new KkLabel(130, 51);
		drawLabel.setFont(LFont.font24);
		buttonOperate = new KkButton(0, "申请", 2, 1, 71, 418, true);
		buttonOperate.setFontColor(LColor.buttonColor);
		buttonOperate.setDrawStroke(true);
		buttonFriend = new KkSelectButton(54, "好友", 2, 1);
		buttonFriend.setFontColor(LColor.buttonColor);
		buttonFriend.setSelect(false);
		buttonGang = new KkSelectButton(54, "帮派", 2, 1);
		buttonGang.setFontColor(LColor.buttonColor);
		buttonGang.setSelect(false);
		buttonNearBy = new KkSelectButton(54, "附近", 2, 1);
		buttonNearBy.setFontColor(LColor.buttonColor);
		buttonNearBy.setSelect(false);
		// Selecting nearby here also sends the first request for that tab, so constructing the
		// node already issues a command.
		setButtonSelect(buttonNearBy);
		pageIndex = new KkPageIndexNode(480, 29);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		setButtonSelect(buttonNearBy);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent pComponent, LImage[] imgUI) {
		if (!visible) {
			return;
		}
		int startx = 0;
		int starty = 3;
		int gapx = 130;
		// Tabs sit at x, x+130 and x+260, in the order nearby, friend, gang.
		buttonNearBy.setLocation(startx + x, starty + y);
		buttonNearBy.createUI(g);
		startx += gapx;
		buttonFriend.setLocation(x + 120 + 10, starty + y);
		buttonFriend.createUI(g);
		startx += gapx;
		buttonGang.setLocation(x + 240 + 20, starty + y);
		buttonGang.createUI(g);
		starty += 45;

		// Cached here because drawEscortInfo reads this field instead of looking the list up
		// again.
		currentShowEscort = getCurrentShowEscort(showType, isProtect);
		if (currentShowEscort == null) {
			return;
		}
		starty = 48;
		drawLabel.setFont(LFont.font24);
		drawLabel.setColor(LColor.buttonColor);
		drawLabel.setWidth(titleImgBg.getWidth());
		drawLabel.setHeight(titleImgBg.getHeight());
		String nameDetail[] = null;
		if (isProtect) {
			nameDetail = protectNameDetail;
		} else {
			nameDetail = robNameDetail;
		}
		for (int column = 0; column < nameDetail.length; column++) {
			// Centers the header image in its column; a 120-wide column with a 100-wide image
			// gives an offset of 10.
			int startWidth = (rects[column].width - titleImgBg.getWidth()) / 2;
			g.drawImage(titleImgBg, rects[column].x + x + startWidth, y + starty);
			drawLabel.createUI(g, rects[column].x + x + startWidth, y + starty, pComponent, imgUI, nameDetail[column]);
		}
		starty += titleImgBg.getHeight() + 2;
		// Rows of page p are list positions (p-1)*5+1 to p*5; page 3 draws positions 11 to 15.
		int index = (getCurrentPage() - 1) * onePageNumber + 1;
		for (int step = 0; step < onePageNumber; step++) {
			drawEscortInfo(g, x, y + starty + stepY * step, index);
			index++;
		}
		pageIndex.setCurrentPage(getCurrentPage());
		pageIndex.setMaxPage(getMaxPage());
		pageIndex.setLocation(x + 59, y + 542 - 212);
		pageIndex.createUI(g, x + 59, y + 542 - 212, pComponent, imgUI);
	}
	/**
	 * Expects createUI to have set currentShowEscort; a position past the list end draws nothing,
	 * so a short last page leaves empty slots.
	 */
	public void drawEscortInfo(LGraphics g, int x, int y, int i) {
		if(i < currentShowEscort.size()){
			EscortData escortData = currentShowEscort.get(i);
			if(escortData == null){
				return;
			}
			boolean isNeedCheck = StatusUtils.isPressed(this);
			// One button object serves every row, so its pressed flag is cleared and only re-set
			// through StatusUtils after it moves to this row, while this node is pressed.
			buttonOperate.setPressed(false);
			if (i % 2 == 1){
				// Stripes odd positions with tiles covering the full width: width 700 and a
				// 100-wide tile give 699/100+1 = 7 tiles.
				int length = (getWidth() - 1) / (gangListBg.getWidth()) + 1;
				for (int j = 0; j < length; j++) {
					g.drawImage(gangListBg, gangListBg.getWidth() * j + x, y);
				}
			}
			drawLabel.setFont(LFont.font24);
			drawLabel.setColor(LColor.white);
			drawLabel.setWidth(rects[0].width);
			drawLabel.setHeight(50);
			drawLabel.setLabel(escortData.teamHeadName);
			drawLabel.createUI(g, x + rects[0].x, y + rects[0].y, null, null);
			drawLabel.setFont(LFont.font24);
			drawLabel.setColor(LColor.white);
			drawLabel.setWidth(rects[1].width);
			drawLabel.setHeight(50);
			drawLabel.setLabel(escortData.teamHeadLevel + "");
			drawLabel.createUI(g, x + rects[1].x, y + rects[1].y, null, null);

			drawLabel.setColor(LColor.buttonColor);
			drawLabel.setWidth(rects[2].width);
			drawLabel.setHeight(50);
			drawLabel.setLabel(escortData.escortLevel + "");
			drawLabel.createUI(g, x + rects[2].x, y + rects[2].y, null, null);
			
			drawLabel.setColor(LColor.white);
			drawLabel.setWidth(rects[3].width);
			drawLabel.setHeight(50);
			// Fourth column matches the header arrays: gang name when guarding, the escort owner's
			// level when robbing.
			drawLabel.setLabel(isProtect?escortData.gangName:(escortData.escortHeadLevel+""));
			drawLabel.createUI(g, x + rects[3].x, y + rects[3].y, null, null);

			drawLabel.setColor(LColor.white);
			drawLabel.setWidth(rects[4].width);
			drawLabel.setHeight(50);
			drawLabel.setLabel(escortData.getTeamRole());
			drawLabel.createUI(g, x + rects[4].x, y + rects[4].y, null, null);

			buttonOperate.setText("加入");
			// Centers the button inside the join column's 50-high cell.
			buttonOperate.setLocation(rects[5].x + x + (rects[5].width - buttonOperate.getWidth()) / 2, rects[5].y + y + (50 - buttonOperate.getHeight()) / 2);
			if (isNeedCheck) {
				StatusUtils.setPressedStatus(buttonOperate);
			}
			buttonOperate.createUI(g, (int) buttonOperate.getX(), (int) buttonOperate.getY(), buttonOperate, buttonOperate.getImageUI());
		}
	}

	@Override
	public String getUIName() {
		return null;
	}

	/**
	 * Selects exactly the matching tab; an unknown button deselects all three and keeps showType,
	 * yet the request is still sent.
	 */
	public void setButtonSelect(KkSelectButton button) {
		buttonFriend.setSelect(buttonFriend == button);
		if (buttonFriend == button) {
			showType = friendType;
		}
		buttonGang.setSelect(buttonGang == button);
		if (buttonGang == button) {
			showType = gangType;
		}
		buttonNearBy.setSelect(buttonNearBy == button);
		if (buttonNearBy == button) {
			showType = nearbyType;
		}
		// Each tab switch requests onePageNumber rows of the new tab's stored page.
		CommandUtils.operate141CMD((byte) 2, getCurrentPage(), onePageNumber, getIndex());
	}

	/**
	 * Tabs are checked first, then the page control, and any other touch is tested against the
	 * join column.
	 */
	public void onClick(int absoluteX, int absoluteY) {
		if (StatusUtils.isClick(buttonFriend)) {
			setButtonSelect(buttonFriend);
		} else if (StatusUtils.isClick(buttonGang)) {
			setButtonSelect(buttonGang);
		} else if (StatusUtils.isClick(buttonNearBy)) {
			setButtonSelect(buttonNearBy);
		} else if (StatusUtils.isClick(pageIndex)) {
			// The returned code picks the target: 0 page 1, 1 previous, 2 next, 3 last, 4 a typed
			// page.
			int type = pageIndex.onClick();
			switch (type) {
			case 0:
				// These branches only send a request; the stored current page is not changed here.
				if (getCurrentPage() == 1 || getCurrentPage() <= 1) {
					return;
				}
				CommandUtils.operate141CMD((byte) 2, 1, onePageNumber, getIndex());
				break;
			case 1:
				if (getCurrentPage() == 1 || getCurrentPage() <= 1) {
					return;
				}
				CommandUtils.operate141CMD((byte) 2, getCurrentPage() - 1, onePageNumber, getIndex());
				break;
			case 2:
				if (getCurrentPage() >= getMaxPage() || getCurrentPage() >= getMaxPage()) {
					return;
				}
				CommandUtils.operate141CMD((byte) 2, getCurrentPage() + 1, onePageNumber, getIndex());
				break;
			case 3:
				if (getCurrentPage() == getMaxPage() || getCurrentPage() == getMaxPage()) {
					return;
				}
				CommandUtils.operate141CMD((byte) 2, getMaxPage(), onePageNumber, getIndex());
				break;
			case 4:
				LInput.TextListener pageTextListener = new LInput.TextListener() {
					@Override
					public void input(String text) {
						// Parsing runs on the game executor, and getMaxPage and getIndex are read
						// at that time, from whichever tab is selected when the text arrives.
						GetByCondition.getGameExecutor().execute(new Runnable() {
							@Override
							public void run() {
								try {
									// Empty, non-numeric or out-of-int text throws here and shows
									// the invalid-input tip.
									int pageNum = Integer.parseInt(text);
									if (pageNum >= 1 && pageNum <= getMaxPage()) {
										CommandUtils.operate141CMD((byte) 2, pageNum, onePageNumber, getIndex());
									} else {
                                        StatusUtils.showTipsType("超出范围!");
									}

								} catch (Exception e) {
									StatusUtils.showTipsType("您输入的字不合法");
								}
							}
						});

					}

					@Override
					public void cancelled() {
						// 取消输入
					}

				};
				/**
				 * 打开输入框
				 */
				SystemDefaultWidget.showAndroidTextInput(pageTextListener, "请输入页码", "" + getCurrentPage(), "请输入页码", InputType.TYPE_CLASS_NUMBER);

			default:
				break;
			}
		} else {
			// Converts the touch to this node's coordinates so it can be compared with the column
			// boxes.
			int localX = (int) (absoluteX - getX());
			int localY = (int) (absoluteY - getY());
			// 检查是否点击了某一行的加入按钮
			int starty = 78;
			// Hit area for the join column, starting 78 below the top and the page's five 50-high rows tall.
			RectBox touchBox = new RectBox(rects[5].x, starty, rects[5].width, rects[5].height * onePageNumber);
			if (touchBox.contains(localX, localY)) {
				// Row within the page; e.g. on page 2 a touch at localY 180 gives (180-78)/50 = 2,
				// so dataIndex is 5+1+2 = 8.
				int offsety = (localY - starty - rects[5].y) / rects[5].height;
				int dataIndex = (getCurrentPage() - 1) * onePageNumber + 1 + offsety;
				// Touches on empty row slots past the list end are ignored.
				if (dataIndex >= getCurrentShowEscort().size()) {
					return;
				}
				EscortData data = getCurrentShowEscort().get(dataIndex);
				if (data != null) {
					// 申请加入队伍
					boolean success = false;
					// The request code differs between guard (15) and rob (17) mode; layers change
					// only if the request reports success.
					success = CommandUtils.operate120CMD((byte) 0, isProtect ? 15 : 17, data.teamId);
					if(success){
						// Guarding records the joined team id and sends a follow-up command before
						// switching layers; robbing only clears the captain flag.
						if (isProtect) {
							EscortLayer.myEscortData.isYabiaoCaptain = false;
							EscortLayer.myEscortData.teamYabiaoId = data.teamId;
							CommandUtils.operate139CMD((byte) 2, data.teamId, 0);
							// 关闭当前窗口
							if (Database.screenXYJ != null && Database.screenXYJ.layerEscort != null && Database.screenXYJ.layerEscort.layerEscortTeam != null) {
								Database.screenXYJ.layerEscort.layerEscortTeam.setVisible(false);
								Database.screenXYJ.layerEscort.openYaBiao();
							}
						}else{
							EscortLayer.myEscortData.isJiebiaoCaptain = false;
							// 关闭当前窗口
							if (Database.screenXYJ != null && Database.screenXYJ.layerEscort != null && Database.screenXYJ.layerEscort.layerRobTeam != null) {
								Database.screenXYJ.layerEscort.layerRobTeam.setVisible(false);
								Database.screenXYJ.layerEscort.openJieBiao();
							}
						}
					}
				}
			}
		}
	};
}
