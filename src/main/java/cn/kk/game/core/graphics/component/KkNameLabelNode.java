package cn.kk.game.core.graphics.component;

/** A name, outlined and centred in its box. */
public class KkNameLabelNode extends KkLabel {

	public KkNameLabelNode(String name, int w, int h) {
		super(name, w, h);
		drawStroke = true;
	}
}
