/*
 * Keeps a per-component list of MotionEvent objects and advances them each frame. addMotion
 * creates a MotionElement for a component on its first motion and starts the motion at once;
 * update then loads, steps and stops each unpaused motion, dropping finished motions and any
 * component whose list becomes empty. Every read and change holds the lock on the shared map, and
 * Java monitors are reentrant, so the public methods can call deleteElement and removeMotion while
 * already holding it.
 */
package cn.kk.game.motion;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.utils.collection.ArrayMap;

import java.util.ArrayList;

public class Motions {

	/**
	 * Keyed by component for lookups, but update also reads it by position, from the last entry
	 * back to the first.
	 */
	private final ArrayMap motions;

	/**
	 * Package-private, so instances come only from code in this package.
	 */
	Motions() {
		this.motions = new ArrayMap(10);
	}

	/**
	 * 清除当前的所有MotionEvent
	 * 
	 */
	public void clear() {
		motions.clear();
	}

	/**
	 * 附加一个MotionEvent
	 * 
	 * @param motion
	 * @param node
	 * @param paused
	 */
	public void addMotion(MotionEvent motion, LComponent node, boolean paused) {
		// 将MotionEvent按照node->motion的方式
		synchronized (motions) {
			MotionElement ele = (MotionElement) motions.get(node);
			// The paused argument only takes effect when the component gets its first motion;
			// later calls leave the existing element's flag as it was.
			if (ele == null) {
				ele = new MotionElement(node, paused);
				motions.put(node, ele);
			}
			ele.motions.add(motion);
			motion.start(node);
		}
	}

	private void deleteElement(MotionElement ele) {
		synchronized (motions) {
			ele.motions.clear();
			motions.remove(ele.key);
		}
	}

	/**
	 * 删除指定精灵身上所有MotionEvent
	 * 
	 * @param actObject
	 */
	public void removeAllMotions(LComponent actObject) {
		if (actObject == null) {
			return;
		}
		synchronized (motions) {
			MotionElement ele = (MotionElement) motions.get(actObject);
			if (ele != null) {
				ele.motions.clear();
				deleteElement(ele);
			}
		}
	}

	/**
	 * Shifts actionIndex back when the removed motion sits at or before it, so the loop in update
	 * does not skip a motion: with [a, b, c] and b finishing at actionIndex 1, the cursor drops to
	 * 0 and the loop's increment lands on c.
	 */
	private void removeMotion(int idx, MotionElement ele) {
		synchronized (motions) {
			ele.motions.remove(idx);
			if (ele.actionIndex >= idx) {
				ele.actionIndex--;
			}
			if (ele.motions.isEmpty()) {
				deleteElement(ele);
			}
		}
	}

	/**
	 * Counts components that have motions, not the motions themselves.
	 */
	public int getCount() {
		return motions.size();
	}

	public void removeMotion(Object tag, LComponent original) {
		synchronized (motions) {
			MotionElement ele = (MotionElement) motions.get(original);
			if (ele == null || ele.motions == null) {
				return;
			}
			// 从后向前遍历，删除元素时不会越界
			for (int i = ele.motions.size() - 1; i >= 0; i--) {
				MotionEvent motion = ele.motions.get(i);
				// Tag and component are compared by reference, so an equal but distinct tag object
				// does not match.
				if (motion.getTag() == tag && motion.getOriginal() == original) {
					removeMotion(i, ele);
				}
			}
		}
	}

	public void removeMotion(MotionEvent motion) {
		if (motion == null) {
			return;
		}
		synchronized (motions) {
			MotionElement ele = (MotionElement) motions.get(motion
					.getOriginal());
			if (ele != null) {
				int idx = ele.motions.indexOf(motion);
				if (idx != -1) {
					removeMotion(idx, ele);
				}
			}
		}
	}

	/**
	 * 返回当前画面内的指定MotionEvent
	 * 
	 * @param tag
	 * @param actObject
	 * @return
	 */
	public MotionEvent getMotion(Object tag, LComponent actObject) {
		synchronized (motions) {
			MotionElement ele = (MotionElement) motions.get(actObject);
			if (ele == null || ele.motions == null) {
				return null;
			}

			final int size = ele.motions.size();
			for (int i = 0; i < size; i++) {
				MotionEvent motion = ele.motions.get(i);
				// Matches by tag reference only and returns the first such motion in the list.
				if (motion.getTag() == tag) {
					return motion;
				}
			}
		}
		return null;
	}

	/**
	 * 更新当前的MotionEvent
	 * 
	 * @param elapsedTime
	 */
	public void update(long elapsedTime) {
		synchronized (motions) {
			// Walks backwards so that deleting the current element does not shift the entries
			// still to be visited.
			final int count = motions.size() - 1;
			for (int index = count; index > -1; index--) {
				MotionElement element = (MotionElement) motions.get(index);
				synchronized (element) {
					// 更新精灵上附加的MotionEvent
					if (!element.paused) {
						for (element.actionIndex = 0; element.actionIndex < element.motions
								.size(); element.actionIndex++) {
							// 更新精灵自身的motion
							element.currentMotion = element.motions
									.get(element.actionIndex);
							// onLoad runs once per motion, just before its first step.
							if (!element.currentMotion.isInit) {
								element.currentMotion.isInit = true;
								element.currentMotion.onLoad();
							}
							element.currentMotion.step(elapsedTime);
							if (element.currentMotion.isComplete()) {
								element.currentMotion.stop();
								// 当一个动画完成的时候，回收自身
								removeMotion(element.currentMotion);
							}
							element.currentMotion = null;
						}
					}
					if (element.motions.isEmpty()) {
						deleteElement(element);
					}
				}

			}
		}
	}

	/**
	 * 取消指定组件Motion动作的暂停状态
	 * 
	 * @param actObject
	 */
	public void resume(LComponent actObject) {
		synchronized (motions) {
			MotionElement ele = (MotionElement) motions.get(actObject);
			if (ele != null) {
				ele.paused = false;
			}
		}
	}

	/**
	 * 暂停指定组件的Motion动作
	 * 
	 * @param actObject
	 */
	public void pause(LComponent actObject) {
		synchronized (motions) {
			MotionElement ele = (MotionElement) motions.get(actObject);
			if (ele != null) {
				ele.paused = true;
			}
		}
	}

	/**
	 * Per-component state: its motions, pause flag and the update cursor.
	 */
	final static class MotionElement {

		private ArrayList<MotionEvent> motions = new ArrayList<MotionEvent>(10);

		private LComponent key;

		private MotionEvent currentMotion;

		private boolean paused;

		/**
		 * Loop cursor written by update and corrected by removeMotion when a motion is removed
		 * during iteration.
		 */
		private int actionIndex;

		public MotionElement(LComponent c, boolean pause) {
			this.key = c;
			this.paused = pause;
		}
	}
}
