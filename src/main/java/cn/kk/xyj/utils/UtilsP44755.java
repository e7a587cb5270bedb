/*
 * Adapts the imported Operate SDK to UtilsBase through a lazily created singleton. init() hands
 * the SDK two listeners that run later. They report login results to whatever callback the latest
 * login() stored, so init() has to come before login(). A hasLogin flag controls the floating
 * menu: the login listener sets it and logout() clears it. The menu is shown when the window
 * regains focus while the flag is set, and it is removed on pause or logout. Quitting shows a
 * confirmation dialog that passes control to the SDK's finish flow, which ends by finishing the
 * activity.
 */
package cn.kk.xyj.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.kk.game.core.LSystem;

import com.ledi.util.CallbackListener;
import com.ledi.util.LoadPayCallBackLinstener;
import com.ledi.util.Operate;

public class UtilsP44755 extends UtilsBase {

    private static UtilsP44755 sInst;

    /**
     * Creates the single instance on the first call and returns it afterwards.
     */
    public static UtilsP44755 getInstance() {
        if (sInst == null) {
            sInst = new UtilsP44755();
        }
        return sInst;
    }

    private static boolean hasInit = false;

    private static boolean isChangingAccount = false;

    private static final String GAME_ID = "2001";

    /**
     * Set only by the login listener and cleared by logout(). onWindowFocusChanged reads it to
     * decide whether to show the float menu.
     */
    private boolean hasLogin = false;

    /**
     * Callback from the latest login() call. The SDK listeners read it when they fire, not when
     * they are registered, so if it is null the result goes unreported.
     */
    private PlatformUtils.LoginCallBack mLoginCallBack = null;

    public void init() {
        // Passes the current activity, the fixed game id, the package name and a loader activity
        // name given as a string. The listeners below fire long after init() returns.
        Operate.init(LSystem.getActivity(), GAME_ID, LSystem.getPackageName(),
                "cn.kk.xyj.XiYouJiLoaderActivity", new CallbackListener() {

                    @Override
                    public void loginReback(String sessionId, String uId) {
                        System.out.println(">>> loginReback :: sessionId = " + sessionId
                                + " - uId = " + uId);
                        if (mLoginCallBack != null) {
                            // The SDK delivers the session id first, but the game's callback takes
                            // the user id first, so the order is swapped here.
                            mLoginCallBack.loginSuccess(uId, sessionId);
                        }
                        hasLogin = true;
                    }

                    @Override
                    public void loginBackKey(boolean result) {
                        System.out.println(">>> loginBackKey :: result = " + result);
                        // Only a false result counts as a failed login; a true result is just
                        // logged.
                        if (!result) {
                            if (mLoginCallBack != null) {
                                mLoginCallBack.loginFailed("back key pressed!!");
                            }
                        }
                    }

                    @Override
                    public boolean init(boolean result) {
                        System.out.println(">>> init :: result = " + result);
                        // The init result is only logged, and this method always returns false to
                        // the SDK.
                        return false;
                    }
                }, new LoadPayCallBackLinstener() {

                    @Override
                    public void isloadBack(boolean backedPressed) {
                        System.out.println(">>> isloadBack :: result = " + backedPressed);
                        // This is the reverse of loginBackKey: here a true value is what reports
                        // loginFailed.
                        if (backedPressed) {
                            if (mLoginCallBack != null) {
                                mLoginCallBack.loginFailed("back key pressed!!");
                            }
                        }
                    }

                    @Override
                    public void isPayBack(boolean result) {
                        System.out.println(">>> isPayBack :: result = " + result);
                    }
                });
    }

    @Override
    public void login(PlatformUtils.LoginCallBack cb) {
        // Stores the callback before opening the SDK's main screen, because the result comes back
        // later through the listeners from init().
        mLoginCallBack = cb;
        Operate.startMain(LSystem.getActivity());
    }

    @Override
    public void recharge() {
        // Delegates with an amount of 0.
        recharge(0);
    }

    @Override
    public void recharge(int money) {
        // runOnUiThread shows that LSystem.getActivity() is an Activity. The SDK receives the
        // selected server's name and id, an amount of 0 and an empty custom string.
        LSystem.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String customInfo = "";
                Operate.payMoney(Database.selectServerData.serverName, LSystem.getActivity(),
                        Database.selectServerData.serverId, 0, customInfo);
            }
        });
    }

    @Override
    public void logout() {
        // Clears hasLogin first, so a later focus change does not bring the float menu back.
        hasLogin = false;
        hideFloatMenu();
    }

    @Override
    public void showFloatMenu() {
        Operate.showFloatView(LSystem.getActivity(), 100,
                100, true);
    }

    @Override
    public void hideFloatMenu() {
        Operate.destoryFloatView(LSystem.getActivity());
    }

    @Override
    public boolean showQuitDialog() {
        // Always returns true, because the dialog handles quitting instead of the caller.
        showQuitDialog(LSystem.getActivity());

        return true;
    }

    @Override
    @Deprecated
    public void changeAccount() {
        // no implement
    }

    @Override
    public void onPause() {
        // The menu is removed on pause. Only onWindowFocusChanged brings it back, once focus
        // returns while logged in.
        hideFloatMenu();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && hasLogin) {
            showFloatMenu();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result callback progress are all in the class CallbackListener.
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick a button. Confirming dismisses it
     * and hands the exit to the SDK's finishGame, whose listener may open the forum with an
     * ACTION_VIEW intent.
     */
    private void showQuitDialog(final Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("提示");
        builder.setMessage("是否确认退出？");
        builder.setCancelable(false);
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Operate.finishGame(ctx, new Operate.QuitListener() {

                    @Override
                    public void isComeForum(boolean flag) {
                        // In both branches the activity is finished afterwards. The cast holds
                        // because ctx comes from LSystem.getActivity(), which is an Activity.
                        if (flag) {
                            Intent intentObj = new Intent(Intent.ACTION_VIEW);
                            intentObj.setData(Uri.parse("http://bbs.44755.com"));
                            ctx.startActivity(intentObj);
                        }

                        ((Activity) ctx).finish();
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog quitDialog = builder.create();
        quitDialog.show();
    }

    @Override
    public String getQQGroup() {
        return "客服QQ：12345678";
    }
}
