/*
 * Plays back a recorded battle. Call reset, then setFormations to build both teams, then addStep
 * for each step, and finally set playing true so draw starts advancing. draw runs every frame; on
 * frames flagged by Database.NEXT_FRAME it first applies one step, then draws both teams and the
 * floating damage numbers. isNeedDrawFlicker tells the caller when the current step is a skill
 * step.
 */
package cn.kk.xyj.fight;

import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionDrawer;
import cn.kk.xyj.RoleAction;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.pk.BattleFormation;
import cn.kk.xyj.utils.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * 一场战斗的播放：双方的战斗者和阵型，以及战斗的步骤。每个Database.NEXT_FRAME走一步：出手者的怒气变为步骤所给，
 * 每个目标掉血并飘出数字；最后一步之后再过END_FRAMES帧，playing变为false。
 * 站位：阵型位置p（0-8）的列为p%3、行为p/3，左方从x=300向左、右方从x=500向右每列100像素，脚在y=260+行*70。
 */
public class FightAction {
	/** 最后一步之后停留的帧数，让死亡和掉血看得见 */
	static final int END_FRAMES = 3;
	/** 战斗动画是否正在播放 */
	public boolean playing;
	public Fighter[] teamLeft = new Fighter[0];
	public Fighter[] teamRight = new Fighter[0];
	public BattleFormation formationLeft;
	public BattleFormation formationRight;
	/**
	 * addStep fills this in playback order. stepIndex walks through it and keeps counting past the
	 * end for the closing frames.
	 */
	private final List<Step> steps = new ArrayList<Step>();
	private final List<ReduceHpAction> reduceHpActions = new ArrayList<ReduceHpAction>();
	private int stepIndex;
	/** 本帧的步骤是否是绝技 */
	private boolean skillStep;

	/** 一步：出手者（哪一方、第几个），是否绝技，出手后的怒气，各目标（对方第几个）和伤害 */
	static class Step {
		boolean right, skill;
		int actor, nuQi;
		/**
		 * targets[i] pairs with damages[i], so damages must be at least as long as targets or
		 * nextStep throws.
		 */
		int[] targets, damages;
	}

	/** 清空，准备读入下一场战斗 */
	public void reset() {
		playing = false;
		teamLeft = new Fighter[0];
		teamRight = new Fighter[0];
		formationLeft = formationRight = null;
		// Both lists must be cleared, or steps and floating numbers from the last battle would
		// carry into the next one.
		steps.clear();
		reduceHpActions.clear();
		stepIndex = 0;
		skillStep = false;
	}

	/** 双方阵型，并按阵型的各个位置建出战斗者 */
	public void setFormations(BattleFormation left, BattleFormation right) {
		formationLeft = left;
		formationRight = right;
		// The left team is built with left=true, which makes it face right; see team.
		teamLeft = team(left, true);
		teamRight = team(right, false);
	}

	/** 加一步；right为出手者是否右方，targets是对方战斗者的下标 */
	public void addStep(boolean right, int actor, boolean skill, int nuQi, int[] targets, int[] damages) {
		Step s = new Step();
		s.right = right;
		s.actor = actor;
		s.skill = skill;
		s.nuQi = nuQi;
		s.targets = targets;
		s.damages = damages;
		// The target and damage arrays are stored by reference, so the caller must not change them
		// before the step plays.
		steps.add(s);
	}

	private static Fighter[] team(BattleFormation f, boolean left) {
		// Reads the formation's parallel arrays at index i, so every one of them must be at least
		// names.length long.
		Fighter[] team = new Fighter[f.names.length];
		for (int i = 0; i < team.length; i++) {
			Fighter t = new Fighter();
			t.name = f.names[i];
			t.level = f.levels[i];
			t.profession = f.professions[i];
			t.maxHp = f.maxHps[i];
			t.hp = f.hps[i];
			t.nuQi = f.nuqis[i];
			t.skill = f.skills[i];
			t.ra = new RoleAction(f.images[i], (short) 0, f.weapons[i], (byte) 0);
			// Worked example: position 5 gives col 2 and row 1, so a left fighter stands at x=100,
			// y=330 and a right fighter at x=700, y=330.
			int col = f.positions[i] % 3, row = f.positions[i] / 3;
			t.x = left ? 300 - col * 100 : 500 + col * 100;
			t.y = 260 + row * 70;
			// aimRight is true only for the left team, so the two sides face each other.
			t.aimRight = left;
			team[i] = t;
		}
		return team;
	}

	/** 画出双方战斗者，到下一帧时走一步 */
	public void draw(LGraphics g) {
		// The step is applied before drawing, so this frame already shows the new hp and hides
		// fighters whose death has just been marked.
		if (playing && Database.NEXT_FRAME) {
			nextStep();
		}
		drawTeam(g, teamLeft);
		drawTeam(g, teamRight);
		// Iterates backwards so that remove(i) does not shift entries that have not been visited
		// yet.
		for (int i = reduceHpActions.size() - 1; i >= 0; i--) {
			if (reduceHpActions.get(i).action(g)) {
				reduceHpActions.remove(i);
			}
		}
	}

	private void nextStep() {
		// Cleared on every step, so a skill step's flicker lasts only until the next step frame.
		skillStep = false;
		// Only fighters that were already dead before this step are marked finished. A fighter
		// killed by this step stays drawn until the next step frame, and then drawTeam hides it.
		for (Fighter f : teamLeft) {
			f.isDeadAnimationEnd = f.dead();
		}
		for (Fighter f : teamRight) {
			f.isDeadAnimationEnd = f.dead();
		}
		// Worked example with 4 steps: indices 0-3 apply steps, 4-6 only count, and at index 7
		// (4+END_FRAMES) playing turns false.
		if (stepIndex < steps.size()) {
			Step s = steps.get(stepIndex);
			skillStep = s.skill;
			(s.right ? teamRight : teamLeft)[s.actor].nuQi = s.nuQi;
			Fighter[] others = s.right ? teamLeft : teamRight;
			for (int i = 0; i < s.targets.length; i++) {
				Fighter t = others[s.targets[i]];
				// hp is clamped at 0, while the floating number still shows the full damage.
				t.hp = Math.max(0, t.hp - s.damages[i]);
				reduceHpActions.add(new ReduceHpAction(t, s.damages[i]));
			}
		} else if (stepIndex >= steps.size() + END_FRAMES) {
			playing = false;
		}
		stepIndex++;
	}

	private static void drawTeam(LGraphics g, Fighter[] team) {
		for (Fighter f : team) {
			// Null entries are skipped, and a dead fighter is still drawn until its death is
			// marked finished; x is moved into screen space by subtracting XYJScreen.screenX.
			if (f != null && !(f.dead() && f.isDeadAnimationEnd)) {
				ActionDrawer.drawAction(g, f.ra, f.x - XYJScreen.screenX, f.y, f.aimRight, true, false);
			}
		}
	}

	/** 是否要画闪屏：绝技的一步 */
	public boolean isNeedDrawFlicker() {
		return skillStep;
	}

	/** 释放战斗者的图片：形象图片与地图上的角色共用（ActionDrawer的缓存），这里只丢掉飘字 */
	public void removeFighterImg() {
		reduceHpActions.clear();
	}
}
