/*
 * A no-op base for login layers that subclasses override as needed. By default it reports no SDK
 * callback, no touched area and no movement.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.utils.PlatformUtils;

/**
 * 登录层的基类：LoginScreen把点击和滑动交给当前的登录层
 */
public class BaseLoginLayer extends LLayer {

	public BaseLoginLayer(int w, int h) {
		super(w, h);
	}

	/** 渠道SDK登录的回调；账号登录层没有，返回null */
	public PlatformUtils.LoginCallBack getLoginListener() {
		return null;
	}

	/** 处理当前的点击 */
	public void onClick() {
	}

	/** 当前触摸点是否在可滑动的区域内 */
	public boolean isTouched() {
		return false;
	}

	/** 滑动dstep像素 */
	public boolean moveStep(int dstep) {
		// false means nothing moved.
		return false;
	}
}
