package jp.co.valvilio.cytevan.android.common.application;

import app.di2.AppServices;
import app.di2.AppServicesImpl;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

/**
 * The app's Application, for the Kotlin screens and the older Rpc* screens alike (RpcApp's set-up
 * runs first): it holds the app-wide services (AppServicesImpl) that the screens and services read
 * as appComponent.
 */
public class CyteVanApplication extends RpcApp {

    private AppServices appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = new AppServicesImpl(this);
    }

    public AppServices getAppComponent() {
        return appComponent;
    }
}
