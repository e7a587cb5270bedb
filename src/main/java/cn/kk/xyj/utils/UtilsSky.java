/*
 * Wraps the FreeSky SDK in static helpers. init runs once and does the following: it sets the
 * share-kit listeners, shows the share dialog, reports activation, checks for updates and creates
 * the account-login listener. A successful loginResult writes skyId and ticketId into Database and
 * then calls Game.login and LoginFreeSkyLayer.login. The share-button helpers post their work to
 * the main looper, so any thread can call them. Shared state is the init flag, listener and
 * LoginFreeSkyLayer.freeAccount, which is created here only while it is null.
 */
package cn.kk.xyj.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.Game;
import cn.kk.xyj.layer.LoginFreeSkyLayer;

import com.skymobi.free.account.FreeAccount;
import com.skymobi.freesky.FreeSkySdk;
import com.skymobi.freesky.IFreeSkyAppUpdate;
import com.skymobi.freesky.basic.BasicAppUpdataInfo;
import com.skymobi.freesky.sharekit.FreeSkyShareKit;
import com.skymobi.freesky.sharekit.IDialogStatus;
import com.skymobi.freesky.sharekit.IKitJarStatus;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 斯凯SDK辅助类
 * <ul>
 * <li>初始化</li>
 * <li>CP激活</li>
 * <li>更新检查</li>
 * <li>应用分享</li>
 * <li>
 * 第三方自由平台账号登陆：loginResult 的 code 0：成功;1：失败;2：用户取消
 * </li>
 * </ul>
 */
public class UtilsSky {
	
	private static String LOG_TAG = "freeskysharekit_v2.002_20121214";
	
	/**
	 * init sets this flag before any SDK call, so its body runs at most once per process even if a
	 * later step throws.
	 */
	private static boolean init = false;
	
	/******应用desk客户端帐号登陆相关******/
	private static FreeAccount.LoginEventListener listener;
	
	public static void init() {
		if (!init) {
			init = true;
			FreeSkySdk.getInstance().init(LSystem.getActivity());
			/******应用分享******/
			FreeSkyShareKit.getInstance().setKitJarListener(new IKitJarStatus() {
				
				@Override
				public void kitJarSuccess() {
					Log.i(LOG_TAG, "分享插件加载成功");
					try {
						// Any Throwable from showButton is printed and swallowed, so the plugin
						// callback completes.
						FreeSkyShareKit.getInstance().showButton(LSystem.getActivity());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void kitJarFailed() {
					Log.i(LOG_TAG, "分享插件加载失败");
				}
			});
	
			//使用分享框监听
			FreeSkyShareKit.getInstance().setDialogListener(new IDialogStatus() {
				@Override
				public void dialogShow() {
					Log.i(LOG_TAG, "分享对话框打开了");
				}
	
				@Override
				public void dialogClose(Map<String, Integer> shareApps) {
					Log.i(LOG_TAG, "分享对话框关闭了");
					// A null or empty map is logged as no sharing; otherwise each app's code is
					// compared with SHARED_FAILED and SHARED_SUCCESS, and any other value is
					// logged as unknown.
					if (shareApps != null && shareApps.size() >= 1) {
						Set<String> keys = shareApps.keySet();
						for (Iterator<String> it = keys.iterator(); it.hasNext();) {
							String key = it.next();
							Integer value = shareApps.get(key);
							if (value.equals(IDialogStatus.SHARED_FAILED)) {
								Log.i(LOG_TAG, "分享结果(" + key + "):失败");
							} else if (value.equals(IDialogStatus.SHARED_SUCCESS)) {
								Log.i(LOG_TAG, "分享结果(" + key + "):成功");
							} else {
								Log.i(LOG_TAG, "分享结果(" + key + "):未知");
							}
						}
					} else {
						Log.i(LOG_TAG, "没有发生分享");
					}
				}
			});
			
			// Exceptions while showing the dialog are printed, so the rest of init still runs.
			try {
				//使用分享框方式
				FreeSkyShareKit.getInstance().init(LSystem.getActivity());
				FreeSkyShareKit.getInstance().showDialog(LSystem.getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Button btn = new Button(LSystem.getActivity());
			btn.setText("分享");
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					FreeSkyShareKit.getInstance().showDialog(v.getContext());
				}
			});
			
			/***********CP激活*****************/
			FreeSkySdk.getInstance().doActiveReoprt();
	
			
			
			/******检测更新******/
			FreeSkySdk.getInstance().doCheckUpdate(new IFreeSkyAppUpdate() {
				public void onAppUpdate(BasicAppUpdataInfo updateInfo) {
					// Updating starts only when the SDK reports info that includes a URL; the
					// server version is passed to ApkUpdate before doNewVersionUpdate is called.
					if (updateInfo != null && updateInfo.appUrl != null) {
						ApkUpdate apkUpdate = new ApkUpdate();
						apkUpdate.getServerVer(updateInfo.appVerCode,
								updateInfo.appVerName);
						apkUpdate.doNewVersionUpdate(updateInfo.appUrl);
					}
				}
			});
			
			
			/******第三方自由平台上登陆******/
			listener = new FreeAccount.LoginEventListener() {
				@Override
				public void pluginLoadResult(int code) {
					// Only code 0 adds the custom login entry; its click shows a toast, and its
					// icon is null.
					if (code == 0) {
						//用户展示自定义的第三方登陆入口点
						LoginFreeSkyLayer.freeAccount.setOtherAccountLogin(new FreeAccount.OtherAccountLoginWithName() {
							@Override
							public void onIconClick() {
								Toast.makeText(LSystem.getActivity(), "展示用户自定义的登陆界面", Toast.LENGTH_LONG).show();
							}
							
							@Override
							public Bitmap getIconBitmap() {
								return null;
							}
							
							@Override
							public String getName() {
								return "CP方平台登陆";
							}
						});
					}
				}

				@Override
				public void loginResult(final int code, long skyId, String ticketId,
						String userName) {
					// Codes follow the class doc: 0 is success, 1 is failure, 2 is cancel, and
					// other codes do nothing.
					switch (code) {
					case 0:
						// skyId becomes the username and ticketId the password, and both are
						// stored before Game.login and LoginFreeSkyLayer.login are called.
						Database.username = skyId +"";
						Database.passwd = ticketId;
						Database.platform = PlatformUtils.getFreeSkyPackageName();
						
						Game.login();
						LoginFreeSkyLayer.login();
						
						Toast.makeText(LSystem.getActivity(), "登陆成功:" + userName, Toast.LENGTH_SHORT).show();
						break;
					case 1:
						Toast.makeText(LSystem.getActivity(), "登陆失败", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(LSystem.getActivity(), "用户取消", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			};
			// An existing freeAccount is kept, and in that case the listener built above is not
			// attached to it.
			if (LoginFreeSkyLayer.freeAccount == null) {
				LoginFreeSkyLayer.freeAccount = new FreeAccount(LSystem.getActivity(), listener);
			}
			
		}
	}
	
	/**
	 * Posted to the main looper, so it can be called from a non-UI thread.
	 */
	public static void hideShareButton() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				FreeSkyShareKit.getInstance().hideButton();
			}
		});
	}
	
	/**
	 * Declares Throwable, but the posted task catches its own errors, and the task runs later, so
	 * nothing reaches the caller.
	 */
	public static void showShareButton() throws Throwable {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					FreeSkyShareKit.getInstance().showButton(LSystem.getActivity());
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void showShareButton2() throws Throwable {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Places the button 80 px from the right edge and 100 px plus 75 scaled units
				// above the bottom; a 1280x720 screen with scaleHeight 1.0 gives x 1200 and y
				// 720-100-75 = 545.
				int realScreenWidth = LSystem.getSystemHandler().getScreenDimension().getWidth();
				int realScreenHeight = LSystem.getSystemHandler().getScreenDimension().getHeight();
				FreeSkyShareKit.getInstance().showButton(LSystem.getActivity(),
						realScreenWidth - 80, (int)(realScreenHeight - 100 - 75.0F * LSystem.scaleHeight));
			}
		});
	}
}
