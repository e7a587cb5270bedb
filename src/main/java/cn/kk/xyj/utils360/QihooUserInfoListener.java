/*
 * Callback that receives a QihooUserInfo once it has been obtained.
 */
package cn.kk.xyj.utils360;

public abstract interface QihooUserInfoListener
{
  public abstract void onGotUserInfo(QihooUserInfo userInfo);
}
