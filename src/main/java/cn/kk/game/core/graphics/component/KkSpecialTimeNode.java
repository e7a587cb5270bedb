/*
 * Shows one arena record as a row of coloured pieces. changeStringDraw builds the pieces from a
 * ChallengeData and keeps that record for getData. Each draw first rewrites the first piece with
 * the record's age, measured against the clock, then SpecialLabelNode draws the row.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.ChallengeData;
import cn.kk.xyj.data.ColorText;
import cn.kk.xyj.data.StringDraw;

/** An arena record row: how long ago it was recorded, then the record. */
public class KkSpecialTimeNode extends SpecialLabelNode {

	private long recordTime;
	private ChallengeData data;

	public KkSpecialTimeNode(int w, int h) {
		super(w, h, new StringDraw("", LColor.gray));
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public ChallengeData getData() {
		return data;
	}

	/** Shows the record; a tap replays it. */
	public void changeStringDraw(ChallengeData data) {
		this.data = data;
		// The record's own time replaces any earlier setRecordTime value; a later setRecordTime
		// call changes only the age that is shown.
		recordTime = data.time;
		stringDraw = new StringDraw("", LColor.gray);
		stringDraw.add(new ColorText(data.attacker ? "你挑战了" : "", LColor.white));
		stringDraw.add(new ColorText(data.opponent, LColor.yellow));
		stringDraw.add(new ColorText(data.attacker ? "，" : "挑战了你，", LColor.white));
		stringDraw.add(new ColorText(data.win ? "你胜利了" : "你失败了", data.win ? LColor.green : LColor.red));
		stringDraw.add(new ColorText("  点击回放", LColor.yellow));
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component, LImage[] images) {
		// Whole minutes elapsed, truncated. Under 1 gives 刚刚, under 60 gives minutes, under 1440
		// gives hours, otherwise days. For example, m = 150 gives 150 / 60 = 2, so 2小时前.
		long m = (System.currentTimeMillis() - recordTime) / 60000;
		stringDraw.textList.get(0).setText(
				(m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m / 1440 + "天前") + "  ");
		super.createUI(g, x, y, component, images);
	}
}
