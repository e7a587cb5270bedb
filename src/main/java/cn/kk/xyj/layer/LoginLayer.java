/*
 * Builds and runs the login form: account and password fields prefilled from the static Database
 * values or from shared preferences, a remember-password toggle, the current server name, and
 * buttons for login, one-key login, register and server change. onClick hands a touch to the first
 * child the owning LoginScreen reports as hit, in a fixed priority order, and either edits a
 * field, swaps to another layer on the screen, or starts a login. login() runs after the passport
 * step and, if the game login flag is set, saves credentials and the last server, then moves to
 * the main screen or role creation. Database's static fields are shared state that this layer, the
 * other layers and the Game calls all read and write. A one-key login over existing credentials
 * waits for a confirm layer, which answers through onClickType.
 */
package cn.kk.xyj.layer;

import android.os.Handler;
import android.os.Looper;

import cn.kk.game.core.LInput;
import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LBitmap;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkAccountNode;
import cn.kk.game.core.graphics.component.KkAccountSelectNode;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkImageTwoText;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.KkSaveNode;
import cn.kk.game.core.graphics.component.KkServersSelectNode;
import cn.kk.game.core.graphics.component.KkSprite;
import cn.kk.game.core.graphics.component.KkSysBgNode;
import cn.kk.game.core.graphics.component.ServersLayer;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.data.AccountData;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.SystemDefaultWidget;

public class LoginLayer extends BaseLoginLayer {
	/**
	 * Vertical shift in pixels added to the form's y positions in init, so changing it moves the
	 * fields, toggle and server row together.
	 */
	public int offset = 10;
	/**
	 * Set to 1 when one-key login opens the overwrite confirm, and reset to 0 in onClickType after
	 * any answer.
	 */
	public int confirmType = 0;
	public LoginScreen screenLogin;

	private LImage imgAccount;
	private LImage imgPassword;
	private LImage imgLogin;
	private LImage imgRegister;
	private LImage imgOneKeyLogin;
	private LImage imgLoginBg;
	/**
	 * Background frames shared by the login, one-key login and register buttons; each button draws
	 * its own word image on top.
	 */
	private LImage[] imgLoginBgs;
	// 注册
	private KkButton buttonRegister;
	// 用户中心
	private KkButton buttonUserCenter;
	// 账号下拉按钮
	private KkButton buttonSpinner;
	private KkBackground bgAccount;
	private KkAccountSelectNode accountSelectNode;
	// 一键登入
	private KkButton buttonOneKeyLogin;
	// 登入
	private KkButton buttonLogin;
	// 切换服务器
	private KkButton buttonChangeServer;
	// 账号文本框
	private KkAccountNode inputAccount;
	// 密码文本框
	private KkAccountNode inputPassword;
	// 账号输入回调
	private LInput.TextListener accountTextListener;
	// 密码输入回调
	private LInput.TextListener passwordTextListener;
	// 记住密码
	private KkSaveNode saveNode;
	// 当前服务器名称
	private KkImageTwoText currentServer;
	// 平台SDK是否已初始化
	private static boolean hasInit = false;

	public LoginLayer(int w, int h, LoginScreen screen) {
		super(w, h);
		this.screenLogin = screen;
		// The sheet holds five 21-pixel-tall word images side by side; each x offset is the
		// previous offset plus the previous width (0+53=53, 53+53=106, 106+56=162, 162+56=218).
		LImage imgWenzi = ImagesPacksack.getInstance().getLoginImage(5);
		LBitmap bitmap = new LBitmap(imgWenzi);
		imgAccount = bitmap.createBitmap(0, 0, 53, 21);
		imgPassword = bitmap.createBitmap(53, 0, 53, 21);
		imgLogin = bitmap.createBitmap(106, 0, 56, 21);
		imgRegister = bitmap.createBitmap(162, 0, 56, 21);
		imgOneKeyLogin = bitmap.createBitmap(218, 0, 77, 21);
		imgLoginBg = ImagesPacksack.getInstance().getLoginImage(0);
		imgLoginBgs = ImagesPacksack.getInstance().getLoginImage(0, 2, 1);
		// Clears the pack's slot for the sheet once the crops are cut; the crops themselves are
		// released in dispose.
		ImagesPacksack.getInstance().setLoginImage(5, null);
		// Saved accounts are read before the widgets are built, and the SDK is started last.
		initData();
		init();
		initSdk();
	}

	private void initData() {
		Database.readAccounts();
	}

	private void init() {
		KkSysBgNode sysbg = LayerData.getSysbg();
		sysbg.setShowBg(true);
		sysbg.setShowName(true);
		add(sysbg);
		// bg is never passed to add here; it serves only as the anchor that the other widgets'
		// positions are measured from.
		KkBackground bg = new KkBackground(265, 167 + this.offset, 1);
		bg.setLocation(255.0D, 191 + this.offset + 50.0D);
		KkSprite bgSp = new KkSprite(ImagesPacksack.getInstance().getLoginImage(25));
		add(bgSp);
		bgSp.setLocation(216.0D, 231.0D);
		KkSprite kkSprite = new KkSprite(ImagesPacksack.getInstance().getLoginImage(26));
		add(kkSprite);
		kkSprite.setLocation(267.0D, 150.0D);
		KkSprite accountSp = new KkSprite(this.imgAccount);
		add(accountSp);
		accountSp.setLocation(bg.getX() + 10.0D, bg.getY() + 25.0D + this.offset);
		// A non-empty Database.username, for example one kept by saveTmpUserAndPassword before
		// switching layers, wins over the stored preference; otherwise the preference value,
		// possibly "", is copied into Database so both agree.
		String username = Database.shareOperate.getStringFromShare("username", "");
		if ((Database.username != null) && (Database.username.length() > 0)) {
			username = Database.username;
		} else {
			Database.username = username;
		}
		this.inputAccount = new KkAccountNode(false);
		inputAccount.setDrawText(username);
		add(this.inputAccount);
		this.inputAccount.setLocation(bg.getX() + 65.0D, bg.getY() + 18.0D + this.offset);
		// Given to the system text input; entered text replaces the field's text, and a cancel
		// leaves it unchanged.
		this.accountTextListener = new LInput.TextListener() {
			public void input(String text) {
				LoginLayer.this.inputAccount.setDrawText(text);
			}

			public void cancelled() {
			}
		};
		KkSprite passwordSp = new KkSprite(this.imgPassword);
		add(passwordSp);
		passwordSp.setLocation(bg.getX() + 10.0D, bg.getY() + 76.0D + this.offset);
		// Same prefill rule as the account field, applied to Database.passwd.
		String password = Database.shareOperate.getStringFromShare("password", "");
		if ((Database.passwd != null) && (Database.passwd.length() > 0)) {
			password = Database.passwd;
		} else {
			Database.passwd = password;
		}
		this.inputPassword = new KkAccountNode(true);
		inputPassword.setDrawText(password);
		add(this.inputPassword);
		this.inputPassword.setLocation(bg.getX() + 65.0D, bg.getY() + 69.0D + this.offset);
		this.passwordTextListener = new LInput.TextListener() {
			public void input(String text) {
				LoginLayer.this.inputPassword.setDrawText(text);
			}

			public void cancelled() {
			}
		};
		// Defaults to true when the key has never been stored.
		boolean isSave = Database.shareOperate.getBooleanFromShare("isSave", true);
		this.saveNode = new KkSaveNode(166, 23);
		add(this.saveNode);
		this.saveNode.setLocation(bg.getX() + 10.0D, bg.getY() + 109.0D + this.offset);
		this.saveNode.setSelect(isSave);
		// A default server is chosen only when none is selected yet, so a choice made in the
		// servers layer survives a rebuild of this layer.
		if (Database.selectServerData == null) {
			KkServersSelectNode.resetServerList();
			Database.selectServerData = KkServersSelectNode.getCurrServerData();
		}
		this.currentServer = new KkImageTwoText(171, 30, ImagesPacksack.getInstance().getEctypeImage(53));
		add(this.currentServer);
		this.currentServer.setLocation(bg.getX() + 5.0D, bg.getY() + 138.0D + this.offset);
		this.currentServer.setFont(LFont.getFont(16));
		this.currentServer.preLabel.setLabel("当前服务器：");
		this.currentServer.preLabel.setColor(LColor.darkColor);
		currentServer.afterLabel.setLabel(Database.selectServerData == null ? "" : Database.selectServerData.getServerName());
		this.currentServer.afterLabel.setColor(LColor.red);
		LFont font = LFont.getFont(14);
		String msg = "抵制不良游戏，拒绝盗版游戏。注意自我保护，预防受骗上当。适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。";
		// Spans the full layer width in the bottom 24 pixels.
		KkLabel lbl = new KkLabel(font, msg, 0, getHeight() - 24, getWidth(), 24);
		lbl.setBackground(LColor.black);
		lbl.setColor(LColor.green);
		add(lbl);
		this.buttonChangeServer = new KkButton(ImagesPacksack.getInstance().getLoginImage(2),
				ImagesPacksack.getInstance().getLoginImage(2, 2, 1), "", 2, 1, (int) (bg.getX() + 185.0D),
				(int) (bg.getY() + 135.0D) + this.offset, true);
		add(this.buttonChangeServer);
		this.buttonLogin = new KkButton(this.imgLoginBg, this.imgLoginBgs, "", 2, 1, 547, 296, true);
		add(this.buttonLogin);
		this.buttonLogin.setForeImg(this.imgLogin);
		this.buttonLogin.setForeOffsetX(-3);
		this.buttonLogin.setForeOffsetY(-3);
		this.buttonOneKeyLogin = new KkButton(this.imgLoginBg, this.imgLoginBgs, "", 2, 1, 556, 347, true);
		add(this.buttonOneKeyLogin);
		this.buttonOneKeyLogin.setForeImg(this.imgOneKeyLogin);
		this.buttonOneKeyLogin.setForeOffsetY(-5);
		this.buttonRegister = new KkButton(this.imgLoginBg, this.imgLoginBgs, "", 2, 1, 507, 388, true);
		add(this.buttonRegister);
		this.buttonRegister.setForeImg(this.imgRegister);
		this.buttonRegister.setForeOffsetX(-3);
		this.buttonRegister.setForeOffsetY(-3);
		// Not added here; initBtn adds it only on one platform, though onClick still tests it.
		this.buttonUserCenter = new KkButton(1, "更多游戏", 2, 1, true);
		this.buttonUserCenter.setFont(LFont.getFont(16));
		this.buttonUserCenter.setLocation(24.0D, getHeight() - this.buttonUserCenter.getHeight() - 24);
		// The dropdown button is created only when its image exists, so buttonSpinner can stay
		// null.
		if (ImagesPacksack.getInstance().getLoginImage(38) != null) {
			// x is the account field's left (65) plus its width (166) minus 30, which puts the
			// button over the field's right end.
			this.buttonSpinner = new KkButton(ImagesPacksack.getInstance().getLoginImage(38),
					ImagesPacksack.getInstance().getLoginImage(38, 1, 1), "", 1, 1, (int) (bg.getX() + 65.0D + 166.0D - 30.0D),
					(int) (bg.getY() + 18.0D) + this.offset, true);
			add(this.buttonSpinner);
		}
		// Dropdown starts hidden and sits 35 pixels below the account field's top; the list node
		// inside it is 2 pixels lower.
		this.bgAccount = new KkBackground(166, 120, 6);
		this.bgAccount.setVisible(false);
		add(this.bgAccount);
		this.bgAccount.setLocation(bg.getX() + 65.0D, bg.getY() + 18.0D + this.offset + 35.0D);
		this.accountSelectNode = new KkAccountSelectNode(166, 116);
		this.accountSelectNode.setVisible(false);
		add(this.accountSelectNode);
		this.accountSelectNode.setLocation(bg.getX() + 65.0D, bg.getY() + 18.0D + this.offset + 35.0D + 2.0D);
		initBtn();
	}

	private void initSdk() {
		if (!hasInit) {
			hasInit = true;
			// Posting to the main looper makes platform init run on the UI thread whatever thread
			// builds this layer.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					PlatformUtils.initPlatform();
				}
			});
		}
	}

	private void initBtn() {
		if (PlatformUtils.isUucunPlatform())
			add(this.buttonUserCenter);
	}

	/**
	 * Reports whether the touch hit the dropdown background.
	 */
	public boolean isTouched() {
		return this.screenLogin.onClick(this.bgAccount);
	}

	/**
	 * Forwards a scroll step to the account list and always reports it handled.
	 */
	public boolean moveStep(int dstep) {
		if (this.accountSelectNode != null) {
			this.accountSelectNode.moveStep(dstep);
		}
		return true;
	}

	/**
	 * The else-if order is the priority: the account list is tested first, ahead of the password
	 * field that lies inside its area, so a tap on an open list picks an account.
	 */
	public void onClick() {
		if (this.screenLogin.onClick(this.accountSelectNode)) {
			// The screen's touch point is turned into layer-local coordinates by subtracting this
			// layer's origin.
			AccountData data = this.accountSelectNode.onClick((int) (this.screenLogin.getTouchX() - getX()),
					(int) (this.screenLogin.getTouchY() - getY()));
			// A null result means no entry was hit, and the list stays open.
			if (data != null) {
				this.inputAccount.setDrawText(data.getUsername());
				this.inputPassword.setDrawText(data.getPassword());
				this.bgAccount.setVisible(false);
				this.accountSelectNode.setVisible(false);
			}
		} else if (this.screenLogin.onClick(this.buttonSpinner)) {
			boolean shown = this.bgAccount.isVisible();
			this.bgAccount.setVisible(!shown);
			this.accountSelectNode.setVisible(!shown);
		} else if (this.screenLogin.onClick(this.inputAccount)) {
			// While the dropdown is open, a tap on the account field opens no keyboard.
			if (!this.bgAccount.isVisible())
				SystemDefaultWidget.showAndroidTextInput(this.accountTextListener, "请输入用户名", inputAccount.getDrawText(), false);
		} else if (this.screenLogin.onClick(this.inputPassword)) {
			SystemDefaultWidget.showAndroidTextInput(this.passwordTextListener, "请输入密码", inputPassword.getDrawText(), true);
		} else if (this.screenLogin.onClick(this.saveNode)) {
			// The toggle is stored at once, not only when a login succeeds.
			this.saveNode.setSelect(!this.saveNode.isSelect);
			Database.shareOperate.submitBooleanToShare("isSave", this.saveNode.isSelect);
		} else if (this.screenLogin.onClick(this.buttonRegister)) {
			// Keeps the typed text in Database so init's prefill rule restores it if this layer is
			// rebuilt.
			saveTmpUserAndPassword();
			// The register layer is created once on the screen and reused on later taps.
			if (this.screenLogin.layerRegister == null) {
				this.screenLogin.layerRegister = new RegisterLayer(this.screenLogin.getWidth(), this.screenLogin.getHeight(),
						this.screenLogin);
				this.screenLogin.add(this.screenLogin.layerRegister);
				this.screenLogin.layerRegister.setLocation(0.0D, 0.0D);
			}
			this.screenLogin.layerRegister.setVisible(true);
			// Hiding this layer also runs setVisible's release of layerBaseLogin.
			setVisible(false);
		} else if (this.screenLogin.onClick(this.buttonChangeServer)) {
			saveTmpUserAndPassword();
			if (this.screenLogin.layerServers == null) {
				this.screenLogin.layerServers = new ServersLayer(this.screenLogin.getWidth(), this.screenLogin.getHeight(),
						this.screenLogin);
				this.screenLogin.add(this.screenLogin.layerServers);
				this.screenLogin.layerServers.setLocation(0.0D, 0.0D);
			}
			this.screenLogin.layerServers.setType((byte) 0);
			this.screenLogin.layerServers.setVisible(true);
			setVisible(false);
		} else if (this.screenLogin.onClick(this.buttonOneKeyLogin)) {
			// Tests the Database values, not the field text; typing alone does not update Database
			// until a save or login copies it.
			if ((Database.username == null) || (Database.username.length() == 0) || (Database.passwd == null)
					|| (Database.passwd.length() == 0)) {
				Database.username = GetByCondition.getAccount();
				Database.passwd = GetByCondition.getPassword();
				// Registers the generated credentials, then login continues only if the passport
				// flag was set.
				Game.reg(Database.username, Database.passwd, "13888888888");
				login();
				if (Game.hasLoginPassport)
					Database.screenLogin.showConfirm(null, "您的账号：" + Database.username + "\n您的密码：" + Database.passwd);
			} else {
				if (Database.screenLogin == null)
					return;
				// The confirm layer gets this layer as its action component, and its answer
				// arrives through onClickType.
				this.confirmType = 1;
				if (Database.screenLogin.layerCustomConfirm == null) {
					Database.screenLogin.layerCustomConfirm = new CustomConfirmLayer(361, 150, Database.screenLogin);
				}
				Database.screenLogin.centerOn(Database.screenLogin.layerCustomConfirm);
				Database.screenLogin.layerCustomConfirm.setVisible(true);
				Database.screenLogin.layerCustomConfirm.setActionComponent(this);
				Database.screenLogin.layerCustomConfirm.setMessage("当前已存在帐号和密码,是否覆盖?");
			}
		} else if (this.screenLogin.onClick(this.buttonLogin)) {
			// Trimmed here, unlike saveTmpUserAndPassword, which stores the raw text.
			Database.username = this.inputAccount.getDrawText().trim();
			Database.passwd = this.inputPassword.getDrawText().trim();
			Database.platform = LSystem.getPackageName();
			Game.login();
			login();
		} else if (this.screenLogin.onClick(this.buttonUserCenter)) {
			PlatformUtils.enterUserCenter();
		}
	}

	/**
	 * Without a passport this does nothing; with one it sends command 0 and then stops unless the
	 * game login flag is set and sessionId is not 1.
	 */
	public void login() {
		if (Game.hasLoginPassport) {
			CommandUtils.operate1CMD((byte) 0);
			if ((!Game.hasLoginGame) || (Database.sessionId == 1L)) {
				return;
			}
			// The toggle's current state decides whether credentials are saved or blanked in
			// preferences.
			boolean isSave = this.saveNode.isSelect;
			Database.shareOperate.submitBooleanToShare("isSave", isSave);
			Database.shareOperate.getBooleanFromShare("isSave", isSave);
			Database.shareOperate.submitBooleanToShare("isSave", isSave);
			if (isSave) {
				Database.shareOperate.submitStringToShare("username", Database.username);
				Database.shareOperate.submitStringToShare("password", Database.passwd);
				Database.updateAccount(false);
			} else {
				Database.shareOperate.submitStringToShare("username", "");
				Database.shareOperate.submitStringToShare("password", "");
				Database.updateAccount(true);
			}
			if (Database.selectServerData != null) {
				// Stored as id and name joined by a comma, for example id 3 and name S1 give
				// "3,S1".
				String lastAccessServerStr = Database.selectServerData.getServerId() + ","
						+ Database.selectServerData.getServerName();
				Database.shareOperate.submitStringToShare("lastAccessServer", lastAccessServerStr);
			}
			// A nonzero roleId sends request 4 with that id, then command 18, then opens the main
			// screen; zero opens role creation.
			if (Database.me.roleId != 0) {
				Game.synReq(4, new Object[] { Integer.valueOf(Database.me.roleId) });
				CommandUtils.operate18CMD((byte) 2);
				Database.toMainScreen();
			} else {
				this.screenLogin.toCreateRoleLayer();
			}
		}
	}

	/**
	 * Copies the raw field text into Database so it survives a switch to another layer.
	 */
	public void saveTmpUserAndPassword() {
		Database.username = this.inputAccount.getDrawText();
		Database.passwd = this.inputPassword.getDrawText();
	}

	/**
	 * On show, the server label is refreshed because the servers layer may have changed the
	 * selection while this layer was hidden.
	 */
	public void setVisible(boolean visible) {
		if (visible)
			this.currentServer.afterLabel.setLabel(Database.selectServerData.getServerName());
		super.setVisible(visible);
		// On hide, the screen's base login layer is removed, disposed and dropped.
		if ((!visible) && (this.screenLogin.layerBaseLogin != null)) {
			this.screenLogin.remove(this.screenLogin.layerBaseLogin);
			this.screenLogin.layerBaseLogin.dispose();
			this.screenLogin.layerBaseLogin = null;
			System.gc();
		}
	}

	/**
	 * Disposes only the five word crops cut in the constructor; the shared background images are
	 * just dereferenced.
	 */
	public void dispose() {
		this.screenLogin.layerBaseLogin = null;
		this.imgAccount.dispose();
		this.imgPassword.dispose();
		this.imgLogin.dispose();
		this.imgRegister.dispose();
		this.imgOneKeyLogin.dispose();
		this.imgAccount = null;
		this.imgPassword = null;
		this.imgLogin = null;
		this.imgRegister = null;
		this.imgOneKeyLogin = null;
		this.imgLoginBg = null;
		this.imgLoginBgs = null;
		super.dispose();
	}

	/**
	 * Type 1 replaces the existing credentials with generated ones and logs in, as one-key login
	 * does when none exist; any other type only clears confirmType.
	 */
	public void onClickType(int type) {
		super.onClickType(type);
		if (type == 1) {
			Database.username = GetByCondition.getAccount();
			Database.passwd = GetByCondition.getPassword();
			Game.reg(Database.username, Database.passwd, "13888888888");
			login();
			if (Game.hasLoginPassport)
				Database.screenLogin.showConfirm(null, "您的账号：" + Database.username + "\n您的密码：" + Database.passwd);
		}
		this.confirmType = 0;
	}
}
