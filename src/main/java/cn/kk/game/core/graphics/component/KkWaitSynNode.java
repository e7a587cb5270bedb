package cn.kk.game.core.graphics.component;

/** Type of Database.waitSynNode; nothing is drawn for it. */
public class KkWaitSynNode {
}
