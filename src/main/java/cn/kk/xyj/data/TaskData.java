/*
 * Models a quest with its requirement counters and rewards, and keeps every loaded quest in the
 * static tasks list, which the static helpers scan by id. Accepting, dropping, committing and
 * progress updates change a quest's status and then call checkNpcStatus. That method rescans the
 * list to set the quest marker status of the starting and ending NPCs. Display helpers build
 * labels and colours from type and status, and two orderings, compareTo and DEFAULT_COMPARATOR,
 * sort quests for lists.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.graphics.LColor;
import cn.kk.xyj.utils.Database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 任务
 */
public class TaskData implements Serializable, Comparable<TaskData> {
	private static final long serialVersionUID = -2157105122674791681L;
	/**
	 * These are the progress counters. The quest counts as finished once each entry's num equals
	 * its maxNum.
	 */
	public ArrayList<TaskRequire> requires = new ArrayList<TaskRequire>();
	public ArrayList<TaskPrise> prises = new ArrayList<TaskPrise>();

	private short id;
	private String name;
	private short preTask; // 前置任务
	private short level; // 任务所需等级
	private byte profession; // 任务所需职业
	public byte type; // 0 主线，1 支线，2 英雄任务
	private byte pattern;
	private byte status; // 1 已接 2 完成 0未接 3 已提交
	public short scity;// 任务起始城镇
	public short ecity;// 任务提交城镇
	public short snpc;// 任务起始 Npc
	public short enpc;// 任务提交 Npc
	private String sdialog1;// 任务起始对话1
	private String sdialog2;// 任务起始对话2
	private String sdialog3;// 任务起始对话3
	private String edialog;// 任务提交对话
	public short targetCity;// 任务目标地点
	public String targetCityName;// 任务目标地点
	public String snpcName;// 任务起始 Npc名字
	public String enpcName;// 任务提交 Npc名字
	public short eicon;
	public short sicon;
	public static final byte TASK_STATUS_UNACCEPTED = 0;
	public static final byte TASK_STATUS_DOING = 1;
	public static final byte TASK_STATUS_FINISHED = 2;
	public static final byte TASK_STATUS_COMMITTED = 3;
	/**
	 * This shared registry is read and changed by the static helpers. Lookups are linear and take
	 * the first task with a matching id.
	 */
	public static List<TaskData> tasks = new ArrayList<TaskData>();


	public short getId() {
		return id;
	}

	public void setId(short id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Statuses 0 and 1 come back wrapped in colour tags, and statuses 2 and 3 as plain text.
	 */
	public String getColorFullName() {
		return "[" + getTypeName(type) + "]" + name + "("
				+ getStatusNameHaveColor(status) + ")";
	}

	public String getFullName() {
		return "[" + getTypeName(type) + "]" + name + "("
				+ getStatusName(status) + ")";
	}

	public String getLevelFullName() {
		return "[" + getTypeName(type) + "]" + name + "(Lv" + level + ")("
				+ getStatusName(status) + ")";
	}

	public void setName(String name) {
		this.name = name;
	}

	public short getPreTask() {
		return preTask;
	}

	public void setPreTask(short preTask) {
		this.preTask = preTask;
	}

	public short getLevel() {
		return level;
	}

	public void setLevel(short level) {
		this.level = level;
	}

	public byte getProfession() {
		return profession;
	}

	public void setProfession(byte profession) {
		this.profession = profession;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getPattern() {
		return pattern;
	}

	public void setPattern(byte pattern) {
		this.pattern = pattern;
	}

	public short getScity() {
		return scity;
	}

	public void setScity(short scity) {
		this.scity = scity;
	}

	public short getSnpc() {
		return snpc;
	}

	public void setSnpc(short snpc) {
		this.snpc = snpc;
	}

	public String getSdialog1() {
		return sdialog1;
	}

	public void setSdialog1(String sdialog1) {
		this.sdialog1 = sdialog1;
	}

	public String getSdialog2() {
		return sdialog2;
	}

	public void setSdialog2(String sdialog2) {
		this.sdialog2 = sdialog2;
	}

	public String getSdialog3() {
		return sdialog3;
	}

	public void setSdialog3(String sdialog3) {
		this.sdialog3 = sdialog3;
	}

	public short getEcity() {
		return ecity;
	}

	public void setEcity(short ecity) {
		this.ecity = ecity;
	}

	public short getEnpc() {
		return enpc;
	}

	public void setEnpc(short enpc) {
		this.enpc = enpc;
	}

	public String getEdialog() {
		return edialog;
	}

	public void setEdialog(String edialog) {
		this.edialog = edialog;
	}

	public short getTargetCity() {
		return targetCity;
	}

	public void setTargetCity(short targetCity) {
		this.targetCity = targetCity;
	}

	public String toString() {
		return null;
	}

	public ArrayList<TaskRequire> getRequires() {
		return requires;
	}

	public void setRequires(ArrayList<TaskRequire> requires) {
		this.requires = requires;
	}

	public ArrayList<TaskPrise> getPrises() {
		return prises;
	}

	public void setPrises(ArrayList<TaskPrise> prises) {
		this.prises = prises;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public String getTargetCityName() {
		return targetCityName;
	}

	public void setTargetCityName(String targetCityName) {
		this.targetCityName = targetCityName;
	}

	/**
	 * 重置任务
	 */
	public void reset() {
		// Only the current counters go back to 0. The maxNum values, status and rewards stay as
		// they are.
		Iterator<TaskRequire> iterator = requires.iterator();
		while (iterator.hasNext()) {
			iterator.next().setNum((short) 0);
		}
	}

	/**
	 * 获取任务
	 */
	public static TaskData getTask(short id) {
		// Returns null when no task has the id.
		Iterator<TaskData> iterator = tasks.iterator();
		while (iterator.hasNext()) {
			TaskData task = iterator.next();
			if (task.getId() == id) {
				return task;
			}
		}
		return null;
	}

	/**
	 * 删除任务
	 */
	public static TaskData removeTask(short id) {
		for (int i = 0; i < tasks.size(); i++) {
			TaskData data = tasks.get(i);
			if (data.getId() == id) {
				// Returning right after remove means the shifted indices never matter.
				tasks.remove(i);
				return data;
			}
		}
		return null;
	}

	/**
	 * 接任务
	 */
	public static void acceptTask(short id) {
		TaskData task = getTask(id);
		if (task != null) {
			// The status is set before the NPC checks because checkNpcStatus reads it. A task
			// whose counters are already full, or that has no requirements, goes straight to
			// finished.
			task.setStatus(isFinished(task) ? TASK_STATUS_FINISHED
					: TASK_STATUS_DOING);
			checkNpcStatus(task.getSnpc());
			checkNpcStatus(task.getEnpc());
		}
	}

	/**
	 * 交任务
	 */
	public static TaskData commitTask(short id) {
		Iterator<TaskData> iterator = tasks.iterator();
		while (iterator.hasNext()) {
			TaskData task = iterator.next();
			if (task.getId() == id) {
				// The task leaves the list before the NPC checks so it no longer counts toward
				// their markers. Returning at once means the iterator is not advanced after the
				// list has changed.
				TaskData.tasks.remove(task);
				checkNpcStatus(task.getSnpc());
				checkNpcStatus(task.getEnpc());
				return task;
			}
		}
		return null;
	}

	/**
	 * 放弃任务
	 */
	public static void dropTask(short id) {
		TaskData task = getTask(id);
		if (task != null) {
			// The counters are cleared so that a later accept starts from zero progress.
			task.reset();
			task.setStatus(TASK_STATUS_UNACCEPTED);
			checkNpcStatus(task.getSnpc());
			checkNpcStatus(task.getEnpc());
		}
	}

	/**
	 * 更新任务
	 * 
	 */
	public static void changeRequireNum(short id, int targetId, short num) {
		TaskData task = getTask(id);
		Iterator<TaskRequire> iterator = task.getRequires().iterator();
		while (iterator.hasNext()) {
			TaskRequire require = iterator.next();
			if (require.getRequireId() == targetId) {
				// Each requirement with this target id is set, not incremented, and clamped to
				// maxNum. For example, num 12 with maxNum 10 stores 10.
				require.setNum((short) Math.min(num, require.getMaxNum()));
			}
		}
		// Status only moves up to finished here, so a lower num leaves a finished task as it was.
		// The end NPC gets status 2 directly rather than through checkNpcStatus, and the start NPC
		// is not rechecked.
		if (isFinished(task)) {
			task.setStatus(TASK_STATUS_FINISHED);
			Npc npc = Npc.getNpc(task.getEnpc());
			if (npc != null) {
				npc.status = 2;
			}
		}
	}

	/**
	 * Needs num and maxNum to match exactly on each requirement. An empty list counts as finished.
	 */
	private static boolean isFinished(TaskData task) {
		Iterator<TaskRequire> requiresIterator = task.getRequires().iterator();
		while (requiresIterator.hasNext()) {
			TaskRequire require = requiresIterator.next();
			if (require.getNum() != require.getMaxNum()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Recomputes one NPC's marker with a fixed priority. It is 2 if a finished task ends here,
	 * else 0 if an unaccepted task starts here and its level is at most the player's level, else 1
	 * if an accepted task ends here, else 3. For example, an NPC that ends an accepted task and
	 * also offers an eligible new one gets 0. Unknown NPC ids are ignored.
	 */
	public static void checkNpcStatus(short npcId) {
		Npc npc = Npc.getNpc(npcId);
		if (npc == null) {
			return;
		}
		npc.status = 3;
		Iterator<TaskData> endIterator = TaskData.tasks.iterator();
		while (endIterator.hasNext()) {
			TaskData task = endIterator.next();
			if (task.getStatus() == TaskData.TASK_STATUS_FINISHED) {
				if (task.getEnpc() == npc.id) {
					npc.status = 2;
					return;
				}
			}
		}
		Iterator<TaskData> startIterator = TaskData.tasks.iterator();
		while (startIterator.hasNext()) {
			TaskData task = startIterator.next();
			if (task.getStatus() == TaskData.TASK_STATUS_UNACCEPTED) {
				if (task.getSnpc() == npc.id
						&& task.level <= Database.me.level) {
					npc.status = 0;
					return;
				}
			}
		}
		Iterator<TaskData> iteratorDoing = TaskData.tasks.iterator();
		while (iteratorDoing.hasNext()) {
			TaskData task = iteratorDoing.next();
			if (task.getStatus() == TaskData.TASK_STATUS_DOING) {
				if (task.getEnpc() == npc.id) {
					npc.status = 1;
					return;
				}
			}
		}
	}

	// 0 主线，1 支线，2 英雄任务
	private static String getTypeName(byte type) {
		// Unknown types show as main-line.
		switch (type) {
		case 0:
			return "主";
		case 1:
			return "支";
		case 2:
			return "英雄";
		default:
			return "主";
		}
	}

	/**
	 * An unknown status gives an empty string.
	 */
	private static String getStatusNameHaveColor(byte status) {
		String name = "";
		switch (status) {
		case 0:
			name = "<g未接/>";
			break;
		case 1:
			name = "<w已接/>";
			break;
		case 2:
			name = "完成";
			break;
		case 3:
			name = "已提交";
			break;
		}
		return name;
	}

	// 1 已接 2 完成 0未接,3已提交
	private static String getStatusName(byte status) {
		String name = "";
		switch (status) {
		case 0:
			name = "未接";
			break;
		case 1:
			name = "已接";
			break;
		case 2:
			name = "完成";
			break;
		case 3:
			name = "已提交";
			break;
		}
		return name;
	}

	/**
	 * Equality uses the id only. The argument is cast directly, so a non-TaskData object throws
	 * ClassCastException and null throws NullPointerException.
	 */
	public boolean equals(Object ob) {
		TaskData o = (TaskData) ob;
		if (o.getId() == id) {
			return true;
		}
		return false;
	}

	public String getSnpcName() {
		return snpcName;
	}

	public void setSnpcName(String snpcName) {
		this.snpcName = snpcName;
	}

	public String getEnpcName() {
		return enpcName;
	}

	public void setEnpcName(String enpcName) {
		this.enpcName = enpcName;
	}

	public short getSicon() {
		return sicon;
	}

	public void setSicon(short sicon) {
		this.sicon = sicon;
	}

	public short getEicon() {
		return eicon;
	}

	public void setEicon(short eicon) {
		this.eicon = eicon;
	}

	/**
	 * Returns 0 only when status and type both match. With equal status, type 0 sorts first, type
	 * 2 next and type 1 last. With different status, type is ignored: finished tasks (2) sort
	 * first and accepted ones (1) sort after the rest. For example, a finished side quest comes
	 * before an accepted main-line quest.
	 */
	public static final Comparator<TaskData> DEFAULT_COMPARATOR = new Comparator<TaskData>() {
		@Override
		public int compare(TaskData o1, TaskData o2) {
			int result = -1;
			int status1 = o1.getStatus();
			int status2 = o2.getStatus();
			int type1 = o1.getType();
			int type2 = o2.getType();
			if (status1 != status2 || type1 != type2) {
				if (status1 == status2 && type1 != type2) {
					if (type1 == TaskData.TASK_STATUS_UNACCEPTED) {
						return result;
					}
					if (type2 == TaskData.TASK_STATUS_UNACCEPTED) {
						return 1;
					}
					if (type1 == TaskData.TASK_STATUS_DOING) {
						return 1;
					}
					if (type2 == TaskData.TASK_STATUS_DOING) {
						return result;
					}
				} else if (status1 != status2) {
					if (status1 == TaskData.TASK_STATUS_FINISHED) {
						return result;
					}
					if (status2 == TaskData.TASK_STATUS_FINISHED) {
						return 1;
					}
					if (status1 == TaskData.TASK_STATUS_DOING) {
						return 1;
					}
					if (status2 == TaskData.TASK_STATUS_DOING) {
						return result;
					}
				}
				result = 1;
			} else {
				result = 0;
			}
			return result;
		}
	};

	public int compareTo(TaskData data) {
		// For two type-0 tasks, this one sorts after if either is finished. Otherwise the higher
		// level comes first, and equal levels tie.
		if (this.type == data.type && type == TaskData.TASK_STATUS_UNACCEPTED) {
			if (this.status == TaskData.TASK_STATUS_FINISHED
					|| data.status == TaskData.TASK_STATUS_FINISHED) {
				return 1;
			}
			if (data.level > this.level) {
				return 1;
			}
			if (data.level == this.level) {
				return 0;
			}
			return -1;
		} else if (data.type == TaskData.TASK_STATUS_UNACCEPTED) {
			return 1;
		}
		if (this.type == TaskData.TASK_STATUS_UNACCEPTED) {
			return -1;
		}
		// This branch applies unless both tasks are finished. A finished task comes first, then
		// the larger type, then the higher level. For example, two accepted type-1 tasks at levels
		// 20 and 30 put level 30 first.
		if (this.status != data.status
				|| this.status != TaskData.TASK_STATUS_FINISHED) {
			if (data.status == TaskData.TASK_STATUS_FINISHED) {
				return 1;
			}
			if (this.status == TaskData.TASK_STATUS_FINISHED) {
				return -1;
			}
			if (data.type > this.type) {
				return 1;
			}
			if (data.type == this.type) {
				if (data.level > this.level) {
					return 1;
				}
				if (data.level == this.level) {
					return 0;
				}
				return -1;
			}
			return -1;
		}
		// When both are finished, the larger type comes first and equal types are ordered by
		// higher level. If this task's type is the larger one, the order falls back to level.
		if (data.type > this.type) {
			return 1;
		}
		if (this.type == data.type) {
			if (data.level > this.level) {
				return 1;
			}
			if (data.level == this.level) {
				return 0;
			}
			return -1;
		}
		if (data.level > this.level) {
			return 1;
		}
		if (data.level == this.level) {
			return 0;
		}
		return -1;
	}

	/**
	 * Compares type against the status constants by value. Type 0 matches only unaccepted tasks,
	 * type 1 matches accepted or finished ones, and every other type is rejected.
	 */
	public static boolean match(TaskData task) {
		switch (task.type) {
		case TaskData.TASK_STATUS_UNACCEPTED:
			if (task.status != TaskData.TASK_STATUS_UNACCEPTED) {
				return false;
			} else {
				return true;
			}
		case TaskData.TASK_STATUS_DOING:
			if (task.status != TaskData.TASK_STATUS_DOING
					&& task.status != TaskData.TASK_STATUS_FINISHED) {
				return false;
			} else {
				return true;
			}
		default:
			return false;
		}

	}

	/**
	 * Statuses 2 and 3 and any unknown value all use buttonColor.
	 */
	public LColor getColorByStatus() {
		switch (status) {
		case TASK_STATUS_UNACCEPTED:
			return LColor.green;
		case TASK_STATUS_DOING:
			return LColor.gray;
		case TASK_STATUS_FINISHED:
			return LColor.buttonColor;
		default:
			return LColor.buttonColor;
		}
	}

	/**
	 * Works out how many rounds are still needed. For each requirement matched to a monster with a
	 * nonzero num, it takes the remaining count divided by the monster num, rounded up. It keeps
	 * the largest result and never returns less than 1. For example, maxNum 10, num 3 and monster
	 * num 3 leave 7, which gives 3.
	 */
	public int getLeftRing(ArrayList<MonsterData> monsterDatas) {
		int maxRing = -1;
		for (int i = 0; i < requires.size(); i++) {
			MonsterData data = getMonsterByName(monsterDatas,
					requires.get(i).getRequireName());
			// Requirements with no same-named monster, or whose monster num is 0, are skipped so
			// the division below never divides by zero.
			if (data == null || data.num == 0) {
				continue;
			}
			int leftNum = requires.get(i).getMaxNum() - requires.get(i).getNum();
			maxRing = (int) Math.max(maxRing,
					Math.ceil((leftNum * 1.0f / data.num)));
		}
		return Math.max(maxRing, 1);
	}

	public MonsterData getMonsterByName(ArrayList<MonsterData> monsterDatas,
			String mName) {
		// Returns the first monster whose name equals mName, or null if there is none.
		for (int i = 0; i < monsterDatas.size(); i++) {
			if (monsterDatas.get(i).name.equals(mName)) {
				return monsterDatas.get(i);
			}
		}
		return null;
	}
}
