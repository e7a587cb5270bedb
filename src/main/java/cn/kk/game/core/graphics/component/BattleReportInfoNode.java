package cn.kk.game.core.graphics.component;

/** Escort battle report list; only its entry type is used (by WolkData.MyRect). */
public class BattleReportInfoNode {

	/** One battle of the report. */
	public static class BattleInfo {
	}
}
