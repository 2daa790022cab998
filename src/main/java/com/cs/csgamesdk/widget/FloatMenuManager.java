/*
 * Singleton that keeps at most one switch-account button over the game activity's window.
 * showFloatMenu removes any earlier button, inflates cs_float_menu, and wires its button through
 * the debounced listener to switchAccount. It then pins the button to the start edge, centred
 * vertically. hideFloatMenu detaches the button and forgets it.
 */
package com.cs.csgamesdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;

/**
 * 悬浮菜单：登录后在游戏界面上显示一个切换账号按钮（布局 cs_float_menu）。
 */
public class FloatMenuManager {

	private static FloatMenuManager instance;

	/**
	 * Holds the view, and with it that activity, until hideFloatMenu clears it.
	 */
	private View mFloatView;

	public static synchronized FloatMenuManager getInstance() {
		if (instance == null) {
			instance = new FloatMenuManager();
		}
		return instance;
	}

	/**
	 * Adds the button over the activity's window (not its content view, which the game's setContentView replaces);
	 * a menu shown before is removed first.
	 */
	public void showFloatMenu(final Activity activity) {
		// Without this, a second call would stack a second button and lose the reference to the
		// first.
		hideFloatMenu();
		ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
		int layoutId = activity.getResources().getIdentifier("cs_float_menu", "layout", activity.getPackageName());
		// The decor view is passed only so the inflater can build layout params; the view is not
		// attached until addView below.
		mFloatView = LayoutInflater.from(activity).inflate(layoutId, content, false);
		View button = mFloatView.findViewById(activity.getResources().getIdentifier("btn_float_switch_account", "id", activity.getPackageName()));
		button.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				CSGameSDK.defaultSDK().switchAccount(activity);
			}
		});
		// The decor view is a FrameLayout, so these params place the button by gravity.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
		content.addView(mFloatView, lp);
	}

	public void hideFloatMenu() {
		if (mFloatView != null) {
			((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
			// Cleared so that a second hide does nothing.
			mFloatView = null;
		}
	}
}
