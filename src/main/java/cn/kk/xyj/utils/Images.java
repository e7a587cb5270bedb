/*
 * Loads game images lazily and caches them by index, through one shared instance from getInstance.
 * getImage(int) loads the icon named in MAIN_PNG from res/icon/. The three-argument getImage cuts
 * that icon into a cols by rows grid and caches the pieces for each combination. getForeImage and
 * getRoleImage do the same for FORE_PNG under res/ and for the two role shadow images. An
 * out-of-range index returns null instead of throwing.
 */
package cn.kk.xyj.utils;

import cn.kk.game.core.graphics.LImage;
import cn.kk.game.utils.GraphicsUtils;

import java.util.HashMap;
import java.util.Map;

public class Images {
	private Images(){
		
	}
	// 图片
	public static LImage[] images = new LImage[50];
	/**
	 * Has 15 slots, one per FORE_PNG name, so the bounds check in getForeImage also guards the
	 * name lookup; images likewise has 50 slots for MAIN_PNG's 50 names.
	 */
	private static LImage[] images_fore = new LImage[15];
	private static LImage[] role = new LImage[2];
	public static final String[] MAIN_PNG = { "renwu-jz.png", "packsack.png",
			"qianghua.png", "zhenfa.png", "renwu.png", "xiuxian.png",
			"qishu.png", "xianban.png", "bangpai.png", "chengjiu.png",
			"xitong.png", "xiwutang.png", "shijie.png", "jingjichang.png",
			"jiuguanzhaomu.png", "huodong.png", "renwuzhiyin.png",
			"lingqufenglu.png", "jubaodai.png", "gonglie.png", "huicheng.png",
			"online_rewards.png", "renwutouxiang.png", "renwuyindaobeijing.png"
			, "zhixingrenwu.png", "tipsicon.png", "renwu-jf.png", "head-jf.png", "renwu-qm.png", 
			"head-qm.png", "renwu-xl.png", "head-xl.png", "assist.png", "gift.png","landlords.png", "bao_ku.png","mealbuff.png","email_icon.png","sky_tower.png","yabiao.png","nine_game.png",
			"dengrulibao.png","jihuolibao.png","jingcaihuodong.png","shouchonglibao.png","viplibao.png","youxilibao.png", "yuanbao_fanhuan.png","nd91_game.png","pet_icon.png"};
	public static final String[] FORE_PNG = { "char.png", "copper_cash.png",
			"exp.png", "head_interface1.png", "head_interface2.png", "head-1.png",
			"hp.png", "ingot.png", "menu_open.png", "menu_close.png",
			"rechange.png", "system_bg.png", "bg_mengban.png","email_icon.png","shengwang.png"};
	// 拆分后图片的缓存
		private static Map<String, LImage[]> imagesIconMap = new HashMap<String, LImage[]>();

	/**
	 * Locks on the images array, so concurrent callers load each icon only once. If loadImage
	 * returns null, the slot stays null and the next call tries the load again.
	 */
	public LImage getImage(int i) {
		if(i >= images.length||i<0 ){
			return null;
		}
		synchronized (images) {
			if (images[i] == null) {
				images[i] = GraphicsUtils.loadImage(
						"res/icon/" + MAIN_PNG[i], false);
			}
			return images[i];
		}
	}
	
	/**
	 * Split results are cached under keys like "3-2-1". A missing base image is not cached, so
	 * the next call tries again.
	 */
	public synchronized LImage[] getImage(int i, int cols, int rows) {
		String key = i +"-"+cols+"-"+rows;
		LImage[] image = imagesIconMap.get(key);
		if (image == null) {
			LImage im = getImage(i);
			if(im == null){
				image =null;
			}else{
				// Each cols and rows pair for one icon is split and stored on its own, and all of
				// them come from the same cached base image.
				image = GraphicsUtils.getSplitImagesByIndex(im, cols,
						rows);
				imagesIconMap.put(key, image);
			}
		}
		return image;
	}

	/**
	 * Loads here take no lock, unlike getImage(int).
	 */
	public LImage getForeImage(int i) {
		if(i >= images_fore.length||i<0 ){
			return null;
		}
		if (images_fore[i] == null) {
			images_fore[i] = GraphicsUtils.loadImage(
					"res/" + FORE_PNG[i], false);
		}
		return images_fore[i];
	}
	public LImage getRoleImage(int i){
		if(i >= role.length||i<0 ){
			return null;
		}
		// Index 0 maps to role_shadow.png and index 1 to role_shadow_big.png; each is loaded on
		// its first request.
		if (i == 0 && role[0] == null) {
			role[0] = GraphicsUtils.loadImage("res/role_shadow.png", false);
		}
		if (i == 1 && role[1] == null) {
			role[1] = GraphicsUtils.loadImage("res/role_shadow_big.png", false);
		}
		return role[i];
	}
	
	private static Images imagefactory;
	/**
	 * Synchronized so concurrent first callers share one instance. All the caches are static
	 * fields, so the instance itself holds no state.
	 */
	public synchronized static Images getInstance()
	{
		if(imagefactory!=null)
		{
			return imagefactory;
		}
		else
		{
			imagefactory = new Images();
			return imagefactory;
		}
	}
}
