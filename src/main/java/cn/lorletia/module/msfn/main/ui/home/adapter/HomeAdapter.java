/*
 * Turns a list of HomeBase blocks into a home-page ListView. setData keeps only the non-empty
 * blocks. getItemViewType maps each block's type string to a HomePageData view type. getView
 * dispatches on that type to one builder method, which inflates a fresh row and wires its clicks.
 * Nested collections are expanded into the row by getGridView, which uses a GridView with an
 * optional top picture, and by getLinearView, which stacks another adapter's rows. An optional
 * HomeItemClickListener is told about entry and goods-group clicks before navigation. screenWidth
 * is read once in the constructor and sizes the banner and jigsaw rows.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.entity.home.BrandData;
import cn.lorletia.module.msfn.main.entity.home.EntryData;
import cn.lorletia.module.msfn.main.entity.home.FoucsBanner;
import cn.lorletia.module.msfn.main.entity.home.GoodsGroupData;
import cn.lorletia.module.msfn.main.entity.home.GroupData;
import cn.lorletia.module.msfn.main.entity.home.HomeBase;
import cn.lorletia.module.msfn.main.entity.home.HomeMenuBean;
import cn.lorletia.module.msfn.main.entity.home.HomeMenuEntity;
import cn.lorletia.module.msfn.main.entity.home.HomeNewsEntity;
import cn.lorletia.module.msfn.main.entity.home.HomePageBanner;
import cn.lorletia.module.msfn.main.entity.home.HomePageBrand;
import cn.lorletia.module.msfn.main.entity.home.HomePageData;
import cn.lorletia.module.msfn.main.entity.home.HomePageEntry;
import cn.lorletia.module.msfn.main.entity.home.HomePageGoodsGroup;
import cn.lorletia.module.msfn.main.entity.home.HomePageNotice;
import cn.lorletia.module.msfn.main.entity.home.HomePagePinTu;
import cn.lorletia.module.msfn.main.entity.home.HomePagePlaceHolder;
import cn.lorletia.module.msfn.main.entity.home.HomePageShop;
import cn.lorletia.module.msfn.main.entity.home.HomePageTitle;
import cn.lorletia.module.msfn.main.entity.home.HomePersonalLoanBean;
import cn.lorletia.module.msfn.main.entity.home.HomePersonalLoanEntity;
import cn.lorletia.module.msfn.main.entity.home.HotMallEntity;
import cn.lorletia.module.msfn.main.entity.home.NewProductEntity;
import cn.lorletia.module.msfn.main.entity.home.NoticeData;
import cn.lorletia.module.msfn.main.entity.home.PinTuData;
import cn.lorletia.module.msfn.main.entity.home.ShopData;
import cn.lorletia.module.msfn.main.entity.home.StraightMallBean;
import cn.lorletia.module.msfn.main.entity.home.StraightMallEntity;
import cn.lorletia.module.msfn.main.entity.home.WholesaleMallBean;
import cn.lorletia.module.msfn.main.entity.home.WholesaleMallEntity;
import cn.lorletia.module.msfn.main.ui.home.scanResult.ScannerActivity;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.widget.glide.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（及商城页）的楼层列表：每个 HomeBase 是一行，按 type 画成对应的楼层。
 * 点击跳转走 UIHelper.HomePageJump（link_type / link_value）。
 */
public class HomeAdapter extends BaseAdapter {

    private FragmentActivity context;
    private LayoutInflater inflater;
    /**
     * Read once at construction, in pixels. It sets the banner height and the jigsaw image height.
     */
    private int screenWidth;
    /**
     * Never null: it starts empty and setData always replaces it with a new list.
     */
    private List<HomeBase> data = new ArrayList<>();
    /**
     * May be null. Every call site checks before notifying it.
     */
    private HomeItemClickListener homeItemClickListener;

    public HomeAdapter(FragmentActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = CommonUtils.getScreenWidth(context);
    }

    /**
     * Empty blocks are left out. A null list clears the page.
     */
    public void setData(List<HomeBase> list) {
        // A new list is built instead of keeping the caller's, so later adds or removes on the
        // caller's list do not change the rows.
        data = new ArrayList<>();
        if (list != null) {
            for (HomeBase homeBase : list) {
                // Null entries and blocks whose isEmpty is true are dropped, and positions count
                // only the kept blocks. For example, [banner, empty menu, title] gives two rows:
                // banner at 0 and title at 1.
                if (homeBase != null && !homeBase.isEmpty()) {
                    data.add(homeBase);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setHomeItemClickListener(HomeItemClickListener homeItemClickListener) {
        this.homeItemClickListener = homeItemClickListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Backed by ArrayList.get, so a position outside 0 to getCount()-1 throws.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie between 0 and this count minus
        // one. Each HomePageData *_TYPE constant must stay inside that range.
        return HomePageData.TYPE_COUNT;
    }

    /**
     * A type this adapter does not know is drawn as a spacing line.
     */
    @Override
    public int getItemViewType(int position) {
        // Each check is written as constant.equals(type), so a null type does not throw and falls
        // through to LINE_TYPE.
        String type = data.get(position).getType();
        if (HomePageData.PERSONAL_LOAN.equals(type)) {
            return HomePageData.PERSONAL_LOAN_TYPE;
        } else if (HomePageData.MENU.equals(type)) {
            return HomePageData.MENU_TYPE;
        } else if (HomePageData.NOTICE.equals(type)) {
            return HomePageData.NOTICE_TYPE;
        } else if (HomePageData.BANNER.equals(type)) {
            return HomePageData.BANNER_TYPE;
        } else if (HomePageData.NEWS.equals(type)) {
            return HomePageData.NEWS_TYPE;
        } else if (HomePageData.ENTRY.equals(type)) {
            return HomePageData.ENTRY_TYPE;
        } else if (HomePageData.PLACEHOLDER.equals(type)) {
            return HomePageData.PLACEHOLDER_TYPE;
        } else if (HomePageData.TITLE.equals(type)) {
            return HomePageData.TITLE_TYPE;
        } else if (HomePageData.JIGSAW.equals(type)) {
            return HomePageData.JIGSAW_TYPE;
        } else if (HomePageData.GOODS_GROUP.equals(type)) {
            return HomePageData.GOODS_GROUP_TYPE;
        } else if (HomePageData.SHOP.equals(type)) {
            return HomePageData.SHOP_TYPE;
        } else if (HomePageData.BRAND.equals(type)) {
            return HomePageData.BRAND_TYPE;
        } else if (HomePageData.STRAIGHT_MALL.equals(type)) {
            return HomePageData.STRAIGHT_MALL_TYPE;
        } else if (HomePageData.WHOLESALE_MALL.equals(type)) {
            return HomePageData.WHOLESALE_MALL_TYPE;
        } else if (HomePageData.HOT_MALL.equals(type)) {
            return HomePageData.HOT_MALL_TYPE;
        } else if (HomePageData.HOT_SALE_MALL.equals(type)) {
            return HomePageData.HOT_SALE_MALL_TYPE;
        } else if (HomePageData.NEW_MALL.equals(type)) {
            return HomePageData.NEW_MALL_TYPE;
        }
        return HomePageData.LINE_TYPE;
    }

    /**
     * Every row is built fresh from its block; convertView is not reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeBase homeBase = data.get(position);
        // Each case casts the block to the class its builder expects. A block whose type string
        // does not match its class throws ClassCastException here.
        switch (getItemViewType(position)) {
            case HomePageData.PERSONAL_LOAN_TYPE:
                return getPersonalLoanView((HomePersonalLoanEntity) homeBase, parent);
            case HomePageData.MENU_TYPE:
                return getMenuView((HomeMenuEntity) homeBase, parent);
            case HomePageData.NOTICE_TYPE:
                return getNoticeView((HomePageNotice) homeBase, parent);
            case HomePageData.BANNER_TYPE:
                return getBannerView((HomePageBanner) homeBase, parent);
            case HomePageData.NEWS_TYPE:
                return getNewsView((HomeNewsEntity) homeBase, parent);
            case HomePageData.ENTRY_TYPE:
                return getEntryView((HomePageEntry) homeBase, parent);
            case HomePageData.PLACEHOLDER_TYPE:
                return getPlaceHolderView((HomePagePlaceHolder) homeBase, parent);
            case HomePageData.TITLE_TYPE:
                return getTitleView((HomePageTitle) homeBase, parent);
            case HomePageData.JIGSAW_TYPE:
                return getJigsawView((HomePagePinTu) homeBase, parent);
            case HomePageData.GOODS_GROUP_TYPE:
                return getGoodsGroupView((HomePageGoodsGroup) homeBase, parent);
            case HomePageData.SHOP_TYPE:
                return getShopView((HomePageShop) homeBase, parent);
            case HomePageData.BRAND_TYPE:
                return getBrandView((HomePageBrand) homeBase, parent);
            case HomePageData.STRAIGHT_MALL_TYPE:
                return getStraightMallView((StraightMallEntity) homeBase, parent);
            case HomePageData.WHOLESALE_MALL_TYPE:
                return getWholesaleMallView((WholesaleMallEntity) homeBase, parent);
            case HomePageData.HOT_MALL_TYPE:
                return getHotMallView((HotMallEntity) homeBase, parent);
            case HomePageData.HOT_SALE_MALL_TYPE:
                // Both hot-mall types carry a HotMallEntity. They differ only in the row adapter
                // used.
                return getHotSaleView((HotMallEntity) homeBase, parent);
            case HomePageData.NEW_MALL_TYPE:
                return getNewMallView((NewProductEntity) homeBase, parent);
            default:
                return getLineView();
        }
    }

    /**
     * 个贷：欢迎语和额度，未登录时点击去登录
     */
    private View getPersonalLoanView(HomePersonalLoanEntity entity, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_home_personal_loan, parent, false);
        // Only the first bean of the block is shown.
        final HomePersonalLoanBean bean = entity.getPersonalLoanBeanList().get(0);
        ImageLoaderUtil.INS.loadImageCenterCrop(context, (ImageView) view.findViewById(R.id.imgv_adv), bean.getBackImg());
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getWelcomeStr());
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        // isLogin equal to 1 shows the four credit figures. Any other value shows the login prompt
        // and makes the whole row clickable.
        if (bean.getIsLogin() == 1) {
            contentView.setText("可用额度：" + bean.getUseLimit() + "    授信额度：" + bean.getInitLimit()
                    + "\n信用评分：" + bean.getCreditScore() + "    信用等级：" + bean.getCreditRank());
        } else {
            contentView.setText("登录后查看您的额度");
            // The click handler exists only in the logged-out branch, so a logged-in row does
            // nothing on tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.openLoginActivity(context);
                }
            });
        }
        return view;
    }

    /**
     * 菜单：图标加标题，扫码菜单打开扫码，其余打开菜单的网址
     */
    private View getMenuView(HomeMenuEntity entity, ViewGroup parent) {
        // final for the click listener. The images and names lists are filled in the same order,
        // so a grid position indexes menuList directly.
        final List<HomeMenuBean> menuList = entity.getHomeMenuBeanList();
        List<String> images = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (HomeMenuBean bean : menuList) {
            images.add(bean.getImg());
            names.add(bean.getTitle());
        }
        // Four columns with no picture above the grid.
        return getGridView(parent, null, new EntryItemAdapter(images, names), 4, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HomeMenuBean bean = menuList.get(position);
                // isScan equal to 1 opens the scanner. Every other menu item opens its url in the
                // web view.
                if (bean.getIsScan() == 1) {
                    UIHelper.openActivity(context, ScannerActivity.class);
                } else {
                    UIHelper.openWebviewActivity(context, bean.getUrl());
                }
            }
        });
    }

    /**
     * 公告：每条一行，点击查看内容
     */
    private View getNoticeView(HomePageNotice notice, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_home_linear, parent, false);
        LinearLayout content = (LinearLayout) view.findViewById(R.id.ll_content);
        // Horizontal padding is this pixel value. Vertical padding is half of it by integer
        // division, so 25 px gives 12.
        int padding = CommonUtils.dip2px(context, 10);
        // One single-line TextView is added per notice, in list order.
        for (final NoticeData noticeData : notice.getLink_date()) {
            TextView textView = new TextView(context);
            textView.setText(noticeData.getTitle());
            textView.setTextColor(Color.parseColor("#4A4A4A"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setSingleLine(true);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web view gets the notice's title and content, not a URL.
                    UIHelper.openWebviewActivity(context, noticeData.getTitle(), noticeData.getContent());
                }
            });
            content.addView(textView);
        }
        return view;
    }

    /**
     * 轮播图：高为屏宽的一半
     */
    private View getBannerView(HomePageBanner banner, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_home_banner, parent, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.list_item_viewpager);
        // The height is set on the inflated params before the adapter is attached. A 1080 px wide
        // screen gives a 540 px banner.
        pager.getLayoutParams().height = screenWidth / 2;
        AdBannerPagerAdapter adapter = new AdBannerPagerAdapter(context, 2, 1);
        adapter.setAdBannerList(banner.getSub_entry(), banner.getImage_show_style());
        adapter.setOnBannerClickLister(new BannerClickLister() {
            @Override
            public void onBannerClick(int position, FoucsBanner entity) {
                // The click position is not used. The jump uses the tapped banner's link_type and
                // link_value.
                UIHelper.HomePageJump(context, entity.getLink_type(), entity.getLink_value());
            }
        });
        pager.setAdapter(adapter);
        return view;
    }

    /**
     * 资讯：每条一行（NewsAdapter 的行）
     */
    private View getNewsView(HomeNewsEntity entity, ViewGroup parent) {
        NewsAdapter adapter = new NewsAdapter(context);
        adapter.setData(entity.getHomeNewsBeanList());
        // News rows are built up front and stacked, not recycled.
        return getLinearView(parent, adapter);
    }

    /**
     * 快速导航
     */
    private View getEntryView(HomePageEntry entry, ViewGroup parent) {
        final List<EntryData> entryList = entry.getSub_entry();
        // Four-column grid with no top picture. Positions index entryList directly.
        return getGridView(parent, null, new EntryAdapter(context, entryList), 4, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EntryData entryData = entryList.get(position);
                // The optional listener is notified first, with position and name. The jump below
                // runs whether or not a listener is set.
                if (homeItemClickListener != null) {
                    homeItemClickListener.onChoiceEntryClick(position, entryData.getName());
                }
                UIHelper.HomePageJump(context, entryData.getLink_type(), entryData.getLink_value());
            }
        });
    }

    /**
     * 占位图：is_open 时点击跳转
     */
    private View getPlaceHolderView(final HomePagePlaceHolder placeHolder, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_home_grid, parent, false);
        // Reuses the grid row layout, hiding the grid and showing only the picture.
        view.findViewById(R.id.gridview).setVisibility(View.GONE);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgv_adv);
        imageView.setVisibility(View.VISIBLE);
        ImageLoaderUtil.INS.loadImage(context, placeHolder.getImage_url(), imageView);
        // A placeholder that is not open gets no click handler.
        if (placeHolder.isIs_open()) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.HomePageJump(context, placeHolder.getLink_type(), placeHolder.getLink_value());
                }
            });
        }
        return view;
    }

    /**
     * 标题：标题色为 color（如 #333333），点击跳转
     */
    private View getTitleView(final HomePageTitle title, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_home_title, parent, false);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) view.findViewById(R.id.tv_sub_title);
        titleView.setText(title.getTitle());
        subTitleView.setText(title.getSub_title());
        // An empty or null color keeps the layout's default color.
        if (!TextUtils.isEmpty(title.getColor())) {
            try {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // The exception is caught, so the default color stays and the row still builds.
                titleView.setTextColor(Color.parseColor(title.getColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.HomePageJump(context, title.getLink_type(), title.getLink_value());
            }
        });
        return view;
    }

    /**
     * 拼图：一行并排的图片
     */
    private View getJigsawView(HomePagePinTu pinTu, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_home_jigsaw, parent, false);
        LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.ll_image);
        List<PinTuData> pinTuList = pinTu.getSub_entry();
        // Image height is the screen width divided by the image count, with a minimum divisor of
        // 2. On a 1080 px screen, 3 images give 360 px and 1 image gives 540 px.
        int height = screenWidth / Math.max(pinTuList.size(), 2);
        for (final PinTuData pinTuData : pinTuList) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 splits the row width equally among the images.
            imageLayout.addView(imageView, new LinearLayout.LayoutParams(0, height, 1));
            ImageLoaderUtil.INS.loadImage(context, pinTuData.getImage_url(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.HomePageJump(context, pinTuData.getLink_type(), pinTuData.getLink_value());
                }
            });
        }
        return view;
    }

    /**
     * 系列商品：系列图（点击打开系列）和横向商品列表
     */
    private View getGoodsGroupView(HomePageGoodsGroup goodsGroup, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_home_goods_group, parent, false);
        final GroupData groupData = goodsGroup.getLink_object();
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_goods_group);
        ImageLoaderUtil.INS.loadImage(context, groupData.getImg(), imageView);
        ((TextView) view.findViewById(R.id.tv_title)).setText(groupData.getName());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openGoodsGroupActivity(context, groupData.getId());
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_goods_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A null goods list is treated as empty, so the adapter and indexOf below always get a
        // list.
        final List<GoodsGroupData> goods = groupData.getGoods() != null ? groupData.getGoods() : new ArrayList<GoodsGroupData>();
        // The adapter gets a copy, while the click handler looks positions up in the original
        // goods list.
        GoodsGroupAdapter adapter = new GoodsGroupAdapter(context, new ArrayList<>(goods));
        adapter.setItemClick(new GoodsGroupAdapter.ItemClick() {
            @Override
            public void itemOnClick(GoodsGroupData item) {
                if (homeItemClickListener != null) {
                    // indexOf returns the first equal element, so duplicate goods report the
                    // position of the first one.
                    homeItemClickListener.onGoodsGroupItemClick(goods.indexOf(item));
                }
                // Navigation runs after the listener, whether or not one is set.
                UIHelper.openProductInfoActivity(context, item.getId());
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * 店铺：背景、logo 和店名，点击打开店铺
     */
    private View getShopView(HomePageShop shop, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_home_shop, parent, false);
        final ShopData shopData = shop.getLink_object();
        // The background is center-cropped and the logo is drawn circular.
        ImageLoaderUtil.INS.loadImageCenterCrop(context, (ImageView) view.findViewById(R.id.iv_shop_bg), shopData.getBackgroup());
        ImageLoaderUtil.INS.loadCircleTransformImage(context, (ImageView) view.findViewById(R.id.iv_shop_logo), shopData.getLogo());
        ((TextView) view.findViewById(R.id.tv_shop_name)).setText(shopData.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openStoreActivity(context, shopData.getId());
            }
        });
        return view;
    }

    /**
     * 品牌：品牌图和品牌 logo 格子（BrandAdapter 自己处理点击）
     */
    private View getBrandView(HomePageBrand brand, ViewGroup parent) {
        List<BrandData> brandList = brand.getLink_data();
        // Passing a null listener leaves the grid without an item-click handler.
        return getGridView(parent, brand.getImage_url(), new BrandAdapter(context, brandList), 4, null);
    }

    /**
     * 直营商城：图片加名称
     */
    private View getStraightMallView(StraightMallEntity entity, ViewGroup parent) {
        final List<StraightMallBean> list = entity.getLink_object();
        List<String> images = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (StraightMallBean bean : list) {
            images.add(bean.getImage_url());
            names.add(bean.getName());
        }
        // Two-column grid. The list is final so the handler can index it by grid position.
        return getGridView(parent, null, new EntryItemAdapter(images, names), 2, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                StraightMallBean bean = list.get(position);
                UIHelper.HomePageJump(context, bean.getLink_type(), bean.getLink_value());
            }
        });
    }

    /**
     * 批发商城：图片加名称
     */
    private View getWholesaleMallView(WholesaleMallEntity entity, ViewGroup parent) {
        final List<WholesaleMallBean> list = entity.getLink_object();
        List<String> images = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (WholesaleMallBean bean : list) {
            images.add(bean.getImage_url());
            names.add(bean.getName());
        }
        // Same layout as the straight-mall row: two columns, with positions indexing list.
        return getGridView(parent, null, new EntryItemAdapter(images, names), 2, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                WholesaleMallBean bean = list.get(position);
                UIHelper.HomePageJump(context, bean.getLink_type(), bean.getLink_value());
            }
        });
    }

    /**
     * 热门商品：带购买按钮的商品行
     */
    private View getHotMallView(HotMallEntity entity, ViewGroup parent) {
        HotMallAdapter adapter = new HotMallAdapter(context, true);
        adapter.setData(entity.getLink_object());
        return getLinearView(parent, adapter);
    }

    /**
     * 热销商品
     */
    private View getHotSaleView(HotMallEntity entity, ViewGroup parent) {
        HotSaleAdapter adapter = new HotSaleAdapter(context);
        adapter.setData(entity.getLink_object());
        return getLinearView(parent, adapter);
    }

    /**
     * 新品：每行两个商品
     */
    private View getNewMallView(NewProductEntity entity, ViewGroup parent) {
        NewsProductGridAdapter adapter = new NewsProductGridAdapter(context);
        adapter.setProductEsList(entity.getLink_object());
        return getLinearView(parent, adapter);
    }

    /**
     * 间隔
     */
    private View getLineView() {
        View view = new View(context);
        // AbsListView.LayoutParams are set directly because this view is returned as a list row
        // without an inflate parent. It is a 10 dp high bar.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 10)));
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.app_background));
        return view;
    }

    /**
     * A row holding a grid, with an optional picture above it. The grid is not scrollable, so it
     * shows every item.
     */
    private View getGridView(ViewGroup parent, String imageUrl, BaseAdapter adapter, int numColumns,
                             AdapterView.OnItemClickListener listener) {
        View view = inflater.inflate(R.layout.list_item_home_grid, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgv_adv);
        // TextUtils.isEmpty treats both null and "" as no picture, and hides the image view.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderUtil.INS.loadImage(context, imageUrl, imageView);
        }
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setNumColumns(numColumns);
        gridView.setAdapter(adapter);
        // With a null listener, any click listener that the adapter's own views set still works.
        if (listener != null) {
            gridView.setOnItemClickListener(listener);
        }
        return view;
    }

    /**
     * A row holding every view of the adapter one under another.
     */
    private View getLinearView(ViewGroup parent, BaseAdapter adapter) {
        View view = inflater.inflate(R.layout.list_item_home_linear, parent, false);
        LinearLayout content = (LinearLayout) view.findViewById(R.id.ll_content);
        // Each child is built with a null convertView, so every item exists at once. A long list
        // makes one tall row.
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each child is forced to full width and its own height, whatever params it was
            // inflated with.
            content.addView(adapter.getView(i, null, content), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /**
     * 图标加名称的格子（与快速导航同一布局）
     */
    class EntryItemAdapter extends BaseAdapter {
        private List<String> images;
        private List<String> names;

        EntryItemAdapter(List<String> images, List<String> names) {
            this.images = images;
            this.names = names;
        }

        @Override
        public int getCount() {
            // The count comes from names. Callers fill images in the same loop, so both lists
            // always have equal length.
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is. Its image and name are rebound on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_item_entry, parent, false);
            }
            ImageLoaderUtil.INS.loadImage(context, images.get(position), (ImageView) convertView.findViewById(R.id.siv_logo));
            ((TextView) convertView.findViewById(R.id.tv_entry_name)).setText(names.get(position));
            return convertView;
        }
    }
}
