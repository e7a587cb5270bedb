/*
 * A static table of skills keyed by id.
 */
package cn.kk.xyj.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 技能
 */
public class SkillData {
	/** 按id保存的技能 */
	public static Map<Short, SkillData> skills = new HashMap<Short, SkillData>();
	public String name;
	public short headId;
	public String detail;

	public static SkillData getSkillById(short id) {
		// The id is boxed to Short for the lookup; an unknown id returns null.
		return skills.get(id);
	}
}
