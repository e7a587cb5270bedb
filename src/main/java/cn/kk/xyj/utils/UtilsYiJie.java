/*
 * Connects the game's platform layer to a channel SDK through SFOnlineHelper. init registers a
 * login listener, and login only starts the SDK flow, so init must run first. The outcome reaches
 * the callback from getLoginListener through that listener. The recharge methods open the game's
 * charge layer or start an SDK payment with a Base64 payload. Role creation, level-up and entering
 * a server send role JSON built by getExtText, and the activity lifecycle methods pass each event
 * on to the SDK.
 */
package cn.kk.xyj.utils;

import android.text.TextUtils;
import android.util.Log;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.Role;
import cn.kk.xyj.XiYouJiActivity;

import com.alipay.android.appDemo4.Base64;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilsYiJie extends UtilsBase {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UtilsYiJie sInst;

    public static UtilsYiJie getInstance() {
        if (sInst == null) {
            sInst = new UtilsYiJie();
        }

        return sInst;
    }
    
    @Override
    public void init() {
        SFOnlineHelper.setLoginListener(LSystem.getActivity(), new SFOnlineLoginListener() {
            @Override
            public void onLogout(Object customParams) {
                System.out.println(" logout success !!");
                // The game-side logout runs here, so a logout started by onLogout below finishes
                // through this listener.
                PlatformUtils.logout();
            }

            @Override
            public void onLoginSuccess(SFOnlineUser sfOnlineUser, Object customParams) {
                // The channel user id is the account name, and the composed string below is the
                // password.
                String uId = sfOnlineUser.getChannelUserId();
                // 渠道ID、产品码与token拼接后作为登录密码
                String pwd = sfOnlineUser.getChannelId() + "#" + sfOnlineUser.getProductCode() + "#" + sfOnlineUser.getToken();
                System.out.println(">>> login success :: " + uId);

                // The callback is looked up each time the event fires, so one set after init still
                // gets it.
                PlatformUtils.LoginCallBack loginCb = UtilsYiJie.this.getLoginListener();
                if (loginCb != null) {
                    loginCb.loginSuccess(uId, pwd);
                }
            }

            @Override
            public void onLoginFailed(String desc, Object customParams) {
                PlatformUtils.LoginCallBack loginCb = UtilsYiJie.this.getLoginListener();
                if (loginCb != null) {
                    loginCb.loginFailed("");
                }
            }
        });
    }

    @Override
    public void login(PlatformUtils.LoginCallBack cb) {
        // cb is not kept here, and the result comes back only through the listener set in init.
        SFOnlineHelper.login(LSystem.getActivity(), "Login");
    }

    @Override
    public void changeAccount() {
    }

    @Override
    public void recharge() {
        // With no amount, the game's own charge screen opens and the SDK is not called.
        LayerUtils.openLayerCommonCharge();
    }


    @Override
	public void recharge(int count) {
		// If UTF-8 encoding throws, extraInfo stays null and null is what pay receives.
		String extraInfo = null;
		try {
			extraInfo = Base64.encode(GetByCondition.getChargeExtraInfo().getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


        String callback = null;
	    // If neither platform check matches, callback stays null.
	    if (PlatformUtils.isYiJiePlatform()) {
	        callback = "http://203.0.113.10/passport/callback_yijie.jsp";
        } else if (PlatformUtils.is8849YiJieVersion()) {
            callback = "http://203.0.113.11/passport/callback_yijie.jsp";
        }

	    // count is multiplied by 10 for both the item name and the amount, so count 3 gives "30元宝"
	    // and an amount of 30.
	    String itemName = String.format("%d元宝", count * 10);
		SFOnlineHelper.pay(LSystem.getActivity(), 10, itemName, count * 10, extraInfo,
				callback, new SFOnlinePayResultListener() {
			@Override
			public void onFailed(String msg) {
				System.out.println(msg);
			}
			@Override
			public void onOderNo(String orderNo) {
				System.out.println(orderNo);
			}

			@Override
			public void onSuccess(String msg) {
				System.out.println(msg);
			}
		});
	}

    @Override
    public boolean onLogout() {
        // Returns true right away, and the SDK's logout callback does the rest.
        SFOnlineHelper.logout(LSystem.getActivity(), "LoginOut");

        return true;
    }

    @Override
    public void logout() {

    }

    @Override
    public void openBbs() {

    }

    @Override
    public void createRole() {
        super.createRole();
        // Integer division truncates milliseconds to whole seconds, so 12999 ms becomes 12, which
        // is sent as roleCTime.
        long second = System.currentTimeMillis() / 1000;
        String text = getExtText("" + second, null);
        Log.i("xyj", ">>> createrole text = " + text);
        SFOnlineHelper.setData(LSystem.getActivity(), "createrole", text);
    }

    @Override
    public void upgradeRole() {
        super.upgradeRole();

        long second = System.currentTimeMillis() / 1000;
        // Only the level-change time is set, and it becomes roleLevelMTime.
        String text = getExtText(null, "" + second);
        Log.i("xyj", ">>> levelup text = " + text);
        SFOnlineHelper.setData(LSystem.getActivity(), "levelup", text);
    }
    
    @Override
    public void enterGame() {
        Role role = Database.me;
        // With no current role, neither role data nor the enterServer event is sent.
        if (role != null) {
        	Log.i("xyj", ">>> entergame level = " + role.level);
            // Role id, level and server id are turned into strings by concatenating them with "".
            SFOnlineHelper.setRoleData(LSystem.getActivity(), role.roleId + "", role.nickname, role.level + "", Database.selectServerData.serverId + "", Database.selectServerData.serverName);

            String text = getExtText(null, null);
            Log.i("xyj", ">>> enterServer text = " + text);
            SFOnlineHelper.setData(LSystem.getActivity(), "enterServer", text);
        }
}

	@Override
    public boolean showQuitDialog() {
    	
        SFOnlineHelper.exit(LSystem.getActivity(), new SFOnlineExitListener() {

            @Override
            public void onSDKExit(boolean hasSdkExiter) {
                // If the SDK has its own exit UI, the game quits at once, and otherwise nothing
                // happens here.
                if (hasSdkExiter) {
                	//游戏退出
                	XiYouJiActivity.quitGame();

                }
            }

            @Override
            public void onNoExiterProvide() {
                // If the SDK shows no exit prompt, the game's own quit dialog opens.
                XiYouJiActivity.onCreateDialog();
            }
        });
        
        return true;
    }

    @Override
    public void onCreate() {
        SFOnlineHelper.onCreate(LSystem.getActivity());

    }


    @Override
    public void onStop() {
        SFOnlineHelper.onStop(LSystem.getActivity());
    }

    @Override
    public void onDestroy() {
        SFOnlineHelper.onDestroy(LSystem.getActivity());
    }

    @Override
    public void onResume() {
        SFOnlineHelper.onResume(LSystem.getActivity());
    }

    @Override
    public void onPause() {
        SFOnlineHelper.onPause(LSystem.getActivity());
    }

    @Override
    public void onRestart() {
        SFOnlineHelper.onRestart(LSystem.getActivity());
    }

    /**
     * Builds role JSON with every value as a string, and returns null when there is no current
     * role. The time keys are added only when their arguments are non-null. If a JSONException is
     * thrown, the fields already put are still serialized.
     */
    private String getExtText(String createTime, String upgradeTime) {
        Role role = Database.me;
        String text = null;

        if (role != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("roleId", Integer.toString(role.roleId));
                json.put("roleName", role.nickname);
                json.put("roleLevel", Integer.toString(role.level));
                json.put("zoneId", Integer.toString(Database.selectServerData.serverId));
                json.put("zoneName", Database.selectServerData.serverName);
                json.put("balance", Integer.toString(role.money));
                json.put("vip", Integer.toString(role.vipLevel));
                // A null or empty gang name is sent as "无帮派".
                json.put("partyName", TextUtils.isEmpty(role.gangName)?"无帮派" : role.gangName);

                if (createTime != null) {
                    json.put("roleCTime", createTime);
                }
                if (upgradeTime != null) {
                    json.put("roleLevelMTime", upgradeTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            text = json.toString();
        }

        return text;
    }
}
