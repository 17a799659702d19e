/*
 * Shows a product's specification picker with price, stock, image and a quantity stepper, and
 * reports the chosen SKU, quantity and spec text through SkuResultListener. The carOrBuy mode
 * picks the path: SHOP_CAR prefills from pInfo and selectSkuBeanMap, which must both be set before
 * the dialog is shown, while the other modes start from the product-wide price and stock. Clicks
 * in the grid adapter record one choice per row in hashMap and call dealData, which narrows
 * productSkuList to matching SKUs and refreshes price, stock and image. The confirm button runs
 * initDate, which checks the selection, filters the SKUs again by selectSkuBeanMap and reports the
 * first match, directly for CAR or through settleBuy for BUY. num and finalStock are shared by the
 * quantity listeners and these checks.
 */
package cn.lorletia.module.msfn.main.ui.product.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.ShopcartProductInfo;
import cn.lorletia.module.msfn.main.ui.product.adapter.sku.GridCarSkuAdapter;
import cn.lorletia.module.msfn.main.ui.product.adapter.sku.SkuItemClickListener;
import cn.lorletia.module.msfn.main.ui.product.adapter.sku.SkuResultListener;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductSkuVOsBean;
import cn.lorletia.module.msfn.main.ui.product.entity.SKUInfo;
import cn.lorletia.module.msfn.main.ui.product.entity.SkuMapBean;
import cn.lorletia.module.msfn.main.ui.product.sku.BaseSkuModel;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.FileUtil;
import cn.lorletia.module.msfn.utils.SKUUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductCarSkuDialog extends Dialog implements View.OnClickListener {

    /**
     * Mode values compared against carOrBuy with equals; any other string takes the non-cart path
     * in onCreate and does nothing on confirm.
     */
    public final static String SHOP_CAR = "shopcart";
    public final static String CAR = "car";
    public final static String BUY = "buy";
    private GridView gridView;
    private ImageView commodityImageView;
    private TextView inventoryView;
    private TextView skuStockView;
    private TextView skuStock1TextView; //库存
    private EditText numberEditView;
    private View subtractImageView, plusImageView;//减，加
    private GridCarSkuAdapter adapter;

    private TextView priceMaxTextView;//最大价格
    private TextView divisionImageView;//分隔符
    private TextView priceView;
    private Button ensureBtnView;
    /**
     * One entry per spec row; initDate refuses a confirm unless its size equals selectSkuBeanMap's
     * size, and a null or empty list means no grid adapter is created.
     */
    private List<String> listKey;
    private HashMap<String, List<SkuMapBean>> skuKeyBeanMap;
    /**
     * Grid row position to the id chosen in that row, as given by the adapter click; dealData
     * skips entries whose value is "-1" and passes this map back to the adapter. In SHOP_CAR mode
     * onCreate seeds it from selectSkuBeanMap.
     */
    private HashMap<Integer, String> hashMap = new HashMap<>();
    private HashMap<Integer, String> hashMapColors = new HashMap<>();
    private List<ProductSkuVOsBean> productSkuList;
    private Context context;
    private String carOrBuy;
    private ShopcartProductInfo pInfo;
    private ProductInfoBean productResult;
    /**
     * SKUs left after the latest dealData narrowing; initDate works on its own local list of the
     * same name instead.
     */
    private List<ProductSkuVOsBean> newProducts = new ArrayList<>();
    /**
     * Spec key to chosen bean, handed to the adapter by reference. In SHOP_CAR mode its keys must
     * parse as integers, since onCreate turns them into hashMap positions.
     */
    public HashMap<String, SkuMapBean> selectSkuBeanMap = new HashMap<>();
    /**
     * Stock for the current selection: the cart line's SKU stock in SHOP_CAR mode, later replaced
     * by dealData with the sum over matching SKUs or the product total.
     */
    private int finalStock = 0;
    /**
     * Quantity mirrored from numberEditView by afterTextChanged and the stepper buttons; starts at
     * 1, or at the cart count in SHOP_CAR mode.
     */
    private int num = 1;
    private SkuResultListener skuResultListener;
    private Map<String,BaseSkuModel> result;



    /**
     * Only stores references; views are looked up in onCreate, so setpInfo and selectSkuBeanMap
     * entries can still be supplied after construction but must be in place before the dialog is
     * shown.
     */
    public ProductCarSkuDialog(Context context, List<String> listKey, HashMap<String, List<SkuMapBean>> skuKeyBeanMap, List<ProductSkuVOsBean> productSkuList, String carorbuy, ProductInfoBean productResult,Map<String,BaseSkuModel> result) {
        super(context, R.style.Scanner_Dialog);
        this.context = context;
        this.listKey = listKey;
        this.skuKeyBeanMap = skuKeyBeanMap;
        this.productSkuList = productSkuList;
        carOrBuy = carorbuy;
        this.productResult = productResult;
        this.result = result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_car);
        gridView = (GridView) findViewById(R.id.listview);
        commodityImageView = (ImageView) findViewById(R.id.image_commodity);
        priceMaxTextView = (TextView) findViewById(R.id.tv_price_max);
        priceView = (TextView) findViewById(R.id.tv_price);
        inventoryView = (TextView) findViewById(R.id.tv_inventory);
        skuStockView = (TextView) findViewById(R.id.tv_sku_stock);
        skuStock1TextView = (TextView) findViewById(R.id.tv_sku_stock1);
        divisionImageView = (TextView) findViewById(R.id.tv_division);//分隔符
        ensureBtnView = (Button) findViewById(R.id.btn_ensure);
        subtractImageView = findViewById(R.id.image_subtract);
        plusImageView = findViewById(R.id.image_plus);
        numberEditView = (EditText) findViewById(R.id.tv_numble);
        // The tags let the shared OnButtonClickListener class tell the two buttons apart.
        plusImageView.setTag("+");
        subtractImageView.setTag("-");


        // Cart-edit mode reads pInfo without a null check, so setpInfo must run before the dialog
        // is shown.
        if (carOrBuy.equals(SHOP_CAR)) {
            skuStock1TextView.setVisibility(View.VISIBLE);
            skuStockView.setTextColor(Color.parseColor("#F7D11E"));
            Set<Map.Entry<String, SkuMapBean>> set = selectSkuBeanMap.entrySet();
            Iterator<Map.Entry<String, SkuMapBean>> it = set.iterator();
            String name = "";
            while (it.hasNext()) {
                Map.Entry<String, SkuMapBean> entry = it.next();
                SkuMapBean val = entry.getValue();
                // Joins the chosen values with trailing spaces, so choices red and XL give "red XL
                // " before it is wrapped in quotes.
                name += val.getValue() + " ";
            }

            skuStockView.setText("\"" + name + "\"");
            // The SKU discount price wins when present; with priceStatus 0 it is skipped here and
            // 待报价 is set at the end of onCreate.
            if (!TextUtils.isEmpty(pInfo.getSkuDiscountPrice())) {
                // Price strings are a "min,max" pair or a single value; setPriceText handles both
                // shapes.
                String[] discountPrice = pInfo.getSkuDiscountPrice().split(",");
                if (productResult.getPriceStatus() != 0) {
                    setPriceText(discountPrice, productResult.getPriceStatus());
                }
            } else if (!TextUtils.isEmpty(pInfo.getSkuPrice())) {
                String[] price = pInfo.getSkuPrice().split(",");
                setPriceText(price, productResult.getPriceStatus());
            }
            inventoryView.setText("库存:  " + ""+ pInfo.getSkuStock());

            finalStock = pInfo.getSkuStock();
            Iterator<Map.Entry<String, SkuMapBean>> iter = selectSkuBeanMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, SkuMapBean> entry = iter.next();
                String key = entry.getKey();
                SkuMapBean val = entry.getValue();
                // Integer.parseInt throws NumberFormatException if a key is not numeric.
                hashMap.put(Integer.parseInt(key), val.getId());
            }
            //购买数量
            num = pInfo.getShopCount();
        } else {
            // The product-wide discount price takes priority over the regular price.
            if (!TextUtils.isEmpty(productResult.getDiscountPrice())) {
                String[] discountPrice = productResult.getDiscountPrice().split(",");
                setPriceText(discountPrice, productResult.getPriceStatus());
            } else if (!TextUtils.isEmpty(productResult.getPrice())) {
                String[] price = productResult.getPrice().split(",");
                setPriceText(price, productResult.getPriceStatus());
            }
            inventoryView.setText("库存:  " +""+ productResult.getTotalStock());
            skuStockView.setText("请选择商品规格");
        }
        numberEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Setting the text before setViewListener adds the TextWatcher keeps afterTextChanged from
        // running for the initial value.
        numberEditView.setText(String.valueOf(num));
        setViewListener();
        // Only the first of the semicolon-separated image URLs is loaded.
        String[] imageUrl = productResult.getImage().split(";");
        if (imageUrl != null && imageUrl.length > 0) {
            Glide.with(context).load(imageUrl[0]).into(commodityImageView);
        }
        // Confirm goes through initDate, which keeps the dialog open and shows a toast when a
        // check fails.
        ensureBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDate(productResult);
            }
        });
        //sku计算规则
        if (listKey != null && listKey.size() != 0) {
            // dealData calls adapter.setUpdateItem, and it is only reached through this click
            // listener, so it runs only once the adapter exists.
            adapter = new GridCarSkuAdapter(context, listKey, skuKeyBeanMap);
            adapter.setStringBaseSkuModelMap(result);
            adapter.setSelectSkuBeanMap(selectSkuBeanMap);
            gridView.setAdapter(adapter);
            adapter.setItemClickListener(new SkuItemClickListener() {
                @Override
                public void onItemClick(String bean, int position, String colors) {
                    // A later click in the same row overwrites that row's entry, so each row keeps
                    // one choice.
                    hashMap.put(position, bean);
                    hashMapColors.put(position, colors);
                    dealData(position);
                }
            });
        }
        // Runs after the branches above: priceView shows 待报价 when the price status is 0, or the
        // product-wide min/max when no price string was shown above.
        if(productResult.getPriceStatus() == 0){
            priceView.setText("待报价");
        }else if(carOrBuy.equals(SHOP_CAR)
                ? TextUtils.isEmpty(pInfo.getSkuDiscountPrice()) && TextUtils.isEmpty(pInfo.getSkuPrice())
                : TextUtils.isEmpty(productResult.getDiscountPrice()) && TextUtils.isEmpty(productResult.getPrice())){
            // Equal bounds show one price, otherwise a range such as ￥10~50.
            if(productResult.getMinPrice().equals(productResult.getMaxPrice())){
                priceView.setText("￥"+productResult.getMinPrice());
            }else{
                priceView.setText("￥"+productResult.getMinPrice()+"~"+productResult.getMaxPrice());
            }
        }
    }


    public void setpInfo(ShopcartProductInfo shopcartProductInfo) {
        pInfo = shopcartProductInfo;
    }

    public void setSkuResultListener(SkuResultListener skuResultListener) {
        this.skuResultListener = skuResultListener;
    }

    /**
     * Shows a split price string: {"12.5","30"} puts 12.5 in priceView and 30 in priceMaxTextView,
     * while {"20","20"} or {"20"} hides the divider and shows 20 alone. Status 0 writes 待报价 into
     * both views and hides the max view and divider; otherwise the max view's visibility is left
     * unchanged.
     */
    private void setPriceText(String[] price, int priceStutas) {
        if (priceStutas == 0) {
            priceView.setText("待报价");
            priceMaxTextView.setText("待报价");
            priceMaxTextView.setVisibility(View.GONE);
            divisionImageView.setVisibility(View.GONE);//分隔符
        } else if (price != null && price.length > 1 && !price[0].equals(price[1])) {
            CommonUtils.setPriceText(priceView, Double.parseDouble(price[0]), 13, 11, true);
            CommonUtils.setPriceText(priceMaxTextView, Double.parseDouble(price[1]), 13, 11, true);
        } else {
            divisionImageView.setVisibility(View.GONE);
            CommonUtils.setPriceText(priceView, Double.parseDouble(price[0]), 13, 11, true);
        }
    }

    /**
     * Each button gets its own listener instance; they share state only through num and the edit
     * text.
     */
    private void setViewListener() {
        plusImageView.setOnClickListener(new OnButtonClickListener());
        subtractImageView.setOnClickListener(new OnButtonClickListener());
        numberEditView.addTextChangedListener(new OnTextChangeListener());
    }

    /**
     * Recomputes what the current grid selection allows: it starts from the product-wide price
     * string and total stock, then narrows a copy of productSkuList once per chosen id in hashMap,
     * keeping SKUs whose SKUInfo map has that id as a key. Example: choices {0:"12",1:"-1"} with
     * SKUs A (stock 3, price 9.9) and B (stock 5, price 12), both holding key "12", give stock 8
     * and the range 9.9 to 12.
     */
    private void dealData(int dealPosition) {
        double maxPrice = 0;
        double minPrice = 0;
        // With no price string both bounds stay 0; "10,50" gives 10 and 50, and "10" gives 10 for
        // both.
        if (!TextUtils.isEmpty(productResult.getPrice())) {
            String[] price = productResult.getPrice().split(",");
            if (price.length > 1) {
                minPrice = Double.parseDouble(price[0]);
                maxPrice = Double.parseDouble(price[1]);
            } else {
                minPrice = maxPrice = Double.parseDouble(price[0]);
            }
        }
        finalStock = productResult.getTotalStock();
        List<ProductSkuVOsBean> tempProducts = new ArrayList<>();
        tempProducts.addAll(productSkuList);
        // Cleared up front, so if every entry is "-1" the list stays empty and the product-wide
        // values remain.
        newProducts.clear();

        Iterator<Map.Entry<Integer, String>> iter = hashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, String> entry = iter.next();
            String val = entry.getValue();
            // Each pass filters the survivors of the previous pass, so a SKU must hold every
            // chosen id; once a pass matches nothing, the list stays empty.
            if (!val.equals("-1")) {
                newProducts.clear();
                for (ProductSkuVOsBean bean1 : tempProducts) {
                    HashMap<String, SKUInfo> skuInfos = bean1.getSKUInfo();
                    if (skuInfos.containsKey(val)) {
                        newProducts.add(bean1);
                    }
                }
                tempProducts.clear();
                tempProducts.addAll(newProducts);
            }

        }
        // Stock is reset only when something matched; the loop below sums the matched stock and
        // the bounds start from the first match's price.
        if (newProducts.size() > 0) {
            finalStock = 0;
            maxPrice = minPrice = newProducts.get(0).getPrice();
        }

        // Falls back to the first main image when nothing matched or the first match has no image.
        if (newProducts.size() > 0 && !TextUtils.isEmpty(newProducts.get(0).getImg())) {
            //加载SKU上的图片
            Glide.with(context).load(newProducts.get(0).getImg()).into(commodityImageView);
        } else {
            //设置sku商品主图
            String[] imageUrl = productResult.getImage().split(";");
            Glide.with(context).load(imageUrl[0]).into(commodityImageView);
        }
        for (ProductSkuVOsBean bean1 : newProducts) {
            finalStock += bean1.getStock();
            // The bounds span the lowest and highest price among the matched SKUs.
            maxPrice = Math.max(maxPrice, bean1.getPrice());
            minPrice = Math.min(minPrice, bean1.getPrice());
        }

        // The prompt in grey stays only if selectSkuBeanMap is empty; any chosen value switches
        // the label to the quoted list in yellow.
        skuStockView.setText("请选择商品规格");
        skuStock1TextView.setVisibility(View.VISIBLE);
        skuStockView.setTextColor(Color.parseColor("#FF78716C"));
        Set<Map.Entry<String, SkuMapBean>> set = selectSkuBeanMap.entrySet();
        Iterator<Map.Entry<String, SkuMapBean>> it = set.iterator();
        String val = "";
        while (it.hasNext()) {
            Map.Entry<String, SkuMapBean> entry = it.next();
            SkuMapBean mapBean = entry.getValue();
            val += mapBean.getValue() + " ";
            skuStockView.setText("\"" + val + "\"");
            skuStock1TextView.setVisibility(View.VISIBLE);
            skuStockView.setTextColor(Color.parseColor("#F7D11E"));
        }

        // Hands the row choices back to the adapter after each click.
        adapter.setUpdateItem(hashMap);
        // Exactly equal bounds collapse to one price with the max view and divider hidden;
        // otherwise both views and the divider are shown, as 待报价 when the status is 0.
        if (maxPrice == minPrice) {
            priceMaxTextView.setVisibility(View.GONE);
            divisionImageView.setVisibility(View.GONE);
            if (productResult.getPriceStatus() == 0) {
                priceView.setText("待报价");
            } else {
                CommonUtils.setPriceText(priceView, Double.parseDouble("" + minPrice), 13, 11, true);
            }

        } else {
            if (productResult.getPriceStatus() != 0) {
                CommonUtils.setPriceText(priceView, Double.parseDouble("" + minPrice), 13, 11, true);
                CommonUtils.setPriceText(priceMaxTextView, Double.parseDouble("" + maxPrice), 13, 11, true);
            } else {
                priceView.setText("待报价");
                priceMaxTextView.setText("待报价");
            }
            divisionImageView.setVisibility(View.VISIBLE);
            priceMaxTextView.setVisibility(View.VISIBLE);
        }

        inventoryView.setText("库存:  " + ""+ finalStock);

    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Keeps num in step with whatever is typed into numberEditView.
     */
    private class OnTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //让光标永远在最后
            numberEditView.setSelection(numberEditView.getText().toString().length());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //让光标永远在最后
            numberEditView.setSelection(numberEditView.getText().toString().length());
        }

        /**
         * Going over stock only raises a toast; num still takes the typed value. Digits beyond int
         * range count as Integer.MAX_VALUE. An empty field counts as 1 but is left empty.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String numString = s.toString();
            if (numString != null && !numString.equals("")) {
                int numInt;
                try {
                    numInt = Integer.parseInt(numString);
                } catch (NumberFormatException e) {
                    numInt = Integer.MAX_VALUE;
                }
                // Cart-edit mode checks against finalStock; the other modes check the product
                // total rather than the selected SKU's stock.
                if (carOrBuy.equals(SHOP_CAR)) {
                    if (numInt > finalStock) {
                        ToastUtils.showToast("不能超过sku库存");
                    }
                } else {
                    if (numInt > productResult.getTotalStock()) {
                        ToastUtils.showToast("不能超过sku库存");
                    }
                }

                // Zero only warns here and num still takes it; the confirm paths reject a quantity
                // of 0.
                if (numInt < 1) {
                    ToastUtils.showToast("请输入一个大于0的数字");
                    numberEditView.setSelection(numberEditView.getText().toString().length());
                }
                num = numInt;
            } else {
                num = 1;
            }

        }
    }

    /**
     * Steps the quantity by one for the "+" and "-" tags, and does nothing when
     * FileUtil.isFastDoubleClick returns true. Writing the new value into numberEditView triggers
     * afterTextChanged, which parses it back into num.
     */
    class OnButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String numStrig = numberEditView.getText().toString();
            // An empty field is refilled with 1 instead of stepping.
            if (numStrig == null || numStrig.equals("")) {
                num = 1;
                numberEditView.setText("1");
            } else {
                if (v.getTag().equals("+")) {
                    if (!FileUtil.isFastDoubleClick()) {
                        if (carOrBuy.equals(SHOP_CAR)) {
                            // Going over stock only warns; the increment still happens, so num 5
                            // with stock 5 shows a toast and becomes 6.
                            if ((num + 1) > finalStock) {
                                ToastUtils.showToast("不能超过sku库存");
                            }
                        } else {
                            if ((num + 1) > productResult.getTotalStock()) {
                                ToastUtils.showToast("不能超过sku库存");
                            }
                        }
                        numberEditView.setText(String.valueOf(++num));
                    }
                } else if (v.getTag().equals("-")) {
                    if (!FileUtil.isFastDoubleClick()) {
                        // Decrements first and undoes it when the result drops below 1, so
                        // pressing minus at 1 keeps 1 and shows a toast.
                        if (--num < 1) {
                            num++;
                            ToastUtils.showToast("受不了了,宝贝不能再少了");
                        } else {
                            numberEditView.setText(String.valueOf(num));
                        }
                    }
                }
            }
        }
    }


    /**
     * Confirms the selection: every spec row needs a chosen bean, the SKUs must match all chosen
     * ids, and the quantity must be above 0 and within stock before the listener is told and the
     * dialog closes. Each failed check shows a toast and leaves the dialog open.
     */
    private void initDate(ProductInfoBean productResult) {
        if (listKey.size() != selectSkuBeanMap.size()) {
            ToastUtils.showToast(context, "请选择规格");
            return;
        } else {
            List<ProductSkuVOsBean> newProducts = new ArrayList<>();
            // By operator precedence this holds when there are spec rows or there are no SKUs at
            // all; with no SKUs no filter runs, the list stays empty and the no-match toast
            // returns early. With SKUs but no spec rows every SKU is kept.
            if (listKey != null && listKey.size() != 0 || productSkuList.size() <= 0) {
                List<ProductSkuVOsBean> tempProducts = new ArrayList<>();
                tempProducts.addAll(productSkuList);
                Iterator<Map.Entry<String, SkuMapBean>> iter = selectSkuBeanMap.entrySet().iterator();

                // Same narrowing as dealData, but keyed by each selected bean's id from
                // selectSkuBeanMap rather than by hashMap.
                while (iter.hasNext()) {
                    newProducts.clear();
                    Map.Entry<String, SkuMapBean> entry = iter.next();
                    SkuMapBean val = entry.getValue();
                    for (ProductSkuVOsBean bean1 : tempProducts) {
                        HashMap<String, SKUInfo> skuInfos = bean1.getSKUInfo();
                        if (skuInfos.containsKey(val.getId())) {
                            newProducts.add(bean1);
                        }
                    }
                    tempProducts.clear();
                    tempProducts.addAll(newProducts);
                }
                if (newProducts.size() == 0) {
                    ToastUtils.showToast(context, "无规格匹配");
                    return;
                }
            } else {
                newProducts.addAll(productSkuList);
            }

            // An empty field becomes 1 before parsing; that setText also sets num to 1 through
            // afterTextChanged.
            if (TextUtils.isEmpty(numberEditView.getText())) {
                numberEditView.setText("1");
            }
            // Cart-edit mode only checks for zero here; it neither calls the listener nor
            // dismisses.
            if (carOrBuy.equals(SHOP_CAR)) {
                if (Integer.parseInt(numberEditView.getText().toString()) == 0) {
                    ToastUtils.showToast("必须购买1件以上单位商品哦!");
                } else {
                    if (!newProducts.isEmpty()) {
                        newProducts.get(0).getId();
                    }
                    Integer.parseInt(numberEditView.getText().toString());
                }
            } else if (carOrBuy.equals(CAR)) {//添加到购物车操作
                if (Integer.parseInt(numberEditView.getText().toString()) == 0) {
                    ToastUtils.showToast("必须购买1件以上单位商品哦!");
                } else if (Integer.parseInt(numberEditView.getText().toString()) > (newProducts.isEmpty() ? productResult.getTotalStock() : newProducts.get(0).getStock())) {
                    // The quantity is checked against the chosen SKU's stock, the one doResult
                    // adds; a product with no SKU against its total.
                    ToastUtils.showToast("sku库存不足");
                } else {
                    doResult(newProducts);
                    dismiss();
                }
            } else if (carOrBuy.equals(BUY)) {
                // BUY leaves the zero and stock checks to settleBuy, passing the first match.
                settleBuy(newProducts.isEmpty() ? null : newProducts.get(0));
            }
        }

    }

    /**
     * Reports the first SKU's id, the typed quantity, its spec text from
     * SKUUtils.getSkuSpecification and the flag 1; a null or empty list reports id 0, an empty
     * description and the flag 0. The quantity is parsed again from the field rather than taken
     * from num.
     */
    private void doResult(List<ProductSkuVOsBean> newProducts) {//选择了有规格的商品
        if (newProducts != null && newProducts.size() >= 1) {
            ProductSkuVOsBean productSkuVOsBean = newProducts.get(0);
            if (productSkuVOsBean != null) {
                int skuId = productSkuVOsBean.getId();
                int quantity = Integer.parseInt(numberEditView.getText().toString());
                String specInfo = productSkuVOsBean.getSpecInfo();
                String desc = SKUUtils.getSkuSpecification(specInfo).toString();
                if (skuResultListener != null) {
                    skuResultListener.onSkuOk(skuId, quantity, desc, 1);
                }
            }
        } else {//商品无sku
            int quantity = Integer.parseInt(numberEditView.getText().toString());
            skuResultListener.onSkuOk(0, quantity, "", 0);
        }
    }


    /**
     * Repeats the zero check and compares the quantity with finalStock in cart-edit mode,
     * otherwise with the given SKU's stock or the product total when it is null, before reporting
     * and dismissing.
     */
    private void settleBuy(ProductSkuVOsBean bean) {
        if (Integer.parseInt(numberEditView.getText().toString()) == 0) {
            ToastUtils.showToast("必须购买1件以上单位商品哦!");
        } else {
            if (carOrBuy.equals(SHOP_CAR)) {
                if (Integer.parseInt(numberEditView.getText().toString()) > finalStock) {
                    ToastUtils.showToast("sku库存不足");
                    return;
                }
            } else {
                if (Integer.parseInt(numberEditView.getText().toString()) > (bean == null ? productResult.getTotalStock() : bean.getStock())) {
                    ToastUtils.showToast("sku库存不足");
                    return;
                }
            }
            // This passes the bean given to this method, or an empty list when there is none.
            List<ProductSkuVOsBean> picked = new ArrayList<>();
            if (bean != null) {
                picked.add(bean);
            }
            doResult(picked);
            dismiss();
        }


    }


}
