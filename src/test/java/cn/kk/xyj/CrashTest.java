package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.ErrorServer;
import standin.StandIns;

/**
 * Job 9: a crash in the game reaches the stand-in's crash-report page. MyUnCauGhtException ends the
 * process, so the game crashes in a child JVM (main below) while this one runs the stand-ins.
 */
public class CrashTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stopServers() {
		StandIns.stop();
	}

	@Test
	public void aCrashOnAGameThreadReportsTheDeviceThePackageAndTheStack() throws Exception {
		StandIns.start(tmp.newFolder());
		ErrorServer.reports.clear();
		File log = tmp.newFile();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process child = new ProcessBuilder(java, "-cp", cp, "-Dxyj.host=" + System.getProperty("xyj.host", "127.0.0.1"),
				"-Drobolectric.usePreinstrumentedJars=false", "-Djava.awt.headless=true", CrashTest.class.getName())
				.redirectErrorStream(true).redirectOutput(log).start();
		if (!child.waitFor(300, TimeUnit.SECONDS)) {
			child.destroyForcibly();
			fail("the child ran too long");
		}
		assertEquals(new String(Files.readAllBytes(log.toPath()), "UTF-8"), 1, ErrorServer.reports.size());
		assertEquals("the game ends its process", 0, child.exitValue());
		String[] report = ErrorServer.reports.get(0);
		assertFalse(report[0].isEmpty() || report[1].isEmpty());
		assertEquals("800x480", report[2]);
		assertEquals("cn.kk.xyj", report[3]);
		assertTrue(report[4], report[4].startsWith("崩溃测试\n") && report[4].contains("CrashTest$Game"));
	}

	/** The child: starts the game and crashes one of its threads, whose handler ends the process. */
	public static void main(String[] args) {
		JUnitCore.runClasses(Game.class);
		System.exit(1); // the handler did not end it
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Game {

		@Test
		public void crash() throws Exception {
			Robolectric.buildActivity(XiYouJiActivity.class).setup();
			Thread game = new Thread(() -> {
				throw new IllegalStateException("崩溃测试");
			}, "game");
			game.start();
			game.join();
		}
	}
}
