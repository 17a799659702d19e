/*
 * Shows a centered, title-less dialog with three text choices supplied by the caller. When one is
 * tapped, it reports that choice's index (0, 1 or 2) to an optional listener and then closes. The
 * caller must set an arguments bundle holding an ArrayList<String> under DATA_LIST and may add a
 * selected index under DATA_SLE. setSelectListener must be called before a tap for the choice to
 * be reported.
 */
package cn.lorletia.module.msfn.main.ui.home.personal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

import java.util.ArrayList;

public class PersonalSelectDialog extends DialogFragment implements View.OnClickListener{
	public static final String DATA_LIST = "data_list";
	public static final String DATA_SLE = "data_sel";
	private SelectListener selectListener;

	public void setSelectListener(SelectListener listener) {
		this.selectListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.no_bg_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_person_select);
		dialog.setCanceledOnTouchOutside(true);
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.alpha = 1.0f;
		win.setAttributes(params);
		TextView tv1 = dialog.findViewById(R.id.tv_item_1);
		TextView tv2 = dialog.findViewById(R.id.tv_item_2);
		TextView tv3 = dialog.findViewById(R.id.tv_item_3);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		Bundle bundle = getArguments();
		// getArguments() must be non-null, or this line throws; a missing list only skips
		// labelling.
		ArrayList<String> mList=(ArrayList<String>) bundle.getSerializable(DATA_LIST);
		int selPos = bundle.getInt(DATA_SLE, -1);
		// With fewer than three items, the views keep their layout text and nothing is
		// highlighted.
		if(mList!=null&&mList.size()>=3){
			tv1.setText(mList.get(0));
			tv2.setText(mList.get(1));
			tv3.setText(mList.get(2));
			// Only index 0 or 1 changes colour; -1 (the default) or any other value leaves all
			// three items as laid out.
			if(selPos != -1 && selPos == 0){
				tv1.setTextColor(getResources().getColor(R.color.color_FF0076FF));
			}else if(selPos != -1 && selPos == 1){
				tv2.setTextColor(getResources().getColor(R.color.color_FF0076FF));
			}
		}

		return dialog;
	}

	@Override
	public void onClick(View v) {
		// Each item maps to a fixed index, and the dialog closes even when no listener is set.
		// dismissAllowingStateLoss also works after the host's state has been saved.
		int i = v.getId();
		if (i == R.id.tv_item_1) {
			if(selectListener!=null){
				selectListener.onSelectClick(0);

			}
			dismissAllowingStateLoss();
		} else if (i == R.id.tv_item_2) {
			if(selectListener!=null){
				selectListener.onSelectClick(1);

			}
			dismissAllowingStateLoss();
		} else if (i == R.id.tv_item_3) {
			if(selectListener!=null){
				selectListener.onSelectClick(2);

			}
			dismissAllowingStateLoss();
		}
	}

	/**
	 * Receives 0, 1 or 2 for the first, second or third item.
	 */
	public interface SelectListener {
		void onSelectClick(int index);
	}
}
