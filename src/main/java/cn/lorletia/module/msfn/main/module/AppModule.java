/*
 * Holds one instance of each feature module in a single enum singleton, all built from the
 * Application passed to init and returned by plain getters. init must run before any getter is
 * used, since until then every getter returns null. Calling init again replaces every module with
 * a fresh instance.
 */
package cn.lorletia.module.msfn.main.module;

import android.app.Application;
import android.content.Context;

import cn.lorletia.module.msfn.main.module.callback.ScanModule;

public enum  AppModule {
    INSTANCE;

    private RefundModule refundModule;
    private OrderModule orderModule;
    private SearchModule searchModule;
    private SearchModule1 searchModule1;
    private UserModule userModule;
    private LoginModule loginModule;
    private MallModule mallModule;
    private Application application;
    private ChatModule easeModule;
    private ProductModule productModule;
    private ScanModule scanModule;
    private RetailStoreModule retailStoreModule;
    private UploadModule uploadModule;
    private HomeModule homeModule;

    public void init(Application application) {
        this.application = application;
        initModule(application);
    }

    /**
     * Each module is given the application as its Context. Some constructors do work at once:
     * HomeModule, for example, loads its cached start-page data while being built here.
     */
    private void initModule(Application application) {
        refundModule = new RefundModule(application);
        orderModule = new OrderModule(application);
        searchModule = new SearchModule(application);
        searchModule1 = new SearchModule1(application);
        userModule = new UserModule(application);
        loginModule = new LoginModule(application);
        mallModule = new MallModule(application);
        easeModule = new ChatModule(application);
        productModule = new ProductModule(application);
        uploadModule = new UploadModule(application);
        homeModule = new HomeModule(application);
        scanModule = new ScanModule(application);
        retailStoreModule = new RetailStoreModule(application);
    }

    /**
     * Returns the application passed to init, or null before init.
     */
    public Context getContext() {
        return application;
    }

    public RefundModule refundModule() {
        return refundModule;
    }

    public OrderModule orderModule() {
        return orderModule;
    }

    public SearchModule searchModule() {
        return searchModule;
    }

    public SearchModule1 searchModule1() {
        return searchModule1;
    }

    public UserModule userModule() {
        return userModule;
    }

    public LoginModule loginModule() {
        return loginModule;
    }

    public MallModule mallModule() {
        return mallModule;
    }

    public ChatModule easeModule() {
        return easeModule;
    }

    public ProductModule productModule() {
        return productModule;
    }

    public ScanModule scanModule() {
        return scanModule;
    }

    public RetailStoreModule retailStoreModule() {
        return retailStoreModule;
    }

    public UploadModule uploadModule() {
        return uploadModule;
    }

    public HomeModule homeModule() {
        return homeModule;
    }
}
