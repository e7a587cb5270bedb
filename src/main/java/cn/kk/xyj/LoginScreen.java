/*
 * Builds the login scene as a set of layers. It starts with only the logo layer. Each to...Layer
 * method hides the logo, closes any register layer and shows a login layer, which it creates on
 * the first call and reuses after that. Most channel entry points share toChannelLayer with the
 * generic ChannelLoginLayer, and two supply their own layer class. touchUp hands each tap to just
 * one visible layer, in a fixed priority order. toCreateRoleLayer hides the login layer and adds a
 * role selection layer.
 */
package cn.kk.xyj;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.Screen;
import cn.kk.game.core.graphics.component.ServersLayer;
import cn.kk.xyj.layer.BaseLoginLayer;
import cn.kk.xyj.layer.ChannelLoginLayer;
import cn.kk.xyj.layer.CustomConfirmLayer;
import cn.kk.xyj.layer.Login360Layer;
import cn.kk.xyj.layer.LoginFreeSkyLayer;
import cn.kk.xyj.layer.LoginLayer;
import cn.kk.xyj.layer.LogoLayer;
import cn.kk.xyj.layer.RegisterLayer;
import cn.kk.xyj.layer.RoleSelectLayer;

/**
 * 登录场景：加载层、登录层、注册层、选服层和确认框
 */
public class LoginScreen extends Screen {

	/**
	 * Each layer field stays null until that layer is first made, which is why touchUp checks for
	 * null before it checks visibility.
	 */
	public LogoLayer layerLogo;
	public BaseLoginLayer layerBaseLogin;
	public RegisterLayer layerRegister;
	public ServersLayer layerServers;
	public CustomConfirmLayer layerCustomConfirm;
	public RoleSelectLayer layerRoleSelect;

	public LoginScreen() {
		layerLogo = new LogoLayer(getWidth(), getHeight(), this);
		add(layerLogo);
	}

	@Override
	public void touchUp(LTouch touch) {
		// The priority order is confirm, role select, servers, register, then login. The first
		// visible layer takes the tap, so a confirm shown over another layer blocks that layer's
		// clicks. Only the confirm is given the touch coordinates.
		if (layerCustomConfirm != null && layerCustomConfirm.isVisible()) {
			layerCustomConfirm.onClick(getTouchX(), getTouchY());
		} else if (layerRoleSelect != null && layerRoleSelect.isVisible()) {
			layerRoleSelect.onClick();
		} else if (layerServers != null && layerServers.isVisible()) {
			layerServers.onClick();
		} else if (layerRegister != null && layerRegister.isVisible()) {
			layerRegister.onClick();
		} else if (layerBaseLogin != null && layerBaseLogin.isVisible()) {
			layerBaseLogin.onClick();
		}
	}

	/** 显示确认框：action为null时只是提示 */
	public void showConfirm(LComponent action, String message) {
		// CustomConfirmLayer.show receives the current confirm and returns the one to keep.
		// Storing it back keeps touchUp routing taps to the box that is shown. This screen always
		// passes false as the last argument.
		layerCustomConfirm = CustomConfirmLayer.show(layerCustomConfirm, this, action, message, false);
	}

	/** 普通账号登录层 */
	public void toLoginLayer() {
		if (layerLogo != null) {
			layerLogo.setVisible(false);
		}
		closeRegister();
		// The layer is created only once. Later calls make the same instance visible again, with
		// whatever state it holds.
		if (layerBaseLogin == null) {
			layerBaseLogin = new LoginLayer(getWidth(), getHeight(), this);
			add(layerBaseLogin);
		}
		layerBaseLogin.setVisible(true);
	}

	/** 创建角色层，替换登录层和注册层 */
	public void toCreateRoleLayer() {
		if (layerBaseLogin != null) {
			layerBaseLogin.setVisible(false);
		}
		closeRegister();
		// Each call adds a new RoleSelectLayer rather than reusing an earlier one.
		layerRoleSelect = new RoleSelectLayer(getWidth(), getHeight(), this);
		add(layerRoleSelect);
	}

	/** 关闭注册层（它的dispose清空layerRegister） */
	private void closeRegister() {
		if (layerRegister != null) {
			remove(layerRegister);
			layerRegister.dispose();
		}
	}

	public void toQtldCreateRoleLayer() {
		toCreateRoleLayer();
	}

	/** 渠道登录层：layer为null时打开普通渠道登录层 */
	private void toChannelLayer(BaseLoginLayer layer) {
		if (layerLogo != null) {
			layerLogo.setVisible(false);
		}
		closeRegister();
		if (layerBaseLogin == null) {
			// The layer argument is used only when no login layer exists yet. Once one exists, it
			// is shown whatever its type. For example, after toLogin91Layer has made a
			// ChannelLoginLayer, toLogin360Layer passes null and shows that same
			// ChannelLoginLayer.
			layerBaseLogin = layer != null ? layer : new ChannelLoginLayer(getWidth(), getHeight(), this);
			add(layerBaseLogin);
		}
		layerBaseLogin.setVisible(true);
	}

	public void toLogin91Layer() {
		toChannelLayer(null);
	}

	public void toLoginUCLayer() {
		toChannelLayer(null);
	}

	public void toLoginGfanLayer() {
		toChannelLayer(null);
	}

	public void toLogin360Layer() {
		// A Login360Layer is built only when no login layer exists, so no unused instance is
		// created. Otherwise null is passed and the existing layer is reused.
		toChannelLayer(layerBaseLogin == null ? new Login360Layer(getWidth(), getHeight(), this) : null);
	}

	public void toLoginFreeSkyLayer() {
		toChannelLayer(layerBaseLogin == null ? new LoginFreeSkyLayer(getWidth(), getHeight(), this) : null);
	}

	public void toLoginXiaoMiLayer() {
		toChannelLayer(null);
	}

	public void toLoginIdreamskyLayer() {
		toChannelLayer(null);
	}

	public void toLoginPpsLayer() {
		toChannelLayer(null);
	}

	public void toLoginDjLayer() {
		toChannelLayer(null);
	}

	public void toLoginCommonLayer() {
		toChannelLayer(null);
	}

	public void toLoginTqLayer() {
		toChannelLayer(null);
	}

	public void toLoginQtldLayer() {
		toChannelLayer(null);
	}

	public void toLogin5gwanLayer() {
		toChannelLayer(null);
	}

	public void toLogin37wanExLayer() {
		toChannelLayer(null);
	}

	public void toLoginYywanExLayer() {
		toChannelLayer(null);
	}

	public void toLogin8849GameLayer() {
		toChannelLayer(null);
	}
}
