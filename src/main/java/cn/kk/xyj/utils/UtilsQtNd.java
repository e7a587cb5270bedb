/*
 * Adapts the imported NdCommplatform SDK to UtilsBase through a lazily created singleton. init()
 * does its setup once per instance. It sets the screen orientation and account-switch handling,
 * then posts creation of a shared toolbar to the main thread. Login, recharge, user center, forum,
 * logout and exit are forwarded to the SDK. A successful login sets hasLogin, and the toolbar is
 * shown only when that flag is set and the toolbar exists. Lifecycle hooks hide the toolbar on
 * stop, track moves to the background so the SDK pause page runs on return, and recycle the
 * toolbar on exit.
 */
package cn.kk.xyj.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.XiYouJiActivity;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class UtilsQtNd extends UtilsBase {

    /**
     * Makes init() run its setup only once for this instance.
     */
    private boolean hasInit = false;

    private boolean hasLogin = false;

    /**
     * Static and starts true. onStop clears it when the app leaves the front, and onResume sets it
     * back while showing the pause page.
     */
    private static boolean isAppForeground = true;

    protected static UtilsQtNd sInst;

    public static UtilsQtNd getInstance() {
        if (sInst == null) {
            sInst = new UtilsQtNd();
        }

        return sInst;
    }

    @Override
    public void init() {
        if (!hasInit) {
            hasInit = true;

            // 设置屏幕方向
            NdCommplatform.getInstance().ndSetScreenOrientation(0);
            // Switching accounts does not restart the app; instead the listener below calls
            // PlatformUtils.logout() when the status is -50.
            NdCommplatform.getInstance().setRestartWhenSwitchAccount(false);
            NdCommplatform.getInstance().setOnSwitchAccountListener(
                    new NdMiscCallbackListener.OnSwitchAccountListener() {

                        @Override
                        public void onSwitchAccount(int status) {
                            if (status == -50) {
                                PlatformUtils.logout();
                            }
                        }
                    });

            createFloatView();
        }
    }

    @Override
    public void login(PlatformUtils.LoginCallBack callback) {
        NdCommplatform.getInstance().ndLogin(LSystem.getActivity(),
                new NdMiscCallbackListener.OnLoginProcessListener() {

                    @Override
                    public void finishLoginProcess(int status) {
                        // Only status 0 counts as success; every other status goes to loginFail.
                        if (status == 0) {
                            loginSuccess();
                        } else {
                            loginFail();
                        }
                    }
                });
    }

    @Override
    public void changeAccount() {
        // no implement
    }

    /**
     * 充值接口
     */
    @Override
    public void recharge() {
        // The order number is a random UUID with its four dashes removed, so the 36-character form
        // becomes 32 hex characters.
        UUID guid = UUID.randomUUID();

        // 商户的订单号
        String cooOrderSerial = guid.toString().replace("-", "");
        // 支付扩展信息
        String extraInfo = GetByCondition.getChargeExtraInfo();
        
        try {
            // If encoding throws, extraInfo keeps its unencoded value.
            extraInfo = URLEncoder.encode(extraInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A null or empty extra info skips the payment call entirely.
        if (!TextUtils.isEmpty(extraInfo)) {
            NdCommplatform.getInstance().ndUniPayForCoin(cooOrderSerial,
                    0/* 面额 */, extraInfo, LSystem.getActivity());
        }
    }

    @Override
    public void enterUserCenter() {
        // 调用平台的个人中心
        NdCommplatform.getInstance().ndEnterAppUserCenter(
                LSystem.getActivity(), 0);
    }

    /**
     * 登出接口
     */
    @Override
    public void logout() {
        // Cleared before the toolbar is hidden, so onResume will not show it again until the next
        // login.
        hasLogin = false;

        hideFloatView();

        // 登出
        NdCommplatform.getInstance().ndLogout(1, LSystem.getActivity());
    }

    /**
     * 退出游戏
     */
    @Override
    public boolean showQuitDialog() {
        // 退出游戏并调用平台的退出界面
        NdCommplatform.getInstance().ndExit(
                new NdPageCallbackListener.OnExitCompleteListener(LSystem.getActivity()) {

                    @Override
                    public void onComplete() {
                        XiYouJiActivity.quitGame();
                    }
                });

        return true;
    }

    @Override
    public void openBbs() {
        // 进入论坛
        NdCommplatform.getInstance()
                .ndEnterAppBBS(LSystem.getActivity(), 0);
    }

    @Override
    public void onResume() {
        // Attempted on every resume; showFloatView decides whether anything appears.
        showFloatView();

        // 从后台切回前台时调用平台的暂停页
        if (!isAppForeground) {
            isAppForeground = true;
            NdCommplatform.getInstance().ndPause(
                    new NdPageCallbackListener.OnPauseCompleteListener(LSystem.getActivity()) {

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void onStop() {
        hideFloatView();
        // The app is marked as backgrounded only when isAppOnForeground() reports false. A stop
        // while still in front leaves the flag set.
        if (!isAppOnForeground()) {
            isAppForeground = false;
        }
    }

    /**
     * 释放应用引用的资源
     */
    @Override
    public void onExit() {
        // Setting toolBar to null after recycle makes showFloatView and hideFloatView skip it from
        // then on.
        if (toolBar != null) {
            toolBar.recycle();
            toolBar = null;
        }
    }

    /**
     * Static and shared. It stays null until the post from createFloatView has run, which is why
     * the show and hide methods check it.
     */
    private static NdToolBar toolBar;

    /**
     * 创建悬浮窗
     */
    private void createFloatView() {
        // Posted to the main looper, so the toolbar may not exist yet when init() returns. The
        // null check inside prevents a second toolbar from being created.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (toolBar == null) {
                    toolBar = NdToolBar.create(LSystem.getActivity(), 3);
                }
            }
        });
    }

    private void showFloatView() {
        // Needs both a created toolbar and a logged-in user.
        if (toolBar != null && hasLogin) {
            toolBar.show();
        }
    }

    private void hideFloatView() {
        if (toolBar != null) {
            toolBar.hide();
        }
    }

    /**
     * 登录成功后的回调
     */
    private void loginSuccess() {
        // The login uin is passed as the user name and the session id as the second argument of
        // loginSuccess.
        String username = NdCommplatform.getInstance().getLoginUin();
        String passwd = NdCommplatform.getInstance().getSessionId();
        String djId = NdCommplatform.getInstance().getAssociatedDianJinId(
                LSystem.getActivity());

        // When both values are present, the id is appended after a comma, so uin 1001 and id 77
        // give "1001,77". Otherwise the plain uin is sent.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(djId)) {
            username = username + "," + djId;
        }

        // Set before showFloatView so that the toolbar appears as soon as login succeeds.
        hasLogin = true;
        showFloatView();
        PlatformUtils.LoginCallBack loginListener = getLoginListener();
        if (loginListener != null) {
            loginListener.loginSuccess(username, passwd);
        }
    }

    /**
     * 登录失败回调
     */
    private void loginFail() {
        PlatformUtils.LoginCallBack loginListener = getLoginListener();
        if (loginListener != null) {
            loginListener.loginFailed("");
        }
    }
}
