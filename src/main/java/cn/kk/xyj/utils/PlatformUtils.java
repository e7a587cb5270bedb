/*
 * Picks and drives the in-game account, payment, forum, statistics and lifecycle hooks for
 * whichever distribution channel the build belongs to. A reflectively loaded UtilsBase held in
 * sdkBase takes first place in most dispatchers. Otherwise each dispatcher walks an if/else chain
 * of channel checks, and the first check that matches decides which helper class is called. The
 * checks compare either LSystem.getPackageName() or LSystem.getChannelMetaData() against entries
 * of ALLPlatforms or literal prefixes, some exactly and some with startsWith. initSdkUtils has to
 * run before the other dispatchers, or they all take the chain path.
 */
package cn.kk.xyj.utils;

import android.content.Intent;
import android.text.TextUtils;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.data.PlatformDatas;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 平台工具类
 */
public class PlatformUtils {

    /**
     * Known channel identifiers. Position matters: many getters below read fixed indexes, for
     * example index 12 for isSkyPlatform and isFreeSkyPlatform, and getShowType returns positions
     * in this array. Inserting or reordering an entry therefore shifts every indexed lookup and
     * every returned show type.
     */
    public static final String[] ALLPlatforms = new String[] {
            "cn.kk.xyj",// 测试工程
            "cn.kk.xyj.p91",
            "cn.kk.xyj.sxh",
            "cn.kk.xyj.uc",
            "cn.kk.xyj.psxh",
            "cn.kk.xyj.tcooee",
            "cn.kk.xyj.baoruan",
            "cn.kk.xyj.feiliu",
            "cn.kk.xyj.uucun",
            "cn.kk.xyj.gfan",
            "cn.kk.xyj.qihoo",
            "cn.kk.xyj.anzhi",
            "cn.kk.xyj.sky",
            "cn.kk.xyj.xiaomi",
            "cn.kk.xyj.duokoo",
            "cn.kk.xyj.idreamsky",
            "cn.kk.xyj.pps",
            "cn.kk.xyj.dj",
            "cn.kk.xyj.tq",
            "cn.kk.xyj.p44755",
            "cn.kk.xyj.p5gwan",
            "cn.kk.xyj.dl",
            "cn.kk.xyj.wdj",
            "cn.kk.xyj.p44755_360",
            "cn.kk.xyj.p37wan",
            "cn.kk.xyj.p37wan01",
            "cn.kk.xyj.p37wan02",
            "cn.kk.xyj.p37wan03",
            "cn.kk.xyj.kugou",
            "cn.kk.xyj.iapp",
            "cn.kk.xyj.yywan",
            "cn.kk.xyj.p44755_0",
            "cn.kk.xyj.cmge",
            "cn.kk.xyj.kankan",
            "cn.kk.xyj.qtds",
            "cn.kk.xyj.p360",
            "cn.kk.xyj.qt_DK",
            "cn.kk.xyj.mm",
            "cn.kk.xyj.p8849g01",
            "cn.kk.xyj.p8849g02",
            "cn.kk.xyj.p8849g03",
            "cn.kk.xyj.p8849g04",
            "cn.kk.xyj.koohoo",
            "cn.kk.xyj.dzsf",
            "cn.kk.xyj.mi",
            "cn.kk.xyj.dzf",
            "cn.kk.xyj.nm.tsrj",
            "cn.kk.xyj.nmsmsk",
            "cn.kk.xyj.p8849g05",
            "cn.kk.xyj.p8849g06",
            "cn.kk.xyj.p8849g07",
            "cn.kk.xyj.yzcmnm",
            "cn.kk.xyj.smdld.kk",
            "cn.kk.xyj.nmdjh",
            "cn.kk.xyj.p37wan_360",
            "cn.kk.xyj.p44755_dj",
    };

    /**
     * Charge-button labels by position. It holds 15 entries, so only indexes 0 to 14 exist. Index
     * 1 and index 13 carry channel-specific wording and the rest share the generic label.
     */
    public static final String[] Plat_ChargeName = new String[] {
        "充值",
        "91豆充值",
        "充值",
        "充值",
        "充值",
        "充值",
        "充值",
        "充值",
        "充值",
        "充值",
        "充值",
        "充值",
        "充值",
        "米币充值",
        "充值",
    };

    /**
     * Short currency unit labels by position, 48 entries (indexes 0 to 47). Indexes 1 and 13
     * differ from the common unit.
     */
    public static final String[] Plat_Unit = new String[] {
        "元",
        "豆",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "米币",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
        "元",
    };

    /**
     * Full currency names by position, 48 entries. Indexes 1, 13, 22 and 26 differ from the common
     * currency name.
     */
    public static final String[] Plat_FullUnit = new String[] {
        "人民币",
        "91豆",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "米币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "豌豆币",
        "人民币",
        "人民币",
        "人民币",
        "豌豆币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
        "人民币",
    };

    /**
     * Stays null until initSdkUtils loads a class successfully. While it is null, every dispatcher
     * falls back to its channel-check chain. Once it is set, most dispatchers hand the whole call
     * to it and skip the chain.
     */
    public static UtilsBase sdkBase = null;

	/**
	 * Result channel for login. It is passed through unchanged to sdkBase.login or to a channel
	 * helper's login, and that helper reports the outcome.
	 */
	public static interface LoginCallBack {
        /**
         * Reports a successful login with the platform user id and the session token that the
         * platform returned.
         */
        public void loginSuccess(final String userId, final String token);

        /**
         * 登录失败通知游戏
         * 
         * @param desc 描述信息
         */
        public void loginFailed(final String desc);
	}

    /**
     * Runs at most one successful load. Once sdkBase is non-null, later calls do nothing. After a
     * failed load a later call tries again.
     */
    public static void initSdkUtils() {
        if (null == sdkBase) {
            // UTILS_NAME holds a simple class name inside cn.kk.xyj.utils. A value X loads
            // cn.kk.xyj.utils.X.
            String className = LSystem.getMetaData("UTILS_NAME");
            if (TextUtils.isEmpty(className)) {
                System.err.println(">>>>>>>>>>>>>>>>> initSdkUtils classname is null!!!");
            } else {
                try {
                    // Any failure here is caught below: an unknown class, a missing getInstance,
                    // or a result that is not a UtilsBase (ClassCastException). In every such case
                    // sdkBase stays null.
                    Class<?> classType = Class.forName("cn.kk.xyj.utils." + className);
                    // getDeclaredMethod only finds a getInstance declared on that class itself,
                    // not one inherited from a superclass.
                    Method method = classType.getDeclaredMethod("getInstance");
                    // getInstance is called as a static method, so the receiver argument is
                    // ignored and the returned instance becomes the shared sdkBase.
                    sdkBase = (UtilsBase) method.invoke(classType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The log line is printed only when reflection produced an instance.
                if (null != sdkBase) {
                    System.out.println(">>>>>>>>>>>>>>>> initSdkUtils obj = " + sdkBase.toString());
                }
            }
        }
    }

    /**
     * Initialises the channel integration once per launch. If sdkBase exists it handles init
     * alone. Otherwise the first matching check chooses the helper, and a channel that matches no
     * check gets no init at all.
     */
    public static void initPlatform() {
        if (null != sdkBase) {
            sdkBase.init();
        } else if (isQtldNormalPlatform() || isQtldTypePlatform() || isQtldHqsPlatform()) {
            UtilsQtld.init();
        } else if (isQtld360Platform()) {
            // A package under the qtld360 prefix uses the 360-style helper only when the channel
            // metadata starts with "cn.kk.xyj.p360". Otherwise it shares the plain qtld helper.
            if (isQtld360ExChannel()) {
                Utils360.init();
            } else {
                UtilsQtld.init();
            }
        } else if (isQtldDlPlatform()) {
            UtilsDl.init();
        } else if (isQtldWdjPlatform()) {
            UtilsWdj.init();
        } else if (isQtldKugouPlatform()) {
            UtilsKugou.init();
        } else if (isQtldDjPlatform()) {
            UtilsQtDj.init();
        } else if (isIappTypePlatform()) {
            UtilsIapp.init();
        } else if (isCmgePlatform()) {
            UtilsCmge.init();
        } else if (isKankanPlatform()) {
            UtilsKankan.init();
        } else if (isQtldDuoKuPlatform()) {
            UtilsDuoku.init();
        } else if (isMobileMarketPlatform()) {
            UtilsMM.init();
        } else if (is8849g23Platform()) {
            Utils91For8849g.init();
        } else if (is8849g24Platform()) {
            Utils360.init();
        } else if (is5gwanTypePlatform()) {
            if (is5gwanPlatform()) {
                Utils5gwan.init(Utils5gwan.PLAT_TYPE.P_5GWAN);
            } else if (is37wanPlatform()) {

                Utils5gwan.init(Utils5gwan.PLAT_TYPE.P_37WAN);

            } else if (is37wan01Platform()) {

                Utils5gwan.init(Utils5gwan.PLAT_TYPE.P_37WAN_01);

            } else if (is37wan02Platform()) {

                Utils5gwan.init(Utils5gwan.PLAT_TYPE.P_37WAN_02);
            } else if (is37wan03Platform()) {
                Utils5gwan.init(Utils5gwan.PLAT_TYPE.P_37WAN_03);

            } else if (is37wan360Platform()) {
                Utils360.init();
            } else if(is5gwanXxVersion()){
                UtilsIappFor5gwan.init();
            } else {
                // Fallback for the rest of the 5gwan family, for example qtds or dzsf channels,
                // which init with the P_QTDS type.
                Utils5gwan.init(Utils5gwan.PLAT_TYPE.P_QTDS);
            }
        } else if (isKoohooPlatform()) {
            UtilsKoohoo.init();
        } else if (isUucunPlatform()) {
            UtilsUucun.init();
        }  else if(isQtldXiaomiPlatform()) {
            UtilsQtXiaomi.init();
        } else if (isIdreamskyPlatform()) {
            UtilsIdreamsky.init();
        }else if (isKudongPlatform()) {
        	UtilsKudong.init();
        }
    }

    /**
     * Opens the login screen that fits the channel. It does nothing when Database.screenLogin has
     * not been created.
     */
    public static void openPlatformLoginLayer() {
        if (null == Database.screenLogin)
            return;
        // sdkBase gets the first try. If it returns false from openLoginLayer, the built-in chain
        // below still runs, so an SDK can decline and leave the default screen in place.
        if (null == sdkBase || !sdkBase.openLoginLayer()) {
            String channel = LSystem.getPackageName();
            // Index 0 is the test package and index 1 is matched by exact package name, so these
            // two are checked before any family check.
            if (channel.equals(ALLPlatforms[0])) {
                Database.screenLogin.toLoginLayer(); // 测试渠道走普通登录
            } else if (channel.equals(ALLPlatforms[1])) {
                Database.screenLogin.toLogin91Layer();
            } else if (isUcPlatform()) {
                try {
                    // Class.forName works as a presence probe. If the named class cannot be
                    // loaded, the exception sends the user to the ordinary login layer instead of
                    // the SDK layer.
                    Class.forName("cn.uc.gamesdk.UCLogLevel");
                    Database.screenLogin.toLoginUCLayer(); // UC渠道
                } catch (Exception e) {
                    Database.screenLogin.toLoginLayer(); // 普通渠道
                }
            } else if (isGfanPlatform()) {
                Database.screenLogin.toLoginGfanLayer();
            } else if (is360Platform()) {
                Database.screenLogin.toLogin360Layer();
            } else if (isFreeSkyPlatform()) {
                Database.screenLogin.toLoginFreeSkyLayer();
            } else if (isXiaoMiPlatform()) {
                Database.screenLogin.toLoginXiaoMiLayer();
            } else if (isIdreamskyPlatform()) {
                Database.screenLogin.toLoginIdreamskyLayer();
            } else if (isPpsPlatform()) {
                Database.screenLogin.toLoginPpsLayer();
            } else if (isDjPlatform()) {
                Database.screenLogin.toLoginDjLayer();
            } else if (isDjToNdPlatform() || isYiJiePlatform()) {
                Database.screenLogin.toLoginCommonLayer();
            } else if (isTqPlatform()) {
                Database.screenLogin.toLoginTqLayer();
            } else if (isQtldPlatform()) {
                Database.screenLogin.toLoginQtldLayer();
            } else if (is5gwanPlatform() || is37wanPlatform()) { // 5GWAN, 37wan
                Database.screenLogin.toLogin5gwanLayer();
            } else if (is37wanExPlatform() || isQtdsTypePlatform() || isDzsfPlatform()) {
                // The P5GWAN_XX metadata flag switches these family members to the ordinary login
                // layer.
                if(is5gwanXxVersion()){
                    Database.screenLogin.toLoginLayer();
                }else{
                    Database.screenLogin.toLogin37wanExLayer();    
                }
            } else if (isQtldKugouPlatform()) {
                Database.screenLogin.toLoginQtldLayer();
            } else if (isIappTypePlatform() || isMobileMarketPlatform()) {
                Database.screenLogin.toLoginLayer();
            } else if (isYywanTypePlatform() || isKankanPlatform() || isKoohooPlatform()
                    || isKudongPlatform()) {
                if (isYywanExTypePlatform()) {
                    Database.screenLogin.toLoginYywanExLayer();
                } else {
                    Database.screenLogin.toLoginCommonLayer();
                }
            } else if (is8849gTypePlatform()) {
                // Within the 8849g family, g25 and g28 channels use the common or ordinary layer
                // depending on P8849G_XX, and every other 8849g channel uses the 8849 game layer.
                if (is8849g25Platform() || is8849YiJieVersion()) {
                    if(is8849XxVersion()){
                        Database.screenLogin.toLoginLayer();
                    }else{
                        Database.screenLogin.toLoginCommonLayer();
                    }
                } else {
                    Database.screenLogin.toLogin8849GameLayer();
                }
            } else {
                Database.screenLogin.toLoginLayer(); // 普通渠道
            }
        }
    }

    /**
     * Opens the forum for the channel. It requires Database.screenXYJ. Indexes 0 and 2
     * deliberately have no forum, and a channel that matches no branch also gets nothing.
     */
    public static void openPlatformOpenBBS() {
        if (null != Database.screenXYJ) {
            String channel = LSystem.getPackageName();
            if (null != sdkBase) {
                sdkBase.openBbs();
            } else if (channel.equals(ALLPlatforms[0])) {
                // none
            } else if (channel.equals(ALLPlatforms[1])) {
                Utils91.openBBS();
            } else if (channel.equals(ALLPlatforms[2])) {
                // none
            } else if (isUucunPlatform()) {
                UtilsUucun.openBbs();
            } else if (isTqPlatform()) {
                UtilsTq.openBbs();
            } else if (isQtldPlatform()) {
                UtilsQtld.openBbs();
            } else if (is5gwanTypePlatform()) {
                // Packages listed in is5gwanXXXPlatform get no forum at all, even though they
                // belong to the 5gwan family.
                if(!is5gwanXXXPlatform()){
                    if (is37wan360Platform()) {
                        Utils360.openBbs();
                    } else {
                        Utils5gwan.openBbs();
                    }
                }
            } else if (is8849gTypePlatform()) {
                if (is8849g23Platform()) {
                    Utils91For8849g.openBbs();
                } else if (is8849g24Platform()) {
                    Utils360.openBbs();
                } else {
                    Utils8849g.openBbs();
                }
            }
        }
    }

    /**
     * Starts a recharge for the current channel. It requires Database.screenXYJ. Unlike the other
     * dispatchers, the final else opens the built-in charge layer, so an unmatched channel still
     * gets a charge screen.
     */
    public static void openPlatformCharge() {
        if (null != Database.screenXYJ) {
            String channel = LSystem.getPackageName();
            if (null != sdkBase) {
                sdkBase.recharge();
            } else if (channel.equals(ALLPlatforms[0])) {
                LayerUtils.openLayerCharge();
            } else if (channel.equals(ALLPlatforms[1])) {
                // A fresh random UUID serves as the order id for each charge request.
                String orderId = UUID.randomUUID().toString();
                System.out.println("orderId = " + orderId);
                String extraInfo = GetByCondition.getChargeExtraInfo();
                // When GetByCondition supplies no extra info, no charge is started and nothing is
                // shown to the user.
                if (extraInfo != null) {
                    // 不为空时就发起充值
                    Utils91.charge(orderId, extraInfo);
                }

            } else if (isUcPlatform()) {
                // When the payment SDK checked by UtilsIappForUC.hasInitSdk is ready, the common
                // charge layer is used. Otherwise the class probe decides whether the UC charge
                // runs, and if the probe throws, the exception is swallowed and nothing happens.
                if (UtilsIappForUC.hasInitSdk) {
                    LayerUtils.openLayerCommonCharge();
                } else {
                    try {
                        Class.forName("cn.uc.gamesdk.UCLogLevel");

                        UtilsUc.chargeUC();
                    } catch (Exception e) {
                    }
                }
            } else if (isUucunPlatform()) {
                UtilsUucun.recharge(1);
            } else if (isGfanPlatform()) {
                LayerUtils.openLayerCommonCharge();
            } else if (is360Platform()) {
                UtilsQihoo.charge360();
            } else if (isAnzhiPlatform()) {
                LayerUtils.openLayerCommonCharge();
            } else if (isFreeSkyPlatform()) {
                LayerUtils.openLayerCommonCharge();
            } else if (isXiaoMiPlatform()) {
                LayerUtils.openLayerCommonCharge();
            } else if (isIdreamskyPlatform()) {
                UtilsIdreamsky.charge();
            } else if (isPpsPlatform()) {

                UtilsPps.ppsPayment(Integer.toString(Database.me.roleId),
                        Database.selectServerData.serverId, "");

            } else if (isDjPlatform()) {
                UtilsDj.recharge();
            } else if (isTqPlatform()) {
                UtilsTq.recharge();
            } else if (isQtldNormalPlatform() || isQtldTypePlatform() || isQtldHqsPlatform()) {
                UtilsQtld.recharge();
            } else if (isQtld360Platform()) { // qtld360
                if (isQtld360ExChannel()) {
                    // 充值回调url
                    String callbackUrl = "http://203.0.113.149/passport/callback_360.jsp";
                    Utils360.recharge(callbackUrl);
                } else {
                    UtilsQtld.recharge();
                }
            } else if (is5gwanTypePlatform()) {
                // The 37wan_360 channel is checked first because it also satisfies
                // is5gwanTypePlatform. It uses the 360 helper with its own callback URL.
                if (is37wan360Platform()) {
                    // 充值回调url
                    String callbackUrl = "http://203.0.113.153/passport/callback_37wan_360.jsp";
                    Utils360.recharge(callbackUrl);
                } else if(is5gwanXxVersion()){
                    LayerUtils.openLayerCommonCharge();
                } else {
                    Utils5gwan.recharge();
                }
            } else if (isQtldDlPlatform()) {
                UtilsDl.recharge();
            } else if (isQtldWdjPlatform()) {
                LayerUtils.openLayerCommonCharge();
            } else if (isQtldKugouPlatform()) {
                UtilsKugou.recharge();
            } else if (isQtldDjPlatform()) {
                UtilsQtDj.recharge();
            } else if (isIappTypePlatform() || isYywanTypePlatform()) {
                LayerUtils.openLayerCommonCharge();
            } else if (isMobileMarketPlatform()) {
                // This channel has no payment path here: it only shows a confirm dialog on
                // layerVip that explains charging is unavailable.
                StatusUtils
                        .openCustomConfirm(
                                Database.screenXYJ.layerVip,
                                "很抱歉，由于渠道原因，您当前使用的游戏包无法进行充值，有任何疑问请联系官方客服。\n"
                                        + "\nQQ：10000001 \n电话：0000-0000001-001");
            } else if (isCmgePlatform()) {
                UtilsCmge.recharge();
            } else if (isKankanPlatform()) {
                UtilsKankan.recharge();
            } else if (isQtldDuoKuPlatform()) {
                UtilsDuoku.recharge();
            } else if (is8849gTypePlatform()) {
                if (is8849g23Platform()) {
                    Utils91For8849g.recharge();
                } else if (is8849g24Platform()) {
                    // 充值回调url
                    String callbackUrl = "http://203.0.113.167/passport/callback_8849_360.jsp";
                    Utils360.recharge(callbackUrl);
                } else {
                    // Ordinary 8849g channels charge through the common layer only once
                    // UtilsIappFor8849.hasInitSdk is true. Until then they get an informational
                    // dialog instead of a charge.
                    if (UtilsIappFor8849.hasInitSdk) {
                        LayerUtils.openLayerCommonCharge();
                    } else {
                        StatusUtils.openCustomConfirm(Database.screenXYJ.layerVip,
                                "亲，斗神诀OL全面升级110级新剧情，请联系我们的官方客服QQ：10000002（注明：8849）下载、安装新的游戏程序。更新新的安装程序即可开启100-110级新剧情，并额外赠送价值300元大礼包哦！");
                    }
                }
            }else if (isKoohooPlatform()) {
                UtilsKoohoo.recharge();
            }else if(isQtldXiaomiPlatform()) {
                LayerUtils.openLayerCommonCharge();
            } else if (isKudongPlatform()) {
            	UtilsKudong.recharge();
            }else {
                LayerUtils.openLayerCharge();
            }
        }
    }

    /***
     * 此方法需要每次创建角色都调用（非注册）
     * 
     * 提供给SDK在角色创建时完成监控
     */
    public static void statPlatformCreateRole() {
        // Needs Database.selectServerData to be set for the branch that reads the server id, so it
        // should only be called after a server has been chosen.
        if (null != sdkBase) {
            sdkBase.createRole();
        } else if (isPpsPlatform()) {
            UtilsPps.createRole(Database.selectServerData.getServerId());
        } else if (isKankanPlatform()) {
            UtilsKankan.createRole();
        } else if (isCmgePlatform()) {
            UtilsCmge.getValidatedUser();
        }
    }

    /***
     * 进入游戏时都调用此方法
     */
    public static void statPlatformEnterGame() {
        // The branches that read selectServerData.getServerId() rely on a server already being
        // selected. Channels with no branch here send no enter-game event.
        if (null != sdkBase) {
            sdkBase.enterGame();
        } else if (isPpsPlatform()) {
            UtilsPps.enterGame(Database.selectServerData.getServerId());
        } else if (is5gwanTypePlatform()) {
            // 37wan_360 is excluded because that channel logs in through the 360 helper, not the
            // 5gwan one.
            if (!is37wan360Platform()) {
                Utils5gwan.enterGame(Database.selectServerData.getServerId());
            }
        } else if (isQtldKugouPlatform()) {
            UtilsKugou.enterGame();
        } else if (isCmgePlatform()) {
            UtilsCmge.showFloatView(true);
        } else if (isIdreamskyPlatform()) {
            UtilsIdreamsky.showFloatView(true);
        } else if (isKankanPlatform()) {
            UtilsKankan.enterGame();
        } else if (is8849gTypePlatform()) {
            // g24 is skipped here, matching the other dispatchers where g24 goes through the 360
            // helper instead of Utils8849g.
            if (!is8849g24Platform()) {
                Utils8849g.enterGame(Database.selectServerData.getServerId());
            }
        } else if (isUcPlatform()) {
            // The UC branch both reports entry and shows the floating button. platformPause has no
            // UC branch, and platformExit destroys the button.
            UtilsUc.enterGame();
            UtilsUc.showFloatButton(true);
        } else if (isKudongPlatform()) {
            UtilsKudong.enterGame(Database.selectServerData.getServerId());
        }
    }

    /**
     * Charges the given price through a new AnZhiData on the calling thread, with no channel
     * check.
     */
    public static void chargeAnzhi(int price) {
        PlatformDatas.AnZhiData data = new PlatformDatas.AnZhiData();
        data.charge(price);
    }

    /**
     * The FreeSky data object is created and charged inside a Runnable posted to the UI thread, so
     * this method returns before the charge begins.
     */
    public static void chargeFreeSky(final int price) {

        LSystem.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                PlatformDatas.FreeSkyData data = new PlatformDatas.FreeSkyData();

                data.charge(price);

            }
        });

    }

    /**
     * Reads the role id from Database.me and the server id from the selected server, so both must
     * already be set. The last argument is always an empty string.
     */
    public static void chargePps(int price) {

        UtilsPps.ppsPayment(price, Integer.toString(Database.me.getRoleId()),
                Database.selectServerData.getServerId(), "");
    }

    /**
     * Returns the contact-group text to display. Precedence: a UC channel with sdkBase returns the
     * SDK value unfiltered; otherwise a false showQQGroup flag yields ""; otherwise the SDK value,
     * and if that is null or empty, a per-channel default.
     */
    public static String getQQGroup() {
        String qqGroup = null;
        if (isUcPlatform() && null != sdkBase) {
            qqGroup = sdkBase.getQQGroup();
        } else if (!LSystem.showQQGroup()) {
            qqGroup = "";
        } else {
            if (null != sdkBase)
                qqGroup = sdkBase.getQQGroup();
            // TextUtils.isEmpty treats both null and "" as missing, so the default chain runs in
            // either case. Every branch of the chain assigns a value, so this path never returns
            // null.
            if (TextUtils.isEmpty(qqGroup)) {
                if (is91Platform()) {
                    qqGroup = "91QQ群：10000003";
                } else if (isDuokooPlatform()) {
                    qqGroup = "";
                } else if (isSkyPlatform()) {
                    qqGroup = "";
                } else if (isIdreamskyPlatform()) {
                    qqGroup = "游戏QQ群：10000004";
                } else if (isQtldPlatform()) {
                    qqGroup = "客服QQ：10000005 / 10000006";
                } else if (is5gwanTypePlatform()) {
                    if(is5gwanXXXPlatform()){
                        qqGroup = "";
                    } else {
                        qqGroup = "客服QQ：10000001";
                    }
                    
                } else if (is8849gTypePlatform()) {
                    qqGroup = "游戏客服QQ：10000001";
                } else {
                    qqGroup = "游戏QQ群：10000007";
                }
            }
        }
        return qqGroup;
    }

    /**
     * Same precedence as getQQGroup, with showServiceNo as the gate. On the default path the 5gwan
     * non-XXX, 8849g and final branches all produce the same text.
     */
    public static String getServicesNo() {
        String servicesNo = null;
        if (isUcPlatform() && null != sdkBase) {
            servicesNo = sdkBase.getServicesNo();
        } else if (!LSystem.showServiceNo()) {
            servicesNo = "";
        } else {
            if (null != sdkBase)
                servicesNo = sdkBase.getServicesNo();
            // Null or empty SDK text falls back to the channel defaults below, so this path never
            // returns null.
            if (TextUtils.isEmpty(servicesNo)) {
                if (isDuokooPlatform()) {
                    servicesNo = "客服电话：400-000-0001";
                } else if (isSkyPlatform()) {
                    servicesNo = "客服电话：0000-00000002(9-21点)";
                } else if (isQtldPlatform()) {
                    servicesNo = "客服电话：0000-0000003";
                } else if (isIdreamskyPlatform()) {
                    servicesNo = "客服电话：0000-00000004";
                } else if (is5gwanTypePlatform()) {
                    if(is5gwanXXXPlatform()){
                        servicesNo = "";
                    } else {
                        servicesNo = "客服电话：0000-0000001-001";
                    }
                } else if (is8849gTypePlatform()) {
                    servicesNo = "客服电话：0000-0000001-001";
                } else {
                    servicesNo = "客服电话：0000-0000001-001";
                }
            }
        }
        return servicesNo;
    }

    /**
     * Forwards onCreate only when an SDK instance exists. The chain-based channels have no create
     * hook.
     */
    public static void platformCreate() {
        if (null != sdkBase)
            sdkBase.onCreate();
    }

    /**
     * Resume hook. Cmge, idreamsky and kudong re-show their floating views, and yywan Ex restarts
     * its view. platformPause reverses each of these, so a branch added here usually needs its
     * counterpart there.
     */
    public static void platformResume() {
        if (null != sdkBase) {
            sdkBase.onResume();
        } else if (isCmgePlatform()) {
            UtilsCmge.showFloatView(true);
        } else if (isIdreamskyPlatform()) {
            UtilsIdreamsky.showFloatView(true);
        } else if (isYywanExTypePlatform()) {
            UtilsYywan.startFloatView();
        } else if (is8849gTypePlatform()) {
            if (is8849g23Platform()) {
                Utils91For8849g.onResume();
            } else if (!is8849g24Platform()) {
                // Ordinary 8849g channels call Utils8849g.init before onResume on every resume,
                // not only the first one.
                Utils8849g.init();
                Utils8849g.onResume();
            }
        } else if (is5gwanTypePlatform()) {
            if (!is37wan360Platform()) {
                Utils5gwan.onResume();
            }
        } else if (isKudongPlatform()) {
        	UtilsKudong.showFloatView(true);
        }
    }

    /**
     * Restart, start, new intent and destroy are forwarded only to sdkBase. Channels without an
     * SDK instance have no handling for these events.
     */
    public static void platformRestart() {
        if (null != sdkBase)
            sdkBase.onRestart();
    }

    /**
     * Pause hook: hides or stops the same floating views that platformResume shows. The first
     * matching branch wins.
     */
    public static void platformPause() {
        if (null != sdkBase) {
            sdkBase.onPause();
        } else if (isCmgePlatform()) {
            UtilsCmge.showFloatView(false);
        } else if (isIdreamskyPlatform()) {
            UtilsIdreamsky.showFloatView(false);
        } else if (isYywanExTypePlatform()) {
            UtilsYywan.stopFloatView();
        } else if (isKudongPlatform()) {
        	UtilsKudong.showFloatView(false);
        }
    }

    public static void platformStart() {
        if (null != sdkBase)
            sdkBase.onStart();
    }

    /**
     * Stop hook. Only the 8849g family (except g24) and the 5gwan family (except 37wan_360) react
     * when no SDK instance exists.
     */
    public static void platformStop() {
        if (null != sdkBase) {
            sdkBase.onStop();
        } else if (is8849gTypePlatform()) {
            if (is8849g23Platform()) {
                Utils91For8849g.onStop();
            } else if (!is8849g24Platform()) {
                Utils8849g.onStop();
            }
        } else if (is5gwanTypePlatform()) {
            if (!is37wan360Platform()) {
                Utils5gwan.onStop();
            }
        }
    }

    public static void platformHandleIntent(Intent intent) {
        if (null != sdkBase)
            sdkBase.onNewIntent(intent);
    }

    public static void platformDestroy() {
        if (null != sdkBase)
            sdkBase.onDestroy();
    }

    /**
     * Tears down the channel integration on exit. The first match wins, so a channel that
     * satisfies several checks only gets the earliest teardown.
     */
    public static void platformExit() {
        if (null != sdkBase) {
            sdkBase.onExit();
        } else if (is360Platform()) {
            UtilsQihoo.onDestroy();
        } else if (isCmgePlatform()) {
            UtilsCmge.onDestroy();
        } else if (isQtld360Platform() && isQtld360ExChannel()) {
            Utils360.onDestroy();
        } else if (isUucunPlatform()) {
            UtilsUucun.onDestroy();
        } else if (is5gwanTypePlatform()) {
            if (!is37wan360Platform()) {
                Utils5gwan.logout();
            }
        } else if (isUcPlatform()) {
            // The floating button is destroyed before the SDK exit call.
            UtilsUc.destroyFloatButton();
            UtilsUc.exitSdk();
        } else if (isIdreamskyPlatform()) {
            UtilsIdreamsky.showFloatView(false);
        } else if (isYywanExTypePlatform()) {
            UtilsYywan.stopFloatView();
        } else if (is8849gTypePlatform()) {
            if (is8849g23Platform()) {
                Utils91For8849g.logout();
            } else if (is8849g24Platform()) {
                Utils360.onDestroy();
            } else {
                Utils8849g.logout();
            }
        } else if(isKudongPlatform()){
        	UtilsKudong.onDestroy();
        }
    }

    /**
     * Starts the platform login and hands callBack to the helper that reports the result. If no
     * branch matches, nothing runs and callBack is never invoked from here.
     */
    public static void login(final LoginCallBack callBack) {
        if (null != sdkBase) {
            sdkBase.login(callBack);
        } else if (isQtldNormalPlatform() || isQtldTypePlatform() || isQtldHqsPlatform()) {
            UtilsQtld.login(callBack);
        } else if (isQtld360Platform()) {
            if (isQtld360ExChannel()) {
                Utils360.login(callBack);
            } else {
                UtilsQtld.login(callBack);
            }
        } else if (isQtldDlPlatform()) {
            UtilsDl.login(callBack);
        } else if (isQtldWdjPlatform()) {
            UtilsWdj.login(callBack);
        } else if (isQtldKugouPlatform()) {
            UtilsKugou.login(callBack);
        } else if (isQtldDjPlatform()) {
            UtilsQtDj.login(callBack);
        } else if (isYywanTypePlatform()) {
            UtilsYywan.login(callBack);
        } else if (isCmgePlatform()) {
            UtilsCmge.login(callBack);
        } else if (isKankanPlatform()) {
            // The kankan helper is called without callBack, so this method does not pass the
            // callback on for that channel.
            UtilsKankan.login();
        } else if (is5gwanTypePlatform()) {
            if (is37wan360Platform()) {
               Utils360.login(callBack);
            } else {
                Utils5gwan.login(callBack);
            }
        } else if (isQtldDuoKuPlatform()) {
            UtilsDuoku.login(callBack);
        } else if (is8849gTypePlatform()) {
            if (is8849g23Platform()) {
                Utils91For8849g.login(callBack);
            } else if (is8849g24Platform()) {
                Utils360.login(callBack);
            } else {
                Utils8849g.login(callBack);
            }
        }else if (isKoohooPlatform()) {
            UtilsKoohoo.login(callBack);
        }else if(isQtldXiaomiPlatform()){
            UtilsQtXiaomi.login(callBack);
        } else if (isIdreamskyPlatform()) {
            UtilsIdreamsky.login(callBack);
        } else if (isKudongPlatform()) {
        	UtilsKudong.login(callBack);
        }
    }

    /*
     * 用户中心
     */
    public static void enterUserCenter() {
        // Opens the platform account centre. Only sdkBase and the four channels checked below get
        // one; any other channel gets no action.
        if (null != sdkBase) {
            sdkBase.enterUserCenter();
        } else if (isQtldKugouPlatform()) {
            UtilsKugou.userCenter();
        } else if (isQtldDuoKuPlatform()) {
            UtilsDuoku.enterUserCenter();
        } else if (isUucunPlatform()) {
            UtilsUucun.enterUserCenter();
        } else if (is8849g23Platform()) {
            Utils91For8849g.enterUserCenter();
        }
    }

    /*
     * 切换账号
     */
    public static void changeAccount() {
        // sdkBase.onLogout() returning true means the SDK handled the account switch itself, and
        // the shared logout below is skipped. With no SDK, or a false result, logout() runs.
        if (null != sdkBase && sdkBase.onLogout()) {
            // 不执行底层逻辑
        } else {
            logout();
        }
    }
    

    /*
     * 注销并返回登录界面
     */
    public static void logout() {
        // All work runs on the UI thread. Every branch returns to the login screen afterwards;
        // the plain 5gwan branch's Utils5gwan.changeAccount() does so itself.
        LSystem.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String channel = LSystem.getPackageName();
                // The SDK logout runs first and the login screen follows inside the same UI-thread
                // task.
                if (null != sdkBase) {
                    sdkBase.logout();
                    Database.toLoginScreen();
                } else if (channel.equals(ALLPlatforms[0])) {
                    Database.toLoginScreen();
                } else if (channel.equals(ALLPlatforms[1])) {
                    Utils91.logout();

                    Database.toLoginScreen();

                } else if (isIdreamskyPlatform()) {
                    UtilsIdreamsky.showFloatView(false);

                    Database.toLoginScreen();

                } else if (isUcPlatform()) {

                    UtilsUc.logout();

                    Database.toLoginScreen();

                } else if (isPpsPlatform()) {
                    Database.toLoginScreen();

                } else if (isDjPlatform()) {
                    UtilsDj.logout();

                    Database.toLoginScreen();

                } else if (is5gwanTypePlatform()) {
                    if (is37wan360Platform()) {
                        Utils360.changeAccount();
                        Database.toLoginScreen();
                    } else if(is5gwanXxVersion()){
                        Database.toLoginScreen();
                    } else {
                        Utils5gwan.changeAccount();
                    }
                } else if (isQtldDlPlatform()) {
                    UtilsDl.logout();
                    Database.toLoginScreen();
                } else if (isQtldWdjPlatform()) {
                    UtilsWdj.logout();
                    Database.toLoginScreen();
                } else if (isQtldDjPlatform()) {
                    UtilsQtDj.changeAccount();
                    Database.toLoginScreen();
                } else if (isYywanTypePlatform()) {
                    UtilsYywan.logout();
                    Database.toLoginScreen();
                } else if (isKankanPlatform()) {
                    UtilsKankan.logout();
                    Database.toLoginScreen();
                } else if (is8849gTypePlatform()) {
                    if (is8849g23Platform()) {
                        Utils91For8849g.logout();
                    } else if (is8849g24Platform()) {
                        Utils360.changeAccount();
                    } else {
                        Utils8849g.logout();
                    }
                    // All three 8849g variants share this single return to the login screen after
                    // their own logout call.
                    Database.toLoginScreen();
                } else if (isQtld360Platform() && isQtld360ExChannel()) {
                    Utils360.changeAccount();
                    Database.toLoginScreen();
                } else if(isKudongPlatform()){
                	UtilsKudong.logout();
                	Database.toLoginScreen();
                }else {
                    Database.toLoginScreen();
                }
            }
        });
    }

    /**
     * 调用SDK的退出界面
     */
    public static boolean showSdkQuitDialog() {
        // Returns true when a platform quit dialog was shown, so the caller can skip its own exit
        // prompt. Unlike most dispatchers, the g23 check comes before sdkBase here.
        boolean isShow = false;
        if (is8849g23Platform()) {
            Utils91For8849g.quit();
            isShow = true;
        } else {
            if (null != sdkBase)
                isShow = sdkBase.showQuitDialog();
        }
        return isShow;
    }

    /**
     * Window focus changes and activity results go only to sdkBase. Chain-based channels never
     * receive them.
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        if (null != sdkBase)
            sdkBase.onWindowFocusChanged(hasFocus);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != sdkBase)
            sdkBase.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Indexes 3 and 5 both count as UC channels, matched exactly on the package name.
     */
    public static boolean isUcPlatform() {
        String channel = LSystem.getPackageName();
        return (ALLPlatforms[3].equals(channel) || ALLPlatforms[5].equals(channel));
    }

    public static boolean is91Platform() {
        String channel = LSystem.getPackageName();
        return ALLPlatforms[1].equals(channel);
    }

    public static boolean isUucunPlatform() {
        String channel = LSystem.getPackageName();
        return ALLPlatforms[8].equals(channel);
    }

    public static boolean isGfanPlatform() {
        String channel = LSystem.getPackageName();
        return ALLPlatforms[9].equals(channel);
    }

    /**
     * These package-name getters return fixed ALLPlatforms entries, so their results move if the
     * array is reordered.
     */
    public static String getGfanPackageName() {
        return ALLPlatforms[9];
    }

    public static boolean is360Platform() {
        String channel = LSystem.getPackageName();
        return ALLPlatforms[10].equals(channel);
    }

    public static String get360PackageName() {
        return ALLPlatforms[10];
    }

    public static boolean isAnzhiPlatform() {
        String channel = LSystem.getPackageName();
        return ALLPlatforms[11].equals(channel);
    }

    public static String getAnzhiPackageName() {
        return ALLPlatforms[11];
    }

    public static boolean isSkyPlatform() {
        String channel = LSystem.getPackageName();
        return ALLPlatforms[12].equals(channel);
    }

    /**
     * Reads the same index 12 as isSkyPlatform, so the two checks always agree.
     */
    public static boolean isFreeSkyPlatform() {
        String channel = LSystem.getPackageName();
        return ALLPlatforms[12].equals(channel);
    }

    public static String getFreeSkyPackageName() {
        return ALLPlatforms[12];
    }

    private static boolean isXiaoMiPlatform() {
        String channel = LSystem.getPackageName();
        return ALLPlatforms[13].equals(channel);
    }

    public static String getXiaoMiPackageName() {
        return ALLPlatforms[13];
    }

    public static boolean isDuokooPlatform() {
        String channel = LSystem.getPackageName();
        return ALLPlatforms[14].equals(channel);
    }

    public static String getDuokooPackageName() {
        return ALLPlatforms[14];
    }

    /**
     * Prefix match: any package that starts with the idreamsky entry counts, not only an exact
     * match.
     */
    public static boolean isIdreamskyPlatform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith(getIdreamskyPackageName());
    }

    public static String getIdreamskyPackageName() {
        return ALLPlatforms[15];
    }

    public static boolean isPpsPlatform() {
        String channel = LSystem.getPackageName();
        return getPpsPackageName().equals(channel);
    }

    public static String getPpsPackageName() {
        return ALLPlatforms[16];
    }

    /**
     * Unlike the index-based checks, this and isDjToNdPlatform compare the channel metadata
     * against literal strings rather than the package name.
     */
    public static boolean isDjPlatform() {
        String channel = LSystem.getChannelMetaData();
        return "cn.kk.xyj.dj".equals(channel);
    }

    public static boolean isDjToNdPlatform() {
        String channel = LSystem.getChannelMetaData();
        return "cn.kk.xyj.91jr".equals(channel);
    }

    public static String getDjPackageName() {
        return ALLPlatforms[17];
    }

    public static boolean isTqPlatform() {
        String channel = LSystem.getPackageName();
        return getTqPackageName().equals(channel);
    }

    public static String getTqPackageName() {
        return ALLPlatforms[18];
    }

    /**
     * Umbrella check across the whole qtld family, mixing package-name and channel-metadata tests.
     * Because it includes isQtldKugouPlatform and isCmgePlatform, a dispatcher that tests it first
     * handles those channels in this branch.
     */
    public static boolean isQtldPlatform() {
        return isQtldNormalPlatform() || isQtld360Platform() || isQtldDlPlatform()
                || isQtldWdjPlatform() || isQtldKugouPlatform() || isQtldTypePlatform()
                || isCmgePlatform() || isQtld360ExPlatform() || isQtldDuoKuPlatform() 
                || isQtldXiaomiPlatform() || isQtldDjPlatform() || isQtld91Platform() 
                || isQtldHqsPlatform()|| isQtldOppoPlatform() || isQtldTqPlatform();
    }

    public static boolean isQtldNormalPlatform() {
        String channel = LSystem.getChannelMetaData();
        return "cn.kk.xyj.p44755".equals(channel);
    }

    public static String getQtldPackageName() {
        return ALLPlatforms[19];
    }

    public static boolean isQtldDlPlatform() {
        String channel = LSystem.getPackageName();
        return getQtldDlPackageName().equals(channel);
    }

    public static String getQtldDlPackageName() {
        return ALLPlatforms[21];
    }

    public static boolean isQtldWdjPlatform() {
        String channel = LSystem.getPackageName();
        return getQtldWdjPackageName().equals(channel);
    }

    public static String getQtldWdjPackageName() {
        return ALLPlatforms[22];
    }

    public static boolean isQtldKugouPlatform() {
        String channel = LSystem.getPackageName();
        return getQtldKugouPackageName().equals(channel);
    }

    public static String getQtldKugouPackageName() {
        return ALLPlatforms[28];
    }

    public static boolean isQtld360Platform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith(getQtld360PackageName());
    }

    public static String getQtld360PackageName() {
        return ALLPlatforms[23];
    }

    /**
     * Exact match on three package names. No dispatcher here calls it.
     */
    public static boolean isQtldTypeExPlatform() {
        String channel = LSystem.getPackageName();
        return channel.equals("cn.kk.xyj.p44755_hxxy") || channel.equals("cn.kk.xyj.p44755_msymz")
                || channel.equals("cn.kk.xyj.p44755_ntxml");
    }

    /**
     * Exact match on the channel metadata, unlike the prefix checks around it. It calls equals on
     * the metadata directly, so it relies on a non-null value.
     */
    public static boolean isQtldHqsPlatform() {
        return LSystem.getChannelMetaData().equals("cn.kk.xyj.p44755_06");
    }

    public static boolean isQtldTqPlatform() {
        return LSystem.getChannelMetaData().equals("cn.kk.xyj.p44755_07");
    }
    
    /**
     * control channel for oppo
     */
    public static boolean isQtldOppoPlatform() {
        // Prefix match on the channel metadata, so any channel value that begins with the oppo
        // prefix counts.
        return LSystem.getChannelMetaData().startsWith("cn.kk.xyj.qt_oppo");
    }

    /**
     * The 5gwan family is the union of five checks, including every "cn.kk.xyj.p37wan..." channel
     * value apart from the base one, and so also 37wan_360.
     */
    public static boolean is5gwanTypePlatform() {
        return is5gwanPlatform() || is37wanPlatform() || is37wanExPlatform()
                || isQtdsTypePlatform() || isDzsfPlatform();
    }
    
    
    /**
     * Exact package names for which forum, group and service texts are suppressed inside the 5gwan
     * family.
     */
    public static boolean is5gwanXXXPlatform(){
        String channel = LSystem.getPackageName();
        return "cn.kk.xyj.qtds.nearme.gamecenter".equals(channel)
                ||"cn.kk.xyj.dntg.nearme.gamecenter".equals(channel)
                ||"cn.kk.xyj.qtds.mi".equals(channel)
                ||"cn.kk.xyj.dntg.mi".equals(channel)
                ||"cn.kk.xyj.qtdsuc.uc".equals(channel)
                ||"cn.kk.xyj.dntguc.uc".equals(channel);
    }

    public static boolean is5gwanPlatform() {
        String channel = LSystem.getPackageName();
        return get5gwanPackageName().equals(channel);
    }

    public static String get5gwanPackageName() {
        return ALLPlatforms[20];
    }

    public static boolean is37wanPlatform() {
        String channel = LSystem.getPackageName();
        return get37wanPackageName().equals(channel);
    }

    public static String get37wanPackageName() {
        return ALLPlatforms[24];
    }

    /**
     * True for channel values with a longer p37wan prefix, for example "cn.kk.xyj.p37wan01" or
     * "cn.kk.xyj.p37wan_360". It is false for exactly "cn.kk.xyj.p37wan".
     */
    public static boolean is37wanExPlatform() {
        String channel = LSystem.getChannelMetaData();
        return channel.startsWith("cn.kk.xyj.p37wan") && !channel.equals("cn.kk.xyj.p37wan");
    }

    public static boolean is37wan01Platform() {
        String channel = LSystem.getPackageName();
        return get37wan01PackageName().equals(channel);
    }

    public static String get37wan01PackageName() {
        return ALLPlatforms[25];
    }

    public static boolean is37wan02Platform() {
        String channel = LSystem.getPackageName();
        return get37wan02PackageName().equals(channel);
    }

    public static String get37wan02PackageName() {
        return ALLPlatforms[26];
    }

    public static boolean is37wan03Platform() {
        String channel = LSystem.getPackageName();
        return get37wan03PackageName().equals(channel);
    }

    public static String get37wan03PackageName() {
        return ALLPlatforms[27];
    }

    /**
     * Prefix match on the channel metadata. Dispatchers test it inside the 5gwan block because
     * this channel also satisfies is5gwanTypePlatform.
     */
    public static boolean is37wan360Platform() {
        return LSystem.getChannelMetaData().startsWith("cn.kk.xyj.p37wan_360");
    }

    public static String getIappTypePackageName() {
        return ALLPlatforms[29];
    }

    public static boolean isIappTypePlatform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith(getIappTypePackageName());
    }

    public static String getYywanPackageName() {
        return ALLPlatforms[30];
    }

    public static boolean isYywanTypePlatform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith(getYywanPackageName());
    }

    /**
     * The trailing dot limits this to sub-packages of yywan, so the base yywan package itself is
     * excluded.
     */
    public static boolean isYywanExTypePlatform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith("cn.kk.xyj.yywan.");
    }

    public static String getQtldTypePackageName() {
        return ALLPlatforms[31];
    }

    public static boolean isQtldTypePlatform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith(getQtldTypePackageName());
    }

    public static String getCmgePackageName() {
        return ALLPlatforms[32];
    }

    public static boolean isCmgePlatform() {
        String channel = LSystem.getPackageName();
        return getCmgePackageName().equals(channel);
    }

    public static String getKankanPackageName() {
        return ALLPlatforms[33];
    }

    public static boolean isKankanPlatform() {
        String channel = LSystem.getPackageName();
        return getKankanPackageName().equals(channel);
    }

    public static String getQtdsPackageName() {
        return ALLPlatforms[34];
    }

    /**
     * Channel-metadata prefix taken from index 34. The 5gwan family uses it to cover every qtds
     * variant.
     */
    public static boolean isQtdsTypePlatform() {
        String channel = LSystem.getChannelMetaData();
        return channel.startsWith(getQtdsPackageName());
    }
    
    @Deprecated
    public static String getQtld360ExPackageName() {
        return ALLPlatforms[35];
    }
    
    /**
     * Still called by isQtldPlatform, so a package with this prefix still counts as qtld.
     */
    @Deprecated
    public static boolean isQtld360ExPlatform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith(getQtld360ExPackageName());
    }
    
    /**
     * Separates the 360 payment and login path from the plain qtld path for packages that
     * isQtld360Platform accepts.
     */
    public static boolean isQtld360ExChannel() {
        return LSystem.getChannelMetaData().startsWith("cn.kk.xyj.p360");
    }
    
    public static String getQtldDuoKuPackageName() {
        return ALLPlatforms[36];
    }
    
    public static boolean isQtldDuoKuPlatform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith(getQtldDuoKuPackageName());
    }
    
    public static boolean isQtld91Platform() {
        String channel = LSystem.getChannelMetaData();
        return channel.startsWith("cn.kk.xyj.qt_91");
    }
    
    public static String getMobileMarketPackageName() {
        return ALLPlatforms[37];
    }

    public static boolean isMobileMarketPlatform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith(getMobileMarketPackageName());
    }
    
    public static boolean is8849g07Platform() {
        String channel = LSystem.getChannelMetaData();
        return channel.startsWith("cn.kk.xyj.p8849g07");
    }
    public static boolean is8849g23Platform() {
        String channel = LSystem.getChannelMetaData();
        return channel.startsWith("cn.kk.xyj.p8849g23");
    }
    public static boolean is8849g24Platform() {
        String channel = LSystem.getChannelMetaData();
        return channel.startsWith("cn.kk.xyj.p8849g24");
    }
    
    public static boolean is8849g25Platform() {
        String channel = LSystem.getChannelMetaData();
        return channel.startsWith("cn.kk.xyj.p8849g25");
    }

    public static boolean is8849g26Platform() {
        String channel = LSystem.getChannelMetaData();
        return channel.startsWith("cn.kk.xyj.p8849g26");
    }
    
    /**
     * Covers every 8849g variant, including g07, g23, g24, g25, g26 and g28. The variant-specific
     * checks are tested inside it.
     */
    public static boolean is8849gTypePlatform() {
        String channel = LSystem.getChannelMetaData();
        return channel.startsWith("cn.kk.xyj.p8849g");
    }
    
    public static String getKoohooPackageName() {
        return ALLPlatforms[42];
    }
    
    /**
     * Matches on a literal prefix rather than on getKoohooPackageName(), which returns index 42.
     */
    public static boolean isKoohooPlatform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith("cn.kk.xyj.koohoo");
    }
    
    public static String getDzsfPackageName() {
        return ALLPlatforms[43];
    }
    
    public static boolean isDzsfPlatform() {
        String channel = LSystem.getPackageName();
        return channel.startsWith("cn.kk.xyj.dzsf");
    }
    
    /**
     * qtld_xiaomi
     */
    public static boolean isQtldXiaomiPlatform() {
        String channel = LSystem.getPackageName();
        // Prefix "cn.kk.xyj.mi" on the package name, so any package beginning with those
        // characters counts as this channel.
        return channel.startsWith("cn.kk.xyj.mi");
    }
    
    /**
	 * 判断是否是酷动渠道
	 */
	public static boolean isKudongPlatform() {
		String channel = LSystem.getChannelMetaData();
		return channel.startsWith("cn.kk.xyj.kudong");
	}
	
	/**
	 * 判断是否是酷动ex渠道
	 */
	public static boolean isKudongExPlatform() {
		// "kudong0" is a narrower prefix, so every channel it accepts also passes
		// isKudongPlatform.
		String channel = LSystem.getChannelMetaData();
		return channel.startsWith("cn.kk.xyj.kudong0");
	}

    public static boolean isQtldDjPlatform() {
        return LSystem.getChannelMetaData().startsWith("cn.kk.xyj.qt_dj");
    }
    
    public static boolean isYiJiePlatform() {
        return LSystem.getChannelMetaData().startsWith("cn.kk.xyj.yijie");
    }

    /**
     * 是否显示论坛按钮
     */
    public static boolean showBbsButton() {
        // These channels never show the forum button, whatever the LSystem.showBbs setting.
        if(isSkyPlatform() || isQtldDuoKuPlatform() || isUcPlatform()) {
            return false;
        }
        return LSystem.showBbs();
    }



    /**
     * Returns a position in ALLPlatforms that identifies the channel's display type. Prefix
     * families map to the index of their base entry: 29 iapp, 30 yywan, 37 mm, 44 mi, 38 p8849g01.
     * The first match wins.
     */
    public static int getShowType() {
        if(isIappTypePlatform()) {
            return 29;
        } else if(isYywanTypePlatform()) {
            return 30;
        } else if(isMobileMarketPlatform()) {
            return 37;
        } else if(isQtldXiaomiPlatform()) {
            return 44;
        } else if(is8849gTypePlatform()) {
            return 38;
        } else if(is5gwanXxVersion()){
                // With P5GWAN_XX set, the result is 27, the index of "cn.kk.xyj.p37wan03".
                return 27;
        }else {
            // Exact lookup: for example, package "cn.kk.xyj.tq" is found at index 18 and returns
            // 18.
            String channel = LSystem.getPackageName();
            for (int i = 0; i < ALLPlatforms.length; i++) {
                if(ALLPlatforms[i].equals(channel)) {
                    return i;
                }
            }
        }
        // An unknown package returns 0, the same value as the test package at index 0.
        return 0;
    }
    
    /**
     * Maps a "37wan" plus number key to a shared resource key. Any other input, including null or
     * empty, is returned unchanged.
     */
    public static String getResourcePath(String infoUrl) {
        // The length test requires at least one character after "37wan", so exactly "37wan" is
        // returned unchanged.
        if(!TextUtils.isEmpty(infoUrl) && infoUrl.startsWith("37wan") && infoUrl.length() > 5) {
            String idxStr = infoUrl.substring(5);
            // -1 stays when the suffix is not an integer, for example "37wanab". No range matches
            // -1, so the input is returned unchanged.
            int idx = -1;
            try {
                idx = Integer.parseInt(idxStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Order matters because ranges overlap. 23 and 24 become "37wan10" before the 21 to 29
            // range is reached.
            if(idx == 10 || idx == 23 || idx == 24 || idx == 27) {
                infoUrl = "37wan10";
            }else if(idx == 11 || idx == 13 || idx == 14 || idx == 15 || idx == 18) {
                infoUrl = "qtdsxx";
            }else if(idx >= 12 && idx <= 20) {
                infoUrl = "37wan02";
            }else if(idx >= 21 && idx <= 29) {
                // For example, "37wan22" maps to "37wan01", while 23, 24 and 27 were already taken
                // by the first branch.
                infoUrl = "37wan01";
            }
        }
        return infoUrl;
    }
    
    public static boolean isQtldPingShenVersion() {
        String v = LSystem.getMetaData("QTLD_PINGSHEN");
        // Boolean.parseBoolean is true only for "true" ignoring case, so any other value, such as
        // "1" or "yes", reads as false.
        return TextUtils.isEmpty(v) ? false : Boolean.parseBoolean(v);
    }
    
    /**
     * 读取P5GWAN_XX配置
     */
    public static boolean is5gwanXxVersion() {
        // Missing or empty P5GWAN_XX means false. This flag sends 5gwan channels to the ordinary
        // login and charge layers.
        String v = LSystem.getMetaData("P5GWAN_XX");
        return TextUtils.isEmpty(v) ? false : Boolean.parseBoolean(v);
    }
    /**
     * 读取P8849G_XX配置
     */
    public static boolean is8849XxVersion() {
        // Missing or empty P8849G_XX means false. It is checked only for the g25 and g28 login
        // layer choice.
        String v = LSystem.getMetaData("P8849G_XX");
        return TextUtils.isEmpty(v) ? false : Boolean.parseBoolean(v);
    }
    
    /**
     * 判读是否是8849g28渠道
     */
    public static boolean is8849YiJieVersion() {
        // Prefix match on the channel metadata. Inside the 8849g family it is handled the same way
        // as g25 in openPlatformLoginLayer.
        String v = LSystem.getChannelMetaData();
        return v.startsWith("cn.kk.xyj.p8849g28");
    }
    /**
     * 判断是否是测试渠道
     */
    public static boolean isTestVersion() {
        // Exact match with index 0 of ALLPlatforms on the package name.
        String channel = LSystem.getPackageName();
        return ALLPlatforms[0].equals(channel);
    }
}
