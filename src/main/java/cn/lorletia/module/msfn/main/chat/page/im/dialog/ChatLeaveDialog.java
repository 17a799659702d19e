/*
 * A DialogFragment that builds a centered, title-less dialog from the dialog_chat_leave layout and
 * fills tv_content with the "title" string argument. A tap on tv_ok calls the optional
 * ChatLeaveListener, then dismisses the dialog. The listener lives only in a field set through the
 * setter, so it must be set on the instance being shown.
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

public class ChatLeaveDialog  extends DialogFragment {

    private ChatLeaveListener chatLeaveListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //创建dialog
        Dialog dialog = new Dialog(getActivity(), R.style.no_bg_dialog);
        //去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //dialog的布局
        dialog.setContentView(R.layout.dialog_chat_leave);
        //触摸dialog之外的地方是否取消显示。true表示能取消、false反之。
        dialog.setCanceledOnTouchOutside(true);
        //获取dialog窗口
        Window window = dialog.getWindow();

        // WRAP_CONTENT lets the window size itself to the layout, and setAttributes applies the
        // edited gravity, width and alpha to the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置dialog对齐
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);

        // An arguments Bundle must be set before the dialog is created, because a null bundle
        // makes getString throw. A missing "title" key just leaves the text empty.
        Bundle bundle = getArguments();
        String string = bundle.getString("title");

        TextView textView = (TextView) dialog.findViewById(R.id.tv_content);
        textView.setText(string);

        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chatLeaveListener != null){
                    chatLeaveListener.onChatLeaveClick();
                }
                // The dialog is dismissed whether or not a listener was set. The state-loss
                // variant avoids an exception when the host's state has already been saved.
                dismissAllowingStateLoss();
            }
        });

        return dialog;
    }

    public ChatLeaveListener getChatLeaveListener() {
        return chatLeaveListener;
    }

    public void setChatLeaveListener(ChatLeaveListener chatLeaveListener) {
        this.chatLeaveListener = chatLeaveListener;
    }

    public interface ChatLeaveListener{
        void onChatLeaveClick();
    }
}
