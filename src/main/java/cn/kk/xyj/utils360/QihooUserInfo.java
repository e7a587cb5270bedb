package cn.kk.xyj.utils360;

/**
 * The 360 account's user information handed to QihooUserInfoListener; it holds no fields.
 */
public class QihooUserInfo {
}
