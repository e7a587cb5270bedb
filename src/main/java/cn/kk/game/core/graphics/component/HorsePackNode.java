/*
 * Shows the horse bag as 40 slots laid out in two side-by-side pages that the player swipes
 * horizontally. A horizontal drag goes through moveStep, which shifts offsetX and keeps the drag
 * distance in moveOffset. On release, setRightOffset picks the page to settle on, and createUI
 * eases offsetX toward it over several frames. The touch methods map a screen point back to a slot
 * using the same offsets that drawing uses, so chooseIdByPosition, moveSelectGoods,
 * exchangePosition and clearDrag make up the drag-and-swap cycle. The slot array and the init flag
 * are static, so every instance shares one set of slots.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.geom.Point;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.IconDrawer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.HorseData;
import cn.kk.xyj.layer.HorsePackLayer;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.ImagesPacksack;

public class HorsePackNode extends LComponent {
    /**
     * Horizontal distance in pixels between the two pages; both the slot x positions and the
     * snapping maths use it.
     */
    public static final int perGap = 460;
    /**
     * Shared across instances; slots 0–19 sit on the first page and slots 20–39 on the second.
     */
    public static KkGoodsHorseNode[] horseDetails = new KkGoodsHorseNode[40];//分为2大页
    public static boolean init = false;//初始化完成标志
    public LImage selectGrayImage;//选中的置灰图片

    private final byte pageMax = 2;
    private final int drawOffX = 5;
    private final int drawOffY = 20;
    private final int moveScopeMax = perGap * 2;
    private final int nodeWidth = 85;
    private final int nodeHeight = 80;
    private int offsetX = 0;//当前容器向左偏移的坐标
    private int refreshCount = -1;
    private int moveOffset = 0;//每次移动的屏幕的偏移量， 每次操作不一样
    public int rightOffsetX = 0;// 偏移到离当前位置最近的整页

    public int getRightOffset() {
        // Picks the page to settle on after a drag. If offsetX already sits on a page boundary, it
        // is kept. A rightward drag of more than a quarter page snaps to the page at index, and a
        // leftward drag of at least a quarter page snaps to index + 1. A shorter drag leaves
        // rightOffsetX at its previous target, so the strip springs back. Example: offsetX -200
        // after a -200 drag gives index 0, and since -200 <= -115 the target becomes -460.
        int index = Math.abs(offsetX) / perGap;
        if (Math.abs(offsetX) % perGap == 0) {
            rightOffsetX = offsetX;
        } else if (moveOffset % perGap > perGap / 4) {
            if (index == 0) {
                rightOffsetX = 0;
            } else {
                rightOffsetX = -(index) * perGap;
            }
        } else if (moveOffset % perGap <= -perGap / 4) {
            rightOffsetX = -(index + 1) * perGap;
        }
        return rightOffsetX;
    }

    public void setRightOffset() {
        // The target must be computed before refreshCount starts the five-frame easing in
        // createUI; moveOffset is reset so the next drag is measured from zero.
        getRightOffset();
        refreshCount = 5;
        moveOffset = 0;
    }

    /**
     * 单次移动指定间隔
     *
     * @param interval 偏移量
     * @param page     当前位于第几大页
     * @return 当前坐落在第几大页
     */
    public int moveStep(int interval, int page) {
        // Moves only when the result stays strictly between -perGap and 0; otherwise the step is
        // dropped and the given page is returned unchanged. Example: offsetX -100 with interval
        // -50 becomes -150, and page is 150 / 460 + 1 = 1.
        if (offsetX + interval < 0 && offsetX + interval > -perGap) {
            moveOffset += interval;
            offsetX += interval;
            page = -offsetX / perGap + 1;
        }
        return page;
    }

    //坐标是否落在对应物品列表上面
    public boolean isGoodsTouchGoods(int x, int y, KkGoodsHorseNode goods) {
        // Turns the slot's layout position into screen coordinates with the same offsets createUI
        // draws with; the bounds test is strict, so a point exactly on an edge is a miss.
        int goodsX = goods.x() + drawOffX + offsetX + x();
        int goodsY = goods.y() + drawOffY + y();
        int goodsWidth = goods.getWidth();
        int goodsHeight = goods.getHeight();
        return (x > goodsX && x < goodsX + goodsWidth && y > goodsY && y < goodsY + goodsHeight);
    }

    //设置选中背包物品
    public boolean chooseIdByPosition(int givenX, int givenY, int currentPage) {
        boolean isChose = true;
        int packNum = horseDetails.length;
        for (int i = 0; i < packNum; i++) {
            // The first slot containing the point wins; its icon and layout position are copied so
            // createUI can draw a dragged copy on top while the slot itself turns gray.
            if (isGoodsTouchGoods(givenX, givenY, horseDetails[i])) {
                setSelectGoodsId(i);
                selectIcon = horseDetails[i].iconId;
                oriPoint.x = horseDetails[i].x();
                oriPoint.y = horseDetails[i].y();
                //拖动之后将容器置为无弹性
                setElastic(false);
                //选中之后将自身置灰
                horseDetails[i].setIconGray(true);
                return isChose;
            }
        }
        isChose = false;
        return isChose;
    }

    public HorseData getTouchGoodsInfo(int givenX, int givenY, int currentPage) {
        HorseData goods = null;
        int packNum = horseDetails.length;
        // Returns null when no slot contains the point.
        for (int i = 0; i < packNum; i++) {
            if (isGoodsTouchGoods(givenX, givenY, horseDetails[i])) {
                goods = horseDetails[i].dataHorse;
                break;
            }
        }
        return goods;
    }

    //物品置换
    public void exchangePosition(int mini_x, int mini_y) {
        int packNum = horseDetails.length;
        for (int i = 0; i < packNum; i++) {
            // Expects selectGoods to hold the index chosen by chooseIdByPosition. Only the icon id
            // and horse data are swapped, and each slot node keeps its layout position. Dropping
            // on the source slot changes nothing.
            if (isGoodsTouchGoods(mini_x, mini_y, horseDetails[i])) {
                if (i != selectGoods) {
                    HorseData datahorse = horseDetails[i].getDataHorse();
                    short selectIconId = horseDetails[i].iconId;
                    horseDetails[i].iconId = horseDetails[selectGoods].iconId;
                    horseDetails[i].dataHorse = horseDetails[selectGoods].dataHorse;
                    horseDetails[selectGoods].iconId = selectIconId;
                    horseDetails[selectGoods].dataHorse = datahorse;
                }
                break;
            }
        }
    }

    @Override
    public void setElastic(boolean elastic) {
        this.elastic = elastic;
    }

    public short selectIcon = -1;         // 选择的Icon
    public int selectGoods = -1;         // 选择的物品

    public void dispose() {
        super.dispose();
    }

    public int limit(int x, int minValue, int maxValue) {
        if (minValue > maxValue) {
            int temp = maxValue;
            maxValue = minValue;
            minValue = temp;
        }

        return 0;
    }

    public HorsePackNode(int width, int height, XYJScreen screenXYJ) {
        super(0, 0, width, height);
        elastic = true;
        init();
    }

    private void init() {
        if (!init) {
            int openCount = horseDetails.length;
            for (int i = 0; i < horseDetails.length; i++) {
                if (i >= openCount) {
                    horseDetails[i] = new KkGoodsHorseNode(ImagesPacksack.getInstance().getImage(10), ImagesPacksack.getInstance().getImage(24));
                } else {
                    if (i < 3) {
                        horseDetails[i] = new KkGoodsHorseNode(ImagesPacksack.getInstance().getImage(10), null);
                    } else {
                        horseDetails[i] = new KkGoodsHorseNode(ImagesPacksack.getInstance().getImage(10), null);
                    }
                }
                int col = i % 5;
                int page = i / 20;//分成2大页
                int line = i % 20 / 5;
                horseDetails[i].setLocation(col * nodeWidth + page * perGap, line * nodeHeight);
            }
            CommandUtils.operate28CMD((byte) 2, (byte) 3);
            HorsePackLayer.synInit = false;
            init = true;
        }
    }

    public void createUI(LGraphics g, int x, int y, LComponent input, LImage[] buttonBg) {
        if (visible) {
            if (refreshCount > 0) {
                // Each frame covers 1/refreshCount of the remaining gap, so with refreshCount 5
                // the steps are even. Example: going from -200 toward 0, the offset passes -160,
                // -120, -80, -40 and 0; at refreshCount 0 it snaps to the exact target and then
                // stops at -1.
                offsetX = offsetX + (rightOffsetX - offsetX) / refreshCount;
                refreshCount--;
            } else if (refreshCount == 0) {
                refreshCount--;
                offsetX = rightOffsetX;
            }
            for (int i = 0; i < horseDetails.length; i++) {
                int start_x = horseDetails[i].x() + x + offsetX + drawOffX;
                int start_y = horseDetails[i].y() + y + drawOffY;
                horseGoodDraw(g, horseDetails[i], start_x, start_y, input, buttonBg);
            }
            // A selectIcon above 0 means a drag is active; the dragged icon follows oriPoint,
            // which moveSelectGoods shifts.
            if (selectIcon > 0) {
                IconDrawer.drawIcon(g, selectIcon, oriPoint.x + x + offsetX + drawOffX, drawOffY + oriPoint.y + y);
            }
        }
    }

    public void horseGoodDraw(LGraphics g, KkGoodsHorseNode comp, int start_x, int start_y, LComponent input, LImage[] buttonBg) {
        // Skips slots lying more than one slot width outside the component's horizontal extent.
        if ((comp.getWidth() + start_x) > x() && (start_x - comp.getWidth()) < (x() + getWidth())) {
            comp.createUI(g, start_x, start_y,  input, buttonBg);
        }
    }

    public Point oriPoint = new Point();//点击的图标的原始位置

    //移动选中的物品图标
    public void moveSelectGoods(int step_x, int step_y) {
        // Ignored when no icon is picked up.
        if (selectIcon > 0) {
            oriPoint.x += step_x;
            oriPoint.y += step_y;
        }
    }

    //清除选中效果
    public void clearDrag() {
        // Restores the source slot's colour and ends the drag. selectGoods keeps its value, and
        // elasticity is restored even if nothing was being dragged.
        if (selectIcon > 0) {
            horseDetails[selectGoods].setIconGray(false);
            selectIcon = -1;
        }
        setElastic(true);
    }

    public KkGoodsHorseNode getGoodsInfo(int pos) {
        KkGoodsHorseNode comp = null;
        if (pos >= 0 && pos < horseDetails.length) {
            comp = horseDetails[pos];
        }
        return comp;
    }

    public int currentRideId = -1;//当前坐骑

    @Override
    public String getUIName() {
        return null;
    }

    @Override
    public void onClickType(int type) {
    }

    public void setSelectEffect(int pos) {
        // Moves the highlight image from the previously selected slot to pos. A pos of -1 only
        // clears it, and selecting the same slot again does nothing.
        if (selectGoods != pos) {
            if (selectGoods >= 0) {
                horseDetails[selectGoods].setImgSelect(null);
            }
            if (pos >= 0) {
                horseDetails[pos].setImgSelect(ImagesPacksack.getInstance().getImage(26));
            }
            setSelectGoodsId(pos);
        }
    }

    public void setSelectNodeStr(int pos) {
        // Moves the riding label to the slot at pos and remembers it in currentRideId so the next
        // call can clear it; -1 clears it without setting a new one.
        if (currentRideId >= 0) {
            horseDetails[currentRideId].setShowStr(null);
        }
        if (pos >= 0) {
            horseDetails[pos].setShowStr("骑乘中");
        }
        currentRideId = pos;
    }

    //设置选中的物品id
    public void setSelectGoodsId(int i) {
        selectGoods = i;
    }
}
