/*
 * Starts the game activity on a landscape 800x480 mdpi screen after filling a temporary folder
 * with story images, then checks that the login screen is current, that its logo layer is visible
 * and that the loading track has been drawn.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.kk.xyj.layer.LogoLayer;
import cn.kk.xyj.utils.Database;
import standin.StandIns;

/**
 * Native graphics mode makes Robolectric draw real pixels, which the snapshot comparison at the
 * end needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XiYouJiActivityTest extends GameTest {

	@Test
	public void startsOnTheLoginScreenWithTheLoadingLayer() throws Exception {
		File res = tmp.newFolder(); // a large download: the loading layer waits for the player's answer
		// Writes 43 one-byte files, story/0.png to story/42.png.
		for (int i = 0; i < 43; i++) {
			new File(res, "story").mkdirs();
			Files.write(new File(res, "story/" + i + ".png").toPath(), new byte[] { 1 });
		}
		StandIns.start(res);
		activity = Robolectric.buildActivity(XiYouJiActivity.class).setup().get();
		assertSame(Database.screenLogin, activity.gameView().getScreen());
		assertTrue(Database.screenLogin.layerLogo.isVisible());
		// The test passes only if the pixel on the track differs from the corner pixel at (5, 5).
		Bitmap shot = activity.gameView().snapshot();
		// the progress track of logo_loding.png, below the game name
		assertNotEquals(shot.getPixel(5, 5), shot.getPixel(LogoLayer.LOADING_X + 60, LogoLayer.LOADING_Y + 2));
	}
}
