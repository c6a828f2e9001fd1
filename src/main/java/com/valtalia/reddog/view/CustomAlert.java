/*
 * Shows a title-less alert with a message, an OK button and an optional Cancel button. Every
 * overload funnels into the four-argument showDialog, which shows the dialog at once and returns
 * it.
 */
package com.valtalia.reddog.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valtalia.reddog.R;

public class CustomAlert {
	/**
	 * 显示alert自定义通知
	 */
	public static Dialog showDialog(Context ctx, String content) {
		return showDialog(ctx, content, null, null);
	}

	public static Dialog showDialog(Context ctx, String content, View.OnClickListener onOkClickListener) {
		return showDialog(ctx, content, onOkClickListener, null);
	}

	public static Dialog showDialog(Context ctx, String content, final View.OnClickListener onOkClickListener, final View.OnClickListener onCancelClickListener) {
		final Dialog dialog = new Dialog(ctx, R.style.no_title);
		View view = View.inflate(ctx, R.layout.custom_alert_view, null);
		TextView btOk = view.findViewById(R.id.bt_ok);
		TextView btCancel = view.findViewById(R.id.bt_cancel);
		// A null or empty content leaves the layout's default text in place.
		if (!TextUtils.isEmpty(content)) {
			((TextView) view.findViewById(R.id.tv_content)).setText(content);
		}
		// Cancel is shown only when a cancel listener is given, which is why showCancelDialog
		// passes an empty one.
		btCancel.setVisibility(onCancelClickListener != null ? View.VISIBLE : View.GONE);
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button runs its listener first and then dismisses the dialog itself, so
				// listeners do not need to close it.
				if (onCancelClickListener != null)
					onCancelClickListener.onClick(v);
				dialog.dismiss();
			}
		});
		btOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onOkClickListener != null)
					onOkClickListener.onClick(v);
				dialog.dismiss();
			}
		});
		// Outside taps are ignored, but Back still closes the dialog without calling either
		// listener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}

	/**
	 * 带取消按钮的自定义弹窗
	 */
	public static void showCancelDialog(Context context, String content, final View.OnClickListener onOkClickListener) {
		// The empty listener exists only to make the Cancel button visible; tapping it just
		// dismisses the dialog.
		View.OnClickListener onCancelClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		showDialog(context, content, onOkClickListener, onCancelClickListener);
	}

}
