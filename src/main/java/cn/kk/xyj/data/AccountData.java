/*
 * Holds one saved username and password pair, set once by the constructor and only read
 * afterwards.
 */
package cn.kk.xyj.data;

/**
 * 保存过的账号和密码
 */
public class AccountData {
	private String username;
	private String password;

	public AccountData(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
