/*
 * TextView that shows a price as the ￥ sign, a space and the amount formatted by
 * NumberUtil.doubleTrans; its three constructors only forward.
 */
package cn.lorletia.module.msfn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lorletia.module.msfn.utils.NumberUtil;

/**
 * 价格显示：人民币符号加金额，整数金额不带小数
 */
public class MoneyView extends TextView {

    public MoneyView(Context context) {
        super(context);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the price like the search result lists do, e.g. 12.0 gives "￥ 12" and 12.5 gives
     * "￥ 12.5".
     */
    public void updateMoneyView(double money) {
        // Replaces the whole text on each call; how the number is written is left to doubleTrans.
        setText("￥ " + NumberUtil.doubleTrans(money));
    }
}
