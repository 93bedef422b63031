package jp.co.valvilio.cytevan.android.common.application;

import android.app.Application;

import app.di2.AppServices;
import app.di2.AppServicesImpl;

/**
 * The app's Application: it holds the app-wide services (AppServicesImpl) that the screens and
 * services read through any of the names below.
 */
public class CyteVanApplication extends Application {

    private AppServices appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = new AppServicesImpl(this);
    }

    public AppServices getAppComponent() {
        return appComponent;
    }

    public AppServices appComponent() {
        return appComponent;
    }

    public AppServices getComponent() {
        return appComponent;
    }

    public AppServices getAppServices() {
        return appComponent;
    }

    public AppServices getSdkComponent() {
        return appComponent;
    }
}
