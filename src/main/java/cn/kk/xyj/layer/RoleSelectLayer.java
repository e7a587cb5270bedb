/*
 * Runs the create-role screen: the system background, then a panel with a name field, four
 * profession buttons in a 2 by 2 grid and 进入游戏. Tapping the name field opens the Android text
 * input, and its listener writes the result back into the field. Tapping 进入游戏 sends the trimmed
 * name and the chosen profession with command 2. When that returns true, it records role creation,
 * sends sync request 4 with the role id and command 18 with 2, then goes to the main screen. Any
 * other tap goes to the profession buttons.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.LInput;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.component.KkAccountNode;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.data.StringDraw;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.SystemDefaultWidget;

/**
 * 创建角色：输入角色名、选择职业，在游戏服务器上创建角色后进入游戏
 */
public class RoleSelectLayer extends LLayer {
	/** 操作奖励的提示，第1段为操作，第3段为奖励 */
	public static StringDraw priseStringDraw;

	private LoginScreen screenLogin;
	private KkAccountNode inputName;
	// 可选职业：Database.professionNames的前四个
	private KkButton[] buttonProfessions = new KkButton[4];
	private KkButton buttonCreate;
	private byte profession;
	/**
	 * One listener is kept and reused by each input dialog; cancelling leaves the field's text
	 * unchanged.
	 */
	private LInput.TextListener nameTextListener;

	public RoleSelectLayer(int w, int h, LoginScreen screen) {
		super(w, h);
		this.screenLogin = screen;
		add(LayerData.getSysbg());
		KkBackground bg = new KkBackground(360, 290, 1);
		add(bg);
		bg.setLocation(220, 140);
		KkLabel title = new KkLabel("创建角色", 360, 36);
		title.setColor(LColor.yellow);
		add(title);
		title.setLocation(220, 146);
		KkLabel nameLabel = new KkLabel("角色名", 80, 35);
		add(nameLabel);
		nameLabel.setLocation(240, 190);
		inputName = new KkAccountNode(false);
		add(inputName);
		inputName.setLocation(330, 190);
		nameTextListener = new LInput.TextListener() {
			public void input(String text) {
				inputName.setDrawText(text);
			}

			public void cancelled() {
			}
		};
		for (int i = 0; i < buttonProfessions.length; i++) {
			// i % 2 picks the column and i / 2 the row, so button 3 lands at x 282 + 132 = 414, y
			// 245 + 50 = 295.
			buttonProfessions[i] = newButton(Database.professionNames[i], 282 + 132 * (i % 2), 245 + 50 * (i / 2));
		}
		// profession starts at 0, matching the first button's selected mark.
		buttonProfessions[0].isSelect = true;
		buttonCreate = newButton("进入游戏", 348, 360);
	}

	private KkButton newButton(String text, int x, int y) {
		KkButton button = new KkButton(ImagesPacksack.getInstance().getLoginImage(0),
				ImagesPacksack.getInstance().getLoginImage(0, 2, 1), text, 2, 1, x, y, true);
		add(button);
		return button;
	}

	public void onClick() {
		if (screenLogin.onClick(inputName)) {
			SystemDefaultWidget.showAndroidTextInput(nameTextListener, "请输入角色名", inputName.getDrawText(), false);
		} else if (screenLogin.onClick(buttonCreate)) {
			// When operate2CMD returns false nothing else runs, and the screen stays for another
			// try.
			if (CommandUtils.operate2CMD(inputName.getDrawText().trim(), profession)) {
				PlatformUtils.statPlatformCreateRole();
				// Database.me.roleId is read only after the create call has returned true.
				Game.synReq(4, new Object[] { Integer.valueOf(Database.me.roleId) });
				CommandUtils.operate18CMD((byte) 2);
				Database.toMainScreen();
			}
		} else {
			for (byte i = 0; i < buttonProfessions.length; i++) {
				if (screenLogin.onClick(buttonProfessions[i])) {
					profession = i;
				}
				// Every mark is reset on each pass, so a tap that hits no button re-applies the
				// same selection; the mark moves only when a button is hit.
				buttonProfessions[i].isSelect = profession == i;
			}
		}
	}
}
