/*
 * Provides the account registration form, with user name, password and password-confirm fields and
 * confirm and close buttons. Tapping a field opens the Android text input through
 * SystemDefaultWidget; its TextListener writes the entered text back, or puts back the gray hint
 * when the text is empty or equals tipsString. Gray color therefore also marks a field that shows
 * its hint. Confirm checks the fields in order and calls Game.reg, then operate1CMD. If both
 * passport and game login succeed, it saves or blanks the credentials and goes to role creation.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.LInput;
import cn.kk.game.core.graphics.LBitmap;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkAccountNode;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkSprite;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;
import cn.kk.xyj.utils.SystemDefaultWidget;

public class RegisterLayer extends LLayer {

    /**
     * 登录界面
     */
    private LoginScreen screenLogin;
    private LImage imgConfirm;
    private LImage imgClose;
    private LImage imgPassword;
    private LImage imgUserName;
    private LImage imgConfirmPassword;
    private LImage imgLoginBg;
    private LImage[] imgLoginBgs;
    // 确认按钮
    private KkButton buttonConfirm;
    // 关闭按钮
    private KkButton buttonClose;
    // 用户名
    private KkAccountNode inputUserName;
    // 密码
    private KkAccountNode inputPassword;
    // 确认密码
    private KkAccountNode confirmInputPassword;
    // 提示文字
    public String tipsString = "4~12个字符";
    
    private LInput.TextListener accountTextListener;
    private LInput.TextListener passwordTextListener;
    private LInput.TextListener confirmPasswordTextListener;
    public RegisterLayer(int width, int height, LoginScreen screenLogin) {
        super(0, 0, width, height);
        this.screenLogin = screenLogin;
        // Login image 7 is a strip of word images cut by x offsets 0, 55, 110, 165 and 232; the
        // last two are 67 and 86 px wide, and all are 21 px tall.
        LImage imgWenzi = ImagesPacksack.getInstance().getLoginImage(7);
        LBitmap bitmap = new LBitmap(imgWenzi);
        imgConfirm = bitmap.createBitmap(0, 0, 55, 21);
        imgClose = bitmap.createBitmap(55, 0, 55, 21);
        imgPassword = bitmap.createBitmap(110, 0, 55, 21);
        imgUserName = bitmap.createBitmap(165, 0, 67, 21);
        imgConfirmPassword = bitmap.createBitmap(232, 0, 86, 21);
        imgLoginBg = ImagesPacksack.getInstance().getLoginImage(0);
        imgLoginBgs = ImagesPacksack.getInstance().getLoginImage(0, 2, 1);
        // The source strip is cleared from the image pack once the five images are cut.
        ImagesPacksack.getInstance().setLoginImage(7, null);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        add(LayerData.getSysbg());
        KkBackground bg = new KkBackground(300, 180, 1);
        add(bg);
        // Labels are right-aligned to startx = bg.x + 103, with rows 51 px apart starting 21 px
        // below the box's top.
        screenLogin.centerOn(bg);
        int startx = (int) (bg.getX() + 103);
        int starty = (int) (bg.getY() + 21);
        int gapy = 51;

        KkSprite accountSp = new KkSprite(imgUserName);
        add(accountSp);
        accountSp.setLocation(startx - imgUserName.getWidth(), starty);
        inputUserName = new KkAccountNode(false);
        inputUserName.setColor(LColor.gray);
        inputUserName.setDrawText(getAccountTips());
        add(inputUserName);
        inputUserName.setLocation(startx, starty);
        // Empty input, or input equal to tipsString, brings back the gray hint; any other text is
        // shown in white.
        accountTextListener = new LInput.TextListener() {
            public void input(String text) {
                if (text == null || text.length() == 0 || tipsString.equals(text)) {
                    inputUserName.setColor(LColor.gray);
                    inputUserName.setDrawText(getAccountTips());
                } else {
                    inputUserName.setColor(LColor.white);
                    inputUserName.setDrawText(text);
                }
            }

            public void cancelled() {
            }
        };

        KkSprite passwordSp = new KkSprite(imgPassword);
        add(passwordSp);
        passwordSp.setLocation(startx - imgPassword.getWidth(), starty
            + gapy);
        inputPassword = new KkAccountNode(true);
        inputPassword.setColor(LColor.gray);
        inputPassword.setDrawText(getPasswordTips());
        add(inputPassword);
        inputPassword.setLocation(startx, starty + gapy);

        passwordTextListener = new LInput.TextListener() {
            public void input(String text) {
                if (text == null || text.length() == 0 || tipsString.equals(text)) {
                    inputPassword.setColor(LColor.gray);
                    inputPassword.setDrawText(getPasswordTips());
                } else {
                    inputPassword.setColor(LColor.white);
                    inputPassword.setDrawText(text);
                }
            }

            public void cancelled() {
            }
        };

        // 再次输入密码
        KkSprite confirmPasswordSp = new KkSprite(imgConfirmPassword);
        add(confirmPasswordSp);
        confirmPasswordSp.setLocation(startx
            - imgConfirmPassword.getWidth(), starty + gapy * 2);
        confirmInputPassword = new KkAccountNode(true);
        confirmInputPassword.setColor(LColor.gray);
        confirmInputPassword.setDrawText(getPasswordTips());
        add(confirmInputPassword);
        confirmInputPassword.setLocation(startx, starty + gapy * 2);

        confirmPasswordTextListener = new LInput.TextListener() {
            public void input(String text) {
                if (text == null || text.length() == 0 || tipsString.equals(text)) {
                    confirmInputPassword.setColor(LColor.gray);
                    confirmInputPassword.setDrawText(getPasswordTips());
                } else {
                    confirmInputPassword.setColor(LColor.white);
                    confirmInputPassword.setDrawText(text);
                }
            }

            public void cancelled() {
            }
        };
        // The buttons use fixed absolute positions, not positions relative to the centred box.
        startx = 226;
        starty = 354;
        buttonConfirm = new KkButton(imgLoginBg, imgLoginBgs, "", 2, 1, startx, starty, true);
        add(buttonConfirm);
        buttonConfirm.setForeImg(imgConfirm);
        buttonConfirm.setForeOffsetX(-3);
        buttonConfirm.setForeOffsetY(-3);

        buttonClose = new KkButton(imgLoginBg, imgLoginBgs, "", 2, 1, 446, starty, true);
        add(buttonClose);
        buttonClose.setForeImg(imgClose);
        buttonClose.setForeOffsetX(-3);
        buttonClose.setForeOffsetY(-3);
    }

    /**
     * 触屏处理
     * 
     */
    public void onClick() {
        if (screenLogin.onClick(inputUserName)) {
            // A gray field is showing its hint, so the input dialog opens empty and not with the
            // hint text.
            String drawText = inputUserName.getColor() == LColor.gray ? ""
                : inputUserName.getDrawText();
            SystemDefaultWidget.showAndroidTextInput(accountTextListener,
                "请输入用户名", drawText, getAccountTips(), false);
        } else if (screenLogin.onClick(inputPassword)) {
            String drawText = inputPassword.getColor() == LColor.gray ? ""
                : inputPassword.getDrawText();
            SystemDefaultWidget.showAndroidTextInput(passwordTextListener,
                "请输入密码", drawText, getPasswordTips(), true);
        } else if (screenLogin.onClick(confirmInputPassword)) {
            String confirmPassword = confirmInputPassword.getColor() == LColor.gray ? ""
                : confirmInputPassword.getDrawText();
            SystemDefaultWidget.showAndroidTextInput(confirmPasswordTextListener,
                "请再次输入密码", confirmPassword, getPasswordTips(), true);
        } else if (screenLogin.onClick(buttonClose)) {
            // Close clears the stored credentials and opens the platform login layer.
            Database.username = "";
            Database.passwd = "";
            PlatformUtils.openPlatformLoginLayer();
        } else if (screenLogin.onClick(buttonConfirm)) {

            // Checks run in order: name present, the Duokoo name rules, password present, confirm
            // present, then the passwords match. The first failure shows a tip and stops.
            if (inputUserName.isContentNull()) {
                StatusUtils.showTipsType("请输入用户名。");
            } else {
                if (PlatformUtils.isDuokooPlatform()) {
                    String text = inputUserName.getDrawText();
                    // On Duokoo the name must be 4 to 10 characters inclusive, so "abc" is
                    // rejected.
                    if (text.length() < 4 || text.length() > 10) {
                        StatusUtils.showTipsType("用户名长度必须在4-10位");
                        return;
                    }
                    for (int i = 0; i < text.length(); i++) {
                        char c = text.charAt(i);
                        // Each character must be an ASCII digit or letter; any other character,
                        // including a space, is rejected.
                        if (!("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ").contains("" + c)) {
                            StatusUtils.showTipsType("用户名只能包含数字和字母");
                            return;
                        }
                    }
                }
                if (inputPassword.isContentNull()) {
                    StatusUtils.showTipsType("请输入密码。");
                } else {
                    if (confirmInputPassword.isContentNull()) {
                        StatusUtils.showTipsType("请输入确认密码。");
                    } else {
                        if (!inputPassword.getDrawText().equals(
                            confirmInputPassword.getDrawText())) {
                            StatusUtils.showTipsType("两次输入密码不一样，请重新输入");
                        } else {
                            Database.username = inputUserName.getDrawText();
                            Database.passwd = inputPassword.getDrawText();
                            // Registers with the entered name and password plus a fixed third
                            // argument; the login flags are read only after this call.
                            Game.reg(Database.username, Database.passwd, "13000000000");
                            if (Game.hasLoginPassport) { // 如果登录通行证成功
                                CommandUtils.operate1CMD((byte) 0);

                                if (Game.hasLoginGame) { // 登录游戏服务器成功
                                    // isSave defaults to true when it has never been stored, so
                                    // the credentials are then saved and the account list is
                                    // updated.
                                    boolean isSave = Database.shareOperate.getBooleanFromShare(
                                        "isSave", true);
                                    if (isSave) {
                                        Database.shareOperate.submitStringToShare(
                                            "username", Database.username);
                                        Database.shareOperate.submitStringToShare(
                                            "password", Database.passwd);
                                        Database.updateAccount(false);
                                    } else {
                                        // With saving turned off, blank values overwrite any
                                        // stored name and password.
                                        Database.shareOperate.submitStringToShare(
                                            "username", "");
                                        Database.shareOperate.submitStringToShare(
                                            "password", "");
                                    }
                                    screenLogin.toCreateRoleLayer();
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    private String getAccountTips() {
        // On Duokoo the hints are the length ranges; elsewhere both fields show tipsString.
        return PlatformUtils.isDuokooPlatform() ? "4-10位" : tipsString;
    }

    private String getPasswordTips() {
        return PlatformUtils.isDuokooPlatform() ? "6-16位" : tipsString;
    }

    @Override
    public void dispose() {

        // Clears the screen's reference first so that the layer is not used after disposal.
        screenLogin.layerRegister = null;

        // Only the five images cut in the constructor are disposed; the button background images
        // from ImagesPacksack are only unreferenced.
        imgConfirm.dispose();
        imgClose.dispose();
        imgPassword.dispose();
        imgUserName.dispose();
        imgConfirmPassword.dispose();

        imgConfirm = null;
        imgClose = null;
        imgPassword = null;
        imgUserName = null;
        imgConfirmPassword = null;

        imgLoginBg = null;
        imgLoginBgs = null;

        super.dispose();

        // Asks for a garbage collection after the images are released.
        System.gc();
    }

}
