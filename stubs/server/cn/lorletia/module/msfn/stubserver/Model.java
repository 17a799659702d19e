/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Model: the server's own records. The seed file (seed.json) is read straight into these classes
 * with Gson; the rest is created by requests. They are not the app's beans: routes turn them into
 * the JSON the app reads.
 */
package cn.lorletia.module.msfn.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {

    private Model() {
    }

    // ---------------- seed records ----------------

    static final class User {
        int id;
        String phone;
        /** Password hashes this user's current password is accepted under (as the app sends them). */
        Set<String> passwords = new LinkedHashSet<>();
        /** Salts the current password's hash is not known under yet (see Users.setPassword). */
        Set<String> pendingSalts = new LinkedHashSet<>();
        /** Hashes of earlier passwords, never accepted again. */
        Set<String> oldPasswords = new LinkedHashSet<>();
        String nickName;
        String headPic;
        int gender = 2;
        String birthday;
        String signature;
        /** 1 none, 2 pending, 3 refused, 4 done (the app's codes). */
        String authStatus = "1";
        String authType = "";
        String authRemark = "";
        /** When the authentication was handed in (its review takes Store.shopDelayMs). */
        long authTime;
        Map<String, String> authData = new LinkedHashMap<>();
        int creditScore = 650;
        BigDecimal creditLimit = new BigDecimal("50000");
        BigDecimal creditUsed = BigDecimal.ZERO;
        /** authType (WX/QQ) to openid. */
        Map<String, String> oauth = new LinkedHashMap<>();
        long createTime;
    }

    static final class Address {
        int id;
        int userId;
        String name;
        String phone;
        String provinceCode;
        String cityCode;
        String districtCode;
        String address;
        int isDefault;
    }

    static final class Region {
        String adcode;
        String name;
        List<Region> cities = new ArrayList<>();
        List<Region> districts = new ArrayList<>();
    }

    static final class Category {
        int id;
        int pid;
        String name;
        String logo;
        String content;
    }

    static final class Brand {
        int id;
        String name;
        String logo;
        String background;
        String label;
        String declaration;
        List<String[]> promos = new ArrayList<>();
    }

    static final class ShopCategory {
        int id;
        String categoryName;
    }

    static final class Shop {
        int id;
        /** ONLINE (mall shop) or RETAIL (a store you walk into). */
        String type;
        String name;
        String logo;
        String image;
        String adImage;
        String describe;
        String mainInfo;
        String jumpUrl;
        String telephone;
        String contactMan;
        String businessScope;
        String province;
        String city;
        String district;
        String address;
        double latitude;
        double longitude;
        /** 0 open, 1 off, 2 deleted. */
        int state;
        /** Badge in store search: 1 wholesale mall, 2 direct-sale mall, 0 none. */
        int mallType;
        List<ShopCategory> categories = new ArrayList<>();
        List<Integer> recommend = new ArrayList<>();
        /** Pickup points for self pickup (ZT) orders of this shop. */
        List<Integer> pickupStores = new ArrayList<>();
    }

    static final class Spec {
        String name;
        String value;
        int vid;
    }

    static final class Sku {
        int id;
        List<Spec> specs = new ArrayList<>();
        BigDecimal price;
        BigDecimal discountPrice;
        int stock;
        String img;
    }

    static final class Property {
        String name;
        String value;
    }

    static final class Trace {
        String brand;
        String sourceArea;
        String productionEnterprise;
        String enterpriseAddress;
        String productComponet;
        String servicePhone;
        String inspectionCertificate;
        String factoryScene;
    }

    static final class Product {
        int id;
        int storeId;
        int brandId;
        int classifyId;
        String name;
        List<String> images = new ArrayList<>();
        String detailHtml;
        BigDecimal linePrice;
        /** 1 priced, 0 price on request (bargaining). */
        int priceStatus = 1;
        /** 1 on shelf, 2 off shelf. */
        int status = 1;
        int deleted;
        int supportExchange = 1;
        int freightAffordBy = 1;
        BigDecimal freight = BigDecimal.ZERO;
        int isQuality = 1;
        int storeCategoryId;
        int sales;
        int clicks;
        String createTime;
        String zcode;
        List<Sku> skus = new ArrayList<>();
        List<Property> properties = new ArrayList<>();
        Trace trace;
    }

    static final class Coupon {
        int id;
        int storeId;
        String name;
        BigDecimal faceValue;
        BigDecimal threshold;
        String startTime;
        String endTime;
        String ruleExplain;
        /** 0 whole shop, 1 some products (shown as applyType on the home shop block). */
        int applyScopeType;
        int stock = 100;
    }

    static final class UserCoupon {
        int id;
        int userId;
        int couponId;
        /** 0 unused, 1 used, 2 expired. */
        int status;
        String orderCode;
        String receiveTime;
    }

    static final class News {
        int id;
        String title;
        String img;
        String content;
        String createTime;
    }

    static final class Express {
        int id;
        String name;
        String code;
        String telphone;
    }

    static final class RefundReason {
        int id;
        String refundReason;
        /** 1 refund only, 2 return goods and refund. */
        int type;
    }

    static final class GoodsGroup {
        int id;
        String name;
        String img;
        List<Integer> products = new ArrayList<>();
    }

    static final class AppUpdate {
        int versionSq;
        String version;
        int upWay;
        String upCopy;
        String file;
    }

    static final class StartAd {
        String name;
        String img;
        int playTime;
        String type;
        String data;
        int days;
    }

    static final class ChoiceColumn {
        int id;
        String name;
        int contentId;
        String page;
    }

    static final class Message {
        int id;
        int userId;
        /** ORDER or ACTIVITY. */
        String type;
        String title;
        String content;
        int resourceId;
        String image;
        String orderStatus;
        String logisticsCompany;
        String logisticsNo;
        /** "UNREAD" or "READ". */
        String status = "UNREAD";
        String createTime;
    }

    // ---------------- runtime records ----------------

    static final class CartItem {
        int id;
        /** "u:<userId>" or "d:<imei>". */
        String owner;
        int storeId;
        int productId;
        int skuId;
        int quantity;
        /** true for the walk-in store cart ("UnderlLine"). */
        boolean offline;
        long time;
    }

    static final class Settle {
        String token;
        int userId;
        /** CART, GOODS or SHOP. */
        String source;
        List<int[]> lines = new ArrayList<>(); // {productId, skuId, quantity}
        List<Integer> cartItemIds = new ArrayList<>();
        Integer addressId;
        Map<Integer, String> deliveryModes = new LinkedHashMap<>();
        List<Integer> couponIds = new ArrayList<>();
        boolean used;
    }

    static final class OrderLine {
        int id;
        int productId;
        int skuId;
        String productName;
        String productImg;
        String specification;
        BigDecimal price;
        int quantity;
        /** 0 none, 1 refunding, 2 refunded, 3 refused, 4 closed. */
        int refundStatus;
    }

    static final class Order {
        int id;
        String code;
        int userId;
        int storeId;
        /** NORMAL or BARGAINING (store orders that wait for a quote). */
        String type;
        /** UNPAY, UNQUOTE, UNDELIVER, NO_SIGN, FINISH, CLOSE. */
        String status;
        List<OrderLine> lines = new ArrayList<>();
        BigDecimal goodsAmount = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        Address address;
        String deliverType;
        Integer selfAddrId;
        String remark;
        Map<String, String> invoice;
        String payChannel;
        String paySn;
        String cancelReason;
        int expressId;
        String expressNo;
        long createTime;
        long payTime;
        long sendTime;
        long finishTime;
        boolean deleted;

        BigDecimal finalAmount() {
            BigDecimal v = goodsAmount.add(freight).subtract(discount);
            return v.signum() < 0 ? BigDecimal.ZERO : v;
        }
    }

    static final class RefundLog {
        String role;
        String remark;
        String createTime;
    }

    static final class Refund {
        int id;
        String code;
        int userId;
        int orderId;
        int lineId;
        int refundType;
        int refundReasonId;
        BigDecimal amount;
        String explain;
        String voucher;
        /** 1 applied, 2 agreed/return goods, 3 refunded, 4 refused, 5 closed. */
        int status;
        int expressId;
        String expressNo;
        /** 1 once the buyer has sent the goods back (or, in the v1 form, has them). */
        int goodsStatus;
        long goodsStatusTime;
        long applyTime;
        long refundTime;
        List<RefundLog> logs = new ArrayList<>();
    }

    static final class Favourite {
        int id;
        int userId;
        /** 0 product, 1 shop. */
        int type;
        int targetId;
        long time;
    }

    static final class Upload {
        int id;
        String name;
        String contentType;
        byte[] bytes;
    }

    /** One chat message between a user account ("u7") and a shop's service desk ("s12"). */
    static final class ChatMsg {
        int id;
        String msgId;
        String sendAccounts;
        String receiverAccounts;
        int msgType;
        String msgContent;
        long sendTime;
        int isRead;
        boolean delivered;
    }

    static final class SmsCode {
        String phone;
        String type;
        String code;
        long time;
    }
}
