/*
 * Describes one selectable game server and builds its display name from its id and name, removing
 * a "(新)" marker that flags new servers.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.graphics.component.KkServersSelectNode;
import cn.kk.xyj.utils.PlatformUtils;

public class ServerData {
	public int serverId;
	public String serverName;
	public String serverUrl;
	public boolean isNew = false;

	public ServerData() {
	}

	public ServerData(int serverId, String serverName) {
		this.serverId = serverId;
		this.serverName = serverName;
	}

	/**
	 * The marker is stripped only when it starts after position 0, and whether it was found is
	 * stored in isNew as a side effect. For example, id 5 with name "Alpha(新)" gives "5区 Alpha"
	 * and sets isNew to true.
	 */
	public String getDescribeName() {
		String sName;
		int index = serverName.indexOf("(新)");
		if (index > 0) {
			sName = serverName.substring(0, index);
			isNew = true;
		} else {
			sName = serverName;
			isNew = false;
		}
		// On the platforms tested here, the shown number is offset by
		// KkServersSelectNode.SKIP_SERVER.
		if (PlatformUtils.isPpsPlatform() || PlatformUtils.isMobileMarketPlatform()) {
			return (serverId - KkServersSelectNode.SKIP_SERVER + "区 " + sName);
		} else {
			return (serverId + "区 " + sName);
		}
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	/**
	 * Strips the marker the same way as getDescribeName but leaves isNew untouched.
	 */
	public String getServerName() {
		String sName;
		int index = serverName.indexOf("(新)");
		if (index > 0) {
			sName = serverName.substring(0, index);
		} else {
			sName = serverName;
		}
		return sName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
}
