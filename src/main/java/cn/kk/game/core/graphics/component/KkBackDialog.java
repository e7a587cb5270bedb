/*
 * Draws a dialog background of any width by repeating a middle slice of one image and closing it
 * with an end cap, on the right when isleft is true and on the left otherwise.
 */
package cn.kk.game.core.graphics.component;

import android.graphics.Matrix;

import cn.kk.game.core.graphics.LBitmap;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;

public class KkBackDialog extends LComponent {
    private LImage[] bgImage;
    private boolean isleft;

    public KkBackDialog(int width, int height, boolean isleft) {
        super(0, 0, width, height);
        this.isleft = isleft;
        if (bgImage == null) {
            // Splits the image into two equal halves: index 0 is the tiled slice and index 1 is
            // the end cap.
            bgImage = new LImage[2];
            LImage image = ImagesPacksack.getInstance().getEctypeImage(103);
            LBitmap bitmap = new LBitmap(image);
            int w = image.getWidth() / 2;
            for (int i = 0; i < bgImage.length; i++) {
                bgImage[i] = bitmap.createBitmap(i * w, 0, w, image.getHeight());
            }
        }
    }

    @Override
    public void createUI(LGraphics g, int x, int y, LComponent input, LImage[] buttonBg) {
        if (visible) {
            int width = getWidth();
            int pngwidth = bgImage[0].getWidth();
            if (isleft) {
                // Draws full tiles first, then the leftover width as a narrower piece, then the
                // cap. Example: width 100 with 40-pixel tiles draws two tiles, a 20-pixel piece,
                // and the cap at x + 100.
                while (width >= pngwidth) {
                    g.drawImage(bgImage[0], x, y);
                    width -= pngwidth;
                    x += pngwidth;
                }
                if (width > 0) {
                    g.drawImage(bgImage[0], x, y, width, bgImage[0].getHeight());
                    x += width;
                }
                g.drawImage(bgImage[1], x, y);
            } else {
                // The cap is drawn through a transform matrix from GetByCondition and shifted half
                // a tile to the left. The width grows by the same amount, so the tiles still reach
                // the right edge.
                x -= (pngwidth / 2);
                width += (pngwidth / 2);
                Matrix matrix = new Matrix();
                matrix = GetByCondition.dealTransfer(matrix, 4, bgImage[1].getBitmap());
                matrix.postTranslate(x, y);
                g.drawImage(bgImage[1], matrix);
                x += bgImage[1].getWidth();
                width -= bgImage[1].getWidth();
                while (width >= pngwidth) {
                    g.drawImage(bgImage[0], x, y);
                    width -= pngwidth;
                    x += pngwidth;
                }
                if (width > 0) {
                    g.drawImage(bgImage[0], x, y, width, bgImage[0].getHeight());
                }
            }
        }
    }

    public void setDialogDir(boolean dir) {
        this.isleft = dir;
    }

    public boolean isleft() {
        return isleft;
    }

    @Override
    public String getUIName() {
        return null;
    }
}
