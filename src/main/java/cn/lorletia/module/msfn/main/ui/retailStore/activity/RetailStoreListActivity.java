/*
 * Lists retail stores near the device, lets the user search them by name and reload by pulling
 * down. initView starts the application's location lookup and sets up the list, whose adapter
 * reads mList, plus a search button that clears the list and reloads. initData asks for location
 * permission and loads stores with an empty name. getRetailStoreList sends the name together with
 * the coordinates saved by LocationUtils, then on success refills mList in place and shows the
 * first store's city. If permission is granted afterwards, one location fix is saved and the list
 * is reloaded with it.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.retailStore.RetailStoreListBean;
import cn.lorletia.module.msfn.main.module.callback.RetailStoreListCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.retailStore.adapter.RetailStoreAdapter;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.LocationUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetailStoreListActivity extends BaseActivity implements RetailStoreListCallback {

    private RetailStoreAdapter retailStoreAdapter;
    private PullToRefreshListView mStoreListRefreshListView;
    private View mIvToSearch;
    private TextView tv_city;
    private ImageView mIvDown;
    private EditText mEtSearch;
    /**
     * Handed to the adapter in initView. It is cleared and refilled in place on each successful
     * load, so the adapter sees the new stores after notifyDataSetChanged.
     */
    List<RetailStoreListBean> mList = new ArrayList<>();
    /**
     * Request code for the permission dialog, checked in onRequestPermissionsResult to recognise
     * its answer.
     */
    private static final int BAIDU_READ_PHONE_STATE =100;
    /**
     * Coarse and fine location are requested together; the check in isOpenLocation tests only the
     * fine one.
     */
    static final String[] LOCATIONGPS = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_retailstore_list;
    }

    @Override
    public void initView() {

        ((ZcodeApplication) getApplication()).location();

        mEtSearch = (EditText) findViewById(R.id.et_retail_store_search);
        mIvToSearch = findViewById(R.id.iv_retail_store_tosearch);
        tv_city = (TextView) findViewById(R.id.tv_city);
        mIvDown = (ImageView) findViewById(R.id.iv_down);
        mStoreListRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_retailstore);

        // Only pulling down from the top is enabled, which is why the pull-up handler is empty.
        mStoreListRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mStoreListRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        mStoreListRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads using the current search text without the waiting dialog, since the
                // refresh header already shows progress.
                getRetailStoreList(mEtSearch.getText().toString(), false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        retailStoreAdapter = new RetailStoreAdapter(this);
        retailStoreAdapter.setData(mList);
        mStoreListRefreshListView.setAdapter(retailStoreAdapter);

        mIvToSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //清空list
                mList.clear();
                // The list is cleared before the request, so stores from the previous search
                // disappear while the waiting dialog is shown.
                retailStoreAdapter.notifyDataSetChanged();
                getRetailStoreList(mEtSearch.getText().toString(),true);

            }
        });
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string.retatil_store_list_title)).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initData() {
        isOpenLocation();
        // The first load runs immediately with whatever coordinates LocationUtils already holds.
        // If permission is granted afterwards, the list is loaded again once a fix arrives.
        getRetailStoreList("", true);
    }

    //定位
    public void isOpenLocation() {
        // Below Android M, permissions are granted at install time, so nothing is asked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(this,"该功能需提供位置定位权限");
                ActivityCompat.requestPermissions(this,LOCATIONGPS,BAIDU_READ_PHONE_STATE);

            }

        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] matches the first entry of LOCATIONGPS, the coarse-location permission.
        if (requestCode == BAIDU_READ_PHONE_STATE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            final LocationClient client = new LocationClient(getApplicationContext());
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // The client is stopped in its first callback, so only one fix is taken per
                    // grant.
                    client.stop();
                    if (location != null) {
                        // Saved so that the next getRetailStoreList call reads these coordinates
                        // through LocationUtils.
                        LocationUtils.saveLocation(getApplicationContext(), location);
                    }
                    // Skips the reload when the fix arrives after the activity has begun to
                    // finish.
                    if (!isFinishing()) {
                        getRetailStoreList(mEtSearch.getText().toString(), true);
                    }
                }
            });
            client.start();
        }
    }

    @Override
    public void onRetailStoreListSuc(List<RetailStoreListBean> listBeans) {
        mList = listBeans;
    }

    @Override
    public void onRetailStoreListFail(String msg) {

    }

    public void getRetailStoreList(String storeName, final boolean isShowLoading) {

        // Province, city and district are always sent empty, so the store name and coordinates are
        // the only filters in the request.
        String province = "";
        String city = "";
        String district = "";
        String latitude = LocationUtils.getLatitude(this);
        String longitude = LocationUtils.getLongitude(this);
        int page = 1;
        // Always the first page of 10; the list has no paging, because pull-up is disabled.
        int pageSize = 10;

        Map<String, Object> json = new HashMap<>();
        json.put("storeName", storeName);
        json.put("province", province);
        json.put("city", city);
        json.put("district", district);
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        json.put("page", page);
        json.put("pageSize", pageSize);
        // The dialog is optional, but both callbacks dismiss it unconditionally.
        if (isShowLoading) {
            showWaitingDialog();
        }

        HttpApiService.getInstance().getRetailStoreList(json)
                .subscribe(new RxSubscriber<YYResponseData<YYResponseData<List<RetailStoreListBean>>>>() {
                    @Override
                    public void onSuccess(YYResponseData<YYResponseData<List<RetailStoreListBean>>> responseData) {
                        dismissWaitingDialog();
                        // The previous stores are dropped before the response is copied in.
                        mList.clear();
                        mStoreListRefreshListView.onRefreshComplete();
                        retailStoreAdapter.notifyDataSetChanged();
                        responseData.toString();
                        // The response has two levels: the outer envelope's data is another
                        // envelope, whose data is the store list. Each store is copied field by
                        // field into a new bean, so only these seven fields reach the adapter.
                        for (int i = 0; i < responseData.getData().getData().size(); i++) {
                            RetailStoreListBean bean = new RetailStoreListBean();
                            bean.setStoreName(responseData.getData().getData().get(i).getStoreName());
                            bean.setAddress(responseData.getData().getData().get(i).getAddress());
                            bean.setDistance(responseData.getData().getData().get(i).getDistance());
                            bean.setStoreId(responseData.getData().getData().get(i).getStoreId());
                            bean.setProvince(responseData.getData().getData().get(i).getProvince());
                            bean.setDistrict(responseData.getData().getData().get(i).getDistrict());
                            bean.setCity(responseData.getData().getData().get(i).getCity());
                            mList.add(bean);
                        }
                        retailStoreAdapter.setData(mList);
                        retailStoreAdapter.notifyDataSetChanged();

                        // The city label follows the first store only. An empty response leaves
                        // the label and arrow as they were, and a first store with an empty
                        // address hides both.
                        if (!responseData.getData().getData().isEmpty()) {
                            if (!responseData.getData().getData().get(0).getAddress().equals("")){

                                tv_city.setText(responseData.getData().getData().get(0).getCity());
                                tv_city.setVisibility(View.VISIBLE);
                                mIvDown.setVisibility(View.VISIBLE);
                            }else {
                                tv_city.setVisibility(View.GONE);
                                mIvDown.setVisibility(View.GONE);
                            }
                        }


                    }

                    @Override
                    public void onFail(YYResponseData<YYResponseData<List<RetailStoreListBean>>> data) {
                        dismissWaitingDialog();
                        mStoreListRefreshListView.onRefreshComplete();
                        // For any code other than 3, the failure goes to every
                        // RetailStoreListCallback observer through NotificationCenter and the
                        // arrow is hidden. Code 3 only ends the dialog and the refresh.
                        if (data.getCode() != 0x03) {
                            NotificationCenter.INSTANCE.getObserver(RetailStoreListCallback.class).onRetailStoreListFail(data.getMessage());
                            mIvDown.setVisibility(View.GONE);
                        }
                    }

                });
    }
}
