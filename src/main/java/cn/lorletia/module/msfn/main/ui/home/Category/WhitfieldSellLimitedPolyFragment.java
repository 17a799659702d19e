/*
 * Shows one limited-time sale: its title, description, a countdown of the time left, and up to
 * three product pictures with names. onCreateView inflates the layout only once and keeps it in
 * the view field; on later calls it detaches that cached view from its old parent and returns it
 * again. onViewCreated then reads the sale from the "item1" argument, sizes the three images and
 * fills the texts. It also starts updateTimeThread on the handler, which lowers the shared second
 * field by 60 every minute and redraws tv_time through getOverplus. onDestroyView removes the
 * pending tick.
 */
package cn.lorletia.module.msfn.main.ui.home.Category;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.entity.LimitPurchasesVOBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.LimitDetailsActivity;
import cn.lorletia.module.msfn.utils.CommonUtils;

import com.bumptech.glide.Glide;

public class WhitfieldSellLimitedPolyFragment extends Fragment {


    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;

    private TextView textView1;
    private TextView textView2;
    private TextView textView3;

    private TextView textTitle;
    private TextView textDesc;
    TextView tv_time;
    private LinearLayout mLlytTimeLimits;

    /**
     * Cached root view. Because it is kept across onCreateView calls, the findViewById lookups run
     * only for the first inflation.
     */
    View view;
    /**
     * Created when the fragment is constructed, so it posts to the looper of the thread that built
     * the fragment.
     */
    Handler handler = new Handler();
    /**
     * Remaining time in whole seconds. onViewCreated sets it, and each countdown tick lowers it by
     * 60.
     */
    int second;

    public WhitfieldSellLimitedPolyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        // Without this, a tick posted up to a minute earlier could still run and write to tv_time
        // after the view is gone.
        handler.removeCallbacks(updateTimeThread);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //判断view是否为空，如果不为空，获取view的父组件，然后删除view
        if (view != null) {
            // A view that still has a parent cannot be added to another one; Android throws
            // IllegalStateException if it is.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Inflated with a null root, so layout_ attributes on the XML root element are not
            // applied.
            view = inflater.inflate(R.layout.fragment_whitfield_sell_limited_poly, null);

            imageView1 = view.findViewById(R.id.iv_good1);
            imageView2 = view.findViewById(R.id.iv_good2);
            imageView3 = view.findViewById(R.id.iv_good3);



            textView1 = view.findViewById(R.id.tv_goods_name1);
            textView2 = view.findViewById(R.id.tv_goods_name2);
            textView3 = view.findViewById(R.id.tv_goods_name3);

            textTitle = view.findViewById(R.id.tv_title);
            textDesc = view.findViewById(R.id.tv_desc);
            tv_time = view.findViewById(R.id.tv_time);
            mLlytTimeLimits = view.findViewById(R.id.llyt_time_limits);
        }
        return view;
    }

    /**
     * The tick reposts itself every 60 seconds with no lower bound, so it keeps running until
     * removeCallbacks is called. Once second drops below 60, getOverplus returns only the prefix.
     */
    Runnable updateTimeThread = new Runnable() {

        public void run() {
            second = second - 60;
            tv_time.setText(getOverplus(second));
            handler.postDelayed(updateTimeThread, 60 * 1000);
        }
    };
    /**
     * Builds the remaining-time label and drops leftover seconds. For 90061 s: time=1501, hour=25,
     * day=1, which gives "剩 1天1小时1分". For 86460 s the result is "剩 1天0小时1分", because hour>0 still
     * prints hour%24 even when that is zero. A zero or negative value returns "剩 " alone.
     */
    private String getOverplus(int second){

        String surplus = "剩 ";
        int time=second/60;//秒转分钟
        int hour=time/60;//分钟转小时
        int day=hour/24;//小时转天数
        if(day>0){
            surplus += day + "天";
        }
        if(hour>0){
            surplus += hour%24 +"小时";
        }
        if(time>0){
            surplus += time%60 +"分";
        }
        return surplus;

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The caller must put a LimitPurchasesVOBean under "item1"; without it, item is null and
        // the first use of item fails.
        final LimitPurchasesVOBean item = (LimitPurchasesVOBean) getArguments().getSerializable("item1");


        int numRow = 1;

        // Each image side is one third of the screen width minus 4dp. For example, on a 1080-pixel
        // screen where dip2px gives 12 for 4dp, the side is 360-12=348. With numRow at 1, the
        // height equals the width, so every image is square.
        int margin = CommonUtils.getScreenWidth(ZcodeApplication.getContext()) / 3 - CommonUtils.dip2px(ZcodeApplication.getContext(), 4);
        int imgWidth = margin / 1;

        // The cast requires each image's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView1.getLayoutParams();
        layoutParams.width = margin;
        layoutParams.height = imgWidth * numRow;
        imageView1.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams2.width = margin;
        layoutParams2.height = imgWidth * numRow;
        imageView2.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
        layoutParams3.width = margin;
        layoutParams3.height = imgWidth * numRow;
        imageView3.setLayoutParams(layoutParams3);



        textTitle.setText(item.getName());
        textDesc.setText(item.getIllustrate());
        // The remainder is parsed from its string form and divided by 1000, so it is treated as
        // milliseconds. For example, 7200000 becomes 7200 seconds, which shows as "剩 2小时0分".
        second = (int) (Long.parseLong(String.valueOf(item.getRemainderSec())) / 1000);
        tv_time.setText(getOverplus(second));
        // the view is cached, so drop a countdown still pending from an earlier call
        handler.removeCallbacks(updateTimeThread);
        // The first tick comes one minute after the initial label.
        handler.postDelayed(updateTimeThread, 60 * 1000);
        if (item.getProducts() != null) {

            // The cases fall through, so 3 products fill all three slots and 2 fill the second and
            // first. A size of 0 or more than 3 matches no case and fills nothing. Only the part
            // of the image string before the first ";" is loaded, and a null image loads "".
            switch (item.getProducts().size()) {
                case 3:
                    Glide.with(ZcodeApplication.getContext())
                            .load(item.getProducts().get(2).getImage() != null ?
                                    item.getProducts().get(2).getImage().split(";")[0] : "")
                            .into(imageView3);
                    textView3.setText(item.getProducts().get(2).getProductName());
                case 2:
                    Glide.with(ZcodeApplication.getContext())
                            .load(item.getProducts().get(1).getImage() != null ?
                                    item.getProducts().get(1).getImage().split(";")[0] : "")
                            .into(imageView2);

                    textView2.setText(item.getProducts().get(1).getProductName());
                case 1:
                    Glide.with(ZcodeApplication.getContext())
                            .load(item.getProducts().get(0).getImage() != null ?
                                    item.getProducts().get(0).getImage().split(";")[0] : "")
                            .into(imageView1);

                    textView1.setText(item.getProducts().get(0).getProductName());
                   break;
            }

            // Only the first image is clickable. It opens LimitDetailsActivity with the first
            // product's id under "Limited_Id", and it is wired only when the product list is
            // non-null.
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getProducts() != null && item.getProducts().size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Limited_Id", item.getProducts().get(0).getId());
                        UIHelper.openActivity(getActivity(), LimitDetailsActivity.class, bundle);
                    }
                }
            });
        }
    }
}
