package cn.kk.xyj.utils360;

/**
 * The 360 account's user information handed to QihooUserInfoListener (no field is read yet).
 */
public class QihooUserInfo {
}
