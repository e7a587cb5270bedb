/*
 * Tests the escort page's team lists; each test enters a new game in a fresh folder and opens one
 * list through open(). The list state lives in static fields of EscortListNode: the current and
 * maximum page per list index, the index chosen with setIndex, and the shown teams. newProcess
 * therefore resets those fields before each test, the way a new process would start, and clears
 * EscortLayer.yabiaoTeam. text() joins a label's coloured pieces into one string and is also used
 * by HorsePackTest.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.kk.game.core.graphics.component.EscortListNode;
import cn.kk.game.core.graphics.component.KkTipsLabel;
import cn.kk.xyj.data.ColorText;
import cn.kk.xyj.layer.EscortLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.StatusUtils;

/** Job 16: the escort page's team lists (tabs, pages, typed page) and joining a team. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EscortTest extends GameTest {

	// the menu's 押镖; the page's 保镖 and 劫镖; the list's tabs, the page control's parts, 加入 of row 1 and 3
	static final int[] ESCORT = { 696, 444 }, PROTECT = { 82, 30 }, ROB = { 212, 30 }, FRIEND = { 212, 83 },
			GANG = { 342, 83 }, FIRST = { 157, 404 }, PREV = { 253, 404 }, PAGE = { 349, 404 }, NEXT = { 445, 404 },
			LAST = { 541, 404 }, JOIN_1 = { 690, 163 }, JOIN_3 = { 690, 263 };

	@Before
	public void newProcess() {
		// Every list starts on page 1 of 1.
		Arrays.fill(EscortListNode.currentPage, (short) 1);
		Arrays.fill(EscortListNode.maxPage, (short) 1);
		// getCurrentShowEscort works on the selected list, so each of the six lists is selected in
		// turn to empty it.
		for (int i = 0; i < 6; i++) {
			EscortListNode.setIndex(i);
			EscortListNode.getCurrentShowEscort().clear();
		}
		// Leaves index 2, the protect list's, selected.
		EscortListNode.setIndex(2);
		EscortLayer.yabiaoTeam = null;
	}

	private void open(int[] list) throws Exception {
		activity = Play.enter(tmp.newFolder(), "悟空");
		tap(ESCORT);
		tap(list);
	}

	private String page() {
		return EscortListNode.getCurrentPage() + "/" + EscortListNode.getMaxPage();
	}

	static String text(KkTipsLabel label) {
		StringBuilder s = new StringBuilder();
		for (ColorText t : label.getStringDraw().textList) {
			s.append(t.getText());
		}
		return s.toString();
	}

	@Test
	public void theProtectListPagesAndJoiningATeamWithRoomShowsItsCartAndMembers() throws Exception {
		open(PROTECT);
		assertEquals(2, EscortListNode.getIndex());
		assertEquals("1/3", page());
		String pages = "";
		// Paging trace: NEXT goes 1 to 2, LAST goes to 3, NEXT on the last page stays at 3, PREV
		// goes to 2, FIRST goes to 1, and PREV on the first page stays at 1.
		for (int[] part : new int[][] { NEXT, LAST, NEXT, PREV, FIRST, PREV }) {
			tap(part);
			pages += page() + " ";
		}
		assertEquals("2/3 3/3 3/3 2/3 1/3 1/3 ", pages);
		// The shown list holds five team rows plus one more entry, hence the − 1.
		assertEquals(5, EscortListNode.getCurrentShowEscort().size() - 1);
		// Row 1's team has room, so joining hides the team list and shows the label with the cart
		// and the members, the joining hero last.
		tap(JOIN_1);
		EscortLayer page = Database.screenXYJ.layerEscort;
		assertFalse(page.layerEscortTeam.isVisible());
		assertTrue(page.labelView.isVisible());
		// (?s) lets .* cross the label's line breaks, and passing the label text as the message
		// shows it when the match fails.
		assertTrue(text(page.labelView), text(page.labelView).matches("(?s)镖车等级：绿漆镖车.*猪八戒\\(等级10\\).*悟空\\(等级1\\).*"));
	}

	@Test
	public void theTypedPageStartsAtTheShownPageAndIsCheckedAndEachTabHasItsList() throws Exception {
		open(PROTECT);
		tap(NEXT);
		tap(PAGE);
		// The typed-page dialog opens with the page on show, 2, already in its field.
		assertEquals("2", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
		Play.text("3");
		Play.run(300);
		assertEquals("3/3", page());
		// "9" lies past the three pages and "abc" is not a number; each is refused with its own
		// tip and the page stays 3/3.
		for (String typed : new String[] { "9", "abc" }) {
			tap(PAGE);
			Play.text(typed);
			Play.run(300);
			assertEquals("3/3", page());
			assertEquals(typed.equals("9") ? "超出范围!" : "您输入的字不合法", StatusUtils.tips);
		}
		// The gang list is empty: one page, at most one entry.
		tap(GANG);
		assertEquals("1/1", page());
		assertTrue(EscortListNode.getCurrentShowEscort().size() <= 1);
		tap(FRIEND);
		// The friend list is index 0 and keeps its own page, 1, rather than the protect list's 3.
		assertEquals(0, EscortListNode.getIndex());
		assertEquals("1/3", page());
	}

	@Test
	public void aFullTeamRefusesAndTheListStays() throws Exception {
		open(PROTECT);
		// Row 3's team is full: the join is refused, the team list stays and no label shows.
		tap(JOIN_3);
		assertEquals("队伍人数已满", StatusUtils.tips);
		assertTrue(Database.screenXYJ.layerEscort.layerEscortTeam.isVisible());
		assertFalse(Database.screenXYJ.layerEscort.labelView.isVisible());
	}

	@Test
	public void joiningARobTeamShowsTheRobView() throws Exception {
		open(ROB);
		// ROB selects list 5, which has two pages; joining hides the rob list and shows a waiting
		// message in the label.
		assertEquals(5, EscortListNode.getIndex());
		assertEquals("1/2", page());
		tap(JOIN_1);
		EscortLayer page = Database.screenXYJ.layerEscort;
		assertFalse(page.layerRobTeam.isVisible());
		assertEquals("已加入劫镖队伍，等待队长带队劫镖", text(page.labelView));
	}
}
