/*
 * Callback for an HTTP request, which ends either cancelled or with the response text.
 */
package cn.kk.xyj.utils360;

public abstract interface SdkHttpListener
{
  public abstract void onCancelled();
  
  public abstract void onResponse(String response);
}
