/*
 * Lists the saved accounts as a vertical column of buttons that scrolls up and down, and reports
 * which account a tap lands on. One KkButton is reused for every row: createUI changes its text
 * and draws it again at each row's position. onClick derives the row from the tap's y and the
 * current offsetY.
 */
package cn.kk.game.core.graphics.component;

import android.util.Log;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.AccountData;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KkAccountSelectNode extends LComponent {
    private List<AccountData> accountDatas = new ArrayList<AccountData>();
    public KkButton selectButton;
    private LImage serverBg;
    private LImage[] serverBgs;
    public int offsetX = 5;
    public int offsetY;
    public int gapx = 181;
    public int gapy = 24;

    public KkAccountSelectNode(int width, int height) {
        super(0, 0, width, height);
        // gapx becomes the full width, but rows always use column 0, so the layout is a single
        // column.
        gapx = width;
        initData();
        init();
    }

    private void initData() {
        // Read once at construction, in the map's iteration order. Null entries are skipped, and
        // later changes to the map are not picked up.
        Collection<AccountData> accounts = Database.accountMap.values();
        for (AccountData data : accounts) {
            if (data != null) {
                accountDatas.add(data);
            }
        }
    }

    private void init() {
        elastic = true;
        serverBg = ImagesPacksack.getInstance().getLoginImage(3);
        serverBgs = ImagesPacksack.getInstance().getLoginImage(3, 2, 1);
        selectButton = new KkButton(serverBg, serverBgs, "", 2, 1, 0, 0, true);
        selectButton.setFont(LFont.font20);
        selectButton.anchorPoint = 17;
    }

    public void createUI(LGraphics g, int x, int y, LComponent input, LImage[] buttonBg) {
        if (visible) {
            for (int i = 0; i < accountDatas.size(); i++) {
                int gx = 0;
                int gy = i;
                selectButton.setText(accountDatas.get(i).getUsername());
                selectButton.createUI(g, x + offsetX + gx * gapx, y + offsetY + gy * gapy, selectButton, null);
            }
        }
    }

    @Override
    public String getUIName() {
        return null;
    }

    public KkButton getSelectButton() {
        return selectButton;
    }

    public void setSelectButton(KkButton selectButton) {
        this.selectButton = selectButton;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void moveStep(int interval) {
        // Scrolls only when the rows are at least as tall as the view, and clamps offsetY between
        // getHeight() - maxHeight and 0. Example: 10 accounts take 240 pixels, so with a height of
        // 200, offsetY stays within -40..0.
        int maxHeight = accountDatas.size() * gapy;
        if (maxHeight >= getHeight()) {
            offsetY += interval;
            if (offsetY >= 0) {
                offsetY = 0;
            } else if (offsetY <= getHeight() - maxHeight) {
                offsetY = getHeight() - maxHeight;
            }
            Log.i("kkdev", ">>> offsetY = " + offsetY);
        }
    }

    public AccountData onClick(int x, int y) {
        AccountData data = null;
        int x1 = (int) (x - getX());
        int y1 = (int) (y - getY());
        if (x1 >= 0 && x1 <= getWidth()) {
            // Row index counted in gapy steps from the scrolled top. Example: local y 50 with
            // offsetY -20 gives 70 / 24 = 2, the third account. Returns null when the point is
            // past the rows or outside the width.
            int col = (y1 - offsetY) / gapy;
            if (col >= 0 && col < accountDatas.size()) {
                data = accountDatas.get(col);
            }
        }
        return data;
    }

    public void dispose() {
        serverBg = null;
        serverBgs = null;
        super.dispose();
    }

}
