/*
 * Supplies the app-wide Dagger bindings built from the XifanApplication passed in: context, system
 * services, screen size, event bus, WeChat API, storage and logging objects, and it pulls in the
 * network and injector modules. Most providers are @Singleton, so the component builds each of
 * them once. The preference and cache providers are unscoped and yield a fresh object per
 * injection. Dagger wires providers to each other from these same bindings, so LogHelper receives
 * the StrategyLog and ThunderLog built here.
 */
package com.baidu.xifan.core.di;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.android.common.util.DeviceId;
import com.baidu.android.util.sp.SharedPrefsWrapper;
import com.baidu.xifan.InjectorBuilder;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.data.BooleanPreference;
import com.baidu.xifan.core.data.CacheManager;
import com.baidu.xifan.core.data.StringPreference;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkModule;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.room.NoteDatabase;
import com.baidu.xifan.util.DeviceUtils;
import com.squareup.otto.Bus;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dagger.Provides;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@dagger.Module(includes = {
        AndroidSupportInjectionModule.class,
        NetworkModule.class,
        InjectorBuilder.class
})
public class ApplicationModule {
    // Set once in the constructor and returned as the @ForApplication Context that most providers
    // here take.
    XifanApplication application;

    public ApplicationModule(XifanApplication application) {
        this.application = application;
    }

    @ForApplication
    @Singleton
    @Provides
    Context provideApplicationContext() {
        return application;
    }

    @Singleton
    @Provides
    SharedPrefsWrapper provideSharedPreferences(@ForApplication Context context) {
        return new SharedPrefsWrapper(context.getPackageName());
    }

    @Singleton
    @Provides
    DeviceUtils provideDeviceUtils(@ForApplication Context context){
        return new DeviceUtils(context);
    }

    // Binds a plain unqualified String, so any unqualified String injection in this graph receives
    // this device id.
    @Singleton
    @Provides
    String provideRawDeviceId(@ForApplication Context context) {
        return DeviceId.getDeviceID(context);
    }

    @Singleton
    @Provides
    AssetManager provideAssetManager(@ForApplication Context context) {
        return context.getAssets();
    }

    @Singleton
    @Provides
    WindowManager provideWindowManager(@ForApplication Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Singleton
    @Provides
    Point provideScreenSize(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // From API 17, getRealSize gives the full display including system decoration areas; older
        // versions fall back to getSize, which can leave them out, so the Point can differ by
        // platform level.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return size;
    }

    @Singleton
    @Provides
    Bus provideEventBus() {
        return EventBus.get();
    }

    @Singleton
    @Provides
    IWXAPI provideIWXAPI(@ForApplication Context context) {
        // The same app id is passed to createWXAPI and registerApp; false turns off the SDK's
        // signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    @Singleton
    @Provides
    LocationManager providetLocationManager(@ForApplication Context context) {
        return new LocationManager(context);
    }

    @Singleton
    @Provides
    NoteDatabase providerNoteDataBase(@ForApplication Context context) {
        return NoteDatabase.getInstance(context);
    }

    @Singleton
    @Provides
    StrategyLog providerStrategyLog(@ForApplication Context context, NetworkService networkService) {
        return new StrategyLog(context, networkService);
    }

    @Singleton
    @Provides
    LogHelper providerLogHelper(@ForApplication Context context, StrategyLog strategyLog, ThunderLog thunderLog) {
        return new LogHelper(context, strategyLog, thunderLog);
    }

    @Singleton
    @Provides
    ThunderLog providerThunderLog(@ForApplication Context context, NetworkService networkService) {
        return new ThunderLog(context, networkService);
    }

    /**
     * The developer page's network proxy ("key_dev_network_proxy", as KvStorge keeps it).
     */
    @HttpProxy
    @Provides
    StringPreference provideProxyPreference(@ForApplication Context context) {
        return new StringPreference(new SharedPrefsWrapper(context.getPackageName()), "key_dev_network_proxy");
    }

    /**
     * The developer page's leak canary switch, the one installLeakCanary reads.
     */
    @Provides
    BooleanPreference provideLeakCanaryPreference(@ForApplication Context context) {
        // Reads false until the switch has been stored.
        return new BooleanPreference(new SharedPrefsWrapper(context.getPackageName()), "leak_canary_switch", false);
    }

    // Also unscoped, so every injection gets its own CacheManager.
    @Provides
    CacheManager provideCacheManager(@ForApplication Context context) {
        return new CacheManager(context);
    }
}
