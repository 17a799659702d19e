/*
 * Feeds a sticky-header, swipe-to-delete shopping cart list from one flat list of cart items. Each
 * row is a product, and each run of rows with the same header id shares a header: a store header
 * for valid items, or one common header for invalid items. Check state lives on the items
 * themselves as a goods flag and a shop flag. Row and header check boxes write those flags,
 * setShopCheck and setShopCheckOnly keep store flags in step, and each change calls
 * notifyDataSetChanged so that rows rebind from the flags. After a check, quantity or delete
 * change, the adapter reports totals through CarEventListener.onGetTotal and syncs the fragment's
 * select-all state. Until setShoppingCarItemList is called, getCount is zero.
 */
package cn.lorletia.module.msfn.main.ui.home.shoppingcar;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.models.shoppingcar.ShoppingCarItem;
import cn.lorletia.module.msfn.widget.QuantityEditView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 购物车适配器
 */
public class ShoppingCarAdapter extends BaseSwipeAdapter implements StickyListHeadersAdapter, View.OnClickListener {

    private static final String TAG = "ShoppingCarAdapter";

    private LayoutInflater inflater;
    private Context context;
    /**
     * The one list that every row, header and query reads. Check, delete and quantity methods
     * change it in place, so the list the caller passed in changes with them.
     */
    private List<ShoppingCarItem> shoppingCarItemList;
    /**
     * Optional. Each callback site checks it for null first, so with no listener the adapter still
     * updates its own flags but reports nothing.
     */
    private CarEventListener carEventListener;
    //动态控制编辑界面和 完成界面
    private int mode = 0;

    /**
     * 为1时按勾选商品计算总价
     */
    private int  isUnderLine;
    /**
     * Used only to read and set the page-level select-all state after a check box changes.
     */
    private ShoppingCarFragment   fragment;
    /**
     * isUnderLine decides how getTotalMoney sums. A value of 0 always reports 0, and 1 sums the
     * checked valid items.
     */
    public ShoppingCarAdapter(Context context,ShoppingCarFragment  fragment,int isUnderLine) {
        this.context = context;
        this.fragment = fragment;
        this.isUnderLine =isUnderLine;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is stored by reference, not copied, and the view is refreshed at once.
     */
    public void setShoppingCarItemList(List<ShoppingCarItem> shoppingCarItemList) {
        this.shoppingCarItemList = shoppingCarItemList;
        notifyDataSetChanged();
    }

    /**
     * 设置模式
     */
    public void setMode(int mode) {
        // Both branches pick false, so any call to setMode clears the goods and shop flags on
        // every item, invalid ones included, and then redraws.
        this.mode = mode;
        boolean isAllCheck;
        if (mode == 1) {//  进入编辑模式时不选中任何商品
            isAllCheck = false;
        }else {// 完成模式时也不选中商品
            isAllCheck = false;
        }
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                shoppingCarItem.setGoodsCheck(isAllCheck);
                shoppingCarItem.setShopCheck(isAllCheck);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Replaces any earlier listener. Passing null silences all callbacks.
     */
    public void setCarEventListener(CarEventListener carEventListener) {
        this.carEventListener = carEventListener;
    }
    /**
     * StickyListHeadersAdapter
     * 实现
     * getHeaderView
     * getHeaderId
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Holders are cached on the header view's tag, so a reused header skips the findViewById
        // lookups below.
        final  HeaderViewHolder headerViewHolder;
        if(convertView!=null&&convertView.getTag()!=null){
            headerViewHolder=(HeaderViewHolder) convertView.getTag();
        }else {
            headerViewHolder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.view_item_shopping_car_header, null);
            headerViewHolder.headView = convertView.findViewById(R.id.ll_store_content);
            headerViewHolder.shopCheckBtn = (CheckBox)convertView.findViewById(R.id.cb_store_check);
            headerViewHolder.shopLogoView = (ImageView) convertView.findViewById(R.id.iv_mall_icon);
            headerViewHolder.shopNameView = (TextView)convertView.findViewById(R.id.tv_store_name);
            headerViewHolder.invalidView = convertView.findViewById(R.id.rl_invalid_item);
            headerViewHolder.invalidTotalView = (TextView)convertView.findViewById(R.id.tv_invalid_total);
            headerViewHolder.moveToCollectedView = (TextView)convertView.findViewById(R.id.tv_move_to_collected);
            headerViewHolder.invalidClearView = (TextView)convertView.findViewById(R.id.tv_clear_invalid);
            convertView.setTag(headerViewHolder);
        }
        final  ShoppingCarItem item = (ShoppingCarItem)getItem(position);
        // The old listener is cleared before setChecked, so binding a reused header does not run
        // setShopCheck for the previous store.
        headerViewHolder.shopCheckBtn.setOnCheckedChangeListener(null);
        if (item != null) {
            // Invalid items all share one header id, so this branch draws the single invalid-goods
            // block and hides the normal store header.
            if (item.isInvalid()) {
                ImageLoaderUtil.INS.loadImage(context, item.getStoreImage(), headerViewHolder.shopLogoView);
                headerViewHolder.shopNameView.setText(item.getStoreName());
                // When the store still has at least one valid item, the box shows the item's shop
                // flag. When every item of that store is invalid, the box shows unchecked whatever
                // the flag holds.
                boolean isShopAllInvalid = isShopAllInvalid(item.getStoreId());
                if(!isShopAllInvalid) {
                    headerViewHolder.shopCheckBtn.setChecked(item.isShopCheck());
                }else {
                    headerViewHolder.shopCheckBtn.setChecked(false);
                }
                headerViewHolder.shopCheckBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking the box sets both flags on every item with this store id,
                        // invalid or not, and then totals are reported.
                        setShopCheck(item.getStoreId(), isChecked);
                        if (carEventListener != null) {
                            carEventListener.onGetTotal(
                                    getTotalMoney(),
                                    item.getPriceStatus(),
                                    item.getProductId(),
                                    getAllCheckStaues(), getAllPrice());
                        }
                        // The fragment's select-all is re-evaluated only when that state is
                        // already on and the box was just checked. In that case it is kept on if
                        // every item now has a flag, and switched off otherwise.
                        if (fragment.getCheckState() && isChecked) {
                            if (InspectAllCheckState()) {
                                fragment.setCheck();
                            } else {
                                fragment.setUnCheck();
                            }
                        }
                    }
                });
                headerViewHolder.headView.setVisibility(View.GONE);
                headerViewHolder.invalidView.setVisibility(View.VISIBLE);
                // The count comes from invalidCount as last passed to setInvalidCount, not from
                // counting the list. Before any call it shows 0.
                headerViewHolder.invalidTotalView.setText(String.format("失效宝贝%s件", String.valueOf(invalidCount)));
                headerViewHolder.moveToCollectedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (carEventListener != null) {
                            carEventListener.onInvalidToCollectedClick();
                        }
                    }
                });
                headerViewHolder.invalidClearView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (carEventListener != null) {
                            carEventListener.onInvalidClearClick();
                        }
                    }
                });
            } else {
                // Valid store header: the block is shown, the invalid block is hidden, and the box
                // mirrors the item's shop flag.
                headerViewHolder.headView.setVisibility(View.VISIBLE);
                headerViewHolder.invalidView.setVisibility(View.GONE);
                ImageLoaderUtil.INS.loadImage(context, item.getStoreImage(), headerViewHolder.shopLogoView);
                headerViewHolder.shopNameView.setText(item.getStoreName());
                headerViewHolder.shopCheckBtn.setChecked(item.isShopCheck());
                headerViewHolder.shopCheckBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unlike the invalid branch, this listener does not touch the fragment's
                        // select-all state.
                        setShopCheck(item.getStoreId(), isChecked);
                        if (carEventListener != null) {
                            carEventListener.onGetTotal(
                                    getTotalMoney(),
                                    item.getPriceStatus(),
                                    item.getProductId(),
                                    getAllCheckStaues(), getAllPrice());
                        }
                    }
                });
                // A tap on the store header passes the store id out so the listener can open that
                // store.
                headerViewHolder.headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (carEventListener != null) {
                            carEventListener.onShopClick(item.getStoreId());
                        }
                    }
                });
            }
        }
        // When the item is null the reused view is returned with whatever it showed before.
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Valid rows return their store id, so the sticky list groups consecutive rows of one
        // store under one header. Every invalid row returns -11, so they all share one header. A
        // null item gets 0.
        ShoppingCarItem item = shoppingCarItemList.get(position);
        if (item != null) {
            if (item.isInvalid()) {
                return -11;
            } else {
                return item.getStoreId();
            }
        } else {
            return 0;
        }
    }


    /**
     * BaseSwipeAdapter
     * 实现
     * getCount
     * getItem
     * getItemId
     * getSwipeLayoutResourceId
     * generateView
     * fillValues
     */
    @Override
    public int getCount() {

        // A null list counts as empty, so the list shows nothing before setShoppingCarItemList.
        return shoppingCarItemList != null ? shoppingCarItemList.size() : 0;
    }


    @Override
    public Object getItem(int position) {

        // A position at or past the end returns null instead of throwing. Callers check for null
        // before binding.
        return shoppingCarItemList != null && shoppingCarItemList.size() > position ? shoppingCarItemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items before it are removed.
        return  position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {

        // The swipe helper looks up this id in each row to find the SwipeLayout it opens and
        // closes.
        return R.id.swipe;//SwipeLayout控件的id
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Row views are created here without data. fillValues binds them.
        View view = View.inflate(context, R.layout.view_item_shopping_car_goods, null);

        SwipeLayout swipeLayout = (SwipeLayout) (view.findViewById(getSwipeLayoutResourceId(position)));
        swipeLayout.setSwipeEnabled(true);
        // With click-to-close, tapping an open row closes it. The click listener itself only logs.
        swipeLayout.setClickToClose(true);
        swipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: " );
            }
        });
        return view;
    }

    @Override
    public void fillValues(final int position, final View convertView) {
        // A new holder is built on each bind and is not stored, so every fillValues call repeats
        // the lookups.
        final GoodsHolder goodsHolder = new GoodsHolder();
        goodsHolder.deleteTextView = (TextView) convertView.findViewById(R.id.swipe_delete);
        goodsHolder.goodsItemView = convertView.findViewById(R.id.rl_item);
        goodsHolder.goodsCheckBtn = (CheckBox) convertView.findViewById(R.id.cb_goods_check);
        goodsHolder.goodsImageView = (ImageView) convertView.findViewById(R.id.iv_goods);
        goodsHolder.goodsNameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
        goodsHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
        goodsHolder.specificationView = (TextView) convertView.findViewById(R.id.tv_specification);
        goodsHolder.quantityEditView = (QuantityEditView) convertView.findViewById(R.id.view_quantity);
        goodsHolder.lineView = convertView.findViewById(R.id.view_line);
        goodsHolder.divideView = convertView.findViewById(R.id.view_empty);
        goodsHolder.invalidLogoView = (ImageView) convertView.findViewById(R.id.iv_invalid);
        goodsHolder.invalidDescView = (TextView) convertView.findViewById(R.id.tv_invalid_desc);
        final ShoppingCarItem item = (ShoppingCarItem) getItem(position);
        if (item != null) {
            ImageLoaderUtil.INS.loadImageCenterCrop(context, item.getProductImage(), goodsHolder.goodsImageView);
            goodsHolder.goodsNameView.setText(item.getProductName());
            goodsHolder.specificationView.setText(item.getSkuSpecification());
            // When the price string is empty, priceView is not set in this bind.
            String priceString = "";
            if (!TextUtils.isEmpty(item.getPrice())) {
                try {
                    // Status 0 shows the awaiting-quote text even when a price exists. Otherwise
                    // the price is shown with two decimals, so "3.5" becomes "¥ 3.50".
                    float price = Float.parseFloat(item.getPrice());
                    if (item.getPriceStatus() == 0) {
                        goodsHolder.priceView.setText("待报价");
                    } else {
                        priceString = "\u00A5 " + String.format("%.2f", price);
                        goodsHolder.priceView.setText(priceString);
                    }
                } catch (Exception ignored) {
                    // A price that fails to parse is shown as the raw string after the yen sign,
                    // so "abc" becomes "¥ abc".
                    if (item.getPriceStatus() == 0) {
                        goodsHolder.priceView.setText("待报价");
                    } else {
                        priceString = "\u00A5 " + item.getPrice();
                        goodsHolder.priceView.setText(priceString);
                    }
                }
            }
            // The listener from an earlier bind is cleared before setChecked, so binding fires no
            // check callback. The tag holds this row's item.
            goodsHolder.goodsCheckBtn.setTag(item);
            goodsHolder.goodsCheckBtn.setOnCheckedChangeListener(null);
            goodsHolder.goodsCheckBtn.setChecked(item.isGoodsCheck());
            // The quantity view starts from the item's count, and the new listener replaces the
            // one from any earlier bind.
            goodsHolder.quantityEditView.init(item.getShopCount());
            goodsHolder.quantityEditView.setQuantityChangeListener(new QuantityEditView.QuantityChangeListener() {
                @Override
                public void onQuantityChange(int num) {
                    // Changes on invalid items are ignored. position is the one captured at bind
                    // time, so it refers to the list as it was when this row was drawn.
                    if (carEventListener != null&&!item.isInvalid()) {
                        carEventListener.onProductCountChange(position, num);
                        //展示总价
                        carEventListener.onGetTotal(getTotalMoney(),item.getPriceStatus(),item.getProductId(),getAllCheckStaues(), getAllPrice());
                    }

                }

                @Override
                public void onQuantityEditClick() {
                    if (carEventListener != null&&!item.isInvalid()) {
                        carEventListener.onCountEditClick(position);
                    }
                }
            });
            // The last item of a store shows a gap block instead of the thin line, which separates
            // it from the next store.
            if (item.isLastInShop()) {
                goodsHolder.lineView.setVisibility(View.GONE);
                goodsHolder.divideView.setVisibility(View.VISIBLE);
            } else {
                goodsHolder.lineView.setVisibility(View.VISIBLE);
                goodsHolder.divideView.setVisibility(View.GONE);
            }
            // Invalid rows hide the check box with GONE. Quantity, price and specification use
            // INVISIBLE, which keeps their space in the layout so the row keeps its height.
            if (item.isInvalid()) {
                goodsHolder.invalidLogoView.setVisibility(View.VISIBLE);
                goodsHolder.invalidDescView.setVisibility(View.VISIBLE);
                goodsHolder.goodsCheckBtn.setVisibility(View.GONE);
                goodsHolder.quantityEditView.setVisibility(View.INVISIBLE);
                goodsHolder.priceView.setVisibility(View.INVISIBLE);
                goodsHolder.specificationView.setVisibility(View.INVISIBLE);
            } else {
                goodsHolder.invalidLogoView.setVisibility(View.GONE);
                goodsHolder.invalidDescView.setVisibility(View.GONE);
                goodsHolder.goodsCheckBtn.setVisibility(View.VISIBLE);
                goodsHolder.quantityEditView.setVisibility(View.VISIBLE);
                goodsHolder.priceView.setVisibility(View.VISIBLE);
                goodsHolder.specificationView.setVisibility(View.VISIBLE);
            }
            goodsHolder.goodsNameView.setVisibility(View.VISIBLE);

            // A tap on the row body passes the product id out, for valid and invalid items alike.
            goodsHolder.goodsItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (carEventListener != null) {
                        carEventListener.onGoodsClick(item.getProductId());
                    }
                }
            });

            // The item is read back from the tag rather than from the captured variable, so the
            // tag set earlier in this bind must stay set.
            goodsHolder.goodsCheckBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only valid items change their goods flag and trigger a total report.
                    ShoppingCarItem item = (ShoppingCarItem) buttonView.getTag();
                    if (!item.isInvalid()) {
                        item.setGoodsCheck(isChecked);

                        if (carEventListener != null) {
                            carEventListener.onGetTotal(getTotalMoney(),item.getPriceStatus(),item.getProductId(),
                                    getAllCheckStaues(), getAllPrice());
                        }
                    }
                    // When checking, the shop flag turns on only if every item of the store is
                    // goods-checked. When unchecking, the store's shop flags are always cleared.
                    // This call runs for invalid items too.
                    setShopCheckOnly(item.getStoreId(), isChecked);
                        // When select-all already matches the new state, nothing else is done.
                        // Checking turns select-all on only when every item has a flag, and any
                        // uncheck turns it off.
                        if (fragment.getCheckState() == isChecked) {
                            return;
                        }
                        if (isChecked ) {
                            if ( InspectAllCheckState()) {
                                fragment.setCheck();
                            }
                        } else {
                            fragment.setUnCheck();
                        }

            }
            });
            /**
             * 删除商品
             */
            goodsHolder.deleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is removed from the local list first, open swipe rows are closed,
                    // and then the listener gets the shopcart id. Totals are recomputed on the
                    // list without the item.
                    deleteItem(item);
                    closeAllItems();
                    if (carEventListener != null) {
                        carEventListener.onDeleteItem(item.getShopcartId());
                        carEventListener.onGetTotal(getTotalMoney(),item.getPriceStatus(),item.getProductId(),
                                getAllCheckStaues(), getAllPrice());
                    }
                }
            });
        }
    }
    @Override
    public void onClick(View view) {
        // Closes every open swipe row when the clicked view is the delete button.
        switch (view.getId()) {
            case R.id.swipe_delete:
                closeAllItems();
                break;
        }
    }
    /**
     * 删除商品
     *
     * @param deleteItem
     */
    private void deleteItem(ShoppingCarItem deleteItem) {
        // With a null list nothing is removed, but the view is still refreshed.
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                // Items match on shopcart id, and only the first match is removed. The break is
                // required, because going on with the for-each after a remove would throw
                // ConcurrentModificationException.
                if (shoppingCarItem.getShopcartId() == deleteItem.getShopcartId()) {
                    shoppingCarItemList.remove(shoppingCarItem);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取全选状态（只看第一个商品）
     *
     * @return
     */
    public boolean getAllCheckStaues() {
        // Both branches break, so the result is the first item's goods-or-shop flag alone. An
        // empty or null list gives false. For example, with the first item unchecked and the
        // second checked, the result is false.
        boolean ischeck = false;
       if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (shoppingCarItem.getGoodsCheck() || shoppingCarItem.getShopCheck()) {
                    ischeck = true;
                    break;
                } else {
                    ischeck = false;
                    break;
                }
            }
        }
        return ischeck;
    }

    /**
     * 获取选中商品的id
     *
     * @return
     */
    public String getNumberCheck() {
        // Collects the product ids of goods-checked items, invalid ones included, in list order.
        List<String> ListCheck = new ArrayList<String>();
        String AllProduId = "";
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (shoppingCarItem.getGoodsCheck()) {
                    ListCheck.add(""+shoppingCarItem.getProductId());
                }
            }
            // One id is returned alone. With more than one, each id gets a comma before it, so ids
            // 5 and 8 give ",5,8". With none, the result is an empty string.
            if (ListCheck.size() == 1) {
                AllProduId = ListCheck.get(0);
            } else if (ListCheck.size() > 1) {
                for (int i = 0; i < ListCheck.size(); i++) {
                    String produid = ListCheck.get(i);
                    AllProduId = AllProduId + "," + produid;
                }
            }

        }
        // Refreshes the view even though no flags change here.
        notifyDataSetChanged();
        return AllProduId;
    }

    /**
     * 全部设置为选中状态
     */
    public void setAllCheck(boolean isCheck) {
        // Sets both flags on every item, invalid ones included, and then redraws.
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                shoppingCarItem.setGoodsCheck(isCheck);
                shoppingCarItem.setShopCheck(isCheck);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置店铺选中状态，同时店铺中的商品设置为相同状态
     */
    public void setShopCheck(int shopId, boolean isCheck) {
        // Matches on store id only, so invalid items of the same store change along with the valid
        // ones.
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (shoppingCarItem.getStoreId() == shopId) {
                    shoppingCarItem.setGoodsCheck(isCheck);
                    shoppingCarItem.setShopCheck(isCheck);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 仅设置店铺选中状态，商品不变化
     */
    public void setShopCheckOnly(int shopId, boolean isCheck) {
        if (shoppingCarItemList != null) {
            // For example, store 3 with goods A checked and B unchecked: checking A returns here,
            // leaving the shop flags unchanged and skipping the refresh.
            if (isCheck) {
                for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                    if (shoppingCarItem.getStoreId() == shopId) {
                        if (!shoppingCarItem.isGoodsCheck()) {
                            return;
                        }
                    }
                }
            }
            // Only the shop flag is written. Goods flags keep their values.
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (shoppingCarItem.getStoreId() == shopId) {
                    shoppingCarItem.setShopCheck(isCheck);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 检测是否全部选中
     *
     * @return true 表示是全选中
     */
    public boolean InspectAllCheckState() {
        // Every item needs either flag, invalid items included. An empty or null list gives true.
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (!(shoppingCarItem.isShopCheck() || shoppingCarItem.isGoodsCheck())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取勾选商品的总金额
     *
     * @return
     */
    public float getAllPrice() {
        // Sums count times price over checked, valid items with price status 1.
        float sum = 0;
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (!shoppingCarItem.isGoodsCheck() || shoppingCarItem.isInvalid()) {
                    continue;
                } else {
                    if (shoppingCarItem.getPriceStatus() == 0) {
                        // A checked item with status 0 adds nothing, and the sum goes on with the
                        // items after it. Statuses other than 0 and 1 add nothing.
                        // Example: checked 2 × 3.5, then a checked item awaiting a quote, then
                        // checked 1 × 4, gives 11.0.
                        continue;
                    } else if (shoppingCarItem.getPriceStatus() == 1) {
                        String p = shoppingCarItem.getPrice();
                        // An empty, null or unparsable price adds nothing.
                        if (!TextUtils.isEmpty(p)) {
                            try {
                                float price = Float.parseFloat(p);
                                sum += shoppingCarItem.getShopCount() * price;
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                }
            }

        }
        return sum;
    }

    /**
     * 取出总价格
     *
     * @return 总金额
     */
    private float getTotalMoney() {
        float sum = 0.0f;
        // A value of 0 reports zero directly. Any value other than 0 or 1 also leaves the sum at
        // 0.
        if (isUnderLine == 0) {
            sum = 0;

        } else if (isUnderLine == 1) {
            if (shoppingCarItemList != null) {
                for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                    // With mode 1, every checked valid item with a parsable price adds count times
                    // price, whatever its price status. Empty or unparsable prices are skipped.
                    if (!shoppingCarItem.isGoodsCheck() || shoppingCarItem.isInvalid()) {
                        continue;
                    }
                    String p = shoppingCarItem.getPrice();
                    if (TextUtils.isEmpty(p)) {
                        continue;
                    }
                    float price;
                    try {
                        price = Float.parseFloat(p);
                    } catch (NumberFormatException ignored) {
                        continue;
                    }
                    sum += shoppingCarItem.getShopCount() * price;
                }
            }
        }
        // Any goods-checked item with status 0, valid or invalid, resets the whole total to 0. For
        // example, checked 2 × 3.5 plus a checked item awaiting a quote gives 0, while getAllPrice
        // gives 7.0 for the same items.
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (shoppingCarItem.isGoodsCheck()) {
                    if (shoppingCarItem.getPriceStatus() == 0) {
                        sum = 0;
                    }
                }
            }
        }
        return sum;
    }

    /**
     * 获取选中的商品列表
     *
     * @return
     */
    public List<String> getCheckList() {
        // Returns the shopcart ids of checked valid items as strings, in list order. The list is
        // empty when nothing qualifies.
        List<String> idList = new ArrayList<>();
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (shoppingCarItem.isGoodsCheck()&&!shoppingCarItem.isInvalid()) {
                    String sId = String.valueOf(shoppingCarItem.getShopcartId());
                    idList.add(sId);
                }
            }
        }
        return idList;
    }

    /**
     * 获取选中商品的SKU id列表
     *
     * @return
     */
    public List<String> getCheckSKUIdList() {
        // Same filter as getCheckList, but it returns SKU ids, so the two lists line up item by
        // item.
        List<String> idList = new ArrayList<>();
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (shoppingCarItem.isGoodsCheck()&&!shoppingCarItem.isInvalid()) {
                    String skuId = String.valueOf(shoppingCarItem.getSkuId());
                    idList.add(skuId);
                }
            }
        }
        return idList;
    }

    /**
     * 删除相应的购物车商品
     *
     * @param idList
     */
    public void delete(List<String> idList) {
        // A null idList does nothing and skips the refresh.
        if (idList != null) {
            List<ShoppingCarItem> removeList = new ArrayList<>();
            if (shoppingCarItemList != null) {
                // Each id marks at most the first item whose shopcart id text is equal to it. Ids
                // with no match are skipped.
                for (String id : idList) {
                    for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                        String sId = String.valueOf(shoppingCarItem.getShopcartId());
                        if (TextUtils.equals(sId, id)) {
                            removeList.add(shoppingCarItem);
                            break;
                        }
                    }
                }
            }
            // All marked items are removed in one pass after the scans, so the lists are not
            // changed while they are being iterated.
            shoppingCarItemList.removeAll(removeList);
            notifyDataSetChanged();
        }
    }

    /**
     * 改变数据数量
     */
    public void changeQuantity(int shopCartId,int skuId,int productId,int quantity) {
        // Only the first item that matches all three ids gets the new count. With no match the
        // list is unchanged, but the view still refreshes.
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (shoppingCarItem.getShopcartId() == shopCartId &&
                        shoppingCarItem.getSkuId() == skuId &&
                        shoppingCarItem.getProductId() == productId) {
                    shoppingCarItem.setShopCount(quantity);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each callback runs only when a listener is set. In onGetTotal, totalMoney comes from
     * getTotalMoney, allPrice comes from getAllPrice, isAllChecked is the first-item state from
     * getAllCheckStaues, and priceStatus and productId belong to the item whose change triggered
     * the call.
     */
    public interface CarEventListener {
        void onGoodsClick(int productId);                       //跳转到商品详情页面
        void onShopClick(int shopId);                          //跳转到店铺
        void onProductCountChange(int position, int count); //商品数量改变
        void onDeleteItem(int shopCartId);                    //删除菜单
        void onCountEditClick(int position);               //点击数量编辑按钮
        void onGetTotal(float totalMoney, int priceStatus, int productId, boolean isAllChecked, float allPrice);                // 商品或店铺选中
        void onInvalidToCollectedClick();                    // 将失效宝贝移入收藏夹
        void onInvalidClearClick();                          // 清除失效宝贝
    }

    /**
     * Stored in the header view's tag and reused when that view comes back as convertView.
     */
    static class HeaderViewHolder{
         View headView;
         CheckBox shopCheckBtn;
         ImageView shopLogoView;
         TextView shopNameView;
         View invalidView;
         TextView invalidTotalView;
         TextView moveToCollectedView;
         TextView invalidClearView;
    }

    /**
     * Filled fresh on every fillValues call and never attached to the row.
     */
    static class GoodsHolder{
        View goodsItemView;
        CheckBox goodsCheckBtn;
        ImageView goodsImageView;
        TextView goodsNameView;
        TextView specificationView;
        TextView priceView;
        QuantityEditView quantityEditView;
        View lineView;
        View divideView;
        ImageView invalidLogoView;
        TextView invalidDescView;
        TextView deleteTextView;
    }

    /**
     * Read only by the invalid header's count text. It stays 0 until setInvalidCount is called.
     */
    private int invalidCount;

    /**
     * Does not redraw. The new count appears the next time a header binds.
     */
    public void setInvalidCount(int invalidCount) {
        this.invalidCount = invalidCount;
    }


    public boolean isShopAllInvalid(int shopId) {
        // True when no valid item carries this store id, including when no item has the id at all
        // or the list is null.
        boolean isInvalid = true;
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if(shoppingCarItem.getStoreId() == shopId) {
                    if (!shoppingCarItem.isInvalid()) {
                        isInvalid = false;
                        break;
                    }
                }
            }
        }

        return isInvalid;
    }

    /**
     * Returns the shopcart ids of every invalid item as strings, whatever their check state.
     */
    public List<String> getInvalidList() {
        List<String> list = new ArrayList<>();
        if (shoppingCarItemList != null) {
            for (ShoppingCarItem shoppingCarItem : shoppingCarItemList) {
                if (shoppingCarItem.isInvalid()) {
                    String shopCartId = String.valueOf(shoppingCarItem.getShopcartId());
                    list.add(shopCartId);
                }
            }
        }
        return list;
    }

}
