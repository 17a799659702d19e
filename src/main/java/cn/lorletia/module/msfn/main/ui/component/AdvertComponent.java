/*
 * Runs a home-screen banner: an SGGallery of adverts with one indicator dot per advert and timed
 * auto-advance, plus a horizontal RecyclerView of specialty cards. The constructor sizes the views
 * and wires the touch, selection and gesture listeners. setAdapter then supplies data and rebuilds
 * the dots. On its first non-empty call it also creates the gallery adapter and starts a Runnable
 * that reschedules itself every autoScrollSeconds. Each tick posts an update_time message that
 * handleMessage turns into the next selection, and the selection listener then moves the
 * highlighted dot. startFlag is shared by the ticks, the touch listener and onResume/onPause, and
 * the tick chain ends only when onDestroy is called.
 */
package cn.lorletia.module.msfn.main.ui.component;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.entity.AdvertsBean;
import cn.lorletia.module.msfn.main.entity.SpecialiesBean;
import cn.lorletia.module.msfn.main.ui.adapter.AdvertAdapter;
import cn.lorletia.module.msfn.main.ui.homeSecondary.BannerThemeActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.RecommendDetaiActivity;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.widget.SGGallery;
import cn.lorletia.module.msfn.widget.glide.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class AdvertComponent implements Handler.Callback {
    /**
     * Tick period in seconds. rehreshIndex multiplies it by 1000, so the default posts every 6000
     * ms.
     */
    private int autoScrollSeconds = 6;
    private List<AdvertsBean> list;
    private int[] images = {R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher
            , R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    private int width = 0;
    /**
     * Gallery height in pixels, set in the constructor to two thirds of screen width. It is not
     * the constructor's height argument, which is in dp and sizes only the outer frame.
     */
    private int height = 0;
    private Activity context;
    private AdvertAdapter adapter;

    private LinearLayout linearAds;
    private FrameLayout frameAds;

    private SGGallery viewFlow;
    private Handler handler;

    /**
     * Package-visible and read by every tick. While it is false, ticks still fire but do not
     * advance the gallery.
     */
    boolean startFlag = true;
    /**
     * Position of the currently highlighted dot, kept so the selection listener can clear it
     * before highlighting the new one.
     */
    private int lastIndex;


    private RecyclerView recyclerView;
    /**
     * Card size in pixels. Both values stay zero until the RecyclerView's first global layout
     * fills them in.
     */
    private int itemHeight = 0;
    private int itemWidth = 0;
    private List<SpecialiesBean> specialtyList;
    /**
     * The view must contain flyt_gallery, llyt_guide, gallery, ll_ads_bottom and lv, and
     * ll_ads_bottom must sit in a FrameLayout for the cast of its layout params to succeed. Screen
     * width drives the sizes: at 1080 px wide the gallery is 720 px tall and the bottom strip's
     * margin is 60 px. The outer frame instead takes its height from the dp argument.
     */
    public AdvertComponent(Activity context, View view, int height) {
        this.context = context;
        // Divides as float and truncates to int, so 1081 / 1.5 = 720.67 becomes 720.
        this.height = (int)((float)context.getResources().getDisplayMetrics().widthPixels / 1.5);
        width = context.getResources().getDisplayMetrics().widthPixels;

        frameAds = (FrameLayout) view.findViewById(R.id.flyt_gallery);
        frameAds.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, height)));
        linearAds = (LinearLayout) view.findViewById(R.id.llyt_guide);
        viewFlow = (SGGallery) view.findViewById(R.id.gallery);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.height);
        layoutParams.gravity = Gravity.TOP;
        viewFlow.setLayoutParams(layoutParams);

        // Binds the handler to the constructing thread's looper with this component as its
        // callback, so ticks run on that thread and messages reach handleMessage.
        handler = new Handler(this);

        // onTouchListener and indexSelectedListener are field initializers, which Java runs before
        // the constructor body, so both are already set here despite being declared further down.
        viewFlow.setOnTouchListener(onTouchListener);

        viewFlow.setOnItemSelectedListener(indexSelectedListener);

        mDetector = new GestureDetectorCompat(context,new MyGestureListener());

        LinearLayout ll_ads_bottom = (LinearLayout) view.findViewById(R.id.ll_ads_bottom);
        FrameLayout.LayoutParams ll_ads_bottomParams = (FrameLayout.LayoutParams) ll_ads_bottom.getLayoutParams();
        // Edits the existing params object in place, setting the margin to one eighteenth of
        // screen width.
        ll_ads_bottomParams.bottomMargin = context.getResources().getDisplayMetrics().widthPixels / 18;

        initSpecialtyView(view);
    }

    private void initSpecialtyView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The RecyclerView's width is known only after layout, so item size is computed in a
        // listener that removes itself on its first call. For a 1000 px wide list, itemWidth is
        // 200 and itemHeight is 200 * 1.3 = 260. If setAdapter already installed an adapter with
        // zero sizes, a fresh one replaces it here. If no list has arrived yet, setAdapter creates
        // the adapter later.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                itemHeight = (int)(recyclerView.getWidth()/5 * 1.3);
                itemWidth = recyclerView.getWidth()/5 ;
                if (specialtyList != null) {
                    recyclerView.setAdapter(new Adapter());
                }
            }
        });


        // Both clipping flags are off so cards can draw beyond their own bounds and into the
        // list's padding.
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Invalidates every attached child on each scroll step so each card redraws as its
                // position changes.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    recyclerView.getChildAt(i).invalidate();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * After the delay, the Runnable posts update_time only while startFlag is true, then
     * reschedules itself unconditionally, so the chain never stops on its own. Only
     * removeCallbacksAndMessages in onDestroy ends it. Each extra call starts another chain, which
     * setAdapter avoids by calling this only when the adapter is first created.
     */
    public void rehreshIndex() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (startFlag) {
                    Message msg = handler.obtainMessage(R.id.update_time);
                    msg.arg1 = 0;
                    msg.sendToTarget();
                }
                rehreshIndex();
            }
        }, autoScrollSeconds * 1000);
    }

    /**
     * Null or empty ads leave the banner as it was. A non-null specialty list is stored and a new
     * card adapter installed whether or not ads were given. The click listener reads the list
     * field at click time, so it sees whatever list a later call stored.
     */
    public void setAdapter(List<AdvertsBean> ads, List<SpecialiesBean> specialtyList) {
        if (ads != null && ads.size() > 0) {
            this.list = ads;
            viewFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AdvertsBean item = list.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BANNER_ID", item.getId());
                    bundle.putInt("BINDING_TYPE", item.getBindingType());

                    UIHelper.openActivity(context, BannerThemeActivity.class, bundle) ;
                }
            });

            // Runs only inside the non-empty guard, which initGuideView relies on because it
            // highlights child 0.
            initGuideView();

            // Only the first call creates the adapter and starts ticking. Later calls swap the
            // data in place, which keeps a single tick chain.
            if (adapter == null) {
                adapter = new AdvertAdapter(context, width, height);
                adapter.setList(this.list);
                viewFlow.setAdapter(adapter);
                rehreshIndex();
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
        if(specialtyList!=null){
            this.specialtyList = specialtyList;
            recyclerView.setAdapter(new Adapter());
        }
    }


    /**
     * Rebuilds one unselected dot per advert, then resets the highlight to the first dot. All dots
     * share one LayoutParams instance with a right margin of the dp5 dimension.
     */
    private void initGuideView() {
        lastIndex = 0;
        linearAds.removeAllViews();
        int size = list.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dp5);

        params.rightMargin = margin;

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.mipmap.ic_banner_unselect);
            imageView.setLayoutParams(params);
            linearAds.addView(imageView);
        }
        linearAds.getChildAt(lastIndex).setBackgroundResource(R.mipmap.ic_banner_select);

    }

    /**
     * Moves the highlight from the previous dot to the one at the new position. It assumes the
     * position is below the dot count, which holds when the dots were built from the same list the
     * adapter shows.
     */
    private AdapterView.OnItemSelectedListener indexSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
            linearAds.getChildAt(lastIndex).setBackgroundResource(R.mipmap.ic_banner_unselect);
            lastIndex = position;
            linearAds.getChildAt(lastIndex).setBackgroundResource(R.mipmap.ic_banner_select);

        }

        public void onNothingSelected(AdapterView<?> arg0) {

        }
    };

    /**
     * Resume and pause only toggle startFlag. Ticks already scheduled keep being posted
     * and just skip advancing while the flag is false. Destroy also removes pending ticks.
     */
    public void onResume() {
        startFlag = true;
    }

    public void onPause() {
        startFlag = false;
    }

    public void onDestroy() {
        startFlag = false;
        // A null token matches every pending Runnable and Message on this handler, so it also
        // cancels the next scheduled tick.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.update_time:
                if (viewFlow != null && list != null && list.size() > 0) {
                    int PicPosition = viewFlow.getSelectedItemPosition() + 1;

                    if (PicPosition >= list.size()) {
                        viewFlow.setSelection(0);
                    } else {
                        viewFlow.setSelection(PicPosition);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }


    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A drag pauses auto-advance and lifting the finger or a cancelled gesture resumes it.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                startFlag = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                startFlag = true;
            }
            // Returning false leaves the event unconsumed, so the gallery still scrolls while the
            // detector only observes.
            mDetector.onTouchEvent(event);
            return false;
        }
    };


    /**
     * Fling thresholds read by onFling: a distance in pixels and a velocity in pixels per second.
     */
    private int verticalMinDistance = 20;
    private int minVelocity         = 0;
    private GestureDetectorCompat mDetector;
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String DEBUG_TAG = "Gestures";

        @Override
        public boolean onDown(MotionEvent event) {
            Log.d(DEBUG_TAG,"onDown: " + event.toString());
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 划屏手势事件，需要至少一个ACTION_DOWN事件和一个ACTION_UP事件
            if(lastIndex != 0){
                if (lastIndex == list.size() - 1) {
                    if (e1.getX() - e2.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
                        // 向左滑
                    }

                }
            }
            if (lastIndex == 0) {
                if (e2.getX() - e1.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
                    // 向右滑
                }

            }
            return true;
        }
    }
    /**
     * Card adapter over specialtyList. Every item is a MatrixView inflated from specials_list_item
     * and sized from itemWidth and itemHeight, so sizes are nonzero only after the layout listener
     * has run.
     */
    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            MatrixView m = (MatrixView) LayoutInflater.from(context).inflate(R.layout.specials_list_item, parent, false);

            // Passes back the full list width that five cards span: itemWidth 200 gives 1000. The
            // card is 1.7 times the image height (260 * 1.7 = 442 px) and one itemWidth wide.
            m.setParentHeight(itemWidth * 5);
            ((RecyclerView.LayoutParams)m.getLayoutParams()).height = (int)(itemHeight * 1.7);
            ((RecyclerView.LayoutParams)m.getLayoutParams()).width = itemWidth;
            return new MyViewHolder(m);
        }

        /**
         * Sizes the image before loading: 6 dp narrower than the card and itemHeight tall.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((LinearLayout.LayoutParams)((MyViewHolder)holder).imageView.getLayoutParams()).width = itemWidth - CommonUtils.dip2px(context, 6.0F);
            ((LinearLayout.LayoutParams)((MyViewHolder)holder).imageView.getLayoutParams()).height = itemHeight;
             final SpecialiesBean bean = specialtyList.get(position);
            // Glide center-crops the image and then rounds its corners with radius width/13, which
            // is 83 px on a 1080 px wide screen.
            Glide.with(context)
                    .load(bean.getImageSmall() )
                    .asBitmap()
                    .transform(new CenterCrop(context), new RoundedCornersTransformation
                            (context, width/13, 10))
                    .into(((MyViewHolder) holder).imageView);

            ((MyViewHolder)holder).textView.setText(bean.getName());

            ((MyViewHolder)holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for the bean captured at bind time, passing its id
                    // and binding type under SPECIALTY_ID and BINDING_TYPE.
                    Bundle bundle = new Bundle();
                    bundle.putInt("SPECIALTY_ID",bean.getId());
                    bundle.putInt("BINDING_TYPE",bean.getBindingType());

                    UIHelper.openActivity(context,RecommendDetaiActivity.class,bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero items, so an adapter set before data arrives shows nothing.
            return specialtyList==null?0:specialtyList.size();
        }

        /**
         * Caches the image, text and click target found in the card so binding does not search the
         * view tree again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{

            ImageView imageView;
            TextView textView;
            View item;

            public MyViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.image);
                textView = (TextView) itemView.findViewById(R.id.text);

                item = itemView.findViewById(R.id.item);
            }
        }
    }

}
