/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager system service obtained
 * from the given Context.
 */
package com.dordefen.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputUtils {

	/**
	 * The show flags are 0, and HIDE_NOT_ALWAYS means this toggle does not hide a keyboard that
	 * was shown with SHOW_FORCED.
	 */
	public static void toggleSoftInput2(Context mContext) {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static void showSoftInput2(Context mContext,View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(view, 0);
	}
	
	/**
	 * 隐藏键盘输入
	 * @param mContext 上下文	 
	 * @param v 输入框
	 */
	public static void hideSoftInput(Context mContext, View v) {
		// A null context returns with no effect; v must still be non-null whenever a context is
		// given.
		if (mContext == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding works by window token, so any view attached to the window the keyboard serves can
		// be passed here.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 显示键盘输入（SHOW_FORCED）
	 *
	 * @param mContext 上下文
	 */
	public static void showEditTextInput(EditText editText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		// The toggle uses HIDE_IMPLICIT_ONLY as its hide flag, so it does not hide a keyboard that
		// the call above has already shown explicitly.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 隐藏键盘输入
	 *
	 * @param mContext 上下文
	 */
	public static void hideEditTextInput(EditText editText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

	}
}
