/*
 * Android dialog for choosing a login method. Its style, layout and view ids are looked up by
 * resource name through LSystem's activity at runtime. Tapping either button reports "qq" or "wx"
 * to the registered listener and then closes the dialog.
 */
package cn.kk.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.kk.game.core.LSystem;

public class QtTqLoginChooseDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Context mContext;

	private TextView mTvContent;

	private int mQqBtnId;

	private int mWxBtnId;

	private OnButtonClickListener mButtonClickListener;

	public QtTqLoginChooseDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	/**
	 * The theme comes from the style named "CustomDialog"; mContext is assigned by the delegated
	 * constructor, which must run before the inflater is fetched from it.
	 */
	public QtTqLoginChooseDialog(Context context) {
		this(context, LSystem
				.getActivity()
				.getResources()
				.getIdentifier("CustomDialog", "style", LSystem.getPackageName()));
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final int layoutId=LSystem.getActivity().getResources().getIdentifier("dialog_qttq_login_choose", "layout", LSystem.getPackageName());
		View v = inflater.inflate(layoutId, null);
		setContentView(v);
		initContentView(v);
	}

	public void setButtonClickListener(OnButtonClickListener listener) {
		this.mButtonClickListener = listener;
	}

	/**
	 * mTvContent is set only by initContentView, which only this single-argument constructor
	 * calls.
	 */
	public void setContent(String text) {
		mTvContent.setText(text);
	}

	private void initContentView(View v) {
		mQqBtnId=LSystem.getActivity().getResources().getIdentifier("ivQqBtn", "id", LSystem.getPackageName());
		mWxBtnId=LSystem.getActivity().getResources().getIdentifier("ivWxBtn", "id", LSystem.getPackageName());
		mTvContent=findViewById(LSystem.getActivity().getResources().getIdentifier("tvContent", "id", LSystem.getPackageName()));
		findViewById(mQqBtnId).setOnClickListener(this);
		findViewById(mWxBtnId).setOnClickListener(this);
	}

	public interface OnButtonClickListener {
		/**
		 * 点击登录方式按钮时回调，type为"qq"或"wx"
		 */
		public void onClick(String type);
	}

	private void clickEvent(String type) {
		if (mButtonClickListener != null)
			mButtonClickListener.onClick(type);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed after any click, even when the id matches neither button.
		int vId=v.getId();
		if (vId == mQqBtnId)
			clickEvent("qq");
		else if (vId == mWxBtnId)
			clickEvent("wx");
		dismiss();
	}
}
