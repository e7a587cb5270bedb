/*
 * Maps the UtilsBase platform calls to the game-center SDK's Matrix class. Every call except
 * logout invokes a static Matrix method by reflection, and most of them pass an Intent for the
 * SDK's ContainerActivity whose extras, above all function_code, differ per call. Reflection
 * errors are printed and swallowed, so callers never see a failure. Login and account-switch
 * replies arrive in IDispatcherCallback.onFinished; parseAuthorizationCode takes the token out of
 * the JSON and hands it to a LoginCallBack. Shared state is one lazily created instance and two
 * static flags.
 */
package cn.kk.xyj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.XiYouJiActivity;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils360_v242 extends UtilsBase {

    /**
     * Created by getInstance on first use, without locking.
     */
    private static Utils360_v242 sInst;

    /**
     * Set before the SDK call is tried, so init contacts the SDK at most once per process, even if
     * that call throws.
     */
    private static boolean hasInit = false;
    /**
     * True from changeAccount until its callback fires; while it is set, login returns without
     * opening the login screen.
     */
    private static boolean isChangingAccount = false;

    public static Utils360_v242 getInstance() {
        if (sInst == null) {
            sInst = new Utils360_v242();
        }
        return sInst;
    }

    @Override
    public void init() {
        // 初始化360sdk（只执行一次）
        if (!hasInit) {
            hasInit = true;
            try {
                // Looked up by name with an Activity parameter and invoked with a null receiver,
                // so Matrix.init must be static.
                Method method = Matrix.class.getDeclaredMethod("init", new Class[] { Activity.class });
                method.invoke(null, new Object[] { LSystem.getActivity() });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same "code" string is sent as response_type in the account-switch intent.
     */
    private static final String AUTH_CODE = "code";

    protected static final String RESPONSE_TYPE_CODE = AUTH_CODE;
    @Override
    public void login(final PlatformUtils.LoginCallBack cb) {
        // While an account switch is pending, nothing happens and cb is never called.
        if (!isChangingAccount) {
            // 调用登录界面
            Intent intent = getLoginIntent(true, false);
            try {
                Method method = Matrix.class.getDeclaredMethod("execute", new Class[] { Context.class, Intent.class, IDispatcherCallback.class });
                // execute takes the activity, the login Intent and this callback; the callback
                // runs when the SDK returns its reply string.
                method.invoke(null, new Object[] { LSystem.getActivity(), intent, new IDispatcherCallback() {

                    @Override
                    public void onFinished(String data) {
                        System.out.println(">>>>> mLoginCallback, data received");
                        if (cb != null) {
                            // Empty data means failure. Otherwise the parsed token goes to
                            // loginSuccess tagged "v242"; data without a token is a failure too.
                            if (TextUtils.isEmpty(data)) {
                                cb.loginFailed("");
                            } else {
                                String authorizationCode = parseAuthorizationCode(data);
                                if (authorizationCode == null) {
                                    cb.loginFailed("");
                                } else {
                                    cb.loginSuccess(authorizationCode, "v242");
                                }
                            }
                        }
                    }
                }});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike login, the result goes to the listener of the current login screen's layer, looked up
     * only when the callback fires. With no login screen the result is dropped, but the pending
     * flag is still cleared.
     */
    @Override
    @Deprecated
    public void changeAccount() { // 打开切换账号界面
        isChangingAccount = true;
        Intent intent = getSwitchAccountIntent(true, false);
        try {
            Method method = Matrix.class.getDeclaredMethod("invokeActivity", new Class[] { Context.class, Intent.class, IDispatcherCallback.class });
            method.invoke(null, new Object[] { LSystem.getActivity(), intent, new IDispatcherCallback() {
                
                @Override
                public void onFinished(String data) {
                    isChangingAccount = false;
                    
                    PlatformUtils.LoginCallBack cb = null;
                    if (Database.screenLogin != null) {
                        cb = Database.screenLogin.layerBaseLogin.getLoginListener();
                    }
                    
                    if (cb != null) {
                        if (TextUtils.isEmpty(data)) {
                            cb.loginFailed("");
                        } else {
                            String authorizationCode = parseAuthorizationCode(data);
                            if (authorizationCode == null) {
                                cb.loginFailed("");
                            } else {
                                cb.loginSuccess(authorizationCode, "v242");
                            }
                        }
                    }
                }
            }});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recharge() { // 打开支付界面
        // Delegates with a fixed notify page; other channels can pass their own URL to
        // recharge(String).
        recharge("http://203.0.113.20/passport/callback_360.jsp");
    }

    /** 打开支付界面，支付结果通知notifyUrl（Utils360的各渠道） */
    public void recharge(String notifyUrl) {
        // Builds the pay intent before reflection, so the Database user fields must already be
        // set.
        Intent intent = getPayIntent(true, notifyUrl);
        try {
            Method method = Matrix.class.getDeclaredMethod("invokeActivity", new Class[] { Context.class, Intent.class, IDispatcherCallback.class });
            // The client ignores the payment reply; nothing here reacts to its data.
            method.invoke(null, new Object[] { LSystem.getActivity(), intent, new IDispatcherCallback() {
                
                @Override
                public void onFinished(String data) {
                }
            }});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean showQuitDialog() { // 展示退出确认界面
        // 参数设置（注意指定function_code参数）
        Bundle extras = new Bundle();
        extras.putBoolean("screen_orientation", true);
        extras.putInt("function_code", 2050);
        Intent intent = new Intent(LSystem.getActivity(), ContainerActivity.class);
        intent.putExtras(extras);
        try {
            Method method = Matrix.class.getDeclaredMethod("invokeActivity", new Class[] { Context.class, Intent.class, IDispatcherCallback.class });
            method.invoke(null, new Object[] { LSystem.getActivity(), intent, new IDispatcherCallback() {
                
                @Override
                public void onFinished(String data) {
                    try {
                        // Only a reply whose "which" is 2 calls XiYouJiActivity.quitGame;
                        // malformed JSON or a missing key is printed and ignored, and the game
                        // keeps running.
                        JSONObject jsonRes = new JSONObject(data);
                        int which = jsonRes.getInt("which");
                        if (which == 2) {
                          XiYouJiActivity.quitGame();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void openBbs() { // 打开bbs
        Intent intent = getBBSIntent(true);
        try {
            Method method = Matrix.class.getDeclaredMethod("invokeActivity", new Class[] { Context.class, Intent.class, IDispatcherCallback.class });
            method.invoke(null, new Object[] { LSystem.getActivity(), intent, new IDispatcherCallback() {
                
                @Override
                public void onFinished(String data) {
                    
                }
            }});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() { // 释放资源
        try {
            // Releases the SDK for the same activity that init passed in.
            Method method = Matrix.class.getDeclaredMethod("destroy", new Class[] { Context.class });
            method.invoke(null, new Object[] { LSystem.getActivity() });
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Every caller passes landscape true and an opaque background.
     */
    private static Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
        // 登录界面的参数设置（注意指定function_code参数）
        Bundle extras = new Bundle();
        extras.putBoolean("screen_orientation", isLandScape);
        extras.putBoolean("login_bg_transparent", isBgTransparent);
        extras.putInt("function_code", 257);
        Intent intent = new Intent(LSystem.getActivity(), ContainerActivity.class);
        intent.putExtras(extras);
        return intent;
    }
    
    /**
     * Same as the login intent, plus response_type "code" and its own function_code.
     */
    private static Intent getSwitchAccountIntent(boolean isLandScape, boolean isBgTransparent) {
        // 切换账号界面的参数设置（注意指定function_code参数）
        Bundle extras = new Bundle();
        extras.putBoolean("screen_orientation", isLandScape);
        extras.putBoolean("login_bg_transparent", isBgTransparent);
        extras.putString("response_type", RESPONSE_TYPE_CODE);
        extras.putInt("function_code", 258);
        Intent intent = new Intent(LSystem.getActivity(), ContainerActivity.class);
        intent.putExtras(extras);
        return intent;
    }
    
    /**
     * 获取充值Intent
     */
    private static Intent getPayIntent(boolean isLandScape, String notifyUrl) {
        // 支付界面的参数设置（注意指定function_code参数）
    	
        Bundle extras = new Bundle();
        extras.putBoolean("screen_orientation", isLandScape);
        // The token and user id are read from Database when the intent is built, so login must
        // have filled them first.
        extras.putString("access_token", Database.userToken);
        extras.putString("qihoo_user_id", Database.userId);
        extras.putString("amount", "0"); // 充值数量
        extras.putString("rate", "10"); // 充值比例
        extras.putString("product_name", "元宝充值"); // 商品名称

        extras.putString("product_id", "100"); // 商品ID
        extras.putString("notify_uri", notifyUrl); // 支付结果通知地址
        // Finds the app_name string resource by name in the game package; if the resource is
        // missing, the id is 0 and getString throws.
        int id = LSystem.getActivity().getResources().getIdentifier("app_name", "string", LSystem.getPackageName());
        String appName = LSystem.getActivity().getString(id);
        extras.putString("app_name", appName); // 应用名称
        // Needs Database.me to be loaded; the role id is turned into a string by concatenation.
        extras.putString("app_user_name", Database.me.nickname); // 玩家昵称
        extras.putString("app_user_id", Database.me.roleId+""); // 应用用户ID

        // getEasyOrderId is called separately for each of the three fields, so each holds the
        // result of its own call.
        extras.putString("app_ext_1", GetByCondition.getEasyOrderId()); // 应用支付透传参数1
        extras.putString("app_ext_2", GetByCondition.getEasyOrderId());
        // 应用订单号
        extras.putString("app_order_id", GetByCondition.getEasyOrderId()); 
        // 支付方式设定
        extras.putStringArray("pay_type_definition", null);
        extras.putInt("function_code", 1025);
        Intent intent = new Intent(LSystem.getActivity(), ContainerActivity.class);
        intent.putExtras(extras);
        
        return intent;
    }
    
    /**
     * Builds the forum screen intent; only orientation and function_code are set.
     */
    private static Intent getBBSIntent(boolean isLandScape) {
        // bbs界面的参数设置（注意指定function_code参数）
        Bundle extras = new Bundle();
        extras.putBoolean("screen_orientation", isLandScape);
        extras.putInt("function_code", 2049);
        Intent intent = new Intent(LSystem.getActivity(), ContainerActivity.class);
        intent.putExtras(extras);
        return intent;
    }

////////////////////////////////////////////////////////// 以下为辅助方法

    /**
     * 解析authorization code
     */
    private static String parseAuthorizationCode(String data) {
        // 解析返回的access_token用于和应用服务器对接
        String code = null;
        // Expects JSON shaped like {"data":{"access_token":"abc"}} and returns "abc". Malformed
        // JSON, a missing data object or a missing access_token is printed and yields null, which
        // both callers report as loginFailed.
        try {
            JSONObject json = new JSONObject(data);
            JSONObject content = json.getJSONObject("data");
            code = content.getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
