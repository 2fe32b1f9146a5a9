/*
 * Shows one of three alerts picked by an int type, which also indexes DIALOG_MESSAGE, so the
 * constants and the array order must stay aligned. Confirming the exit alert finishes the
 * activity, and cancelling just closes it. The two storage alerts offer only a confirm button,
 * which finishes the activity, and they cannot be dismissed any other way.
 */
package com.fenritra.marsX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class GameDialog {

	public static final int DIALOG_TYPE_EXIT = 0;
	public static final int DIALOG_TYPE_SPACE_NOT_AVAILABLE = 1;
	public static final int DIALOG_TYPE_NO_SDCARD = 2;

	public static final String DIALOG_BUTTON_OK = "确定";
	public static final String DIALOG_BUTTON_CANCEL = "取消";

	public static final String[] DIALOG_MESSAGE = {"你确认退出游戏？",
												   "你的SD卡空间不足，删除一些文件再来玩。",
												   "你的SD卡，当前不能用。"
												  };

	/**
	 * The message is a centred 22sp TextView used as the dialog body, with no title. Any type
	 * other than 0, 1 or 2 shows nothing.
	 */
	public static void showDialog(final int whichDialog, final Activity activity) {

		Log.i(StorageUtil.getProjName(), "showDialog");

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		TextView tv = null;
		AlertDialog dialog = null;
		switch (whichDialog) {
			case DIALOG_TYPE_EXIT:
			{
				tv = new TextView(activity);
				tv.setText(DIALOG_MESSAGE[whichDialog]);
				tv.setPadding(10, 10, 10, 10);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(22);
				builder.setView(tv);

				builder.setTitle(null);
				builder.setPositiveButton(DIALOG_BUTTON_OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
						activity.finish();
					}
				});

				builder.setNegativeButton(DIALOG_BUTTON_CANCEL,
										  new DialogInterface.OnClickListener() {
											  @Override
											  public void onClick(final DialogInterface dialog,
																  final int which) {
												  dialog.dismiss();
											  }
										  });

				dialog = builder.create();
				// Back still cancels this alert. The storage alerts below also call
				// setCancelable(false), so back does not close them.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				break;
			}
			case DIALOG_TYPE_SPACE_NOT_AVAILABLE:
			case DIALOG_TYPE_NO_SDCARD: {
				tv = new TextView(activity);
				tv.setText(DIALOG_MESSAGE[whichDialog]);
				tv.setPadding(10, 10, 10, 10);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(22);
				builder.setView(tv);

				builder.setTitle(null);
				builder.setPositiveButton(DIALOG_BUTTON_OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
						activity.finish();
					}
				});

				dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
				break;
			}
			default:
				break;
		}

	}
}
