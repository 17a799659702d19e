/*
 * Shows a full-width dialog anchored to the bottom of the screen, with cancel and confirm buttons
 * around a PickerView of strings, for subclasses to fill. onCreateDialog sets up the window and
 * both buttons, and setDataList reaches the picker only once that has run. Confirming reads the
 * picker's current position and the value at it, passes both to the PickerValueListener if one is
 * set, then dismisses. Cancelling only dismisses.
 */
package cn.lorletia.module.msfn.main.ui.returns.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.widget.PickerView;

import java.util.List;

public class  BasePickerDialog extends DialogFragment {
    private TextView cancelBtn;
    private TextView okBtn;
    private PickerView pickerView;
    /**
     * Optional; when null, confirming only closes the dialog.
     */
    private PickerValueListener pickerValueListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new  Dialog(getActivity(), R.style.bottom_dialog);
        // Has to come before setContentView, which adds the window's content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_picker_choose);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_anim;  //设置窗口弹出动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;  //此处可以设置dialog显示的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度
        lp.alpha = 1.0f;     //透明度
        window.setAttributes(lp);

       cancelBtn = (TextView) dialog.findViewById(R.id.iv_cancel);
       okBtn = (TextView) dialog.findViewById(R.id.iv_ok);
       pickerView = (PickerView) dialog.findViewById(R.id.pv);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and value are read from the picker's state when the button is tapped,
                // so the listener receives both the index and its text.
                int pos = pickerView.getPosition();
                String value = pickerView.getValue(pos);
                Log.e("hhl", " pos = "+pos);
                if (pickerValueListener != null) {
                    pickerValueListener.onPickerSelect(pos, value);
                }
                dismissAllowingStateLoss();
            }
        });
        return dialog;
    }
    public void setPickerValueListener(PickerValueListener pickerValueListener) {
        this.pickerValueListener = pickerValueListener;
    }

    /**
     * Silently ignored until onCreateDialog assigns pickerView, so subclasses call it after
     * super.onCreateDialog.
     */
    public void setDataList(List<String> dataList) {
           if(pickerView != null)  {
               pickerView.setData(dataList);
           }
    }
}
