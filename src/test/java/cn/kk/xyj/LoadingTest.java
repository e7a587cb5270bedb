/*
 * Runs the loading screen against ResourceServer, which StandIns.start serves from a new temporary
 * folder before each test; put() writes a file there, while disk() and read() look at the copy
 * under the game's file root. start() creates the activity, clears Database's fourteen new and old
 * file maps, then resumes it and waits up to 400 × 50 ms for the login layer. The zip tests rely
 * on FileDownload's paths and on more than 500 missing files making the loader fetch one zip
 * instead. stopServer resets ResourceServer's two static flags so they do not carry into the next
 * test.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.DrawUtils;
import cn.kk.xyj.utils.FileDownload;
import cn.kk.xyj.utils.FileUtils;
import standin.ResourceServer;
import standin.StandIns;

/** The loading screen against the resource server's stand-in, serving a folder each test makes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadingTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File res;

	@Before
	public void startServer() throws Exception {
		res = tmp.newFolder();
		StandIns.start(res);
	}

	@After
	public void stopServer() {
		StandIns.stop();
		ResourceServer.ignoresRange = ResourceServer.sendsNoLength = false;
	}

	@Test
	public void downloadsEveryFileThenOnlyWhatChanged() throws Exception {
		String[] names = { "actionres/3.cut", "actionres/3.png", "actionres/3.tz", "actionfile/4.action",
				"mapres/5.png", "icon/1.png", "icon/2.png", "story/7.png" };
		for (String name : names) {
			put(name, name);
		}
		start();
		for (String name : names) {
			assertEquals(name, read(name));
			// Setting each copy's time to 0 marks it: a file the next start writes again gets a
			// fresh time, so lastModified != 0 shows what was downloaded.
			disk(name).setLastModified(0);
		}
		start();
		for (String name : names) {
			// Nothing changed on the server, so no file is fetched again.
			assertEquals(0, disk(name).lastModified());
		}
		put("icon/2.png", "changed");
		start();
		assertEquals("changed", read("icon/2.png"));
		for (String name : names) {
			// Only the changed file carries a new time.
			assertEquals(name.equals("icon/2.png"), disk(name).lastModified() != 0);
		}
	}

	@Test
	public void asksBeforeALargeDownloadAndDecliningOffersToQuit() throws Exception {
		// 43 story pictures are reckoned at 700 units each, over the 30000 that asks first
		for (int i = 0; i < 43; i++) {
			put("story/" + i + ".png", "s");
		}
		XiYouJiActivity activity = Robolectric.buildActivity(XiYouJiActivity.class).setup().get();
		// Waits up to 200 × 50 ms for the confirm that asks before a large download.
		for (int i = 0; i < 200 && (Database.screenLogin.layerCustomConfirm == null
				|| !Database.screenLogin.layerCustomConfirm.isVisible()); i++) {
			Play.run(50);
		}
		// A tap is a down followed by an up; 取消 declines the download, and the game then asks
		// whether to quit.
		Play.touch(activity, MotionEvent.ACTION_DOWN, 488, 288); // 取消
		Play.touch(activity, MotionEvent.ACTION_UP, 488, 288);
		Play.run(100);
		assertEquals("您是否确定退出游戏？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Nothing was downloaded and the logo layer is still up.
		assertFalse(disk("story/0.png").exists());
		assertNotNull(Database.screenLogin.layerLogo);
	}

	@Test
	public void takesTheZipWithOver500MissingFiles() throws Exception {
		for (int i = 0; i < 501; i++) {
			put("actionres/" + i + ".cut", "c" + i);
		}
		start();
		// The loader took the zip, stored at storePath, and unpacked it, as the last file's
		// content shows.
		assertTrue(new File(FileDownload.storePath).exists());
		assertEquals("c500", read("actionres/500.cut"));
	}

	@Test
	public void resumesTheZipFromAServerThatSendsItWholeAsTheServersZip() throws Exception {
		start();
		for (int i = 0; i < 501; i++) {
			put("actionres/" + i + ".cut", "c" + i);
		}
		// The first start built the server's zip from the 501 files put after it; the zip is
		// fetched whole from downloadPath.
		byte[] zip = new URL(FileDownload.downloadPath).openStream().readAllBytes();
		// the first start stopped halfway through the zip
		byte[] half = Arrays.copyOf(Arrays.copyOf(zip, zip.length / 2), zip.length);
		Files.write(new File(FileDownload.storePath).toPath(), half);
		// The shared settings record a first game with the total and half lengths, as a cut-off
		// run would leave them.
		Database.shareOperate.submitBooleanToShare("FIRST_GAME", true);
		Database.shareOperate.submitIntToShare(FileDownload.FILE_LENGTH, zip.length);
		Database.shareOperate.submitIntToShare(FileDownload.DOWNLOAD_LENGTH, zip.length / 2);
		// The server answers the resume with the whole zip; the stored file must still equal the
		// zip byte for byte, not the half followed by the whole.
		ResourceServer.ignoresRange = true;
		start();
		assertArrayEquals(zip, Files.readAllBytes(new File(FileDownload.storePath).toPath()));
		assertEquals("c500", read("actionres/500.cut"));
	}

	@Test
	public void takesTheZipFromAServerThatSendsNoLength() throws Exception {
		for (int i = 0; i < 501; i++) {
			put("actionres/" + i + ".cut", "c" + i);
		}
		// Both flags set: the server ignores the range and sends no length.
		ResourceServer.ignoresRange = ResourceServer.sendsNoLength = true;
		start();
		assertEquals("c500", read("actionres/500.cut"));
	}

	@Test
	public void aCharacterWiderThanTheLineTakesALineOfItsOwn() throws Exception {
		// Draws onto an 800 × 480 bitmap in its own thread, joined with a 5-second limit, so a
		// wrapping loop that never ends fails at isAlive instead of hanging the run.
		final LGraphics g = new LGraphics(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		final int[] heights = new int[2];
		Thread draw = new Thread(() -> {
			// With 10 as the line's width, each of the two characters takes a line of its own, so
			// both the measured and the drawn height come to two font heights.
			heights[0] = DrawUtils.getStringHeight(g, "西游", 0, 0, 10, 200);
			heights[1] = DrawUtils.drawStringLineWrap(g, "西游", 0, 0, 10, 200, false, true);
		});
		draw.start();
		draw.join(5000);
		assertFalse(draw.isAlive());
		assertEquals(2 * DrawUtils.getFontHeight(g), heights[0]);
		assertEquals(2 * DrawUtils.getFontHeight(g), heights[1]);
	}

	/** Starts the game as a new process would (its maps empty) and waits for the login layer. */
	private static void start() throws Exception {
		// The maps are cleared after create and before the rest of the lifecycle, leaving them
		// empty as a new process would have them.
		ActivityController<XiYouJiActivity> game = Robolectric.buildActivity(XiYouJiActivity.class).create();
		for (Map<Short, String> map : Arrays.asList(Database.actionCutNew, Database.actionCutOld,
				Database.actionPngNew, Database.actionPngOld, Database.actionSuitNew, Database.actionSuitOld,
				Database.actionNew, Database.actionOld, Database.mapPngNew, Database.mapPngOld, Database.iconNew,
				Database.iconOld, Database.storyNew, Database.storyOld)) {
			map.clear();
		}
		game.start().postCreate(null).resume().visible();
		for (int i = 0; i < 400 && Database.screenLogin.layerBaseLogin == null; i++) {
			Play.run(50);
		}
		// The logo gone and the login layer shown means loading finished.
		assertNull(Database.screenLogin.layerLogo);
		assertNotNull(Database.screenLogin.layerBaseLogin);
	}

	private void put(String name, String text) throws Exception {
		File file = new File(res, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private static File disk(String name) {
		return new File(FileUtils.getFileRoot() + name);
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(disk(name).toPath()), "UTF-8");
	}
}
