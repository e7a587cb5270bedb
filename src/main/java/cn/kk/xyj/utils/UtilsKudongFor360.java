/*
 * Adapts the imported payment and login SDK to the game's UtilsBase interface through a lazily
 * created singleton. init() builds one static SDK object from the APP_ID and APP_KEY meta-data
 * values. Login, quit, enterGame and payment all go through that shared field, and they do nothing
 * (or return false) until init() has run. Login hands the game's callback the member id and token
 * from the SDK's result bundle. enterGame and pay read the member id back from the SDK's saved
 * preferences instead of getting it from the login callback. recharge moves onto the main thread
 * before it builds the payment request.
 */
package cn.kk.xyj.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.XiYouJiActivity;

import com.mogoo.appserver.MGBaseAbstract;
import com.mogoo.common.PaymentTO;
import com.mogoo.error.DialogError;
import com.mogoo.error.MogooError;
import com.mogoo.listener.DialogListener;
import com.mogoo.listener.PaymentListener;
import com.mogoo.listener.ServiceListener;
import com.mogoo.mg.Mogoo;
import com.mogoo.utils.Util;

import java.net.URLEncoder;

/**
 * 酷动的360渠道游戏平台
 */
public class UtilsKudongFor360 extends UtilsBase {
	/**
	 * Shared by every instance method. It stays null until init() runs, and every SDK call below
	 * checks it before use.
	 */
	private static MGBaseAbstract sdk = null;
	
	private static UtilsKudongFor360 sInstance = null;
	
	private static String getAppId() {
		return LSystem.getMetaData("APP_ID");
	}
	
	private static String getAppKey() {
		return LSystem.getMetaData("APP_KEY");
	}
	
	/**
	 * Creates the single instance on the first call and returns the same one afterwards.
	 */
	public static UtilsKudongFor360 getInstance() {
		if (sInstance == null) {
			sInstance = new UtilsKudongFor360();
		}
		
		return sInstance;
	}
	
    public void init() {
        // Guarded so that repeated init() calls keep the first SDK object instead of creating
        // another.
        if (sdk == null) {
            sdk = MGBaseAbstract.getInstance(Mogoo.class, LSystem.getActivity(), getAppId(),
            		getAppKey());
        }

    }
    
    /**
     * Sends the chosen server id to the SDK as a string. The member id is read back from
     * preferences under mg_prefix_mid rather than passed in, and without an SDK object the call is
     * skipped.
     */
    public static void enterGame(int sid) {
    	if (sdk != null) {
    		final Context context = LSystem.getActivity();
    		String mid = Util.getValueFromSharedPreferencesSave(
        			"mg_prefix_mid", context);
    		sdk.mgSendCpSid(LSystem.getActivity(), mid, Integer.toString(sid));
    	}
    }
	
	@Override
	public void login(final PlatformUtils.LoginCallBack loginListener) {
		// A null callback skips login entirely, because every outcome is reported only through it.
		if (sdk != null && loginListener != null) {
			sdk.mgLogin(LSystem.getActivity(), new DialogListener() {
				
				@Override
				public void onMogooError(MogooError error) {
					// SDK errors, dialog errors and cancellation all become loginFailed with an
					// empty message, so the caller cannot tell them apart.
					loginListener.loginFailed("");
				}
				
				@Override
				public void onError(DialogError error) {
					loginListener.loginFailed("");
				}
				
				@Override
				public void onComplete(Bundle bundle) {
					// Bundle.getString gives null for a missing key, so either value passed to
					// loginSuccess may be null.
					String mid = bundle.getString("mg_prefix_mid");
					String token = bundle.getString("mg_prefix_token");
					
					loginListener.loginSuccess(mid, token);
				}
				
				@Override
				public void onCannel() {
					loginListener.loginFailed("");
				}
			});
		}
	}

	@Override
	public void changeAccount() {
		// no implement
	}

	@Override
	public void logout() {
		// no implement
	}
	
	@Override
	public boolean showQuitDialog() {
		// Returns false so the caller handles quitting itself. True means the SDK logout flow owns
		// the exit, and the game quits when that flow completes or fails.
		if (sdk == null) {
			return false;
		}
		
		// All three outcomes of the logout flow end the game, so quitting does not depend on
		// logout succeeding.
		sdk.mgLogout(LSystem.getActivity(), new ServiceListener() {
			
			@Override
			public void onMogooError(MogooError error) {
				XiYouJiActivity.quitGame();
			}
			
			@Override
			public void onError(Error error) {
				XiYouJiActivity.quitGame();
			}
			
			@Override
			public void onComplete(Bundle bundle) {
				XiYouJiActivity.quitGame();
			}
		});
		
		return true;
	}

	@Override
	public void recharge() {
		// Posting to the main looper lets recharge be called from a game thread. The payment
		// starts only after recharge has returned.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				pay();
			}
		});
    }
	
	private static void pay() {
	   	if (sdk != null) {
	   	    try {
	   		    final Context context = LSystem.getActivity();
	   		    PaymentTO paymentTO = new PaymentTO();
	   		    // User id, user name and game id come from the SDK's saved preferences. Server id,
	   		    // nickname and extra info come from the game's Database and GetByCondition state.
	   		    paymentTO.uid = Util.getValueFromSharedPreferencesSave(
	   			    		"mg_prefix_mid", context);
	   		    paymentTO.usn = Util.getValueFromSharedPreferencesSave(
	    			    	"mg_prefix_username", context);
	   		    paymentTO.gid = Util.getValueFromSharedPreferencesSave(
	    			    	"mg_prefix_gameid", context);
	   		    paymentTO.sid = Integer.toString(Database.selectServerData.serverId);
	   		    // The extra info is URL-encoded as UTF-8. Any exception while the request is being
	   		    // built is caught and printed, and in that case mgPayment is not called.
	   		    paymentTO.eif =  URLEncoder.encode(GetByCondition.getChargeExtraInfo(), "utf-8");
	   		    paymentTO.nickname = Database.me.nickname;
	   		    paymentTO.fixedmoney = "0";
	   		    paymentTO.paymoney = "0";
	   		    sdk.mgPayment(LSystem.getActivity(), paymentTO, new PaymentListener() {

                    @Override
                    public void onMogooError(MogooError error) {

                    }

                    @Override
                    public void onError(Error error) {

                    }

                    @Override
                    public void onComplete(Bundle bundle) {

                    }
                });
	   	    } catch (Exception e) {
	   		    e.printStackTrace();	
	   	    }
	   	}	
    }

	@Override
	public void openBbs() {
		// no implement
	}

}
