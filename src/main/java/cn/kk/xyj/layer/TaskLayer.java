/*
 * Lists the hero's tasks on two pages, accepted (type 1) and acceptable (type 0), which two tab
 * buttons switch over one KkListTask. While initTask is false, opening the layer sends command
 * 220; its reply refills TaskData.tasks and sets initTask. touchDown, touchMove and onClick form a
 * drag gesture: moves scroll the list, and the click that ends a drag only settles it. A tap on a
 * task row accepts it (221), gives it up (222), claims its reward (223), or sets it as the current
 * task and heads for its target city.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkListTask;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.TaskData;
import cn.kk.xyj.utils.CityUtils;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.LayerData;

/**
 * 任务：已接任务和可接任务两页，接受、放弃、领取奖励和自动寻路
 */
public class TaskLayer extends LLayer {
	/** 任务列表已取到（换角色时清除） */
	public static boolean initTask;

	public KkListTask listTask;
	private KkButton buttonAccepted;
	private KkButton buttonCanAccept;
	private KkButton buttonClose;
	private XYJScreen xyjScreen;
	/** 拖动：上次的y，拖动过 */
	private int lastY;
	private boolean isDrag;

	public TaskLayer(int width, int height, XYJScreen xyjScreen) {
		super(width, height);
		this.xyjScreen = xyjScreen;
		buttonClose = LayerData.addFullBgAndClose(this);
		buttonAccepted = new KkButton(1, "已接任务", 2, 1, 50, 30, true);
		add(buttonAccepted);
		buttonCanAccept = new KkButton(1, "可接任务", 2, 1, 190, 30, true);
		add(buttonCanAccept);
		listTask = new KkListTask(50, 100, 700, 320);
		add(listTask);
		setType((byte) 1);
		if (!initTask) {
			CommandUtils.operate220CMD((byte) 2);
		}
	}

	/** 1 已接任务，0 可接任务 */
	private void setType(byte type) {
		listTask.type = type;
		// Resets the scroll so the newly chosen page starts at its top.
		listTask.offsetY = 0;
		buttonAccepted.isSelect = type == 1;
		buttonCanAccept.isSelect = type == 0;
	}

	public void touchDown(int y) {
		lastY = y;
		isDrag = false;
	}

	public void touchMove(int y) {
		// Scrolls by the change since the last event; for example, moving from y=200 to y=190
		// scrolls by -10.
		listTask.moveStep(y - lastY);
		lastY = y;
		isDrag = true;
	}

	public void onClick(int x, int y) {
		if (isDrag) {
			isDrag = false;
			listTask.afterMove();
		} else if (xyjScreen.onClick(buttonClose)) {
			close();
		} else if (xyjScreen.onClick(buttonAccepted)) {
			setType((byte) 1);
		} else if (xyjScreen.onClick(buttonCanAccept)) {
			setType((byte) 0);
		} else if (xyjScreen.onClick(listTask)) {
			TaskData task = listTask.onTouchTaskScreen(x - listTask.getScreenX(), y - listTask.getScreenY());
			switch (listTask.getTypeClick()) {
			case 0: // 完成的领取奖励，其他的放弃
				CommandUtils.operateTaskCMD(task.getStatus() == TaskData.TASK_STATUS_FINISHED ? 223 : 222, task.getId());
				break;
			case 1: // 自动寻路：去任务的目标城市
				Database.currentTask = Database.findLoadTaskData = task;
				close();
				// Opens a map only for a real target city (above 0) that differs from the current
				// city. Otherwise closing the layer is the only effect.
				if (task.getTargetCity() > 0 && task.getTargetCity() != Database.cityId) {
					CityUtils.openTargetCityMap(xyjScreen, task.getTargetCity(), false);
				}
				break;
			case 2:
				CommandUtils.operateTaskCMD(221, task.getId());
				break;
			}
		}
	}

	private void close() {
		xyjScreen.removeComponent(this);
		xyjScreen.layerTask = null;
		xyjScreen.setFullComponent(null, false);
	}
}
