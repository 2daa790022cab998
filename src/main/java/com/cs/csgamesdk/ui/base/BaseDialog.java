package com.cs.csgamesdk.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * SDK 对话框基类：布局和控件按名字查找，宽度为屏幕宽度乘以给定比例。
 */
public abstract class BaseDialog extends Dialog {

	private final float mWidthRatio;

	public BaseDialog(Context context, float widthRatio) {
		super(context);
		mWidthRatio = widthRatio;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadLayout();
		findViewById();
		setListener();
		processLogic();
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthRatio);
			window.setAttributes(lp);
		}
	}

	public void setContentView(String layoutName) {
		setContentView(getContext().getResources().getIdentifier(layoutName, "layout", getContext().getPackageName()));
	}

	public View findViewById(String idName) {
		return findViewById(getContext().getResources().getIdentifier(idName, "id", getContext().getPackageName()));
	}

	protected abstract void loadLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();
}
