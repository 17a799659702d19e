/*
 * Shows the user's favourited stores as a paged list with the same edit-mode selection and bottom
 * delete bar as the product list, keyed by store id instead. After each response favStoreInfos is
 * rebuilt from the adapter's rows. The select-all toggle, the row check handlers and delete walk
 * that list, while allTrue and the bottom icon track whether every row is selected. Tapping a row
 * opens that store.
 */
package cn.lorletia.module.msfn.main.ui.fav.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.FavProductInfo;
import cn.lorletia.module.msfn.main.fragment.BaseListFragment;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseListFragment {

    private BaseActivity context;
    private boolean isEdit = false;
    ImageView bottomSelect;
    private View bottomView;
    /**
     * Null until the first response arrives; the select-all toggle and delete check for that
     * before iterating.
     */
    private List<FavProductInfo> favStoreInfos;

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        context = (BaseActivity) getActivity();
        dddd.setBackgroundResource(R.color.app_background);
        setDividingLineGone();
        bottomView = LayoutInflater.from(context).inflate(R.layout.fav_bottom_view, null);
        setBottomView(bottomView);
        bottomView.setVisibility(View.GONE);
        bottomSelect = (ImageView) bottomView.findViewById(R.id.iv_bottom_select);
        TextView tvDelete = (TextView) bottomView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete();
            }
        });
        bottomSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the whole-list state, applies it to each known row and redraws so each row
                // icon matches.
                allTrue=!allTrue;
                if(favStoreInfos!=null){
                    for(FavProductInfo productInfo: favStoreInfos){
                        productInfo.setSelect(allTrue);
                    }
                }
                bottomSelect.setImageResource(allTrue?R.mipmap.ic_checked_t:R.mipmap.ic_checked_f);
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Shows or hides the bottom bar and redraws, since check-mark visibility is decided on each
     * bind. The null checks cover calls made before initView or before the adapter exists.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if(bottomView!=null) {
            bottomView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        return null;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_fav_store;
    }
    /**
     * True when every row in favStoreInfos is selected; the bottom toggle, the row handlers and
     * the delete success path all write it.
     */
    boolean allTrue=false;
    @Override
    public View onCreateItemView(final int position, Object item, YYBaseAdapter.ViewHolder vh) {
        FavProductInfo info = (FavProductInfo) adapter.getItem(position);
        ImageView icon = (ImageView) vh.getView(R.id.store_icon);
        ImageView ivSelect = (ImageView) vh.getView(R.id.store_selected);
        TextView tvStatus = (TextView) vh.getView(R.id.store_status);
        TextView tvName = (TextView) vh.getView(R.id.store_name);
        TextView view = (TextView) vh.getView(R.id.store_desc);
        tvName.setText(info.getName());
        // The whole image value goes to Glide, while the product list takes only the first ';'
        // part.
        Glide.with(context).load(info.getImage()).into(icon);
        // Status 0 uses INVISIBLE, so the label keeps its layout space. Statuses 1 and 2 set their
        // own text, and any other value shows the label without setting text.
        if (info.getStatus() == 0) {
            tvStatus.setVisibility(View.INVISIBLE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            if (info.getStatus() == 1) {
                tvStatus.setText("店铺下架");
            } else if (info.getStatus() == 2) {
                tvStatus.setText("店铺删除");
            }
        }
        if (isEdit) {
            ivSelect.setVisibility(View.VISIBLE);
            if (info.isSelect()) {
                ivSelect.setImageResource(R.mipmap.ic_checked_t);
            } else {
                ivSelect.setImageResource(R.mipmap.ic_checked_f);
            }
        } else {
            // Leaving edit mode clears the flag on each row as it is redrawn.
            ivSelect.setVisibility(View.GONE);
            info.setSelect(false);
        }
        ivSelect.setTag(info);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavProductInfo info = (FavProductInfo) view.getTag();
                // Either branch flips the flag, and then every row is rescanned. Select-all
                // becomes checked only when ticking the last unchecked row and is unchecked
                // otherwise.
                if (info.isSelect()) {
                    info.setSelect(false);
                    ((ImageView) view).setImageResource(R.mipmap.ic_checked_f);
                } else {
                    info.setSelect(true);
                    ((ImageView) view).setImageResource(R.mipmap.ic_checked_t);
                }
                allTrue=true;
                for(FavProductInfo productInfo: favStoreInfos){
                    if(!productInfo.isSelect()){
                        allTrue=false;
                        break;
                    }
                }
                if(allTrue){
                    bottomSelect.setImageResource(R.mipmap.ic_checked_t);
                }else {
                    bottomSelect.setImageResource(R.mipmap.ic_checked_f);
                }
            }
        });
        return vh.converView;
    }

    @Override
    public void requestData() {
        // The third argument is 1 here, where the product list passes 0.
        HttpApiService.getInstance().getFavList(mCurrPageIndex, 20, 1).subscribe(new RxSubscriber<YYResponseData<List<FavProductInfo>>>() {
            @Override
            public void onSuccess(YYResponseData<List<FavProductInfo>> responseData) {
                super.onSuccess(responseData);
                onRequestSuccess(responseData);
                // Each response rebuilds the list that select-all and delete walk from every row
                // the adapter holds, so earlier pages stay included.
                if(adapter!=null){
                    favStoreInfos=new ArrayList<FavProductInfo>();
                    for(int i=0;i<adapter.getCount();i++){
                        favStoreInfos.add((FavProductInfo) adapter.getItem(i));
                    }
                }else {
                    favStoreInfos=responseData.getData();
                }
            }

            @Override
            public void onFail(YYResponseData<List<FavProductInfo>> responseData) {
                super.onFail(responseData);
                onRequestFailt();
            }
        });
    }
    /**
     * Joins selected store ids with commas. For ids 3 and 7 the loop builds "3,7," and the cut
     * gives "3,7". With nothing selected only a toast is shown.
     */
    private void delete() {
        if(favStoreInfos!=null&&favStoreInfos.size()>0){
            String ids="";
            for(FavProductInfo info:favStoreInfos){
                if(info.isSelect()){
                    ids+=info.getStoreId()+",";
                }
            }
            if(TextUtils.isEmpty(ids)){
                ToastUtils.showToast(context,"请选择");
            }else {
                ids=ids.substring(0,ids.length()-1);
                // The first argument is 1 here, where the product list passes 0.
                HttpApiService.getInstance().deleteFav(1,ids,0).subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        // On success the select-all state is reset and the list reloads through
                        // onRefresh with the spinner shown.
                        allTrue=false;
                        bottomSelect.setImageResource(R.mipmap.ic_checked_f);
                        refreshLayout.setRefreshing(true);
                        onRefresh();
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        super.onFail(responseData);
                        ToastUtils.showToast(context,responseData.getMessage());
                    }
                });
            }

        }
    }

    @Override
    public void onItemClick(int positon, Object item) {
        if (item != null) {
            FavProductInfo info = (FavProductInfo) item;
            // Opens the store screen by store id; unlike the product list, no bundle is built
            // here.
            UIHelper.openStoreActivity(getActivity(), info.getStoreId());
        }
    }

    @Override
    public View getEmptyDataView() {

        // Inflated with no parent; shown by the base class when the list has no rows.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_fav_empty, null);
    }
}
