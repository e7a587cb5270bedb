/*
 * Maps a stage number from 1 to 40 onto two parallel 40-entry tables, one of stage names and one
 * of soul values; both lookups subtract one to get the index and return "" or 0 outside that
 * range.
 */
package cn.kk.xyj.data;

public class DujieData {

	private static final int[] dujieSoul = { 2, 4, 6, 8, 10, 13, 16, 19, 22,
			25, 29, 33, 37, 41, 45, // 1-15
			50, 55, 60, 65, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170,
			180, 190, 200, 210, 220, 230, 240, 250, 260, 270 }; // 16-40

	private static final String dujieName[] = { "养气期", "修丹期", "巩基期", "固元期",
			"求本期", "神游期", "元婴期", "化神期", "空冥期", "洞虚期", "太虚期", "天劫期", "小乘期",
			"大乘期", "下仙期", // 1-15
			"散仙期", "上仙期", "天仙期", "金仙期", "玄仙期", "小神期", "中神期", "上神期", "巨神期",
			"天神期", "小佛期", "中佛期", "上佛期", "古佛期", "佛尊期", "混沌期", "开天期", "劈地期",
			"造人期", "创世期", "小宇期", "中宇期", "大宇期", "巨宇期", "宇宙期" }; // 16-40

	public static String getNameByDuJie(byte n) {
		// n=16 gives index 15, which is "散仙期" here and 50 in getSoulByDuJie; n=0 or n=41 gives the
		// fallback.
		return n <= dujieName.length && n >= 1 ? dujieName[n - 1] : "";
	}

	public static int getSoulByDuJie(byte n) {
		return n <= dujieSoul.length && n >= 1 ? dujieSoul[n - 1] : 0;
	}
}
