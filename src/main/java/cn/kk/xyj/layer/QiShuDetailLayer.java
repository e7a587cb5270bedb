/*
 * A popup panel that shows one qishu entry's name and level, its description, the character level
 * and wuxing it needs to upgrade, and a formation size line for formation entries. init builds
 * every widget once with default text, and setQiShuData later rewrites that text in place. The
 * requirement text is a single StringDraw whose ColorText pieces are addressed by list index, so
 * init and setQiShuData must agree on that order. The close button hides the panel, and onClick
 * reports whether it was hit.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkImageTwoText;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.component.SpecialLabelNode;
import cn.kk.xyj.data.ColorText;
import cn.kk.xyj.data.GoodsPropertyNode;
import cn.kk.xyj.data.QiShuData;
import cn.kk.xyj.data.StringDraw;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;

/**
 * 灵力显示
 * */
public class QiShuDetailLayer extends LLayer {
	/** 背景*/
	private KkBackground bgImg;
	/** 关闭按钮*/
	private KkButton buttonClose;
	/** 灵力名称*/
	private KkImageTwoText labelName;
	/** 灵力属性信息*/
	public SpecialLabelNode labelSpecialNode;
	
	public QiShuDetailLayer(int width, int height) {
		super(width, height);
		init();
	}
	
	private void init(){
		elastic = false;
		bgImg = new KkBackground(this.getWidth(), this.getHeight(), 5);
		add(bgImg);
		
		int startx = 5;
		labelName = new KkImageTwoText(166, 32, null);
		add(labelName);
		labelName.setLocation(startx, 25);
		labelName.preLabel.setLabel("金刚不坏");
		labelName.preLabel.setColor(LColor.darkColor);
		labelName.afterLabel.setLabel("(15级)");
		labelName.setFont(LFont.getFont(18));
		labelName.afterLabel.setColor(LColor.white);

		//灵力属性信息
		// setQiShuData writes by list position, so these pieces must stay in this order: 0
		// description, 3 required character level, 5 required wuxing, 6 formation size line.
		StringDraw stringDraw = new StringDraw("每级提升加物理攻击20.\n");
		stringDraw.add(new ColorText("升级需求：\n", LColor.white));
		stringDraw.add(new ColorText("人物等级", LColor.white));
		stringDraw.add(new ColorText("16", LColor.green));
		stringDraw.add(new ColorText("级\n悟性", LColor.white));
		// Index 5 starts empty and receives needWuXing from setQiShuData.
		stringDraw.add(new ColorText("", LColor.green));
		// Index 6 stays hidden by default; setQiShuData shows it only for entries whose id is 7 or
		// more.
		ColorText formationLine = new ColorText("\n阵法人数：2人", LColor.green);
		formationLine.setVisible(false);
		stringDraw.add(formationLine);
		labelSpecialNode = new SpecialLabelNode(138, 160, stringDraw);
		add(labelSpecialNode);
		labelSpecialNode.setLocation(10, 55);
		labelSpecialNode.setFont(LFont.getFont(18));
		
		buttonClose = new KkButton(ImagesPacksack.getInstance().getImage(6),
				ImagesPacksack.getInstance().getImage(6, 2, 1), "", 2, 1, true);
		add(buttonClose);
		buttonClose.setLocation(this.getWidth() - buttonClose.getWidth(), 0);
	}

	/**
	 * Returns 1 only when the close button was hit and the panel was hidden, otherwise 0; the
	 * guide step 3 in QiShuLayer advances only on a 1.
	 */
	public int onClick(int x, int y) {
		int rtn = 0;
		if (Database.screenXYJ.onClick(buttonClose, false)) {
			this.setVisible(false);
			rtn = 1;
		}
		return rtn;
	}

	/**
	 * 清除属性
	 * @param name
	 * */
	public void clearProperty(String name){
		// Only the level suffix is emptied; the name label and the requirement text keep their
		// current values.
		labelName.afterLabel.setLabel("");
	}
	
	/**
	 * 设装备属性
	 * @param goodsProperty
	 * */
	public void setPropertyByData(GoodsPropertyNode goodsProperty){
		// The suffix is replaced by the profession-limit text for goodsProperty.profession, which
		// overwrites the level shown there.
		labelName.afterLabel.setLabel(GetByCondition.getProfessionLimit(goodsProperty.profession));
	}
	
	/**
	 * A null argument leaves the panel unchanged. For an entry at level 15, for example, the
	 * suffix becomes "(15级)" and pieces 0, 3 and 5 receive memo, needLevel and needWuXing.
	 */
	public void setQiShuData(QiShuData qishuData){
		if (qishuData != null) {
			labelName.preLabel.setLabel(qishuData.name);
			labelName.afterLabel.setLabel("("+qishuData.level+"级)");
			StringDraw stringDraw = labelSpecialNode.getStringDraw();
			stringDraw.textList.get(0).setText(qishuData.memo + "\n");
			stringDraw.textList.get(3).setText(qishuData.needLevel + "");
			stringDraw.textList.get(5).setText(qishuData.needWuXing + "");
			// Ids 7 and up are the formation entries that QiShuLayer shows in its lower grid, and
			// the formation size is looked up from the entry level.
			if (qishuData.id >=7) {
				stringDraw.textList.get(6).setText("\n阵法人数："+GetByCondition.getPositionNumberOpen((byte)qishuData.level)+"人");
				stringDraw.textList.get(6).setVisible(true);
			}else {
				stringDraw.textList.get(6).setVisible(false);
			}
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

}
