/*
 * Tab label that shows text, a bottom line and an optional order arrow, configured from XML
 * attributes. The constructor inflates the child layout into itself and reads the attributes.
 * onFinishInflate then looks up the children and applies those values. After that, setChecked
 * switches the text color and the line, while setOrder flips the arrow direction.
 */
package cn.lorletia.module.msfn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

/**
 * 带底部横线的标签
 */
public class TabLabel extends RelativeLayout {
    private TextView  tvLabelView;
    private View      bottomLineView;
    private ImageView iconView;
    private String  tabText;
    private boolean checked   = false;
    private boolean initCheck = false;
    private boolean iconVisible = false;
    /**
     * Direction shown by the arrow. It always starts true, so init always shows the ascending icon
     * first.
     */
    private boolean upOrder    = true;

    public TabLabel(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_tab_label, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tab_label);

        // Attributes are read by index into the tab_label styleable: 0 is the label text, 1 the
        // initial checked state and 2 whether the arrow is shown. Both booleans default to false.
        tabText = typedArray.getString(0);
        initCheck = typedArray.getBoolean(1, false);
        iconVisible = typedArray.getBoolean(2, false);

        typedArray.recycle();

    }

    @Override
    protected void onFinishInflate() {
        // The children exist because the constructor inflated the layout with attachToRoot set to
        // true. They are assigned before init, which uses all three.
        tvLabelView = (TextView) findViewById(R.id.tv_label_name);
        bottomLineView = findViewById(R.id.view_bottom_line);
        iconView = (ImageView) findViewById(R.id.iv_order);

        init();

        super.onFinishInflate();
    }

    private void init() {
        if (!TextUtils.isEmpty(tabText)) {
            tvLabelView.setText(tabText);
        } else {
            tvLabelView.setText("");
        }

        setChecked(initCheck);

        if (iconVisible) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            iconView.setVisibility(View.INVISIBLE);
        }

        if (upOrder) {
            iconView.setImageResource(R.drawable.by_order_asc);
        } else {
            iconView.setImageResource(R.drawable.by_order_desc);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        if (checked) {
            tvLabelView.setTextColor(getResources().getColor(R.color.colorPrimary));
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            tvLabelView.setTextColor(getResources().getColor(R.color.color_B3B3B3));
            bottomLineView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isUpOrder() {
        return upOrder;
    }

    public void setOrder(){
        // Does nothing when the arrow is hidden. Otherwise each call flips upOrder, for example
        // from true to false, and shows the matching icon.
        if (iconVisible){
            upOrder = !upOrder;
            if (upOrder){
                iconView.setImageResource(R.drawable.by_order_asc);
            }else {
                iconView.setImageResource(R.drawable.by_order_desc);
            }
        }
    }
    public void setText(String text) {
        tvLabelView.setText(text);
    }

    public void updateTextColor(int resId) {
        tvLabelView.setTextColor(getResources().getColor(resId));
    }
}
