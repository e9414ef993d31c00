/*
 * Pops a dialog up beside a given view: init reads the view's screen position, pins the window to
 * the top-start corner there minus the caller's offsets, wraps its content and closes on outside
 * touches.
 */
package com.common.ui.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.R;
import com.common.until.DensityUtil;

public class MenuDialog extends Dialog {
	

	public MenuDialog(Context context,View v, int offsetX, int offsetY) {
		super(context, R.style.memu_dialog);
		init(v, offsetX, offsetY);
	}



	/**
	 * 点击按钮弹出菜单效果
	 *
	 * @param v 点击按钮 view
	 * @param offsetX X轴 偏移
	 * @param offsetY Y轴 偏移
	 */
	private void init(View v, int offsetX, int offsetY) {
		int[] location = new int[2];
		if(v != null){
			v.getLocationOnScreen(location);
		}
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();

		/**
		 * 消除边框
		 */
		window.getDecorView().setPadding(0, 0, 0, 0);

		params.gravity = Gravity.TOP | Gravity.START; // 坐标计算是 以左上角为 开始点

		params.x = location[0] - DensityUtil.dip2px(getContext(),0) - offsetX;
		// Subtracting a negative dip value puts the dialog 16dp below the view's top edge; a null
		// view leaves location at {0, 0}, so only the offsets apply.
		params.y = location[1] - DensityUtil.dip2px(getContext(),-16) - offsetY;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);

		this.setCanceledOnTouchOutside(true);
	}
	
}
