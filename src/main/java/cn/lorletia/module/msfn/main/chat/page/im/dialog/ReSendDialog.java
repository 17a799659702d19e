/*
 * A DialogFragment that shows the dialog_resend_dialog layout centered, with a window animation
 * and no title, and routes taps on tv_cancel and tv_ok to its own onClick. Cancel only dismisses.
 * OK first calls the optional ReSendClickListener, then dismisses. The listener is held in a field
 * set through setReSendClickListener.
 */
package cn.lorletia.module.msfn.main.chat.page.im.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

/**
 * @desc im message resend dialog
 */
public class ReSendDialog extends DialogFragment implements View.OnClickListener {

    private ReSendClickListener reSendClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //创建dialog
        Dialog dialog = new Dialog(getActivity(), R.style.bottom_dialog);
        //去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //dialog的布局
        dialog.setContentView(R.layout.dialog_resend_dialog);
        //触摸dialog之外的地方是否取消显示。true表示能取消、false反之。
        dialog.setCanceledOnTouchOutside(true);
        //获取dialog窗口
        Window window = dialog.getWindow();
        //获取窗口属性
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        //设置弹出布局的动画
        wlp.windowAnimations = R.style.dialog_anim;

        // Gravity, width and full opacity are written to the params and then pushed back to the
        // window with setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置dialog对齐
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);

        // Both views share this fragment as their click listener, so onClick tells them apart by
        // view id.
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);

        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        return dialog;
    }

    public void setReSendClickListener(ReSendClickListener reSendClickListener) {
        this.reSendClickListener = reSendClickListener;
    }

    @Override
    public void onClick(View v) {
        // Any other id matches neither branch and does nothing.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_ok) {
            if (reSendClickListener != null) {
                reSendClickListener.onReSendClick();
            }
            // Dismissal happens even when no listener is set.
            dismissAllowingStateLoss();
        }
    }

    public interface ReSendClickListener {
        void onReSendClick();
    }
}
