package cn.kk.game.core.graphics.component;

/** Type of Database.waitSynNode; the wait overlay itself comes with a later issue. */
public class KkWaitSynNode {
}
