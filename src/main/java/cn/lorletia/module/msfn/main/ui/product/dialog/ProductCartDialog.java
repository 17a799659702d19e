/*
 * Shows a product's spec and quantity picker, then either updates a cart line, adds the product to
 * the cart over HTTP, or starts checkout, depending on the mode string `carorbuy` ("shopcart",
 * "car" or "buy"). `onCreate` binds the views, fills the opening price, stock and label, and wires
 * the listeners. Each grid pick is stored in `mHashMap` and triggers `dealData`, which narrows
 * `productSku` to the matching SKUs and redraws the price range, stock and image. The ensure
 * button runs `initDate`, which filters again by the ids in the static `selectSkuMapBean` and
 * sends the first match on to the chosen action. The quantity lives in `num`, and the text watcher
 * and the plus/minus buttons keep it in step with the edit field.
 */
package cn.lorletia.module.msfn.main.ui.product.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.lorletia.module.msfn.main.entity.order.SettleInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.order.SettleActivity;
import cn.lorletia.module.msfn.main.ui.product.adapter.GridleCarAdapter;
import cn.lorletia.module.msfn.main.ui.product.adapter.SkuCarAdapter;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductSkuVOsBean;
import cn.lorletia.module.msfn.main.ui.product.entity.SKUInfo;
import cn.lorletia.module.msfn.main.ui.product.entity.SkuMapBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.FileUtil;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductCartDialog extends Dialog implements View.OnClickListener {
	private List<String> listKey;
	private List<ProductSkuVOsBean> productSku;
	/**
	 * Maps each spec key to its selectable values; it is only handed to the grid adapter.
	 */
	private HashMap<String, List<SkuMapBean>> hashMap;
	/**
	 * Maps grid position to the chosen value id. `dealData` skips entries whose value is "-1". In
	 * shopcart mode it is seeded from `selectSkuMapBean` before any click.
	 */
	private HashMap<Integer, String> mHashMap = new HashMap<Integer, String>();
	/**
	 * Records the colors argument of each grid click by position.
	 */
	private HashMap<Integer, String> mHashMapColors = new HashMap<Integer, String>();
	/**
	 * Mode switch compared with `equals`, so it must not be null. Any value other than "shopcart",
	 * "car" or "buy" passes validation in `initDate` and then does nothing.
	 */
	private String carorbuy;
	private int skuId;
	private Context context;


	private GridView gridView;
	private ImageView plusImageView;
	private ImageView subtractImageView;
	private Button ensureBtnView;
	private ImageView commodityImageView;
	private TextView priceMaxTextView, priceView;
	private TextView inventoryView;
	private TextView skuStock1TextView;
	private TextView skuStockView;// 选择规格后，显示的规格信息
	private EditText numberEditView;
	private TextView  divisionImageView;

	/**
	 * Holds the SKUs that matched in the latest `dealData` run. `initDate` uses a local list of
	 * the same name, not this field.
	 */
	private List<ProductSkuVOsBean> newProducts = new ArrayList<ProductSkuVOsBean>();

	private ProductInfoBean productResult;
	private GridleCarAdapter adapter;

	/**
	 * Static, so the selection is shared by every instance and outlives one dialog. Keys are grid
	 * positions as strings, and values give both the display text and the id used to match SKUs.
	 */
	public static HashMap<String, SkuMapBean> selectSkuMapBean = new HashMap<String, SkuMapBean>();

	/**
	 * Passed as the fourth argument of `getAddCar`.
	 */
	private int Android = 2;

	private OnChangeListener onChangeListener;

	public ProductCartDialog(Context context, List<String> listKey,
							 HashMap<String, List<SkuMapBean>> hashMap,
							 List<ProductSkuVOsBean> productSku,
							 String carorbuy,
							 ProductInfoBean result, int skuId,
							 ShopcartProductInfo pInfo,
							 OnChangeListener onChangeListener,
							 Handler carHandler) {
		super(context, R.style.Scanner_Dialog);
		this.context = context;
		this.hashMap = hashMap;
		this.listKey = listKey;
		this.productSku = productSku;
		this.carorbuy = carorbuy;
		productResult = result;
		this.skuId = skuId;
		this.pInfo = pInfo;
		this.onChangeListener = onChangeListener;
		this.carHandler = carHandler;
	}


	/**
	 * Dereferenced only when `carorbuy` is "shopcart", so other modes may pass any value here.
	 */
	private ShopcartProductInfo pInfo;
	/**
	 * Receives an `R.id.handler_car` message after a successful add to cart; if null, no notice is
	 * sent.
	 */
	private Handler carHandler;


	/**
	 * Called after the dialog has handled a grid click itself, so outside code sees each pick once
	 * the state has been updated.
	 */
	public SkuCarAdapter.onItemClickListener itemClickListener;

	public void setItemClickListener(SkuCarAdapter.onItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the `findViewById` calls below, or they return null.
		setContentView(R.layout.dialog_add_car);
		gridView = (GridView) findViewById(R.id.listview);
		// 商品图片
		commodityImageView = (ImageView) findViewById(R.id.image_commodity);
		priceMaxTextView = (TextView) findViewById(R.id.tv_price_max);
		priceView = (TextView) findViewById(R.id.tv_price);
		inventoryView = (TextView) findViewById(R.id.tv_inventory);
		skuStockView = (TextView) findViewById(R.id.tv_sku_stock);
		skuStock1TextView = (TextView) findViewById(R.id.tv_sku_stock1);
		divisionImageView = (TextView) findViewById(R.id.tv_division);
		ensureBtnView = (Button) findViewById(R.id.btn_ensure);
		subtractImageView = (ImageView) findViewById(R.id.image_subtract);
		plusImageView = (ImageView) findViewById(R.id.image_plus);
		// The tags let the single `OnButtonClickListener` class tell plus from minus.
		plusImageView.setTag("+");
		subtractImageView.setTag("-");

		//初始化操作
		if (carorbuy.equals("shopcart")) {

			skuStock1TextView.setVisibility(View.VISIBLE);
			skuStockView.setTextColor(Color.parseColor("#F7D11E"));
			// Builds the quoted label from every selected value, with a space after each. For
			// example, values "Red" and "XL" give "\"Red XL \"", in HashMap order.
			Set<Map.Entry<String, SkuMapBean>> set = selectSkuMapBean.entrySet();
			Iterator<Map.Entry<String, SkuMapBean>> iterator = set.iterator();
			String name = "";
			while (iterator.hasNext()) {
				Map.Entry<String, SkuMapBean> entry = iterator.next();
				SkuMapBean mapBean = entry.getValue();
				name = name + mapBean.getValue() + " ";
			}
			skuStockView.setText("\"" + name + "\"");

			// A discount price takes priority over the regular price. Either one is a "min,max" or
			// single-value string.
			if (!TextUtils.isEmpty(pInfo.getSkuDiscountPrice())) {
				String[] discountprice = pInfo.getSkuDiscountPrice().split(",");
				setPriceText(discountprice);
			} else if (!TextUtils.isEmpty(pInfo.getSkuPrice())) {
				String[] price = pInfo.getSkuPrice().split(",");
				setPriceText(price);
			}

			inventoryView.setText("库存:  " + pInfo.getSkuStock());
			// Seeds the stock limit used by the shopcart-mode quantity checks.
			finalStock = pInfo.getSkuStock();
			Iterator<Map.Entry<String, SkuMapBean>> iter = selectSkuMapBean.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, SkuMapBean> entry = iter.next();
				String key = entry.getKey();
				SkuMapBean val = entry.getValue();

				// Keys must parse as integers, or `parseInt` throws a `NumberFormatException`
				// here.
				mHashMap.put(Integer.parseInt(key), val.getId());
			}

		} else {
			if (!TextUtils.isEmpty(productResult.getDiscountPrice())) {
				String[] discountprice = productResult.getDiscountPrice().split(",");
				setPriceText(discountprice);

			} else if (!TextUtils.isEmpty(productResult.getPrice())) {
				String[] price = productResult.getPrice().split(",");
				setPriceText(price);
			}
			inventoryView.setText("库存:  " + productResult.getTotalStock());
			skuStockView.setText("请选择商品规格");


		}
		numberEditView = (EditText) findViewById(R.id.tv_numble);

		// `num` starts at 1 from its field initializer. Shopcart mode starts from the count
		// already in the cart.
		if (carorbuy.equals("shopcart")) {
			num = pInfo.getShopCount();
		}
		numberEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
		numberEditView.setText(String.valueOf(num));
		// Listeners are attached after the initial `setText`, so that first value does not fire
		// the watcher.
		SetViewListener();
		// Display images
		String[] imageUrl = productResult.getImage().split(";");

		if (imageUrl != null && imageUrl.length > 0) {
			Glide.with(context).load(imageUrl[0]).into(commodityImageView);

		}
		ensureBtnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDate(productResult);
			}
		});

		// With no spec keys the grid is hidden, and `initDate` treats the product as having no
		// specs.
		if (listKey != null && listKey.size() != 0) {
			adapter = new GridleCarAdapter(context, listKey, hashMap, skuId);
			gridView.setAdapter(adapter);

			adapter.setItemClickListener(new SkuCarAdapter.onItemClickListener() {
				@Override
				public void onItemClick(String bean, final int position, String colors) {

					// Stores the pick before `dealData` runs, because `dealData` filters on the
					// whole of `mHashMap`.
					mHashMap.put(position, bean);
					mHashMapColors.put(position, colors);
					dealData(position);

					if (itemClickListener != null) {
						itemClickListener.onItemClick(bean, position, colors);
					}
				}
			});

		} else {
			gridView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置价格
	 *
	 * @param price
	 */
	private void setPriceText(String[] price) {
		// A single price, or a pair with equal ends, shows one price and hides the divider. For
		// example, "9.9,19.9" shows 9.9 in `priceView` and 19.9 in `priceMaxTextView`.
		if (price == null || price.length <= 1 || price[0].equals(price[1])) {
			divisionImageView.setVisibility(View.GONE);
			CommonUtils.setPriceText(priceView, Double.parseDouble(price[0]), 13, 11, true);
		} else {
			CommonUtils.setPriceText(priceView, Double.parseDouble(price[0]), 13, 11, true);
			CommonUtils.setPriceText(priceMaxTextView, Double.parseDouble(price[1]), 13, 11, true);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Shopcart mode calls this with the matched SKU id and the typed quantity. This class does not
	 * dismiss the dialog on that path.
	 */
	public interface OnChangeListener {
		void onChange(ProductCartDialog dialog, int skuId, int num);
	}

	/**
	 * Current quantity, written by the text watcher and the buttons.
	 */
	private int num = 1;

	/**
	 * 给组件设置监听器
	 */
	private void SetViewListener() {
		plusImageView.setOnClickListener(new OnButtonClickListener());
		subtractImageView.setOnClickListener(new OnButtonClickListener());
		numberEditView.addTextChangedListener(new OnTextChangeListener());
	}

	/**
	 * Recomputes the price range, stock, image and label for the current picks. It starts from the
	 * product's overall price and total stock, then filters `productSku` once per chosen id,
	 * keeping the SKUs whose `SKUInfo` map contains that id. For example, picks {0:"11", 1:"23"}
	 * with SKUs A{11,23} and B{11,24} leave A,B after the first pass and only A after the second.
	 * Once a pass finds nothing, every later pass also finds nothing.
	 */
	private void dealData(int dealPosition) {

		double maxPrice = 0;
		double minPrice = 0;
		if (!TextUtils.isEmpty(productResult.getPrice()))

		{
			String[] price = productResult.getPrice().split(",");
			if (price.length > 1) {
				minPrice = Double.parseDouble(price[0]);
				maxPrice = Double.parseDouble(price[1]);
			} else {
				minPrice = maxPrice = Double
						.parseDouble(price[0]);
			}
		}
		finalStock = productResult.getTotalStock();

		List<ProductSkuVOsBean> tempProducts = new ArrayList<>();
		tempProducts.addAll(productSku);
		newProducts.clear();
		Iterator<Map.Entry<Integer, String>> iter = mHashMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, String> entry = iter.next();
			int key = entry.getKey();
			String val = entry.getValue();

			// "-1" marks a position with no choice, so it adds no filter.
			if (val.equals("-1")) {
				continue;
			}
			newProducts.clear();
			for (ProductSkuVOsBean bean : tempProducts) {
				HashMap<String, SKUInfo> skuInfos = bean.getSKUInfo();
				if (skuInfos.containsKey(val)) {
					newProducts.add(bean);
				}
			}
			tempProducts.clear();
			tempProducts.addAll(newProducts);
		}

		// With matches, stock becomes the sum of their stocks. With none, the product total and
		// overall price range stay as they are.
		if (newProducts.size() > 0) {
			finalStock = 0;
		}

		// Uses the first match's own image if it has one, otherwise the first ';'-separated
		// product image.
		if (newProducts != null && newProducts.size() > 0 && !TextUtils.isEmpty(newProducts.get(0).getImg())) {
			Glide.with(context).load(newProducts.get(0).getImg()).into(commodityImageView);
		} else {

			String[] imageUrl = productResult.getImage().split(";");

			Glide.with(context).load(imageUrl[0]).into(commodityImageView);

		}

		// minPrice and maxPrice restart at the first match, then minPrice falls and maxPrice
		// rises from there.
		int i = 0;
		for (ProductSkuVOsBean bean : newProducts) {
			// For example, matches priced 10 and 8 with stocks 3 and 5 give min 8, max 10 and
			// stock 8.
			finalStock += bean.getStock();
			if (i == 0 || maxPrice < bean.getPrice())
				maxPrice = bean.getPrice();
			if (i == 0)
				minPrice = bean.getPrice();
			else if (minPrice > bean.getPrice()) {
				minPrice = bean.getPrice();
			}
			i++;
		}

		// Resets the label to the prompt, then overwrites it if the static selection has any
		// entries. The label follows `selectSkuMapBean`, not `mHashMap`.
		skuStockView.setText("请选择商品规格");
		skuStock1TextView.setVisibility(View.GONE);
		skuStockView.setTextColor(Color.parseColor("#FF78716C"));

		Set<Map.Entry<String, SkuMapBean>> set = selectSkuMapBean.entrySet();
		Iterator<Map.Entry<String, SkuMapBean>> iterator = set.iterator();
		String val = "";
		while (iterator.hasNext()) {
			Map.Entry<String, SkuMapBean> entry = iterator.next();
			SkuMapBean mapBean = entry.getValue();
			val = val + mapBean.getValue() + " ";

			skuStockView.setText("\"" + val + "\"");

			skuStock1TextView.setVisibility(View.VISIBLE);
			skuStockView.setTextColor(Color.parseColor("#F7D11E"));
		}

		// `adapter` is set here because `dealData` is only reached from the adapter's click
		// listener.
		adapter.setUpdateItem(mHashMap, dealPosition);

		// An equal min and max collapse the display to one price and hide both the max field and
		// the divider.
		if (maxPrice == minPrice) {

			priceMaxTextView.setVisibility(View.GONE);
			divisionImageView.setVisibility(View.GONE);
			CommonUtils.setPriceText(priceView, Double.parseDouble(minPrice + ""), 13, 11, true);


		} else {
			CommonUtils.setPriceText(priceView, Double.parseDouble(minPrice + ""), 13, 11, true);
			divisionImageView.setVisibility(View.VISIBLE);
			priceMaxTextView.setVisibility(View.VISIBLE);
			CommonUtils.setPriceText(priceMaxTextView, Double.parseDouble(maxPrice + ""), 13, 11, true);
		}

		inventoryView.setText("库存:  " + finalStock);

	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}

	/**
	 * 请求加入购物车
	 */


	private void initDate(ProductInfoBean result) {
		if (result.getMerchantVO() == null) {
			ToastUtils.showToast("商家信息获取失败");
			return;
		}
		if (TextUtils.isEmpty(numberEditView.getText().toString())) {
			ToastUtils.showToast("必须购买1件以上单位商品哦!");
			return;
		}
		// Without spec keys every SKU counts as a match, and the first one is used.
		boolean noSpec = listKey == null || listKey.size() == 0;
		if (noSpec && (productSku == null || productSku.size() == 0)) {
			return;
		}

		// Compares only the counts, so it requires exactly one selected value per spec key.
		if (!noSpec && listKey.size() != selectSkuMapBean.size()) {
			ToastUtils.showToast(context, "请选择规格");
		} else {

			List<ProductSkuVOsBean> newProducts = new ArrayList<>();
			List<ProductSkuVOsBean> tempProducts = new ArrayList<>();
			tempProducts.addAll(productSku);
			if (noSpec) {
				newProducts.addAll(productSku);
			}

			Iterator<Map.Entry<String, SkuMapBean>> iter = selectSkuMapBean.entrySet().iterator();
			// Uses the same narrowing as `dealData`, but matches on the ids in the static
			// selection.
			while (!noSpec && iter.hasNext()) {
				newProducts.clear();
				Map.Entry<String, SkuMapBean> entry = iter.next();
				SkuMapBean val = entry.getValue();

				for (ProductSkuVOsBean bean : tempProducts) {
					HashMap<String, SKUInfo> skuInfos = bean.getSKUInfo();
					if (skuInfos.containsKey(val.getId())) {
						newProducts.add(bean);
					}
				}
				tempProducts.clear();
				tempProducts.addAll(newProducts);
			}

			// When no SKU matches the selection, nothing happens and no message is shown.
			if (newProducts.size() == 0) {
				// 没有匹配所选规格的商品，不做处理
			} else if (carorbuy.equals("shopcart")) {

				// The text is known to be non-empty here, and the field accepts only digits.
				// Shopcart mode checks for zero but not stock, and leaves the rest to the
				// listener.
				if (Integer.parseInt(numberEditView.getText().toString()) == 0) {
					ToastUtils.showToast("必须购买1件以上单位商品哦!");
				} else {
					if (onChangeListener != null) {
						//修改
						onChangeListener.onChange(ProductCartDialog.this
								, newProducts.get(0).getId(),
								Integer.parseInt(numberEditView.getText().toString()));
					}
				}

			} else if (carorbuy.equals("car")) {
				if (Integer.parseInt(numberEditView.getText().toString()) == 0) {
					ToastUtils.showToast("必须购买1件以上单位商品哦!");
				} else if (Integer.parseInt(numberEditView.getText().toString()) > result.getTotalStock()) {
					ToastUtils.showToast("sku库存不足");
				} else {

					// Falls back to -1 when the merchant has no store. `getMerchantVO()` was
					// already checked for null at the start.
					int storeId = -1;
					if (result.getMerchantVO() != null && result.getMerchantVO().getStoreVO() != null) {
						storeId = result.getMerchantVO().getStoreVO().getId();
					}

					HttpApiService.getInstance().getAddCar(storeId, result.getId(), newProducts.get(0).getId(),
							Android, "", Integer.parseInt(numberEditView.getText().toString()))
							.subscribe(new RxSubscriber<YYResponseData>() {
								@Override
								public void onFail(YYResponseData responseData) {
									super.onFail(responseData);
									ToastUtils.showToast(responseData.getMessage());
								}

								@Override
								public void onSuccess(YYResponseData responseData) {
									super.onSuccess(responseData);
									ToastUtils.showToast("加入购物车成功");
									// Closes the dialog before notifying `carHandler`, so the
									// handler runs with the dialog already gone.
									dismiss();

									if (carHandler != null) {
										Message m = carHandler.obtainMessage(R.id.handler_car);
										m.sendToTarget();
									}
								}
							});
				}
			} else if (carorbuy.equals("buy")) {

				settleBuy(newProducts.get(0));
			}
		}
	}


	/**
	 * Rejects zero, then checks the quantity against `finalStock` in shopcart mode or the product
	 * total otherwise. It then requests settlement data for the SKU and opens `SettleActivity`
	 * with the result.
	 */
	private void settleBuy(ProductSkuVOsBean productSku) {
		if (Integer.parseInt(numberEditView.getText().toString()) == 0) {
			ToastUtils.showToast("必须购买1件以上单位商品哦!");
		} else {
			if (carorbuy.equals("shopcart")) {
				if (Integer.parseInt(numberEditView.getText().toString()) > finalStock) {
					ToastUtils.showToast("sku库存不足");
					return;
				}
			} else if (Integer.parseInt(numberEditView.getText().toString()) > productResult.getTotalStock()) {
				ToastUtils.showToast("sku库存不足");
				return;
			}

			HttpApiService.getInstance().productDetailSettle(
					productSku.getId(), productResult.getId(), Integer.parseInt(numberEditView.getText().toString()))
					.subscribe(new RxSubscriber<YYResponseData<SettleInfo>>() {
						@Override
						public void onFail(YYResponseData<SettleInfo> responseData) {
							super.onFail(responseData);
							ToastUtils.showToast(responseData.getMessage());
						}

						@Override
						public void onSuccess(YYResponseData<SettleInfo> responseData) {
							super.onSuccess(responseData);
							dismiss();
							Intent intent = new Intent(context, SettleActivity.class);
							// The `SettleInfo` payload is cast to `Serializable` to pass it
							// through the intent extra.
							intent.putExtra("FLAG_SETTLE", (Serializable) responseData.getData());
							intent.putExtra("FLAG_FROM_SHOPCART_DETAIL", 1);
							context.startActivity(intent);
						}
					});
		}
	}

	/**
	 * Stock limit for shopcart mode. It starts at 0 until `onCreate` or `dealData` sets it.
	 */
	private int finalStock = 0;

	private class OnTextChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Keeps the cursor at the end of the text while it is being edited.
			numberEditView.setSelection(numberEditView.getText().toString().length());
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			numberEditView.setSelection(numberEditView.getText().toString().length());
		}

		/**
		 * Only warns and never corrects the text. Whatever parses is stored in `num`, even 0 or a
		 * value above stock. Text too long for an int becomes `Integer.MAX_VALUE`, which always
		 * trips the stock warning. Empty text sets `num` to 1 but leaves the field empty.
		 */
		@Override
		public void afterTextChanged(Editable s) {

			String numString = s.toString();
			if (null != numString && !numString.equals("")) {
				int numInt;
				try {
					numInt = Integer.parseInt(numString);
				} catch (NumberFormatException e) {
					numInt = Integer.MAX_VALUE;
				}
				if (carorbuy.equals("shopcart")) {
					if (numInt > finalStock) {
						ToastUtils.showToast("不能超过sku库存");
					}
				} else {
					if (numInt > productResult.getTotalStock()) {
						ToastUtils.showToast("不能超过sku库存");
					}
				}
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
	 * Plus warns when the next value would exceed stock but increments anyway. Minus undoes the
	 * decrement once it would drop below 1. `isFastDoubleClick` drops rapid repeat taps. Each
	 * `setText` also fires the watcher, which re-parses the value into `num`.
	 */
	class OnButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String numString = numberEditView.getText().toString();
			if (null != numString && !numString.equals("")) {
				if (v.getTag().equals("+")) {
					if (!FileUtil.isFastDoubleClick()) {
						if (carorbuy.equals("shopcart")) {
							if (num + 1 > finalStock) {
								ToastUtils.showToast("不能超过sku库存");
							}
						} else {
							if (num + 1 > productResult.getTotalStock()) {
								ToastUtils.showToast("不能超过sku库存");
							}
						}
						num = num + 1;
						numberEditView.setText(String.valueOf(num));
					}
				} else if (v.getTag().equals("-")) {
					if (!FileUtil.isFastDoubleClick()) {
						num = num - 1;
						if (num < 1) {
							num = num + 1;
							ToastUtils.showToast("受不了了,宝贝不能再少了");
						} else {
							numberEditView.setText(String.valueOf(num));
						}
					}
				}
			} else {
				// An empty field resets both the field and `num` to 1, whichever button was
				// pressed.
				num = 1;
				numberEditView.setText("1");
			}
		}
	}
}
