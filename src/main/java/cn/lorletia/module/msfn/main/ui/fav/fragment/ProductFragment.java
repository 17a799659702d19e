/*
 * Shows the user's favourited products as a paged list built on BaseListFragment. An edit mode
 * adds a check mark to each row and a bottom bar for select-all and delete. requestData loads
 * pages of 20 and copies them into favProductInfos, which the select-all toggle, the row check
 * handlers and delete all walk. allTrue and the bottom icon are kept in step by every handler that
 * changes a selection. bottomView only exists after initView, so setEdit shows the bar only when
 * called after it.
 */
package cn.lorletia.module.msfn.main.ui.fav.fragment;

import android.os.Bundle;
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
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseListFragment {
    private BaseActivity context;
    /**
     * Read by onCreateItemView on every bind, so a change only reaches the rows through setEdit,
     * which redraws them.
     */
    private boolean isEdit=false;
    ImageView bottomSelect;
    private View bottomView;
    /**
     * Rows loaded so far, which select-all and delete iterate; cleared when page 1 arrives and
     * appended for later pages.
     */
    private List<FavProductInfo> favProductInfos=new ArrayList<>();
    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        context = (BaseActivity) getActivity();
        dddd.setBackgroundResource(R.color.app_background);
        setDividingLineGone();
        // Inflated with no parent and handed to the base class to place; it stays hidden until
        // edit mode is switched on.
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
                // Flips the whole-list state, writes it into every loaded row and redraws, so each
                // row icon follows.
                allTrue=!allTrue;
                for(FavProductInfo productInfo:favProductInfos){
                    productInfo.setSelect(allTrue);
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
     * Redrawing is needed because onCreateItemView decides on each bind whether the check mark
     * shows. The null checks cover calls made before initView or before the adapter exists.
     */
    public void setEdit(boolean isEdit){
        this.isEdit=isEdit;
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
        return R.layout.item_fav_product;
    }

    /**
     * True when every loaded row is selected; shared by the bottom toggle, the row check handlers
     * and the delete success path.
     */
    boolean allTrue=false;
    @Override
    public View onCreateItemView(final int position, Object item,YYBaseAdapter.ViewHolder vh) {
        // The row is read from the adapter by position; the item parameter is not used.
        FavProductInfo info=(FavProductInfo)adapter.getItem(position);
        ImageView icon=(ImageView)vh.getView(R.id.product_icon);
        ImageView ivSelect=(ImageView)vh.getView(R.id.product_selected);
        TextView tvStatus=(TextView) vh.getView(R.id.product_status);
        TextView tvName=(TextView) vh.getView(R.id.product_name);
        TextView tvPrice=(TextView) vh.getView(R.id.product_price);
        tvName.setText(info.getName());
        if(!TextUtils.isEmpty(info.getPrice()))
        {
            //以最低价和最高价方式显示
            String[] prices=info.getPrice().split(",");
            if(prices.length>1){
                if(prices[0].equals(prices[1])){
                    tvPrice.setText("¥ "+prices[0]);
                }else{
                    tvPrice.setText("¥ "+prices[0]+"~¥ "+prices[1]);
                }
            }else {
                tvPrice.setText("¥ "+info.getPrice());
            }
        }else {
            tvPrice.setText("");
        }
        // Only the first ';'-separated image is loaded. An empty value still loads null, so a
        // recycled view drops the previous row's picture.
        if(!TextUtils.isEmpty(info.getImage()))
            Glide.with(context).load(info.getImage().split(";")[0]).into(icon);
        else
            Glide.with(context).load((String) null).into(icon);
        // Status 1 hides the label, while 2, 3 and 4 each set their own text. Any other value
        // shows the label without setting its text.
        if(info.getStatus()==1){
            tvStatus.setVisibility(View.GONE);
        }else{
            tvStatus.setVisibility(View.VISIBLE);
            if(info.getStatus()==2){
                tvStatus.setText("已下架");
            }else if(info.getStatus()==3){
                tvStatus.setText("已售罄");
            }else if(info.getStatus()==4) {
                tvStatus.setText("已删除");
            }
        }

        // Outside edit mode each bound row's selection is cleared, so leaving edit mode and
        // redrawing drops earlier choices.
        if(isEdit){
            ivSelect.setVisibility(View.VISIBLE);
            if(info.isSelect()){
                ivSelect.setImageResource(R.mipmap.ic_checked_t);
            }else {
                ivSelect.setImageResource(R.mipmap.ic_checked_f);
            }
        }else {
            ivSelect.setVisibility(View.GONE);
            info.setSelect(false);
        }
        // The listener reads the row from the view's tag instead of from the bind variables.
        ivSelect.setTag(info);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavProductInfo info=(FavProductInfo) view.getTag();
                // Selecting rescans every loaded row to decide whether select-all becomes checked.
                // Deselecting clears it directly, because at least one row is now unselected.
                if(!info.isSelect()){
                    info.setSelect(true);
                    ((ImageView)view).setImageResource(R.mipmap.ic_checked_t);
                    allTrue=true;
                    for(FavProductInfo productInfo:favProductInfos){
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
                }else {
                    info.setSelect(false);;
                    ((ImageView)view).setImageResource(R.mipmap.ic_checked_f);
                    allTrue=false;
                    bottomSelect.setImageResource(R.mipmap.ic_checked_f);
                }

            }
        });
        return vh.converView;
    }

    @Override
    public void requestData() {
        // Fetches page mCurrPageIndex with 20 rows; the third argument is 0 here, where
        // StoreFragment passes 1.
        HttpApiService.getInstance().getFavList(mCurrPageIndex, 20, 0).subscribe(new RxSubscriber<YYResponseData<List<FavProductInfo>>>() {
            @Override
            public void onSuccess(YYResponseData<List<FavProductInfo>> responseData) {
                super.onSuccess(responseData);
                onRequestSuccess(responseData);
                // Page 1 means a fresh load or refresh, so the local copy is reset before
                // appending.
                if(mCurrPageIndex==1)
                    favProductInfos.clear();
                favProductInfos.addAll(responseData.getData());
            }

            @Override
            public void onFail(YYResponseData<List<FavProductInfo>> responseData) {
                super.onFail(responseData);
                onRequestFailt();
            }
        });
    }


    /**
     * Joins the ids of selected rows with commas. For ids 5 and 9 the loop builds "5,9," and the
     * cut gives "5,9". An empty string means nothing was selected, so only a toast is shown.
     */
    private void delete() {
        if(favProductInfos!=null&&favProductInfos.size()>0){
            String ids="";
            for(FavProductInfo info:favProductInfos){
                if(info.isSelect()){
                    ids+=info.getProductId()+",";
                }
            }
            if(TextUtils.isEmpty(ids)){
                ToastUtils.showToast(context,"请选择");
            }else {
                ids=ids.substring(0,ids.length()-1);
                HttpApiService.getInstance().deleteFav(0,ids,0).subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        allTrue=false;
                        bottomSelect.setImageResource(R.mipmap.ic_checked_f);
                        // After a successful delete the select-all state is reset and the list is
                        // reloaded through onRefresh, with the spinner shown while it runs.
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
    /**
     * Opens the product detail screen and passes the product id under PRODUCT_ID.
     */
    @Override
    public void onItemClick(int positon, Object item) {
        if(item!=null){
            FavProductInfo info=(FavProductInfo)item;
            Bundle bundle = new Bundle();
            bundle.putInt("PRODUCT_ID", info.getProductId());
            UIHelper.openActivity(context, ProductInfoActivity.class, bundle);
        }
    }
    @Override
    public View getEmptyDataView() {

        // Inflated with no parent; the base class decides where it is shown.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_fav_empty, null);
    }
}
