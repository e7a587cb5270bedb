/*
 * Shows the pet window, with four tabs below a close button: detail, foster, evolve and visit.
 * Each tab's layer is built on its first show at 110, 50, sized 600 by 400; a later show makes it
 * visible and refreshes it through updatePetLayer. Taps go first to close, then to the tab
 * buttons, then to the current tab's layer; drags reach only the visit tab. Pet data is held in
 * the static pet, petMap, petType and petPhase.
 */
package cn.kk.xyj.layer;

import java.util.HashMap;
import java.util.Map;

import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.Pet;
import cn.kk.xyj.data.PetData;
import cn.kk.xyj.data.PetPhaseData;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.StatusUtils;

/**
 * 宠物层：详情、培养、进化和拜访
 */
public class PetLayer extends LLayer {
	/** 当前宠物 */
	public static Pet pet = new Pet();
	/** 已拥有的宠物，按种类 */
	public static Map<Byte, Pet> petMap = new HashMap<Byte, Pet>();
	/** 宠物种类 */
	public static Map<Byte, PetData> petType = new HashMap<Byte, PetData>();
	/** 宠物各阶 */
	public static Map<Byte, PetPhaseData> petPhase = new HashMap<Byte, PetPhaseData>();
	public PetDetailLayer layerPetDetail;
	public PetFosterLayer layerPetFoster;
	/** 每次显示时新建，离开时移除（它的updateInfo会提升进化阶） */
	public PetEvolutLayer layerPetEvolut;
	public PetVisitLayer layerPetVisit;

	/** 分页：详情、培养、进化、拜访；页的位置和大小 */
	private static final String[] TABS = { "详情", "培养", "进化", "拜访" };
	private static final int TAB_X = 110, TAB_Y = 50, TAB_W = 600, TAB_H = 400;
	private final KkButton[] tabButtons = new KkButton[TABS.length];
	private KkButton buttonClose;
	/**
	 * Stays -1 until the constructor's showTab(0), so that first call has no old tab to hide.
	 */
	private int tab = -1;

	public PetLayer(int w, int h) {
		super(w, h);
		buttonClose = LayerData.addFullBgAndClose(this);
		for (int i = 0; i < TABS.length; i++) {
			tabButtons[i] = new KkButton(1, TABS[i], 2, 1, TAB_X + 110 * i, 5, true);
			add(tabButtons[i]);
		}
		showTab(0);
	}

	public static int getCurrExp() {
		return pet.currExp;
	}

	/** 显示第index页：离开的页隐藏（进化页移除），显示的页刷新 */
	public void showTab(int index) {
		LLayer old = tab >= 0 ? getTab(tab) : null;
		if (old != null) {
			if (old == layerPetEvolut) {
				remove(old);
			}
			old.setVisible(false);
		}
		for (int i = 0; i < TABS.length; i++) {
			// Marks only the chosen tab button as selected.
			tabButtons[i].isSelect = i == index;
		}
		tab = index;
		LLayer layer = getTab(index);
		// A newly built tab gets no updatePetLayer call; only a tab shown again does.
		if (layer == null) {
			switch (index) {
			case 0:
				layer = layerPetDetail = new PetDetailLayer(TAB_W, TAB_H);
				break;
			case 1:
				layer = layerPetFoster = new PetFosterLayer(TAB_W, TAB_H);
				break;
			case 2:
				layer = layerPetEvolut = new PetEvolutLayer(TAB_W, TAB_H);
				break;
			// Only indexes 0 to 3 reach this switch, because getTab above throws
			// ArrayIndexOutOfBoundsException for any other value; so default means the visit tab.
			default:
				layer = layerPetVisit = new PetVisitLayer(TAB_W, TAB_H);
				break;
			}
			layer.setLocation(TAB_X, TAB_Y);
			add(layer);
		} else {
			layer.setVisible(true);
			updatePetLayer(index);
		}
	}

	private LLayer getTab(int index) {
		// The array is built on each call so it holds the current fields, including ones still
		// null.
		LLayer[] tabs = { layerPetDetail, layerPetFoster, layerPetEvolut, layerPetVisit };
		return tabs[index];
	}

	/** 刷新第index页（已建的；进化页只由自己的进化刷新） */
	public void updatePetLayer(int index) {
		// Tab 2 is never refreshed here, and a tab not yet built is skipped.
		if (index == 0 && layerPetDetail != null) {
			layerPetDetail.updateInfo();
		} else if (index == 1 && layerPetFoster != null) {
			layerPetFoster.updateInfo();
		} else if (index == 3 && layerPetVisit != null) {
			layerPetVisit.updateInfo();
		}
	}

	/** 点分页按钮换页，点关闭回到地图，其余交给当前页 */
	public void onClick(int x, int y) {
		if (StatusUtils.isClick(buttonClose)) {
			close();
			return;
		}
		for (int i = 0; i < TABS.length; i++) {
			if (StatusUtils.isClick(tabButtons[i])) {
				// Tapping the current tab changes nothing but still consumes the tap.
				if (i != tab) {
					showTab(i);
				}
				return;
			}
		}
		// The constructor's showTab(0) sets tab, so this switch dispatches to a tab layer that
		// showTab has already built.
		switch (tab) {
		case 0:
			layerPetDetail.onClick(x, y);
			break;
		case 1:
			layerPetFoster.onClick(x, y);
			break;
		case 2:
			layerPetEvolut.onClick(x, y);
			break;
		default:
			layerPetVisit.onClick(x, y);
			break;
		}
	}

	/** 拖动：拜访页的列表 */
	public void moveStep(int interval) {
		if (tab == 3) {
			layerPetVisit.moveStep(interval);
		}
	}

	private void close() {
		// The evolve layer is hidden before the window goes, whichever tab is current.
		if (layerPetEvolut != null) {
			layerPetEvolut.setVisible(false);
		}
		// Uses the global screen from Database, since this layer keeps no screen reference of its
		// own.
		XYJScreen screen = Database.screenXYJ;
		screen.removeComponent(this);
		screen.layerPet = null;
		screen.setFullComponent(null, false);
	}
}
