/*
 * Represents one product line in a shopping cart, adding product, SKU, quantity, status and
 * selection fields to the store data it inherits. The constructors fill store id and name through
 * inherited setters and the product fields directly. getProductImage and getPrice derive display
 * values from raw fields, and isInvalid combines three status codes. The three selection flags,
 * check, goods check and shop check, are separate fields, so setting one leaves the others
 * unchanged.
 */
package cn.lorletia.module.msfn.models.shoppingcar;

import android.text.TextUtils;

public class ShoppingCarItem extends ShoppingCarStore {
	public static final int PRODUCT_DELETE_STATUS_Y = 1;// 已删除
	public static final int PRODUCT_DELETE_STATUS_N = 0;// 未删除
	public static final int PRODUCT_STATUS_ON = 1;// 已上架
	public static final int PRODUCT_STATUS_OFF = 2;// 已下架
	public static final int STOCK_STATUS_Y = 1;
	public static final int STOCK_STATUS_N = 0;
	private int shopcartId; // 购物车id
	private int productId; // 商品信息id
	private String productName;// 商品名称
	private String productImage; // 商品主图
	private int productStatus; // 商品状态
	private int productDeleted; // 商品是否被删除（0-否，1-是）
	private int stockStatus; // 购物车商品的规格无货或已删除（0-无，1-有）
	private int skuId; // 商品规格id
	private String skuPrice; // 商品规格卖价
	private String skuDiscountPrice; // 商品规格折扣价
	private String skuSpecInfo; // 商品规格名称
	private String skuImage; // 商品规格已勾选的图
	private int shopCount;// 购物车商品总数量
	private String skuStock;//规格库存
	private int priceStatus;// 商品价格状态
	private String skuSpecification;//购物车提交商品时需要的skuSpecInfo字符串变量
	private boolean isLastInShop = false;

	public ShoppingCarItem() {
	}

	/**
	 * Independent of isGoodsCheck and isShopCheck; defaults to false.
	 */
	private boolean check;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public ShoppingCarItem(int shop_id, String shop_name, int goods_id,
						   String goods_img_url, String goods_name, float goods_price,
						   String goods_spec_str, int goods_count, int isUp) {
		// Store id and name are stored by the inherited setters.
		this.setStoreId(shop_id);
		this.setStoreName(shop_name);
		this.productId = goods_id;
		this.productImage = goods_img_url;
		this.productName = goods_name;
		// String concatenation formats the float: 12.5f gives "12.5" and 10f gives "10.0".
		this.skuPrice = "" + goods_price;
		this.skuSpecInfo = goods_spec_str;
		this.shopCount = goods_count;
		// isUp is kept as the price status code.
		this.priceStatus = isUp;
	}

	public ShoppingCarItem(int shop_id, String shop_name, int goods_id,
						   String goods_img_url, String goods_name, float goods_price,
						   String goods_spec_str, int goods_count, boolean isLastInShop,
						   int isUp) {
		// Runs the nine-argument constructor first, then sets isLastInShop, which otherwise stays
		// false.
		this(shop_id, shop_name, goods_id, goods_img_url, goods_name,
				goods_price, goods_spec_str, goods_count, isUp);
		this.isLastInShop = isLastInShop;
	}

	private boolean isGoodsCheck;//是为商品配置的已选中状态
	private boolean isShopCheck;//是为商品所属的店铺配置的已选中状态

	public boolean isGoodsCheck() {
		return isGoodsCheck;
	}

	public void setGoodsCheck(boolean goodsCheck) {
		isGoodsCheck = goodsCheck;
	}

	/**
	 * Returns the same field as isGoodsCheck; getShopCheck below likewise mirrors isShopCheck.
	 */
	public boolean getGoodsCheck() {
		return isGoodsCheck;
	}
	public boolean getShopCheck() {
		return isShopCheck;
	}

	public boolean isShopCheck() {
		return isShopCheck;
	}

	public void setShopCheck(boolean shopCheck) {
		isShopCheck = shopCheck;
	}

	public boolean isLastInShop() {
		return isLastInShop;
	}

	public void setLastInShop(boolean isLastInShop) {
		this.isLastInShop = isLastInShop;
	}

	public int getShopcartId() {
		return shopcartId;
	}

	public void setShopcartId(int shopcartId) {
		this.shopcartId = shopcartId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductImage() {
		// When several images are joined by semicolons, only the first is returned: "a.jpg;b.jpg"
		// gives "a.jpg". A value without a semicolon, or null, comes back as stored.
		if (productImage != null && productImage.contains(";")) {
			String[] arr = productImage.split(";");
			return arr[0];
		}
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public int getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(int productStatus) {
		this.productStatus = productStatus;
	}

	public int getProductDeleted() {
		return productDeleted;
	}

	public void setProductDeleted(int productDeleted) {
		this.productDeleted = productDeleted;
	}

	public int getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(int stockStatus) {
		this.stockStatus = stockStatus;
	}

	public int getSkuId() {
		return skuId;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public void setSkuPrice(String skuPrice) {
		this.skuPrice = skuPrice;
	}

	public String getSkuDiscountPrice() {
		return skuDiscountPrice;
	}

	public void setSkuDiscountPrice(String skuDiscountPrice) {
		this.skuDiscountPrice = skuDiscountPrice;
	}

	public String getSkuSpecInfo() {
		return skuSpecInfo;
	}

	public void setSkuSpecInfo(String skuSpecInfo) {
		this.skuSpecInfo = skuSpecInfo;
	}

	public String getSkuImage() {
		return skuImage;
	}

	public void setSkuImage(String skuImage) {
		this.skuImage = skuImage;
	}

	public String getSkuStock() {
		return skuStock;
	}

	public void setSkuStock(String skuStock) {
		this.skuStock = skuStock;
	}

	public int getShopCount() {
		return shopCount;
	}

	public void setShopCount(int shopCount) {
		this.shopCount = shopCount;
	}

	public int getPriceStatus() {
		return priceStatus;
	}

	public void setPriceStatus(int priceStatus) {
		this.priceStatus = priceStatus;
	}

	public String getSkuSpecification() {
		return skuSpecification;
	}

	public void setSkuSpecification(String skuSpecification) {
		this.skuSpecification = skuSpecification;
	}

	public boolean isInvalid() {
		// True as soon as any one of the three status fields equals the constant it is compared
		// with; no other field is consulted.
		return productStatus == PRODUCT_STATUS_OFF || stockStatus == STOCK_STATUS_Y || productDeleted == PRODUCT_DELETE_STATUS_Y;
	}
	
	public String getPrice(){
		String price = skuPrice;
		// TextUtils.isEmpty treats null and "" alike, so the discount price wins only when it has
		// text. A skuPrice of "99" with a discount of "79" gives "79"; with a null discount it
		// gives "99". If both are unset, the result is null.
		if(!TextUtils.isEmpty(skuDiscountPrice))
			price = skuDiscountPrice;
		return price;
	}
}
