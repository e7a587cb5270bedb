package cn.kk.xyj;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandIns;

/** What the game's tests share: a temporary folder, the activity played, its taps, and the stand-ins stopped after each test. */
public abstract class GameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected XiYouJiActivity activity;

	@After
	public void stopServers() {
		Game.closeCurrentClient();
		StandIns.stop();
	}

	protected void tap(int[] xy) throws InterruptedException {
		Play.tap(activity, xy[0], xy[1]);
	}
}
