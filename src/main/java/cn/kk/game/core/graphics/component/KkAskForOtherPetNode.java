/*
 * Shows the friend partners as a vertically scrolling list in which each row carries either a
 * visit button or an already-visited label. Every frame, createUI rebuilds rects inside the
 * synRect lock, adding one collision box per partner in list order. onClick walks the same list
 * under that lock, so index i in rects matches index i in partners. A drag goes through moveStep,
 * and createUI also eases offsetY toward rightOffsetY while refreshCount counts down.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.data.WolkData;
import cn.kk.xyj.layer.PetVisitLayer;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.StatusUtils;

import java.util.ArrayList;

public class KkAskForOtherPetNode extends LComponent {
    public ArrayList<WolkData.MyRect> rects = new ArrayList<WolkData.MyRect>();//用于记录按钮的碰撞框
    public Object synRect = new Object();//同步锁
    /**
     * 好友武将列表
     */
    public ArrayList<Partner> partners;

    final int gapy = 85;//每条好友信息记录的间隔
    public int offsetY = 0;//纵向偏移的坐标
    public int maxOffsetY = 0;//纵向方向的最大偏移量
    public int rightOffsetY;//自动纠偏的目标偏移量
    public int refreshCount = -1;//对位置的纠偏
    public boolean isMove = false;//自动纠偏过程中为true
    private KkBackground bg;
    private KkTwoImageNode headNode;
    private KkButton enterBtn;
    private KkTipsLabel drawLabel;
    private KkTipsLabel cannotVisitLabel;
    public boolean isAutoMove = false;//开始自动归零的标志
    public boolean isManualMove = false;//手工移动之后为true，后面自动归零会被置为false

    public KkAskForOtherPetNode(int width, int height) {
        super(0, 0, width, height);
        init();
    }

    private void init() {
        setElastic(true);
        bg = new KkBackground(250, 82, 3);
        bg.setLocation(398, 100);

        // Holds the same list object as PetVisitLayer.friendPartners, so changes made through that
        // field show up in the next frame.
        partners = PetVisitLayer.friendPartners;
        headNode = new KkTwoImageNode(ImagesPacksack.getInstance().getImage(10));
        enterBtn = new KkButton(0, "拜访", 2, 1, 210, 40, true);
        drawLabel = new KkTipsLabel(127, 51);
        cannotVisitLabel = new KkTipsLabel(127, 51);
        cannotVisitLabel.setMessage("<r已访问/>");
    }

    public void createUI(LGraphics g, int x, int y, LComponent input, LImage[] buttonBg) {
        if (refreshCount > 0) {
            // Each frame covers 1/refreshCount of the remaining distance. At 0 it snaps to
            // rightOffsetY, clears isMove so dragging works again, and then stops at -1.
            offsetY = offsetY + (rightOffsetY - offsetY) / refreshCount;
            refreshCount--;
        } else if (refreshCount == 0) {
            refreshCount--;
            isMove = false;
            offsetY = rightOffsetY;
        }
        synchronized (synRect) {
            rects.clear();
            for (int i = 0; i < partners.size(); i++) {
                Partner partner = partners.get(i);
                int y1 = i * gapy;
                drawPartner(partner, g, x, y1 + y + offsetY);
            }
        }

        //总的容器高度
        if (partners.size() * gapy < getHeight()) {
            maxOffsetY = 0;
        } else {
            maxOffsetY = getHeight() - partners.size() * gapy;
        }
    }

    String getDrawString(Partner partner) {
        // Nickname on the first line and the visit count on the second, wrapped in the label's
        // markup tag.
        return partner.nickname + "\n<来访次数" + partner.visitTimes + "/>";
    }

    public void drawPartner(Partner partner, LGraphics g, int x, int y) {
        bg.createUI(g, x, y, null, null);
        headNode.setIconId(partner.icon);
        headNode.createUI(g, x, y, null, null);
        drawLabel.setMessage(getDrawString(partner));
        drawLabel.setMessageFont(LFont.font16);
        drawLabel.createUI(g, x + 76, y + 6, null, null);
        cannotVisitLabel.setLocation(x + 170, y + 38);
        enterBtn.setLocation(x + 170, y + 38);
        if (partner.isCanVisit) {
            enterBtn.createUI(g);
        } else {
            cannotVisitLabel.createUI(g);
        }

        // The box is taken from enterBtn even when the visited label is drawn instead; onClick
        // checks isCanVisit before acting.
        WolkData.MyRect rect = new WolkData.MyRect(enterBtn.getCollisionBox());
        rect.partner = partner;
        rects.add(rect);
    }

    public void moveStep(int interval) {
        // Drags are ignored while auto-correction runs. offsetY is clamped to maxOffsetY..0.
        if (!isMove) {
            if (offsetY + interval > 0) {
                offsetY = 0;
            } else if (offsetY + interval < maxOffsetY) {
                offsetY = maxOffsetY;
            } else {
                offsetY += interval;
            }
            // Marks that the user scrolled by hand.
            isManualMove = true;
        }
    }

    public void onClick(int x, int y) {
        synchronized (synRect) {
            for (int i = 0; i < rects.size(); i++) {
                WolkData.MyRect myRect = rects.get(i);
                if (StatusUtils.isClick(myRect)) {
                    Partner part = partners.get(i);
                    // Only partners still marked visitable send the visit command. The flag is
                    // cleared after the command, so a second tap on the same row does nothing, and
                    // the visit layer is then refreshed. If the command throws, the flag stays
                    // set.
                    if (part.isCanVisit) {
                        try {
                            CommandUtils.operate153CMD((byte) 1, (byte) 1, part.roleId);
                            part.isCanVisit = false;
                            Database.screenXYJ.layerPet.layerPetVisit.updateInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getUIName() {
        return null;
    }
}
