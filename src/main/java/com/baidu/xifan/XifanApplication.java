/*
 * Sets up the Dagger-backed application. attachBaseContext installs MultiDex and sets up the
 * runtime, HTTP context and AppConfig before anything else runs. onCreate lets DaggerApplication
 * inject the fields, then runs the heavy SDK setup only in the process whose name equals the
 * package name. A foreground/background listener shares mAppStartTime and the static start flags
 * to log each session's start and duration. The static getters for image options and the
 * application context return values assigned only in initMainProcess, so they are null in any
 * other process.
 */
package com.baidu.xifan;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.util.sp.SharedPrefsWrapper;
import com.baidu.common.config.AppIdentityManager;
import com.baidu.cyberplayer.sdk.CyberPlayerManager;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.baidu.pyramid.runtime.multiprocess.Initer;
import com.baidu.searchbox.common.runtime.AppRuntimeInit;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.plugin.api.PayPluginManager;
import com.baidu.sumeru.implugin.plugin.PluginHostInvokeUtils;
import com.baidu.sumeru.implugin.util.image.AuthImageDownloader;
import com.baidu.sumeru.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.baidu.sumeru.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.baidu.sumeru.universalimageloader.core.DisplayImageOptions;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;
import com.baidu.sumeru.universalimageloader.core.ImageLoaderConfiguration;
import com.baidu.sumeru.universalimageloader.core.assist.ImageScaleType;
import com.baidu.sumeru.universalimageloader.core.assist.QueueProcessingType;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.di.ApplicationComponent;
import com.baidu.xifan.core.di.ApplicationModule;
import com.baidu.xifan.core.di.DaggerApplicationComponent;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.location.LocationResult;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.network.HttpContext_Factory;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderHelper;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.core.ubc.XifanUbcUtils;
import com.baidu.xifan.im.ImPluginHost;
import com.baidu.xifan.libutils.common.NetworkUtils;
import com.baidu.xifan.libutils.common.Utils;
import com.baidu.xifan.libutils.crab.CrabUtils;
import com.baidu.xifan.ui.event.AppFrontBackEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.videocapture.CaptureConfigManager;
import com.baidu.xifan.util.ABTestInfoUtil;
import com.baidu.xifan.util.MarketChannelHelper;
import com.google.common.base.Optional;
import com.google.common.base.Stopwatch;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import common.FrameworkApplication;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class XifanApplication extends DaggerApplication {

    /**
     * The path is computed when the class loads and is used as the unlimited disc cache folder of
     * the image loader.
     */
    public static final String APP_IMG_CACHE_DIR = Environment.getExternalStorageDirectory()
            + "/baidu/implugin/appcache";

    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final long BIM_APP_ID = 0L;

    /**
     * The start source stays until the next setStartType or resetStartType, and each onFront
     * reports it with the start-up event.
     */
    private static String mStartSource = "";
    /**
     * False until the first onFront, so only the process's first foreground report is sent as a
     * cold start and every later one as a warm start.
     */
    private static boolean mIsWarmStartApp = false;

    /**
     * Besides storing the source for the next start-up report, this passes it straight to
     * XifanUbcUtils; resetStartType clears only the local copy.
     */
    public static void setStartType(String startType) {
        mStartSource = startType;
        XifanUbcUtils.getInstance().updateAppStartUpSource(startType);
    }

    public static void resetStartType() {
        mStartSource = "";
    }

    @Inject
    LocationManager locationManager;
    @Inject
    StrategyLog mLog;
    @Inject
    ThunderLog mThunderLog;
    @Inject
    NetworkService networkService;
    private RefWatcher refWatcher;
    /**
     * -1 means no foreground session is open. onFront sets the current time and sendAppDurationLog
     * resets the value to -1.
     */
    private long mAppStartTime = -1L;

    /**
     * Nothing is logged when the location manager has no result yet. Latitude and longitude become
     * strings by string concatenation. StrategyLog gets the same location fields plus the Wi-Fi
     * name, while ThunderLog's payload leaves the Wi-Fi name out.
     */
    private void sendAppStartLog() {
        LocationResult result = locationManager.getLocationResult();
        if (result != null) {
            String province = result.getProvince();
            String city = result.getCity();
            String district = result.getDistrict();
            String country = result.getCountry();
            String latitude = result.getLatitude() + "";
            String longitude = result.getLongitude() + "";
            String coorType = result.getCoorType();
            String wifi = NetworkUtils.getWifiName(this);
            boolean gpsEnable = Settings.Secure.isLocationProviderEnabled(getContentResolver(), "gps");

            mLog.userActionAppStart(gpsEnable, country, province, city, district, latitude, longitude, coorType, wifi);
            mThunderLog.appStart(ThunderHelper.getAppStartData(gpsEnable, country, province, city, district, latitude, longitude, coorType));
        }
    }

    /**
     * Example: a start of 1000 ms and an end of 4000 ms sends a duration of 3000 to both loggers.
     * If the clock went backwards and the duration is zero or less, nothing is sent. The start
     * time is reset in both cases, so a second onBack without an onFront logs nothing.
     */
    private void sendAppDurationLog() {
        if (mAppStartTime > 0) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - mAppStartTime;
            if (duration > 0) {
                mLog.userActionAppDuration(mAppStartTime, endTime, duration, "app");
                mThunderLog.appDuration(mAppStartTime, endTime, duration);
            }
            mAppStartTime = -1L;
        }
    }

    /**
     * These three option sets are built once in normalImageManagerSettings and stay null in
     * processes that skip initMainProcess.
     */
    private static DisplayImageOptions mOptionsUser;
    private static DisplayImageOptions mOptionsMy;
    private static DisplayImageOptions mOptionsImage;

    @Override
    public void onCreate() {
        // super.onCreate() must come first because DaggerApplication performs the field injection
        // there.
        super.onCreate();

        // getProcessName returns null when the pid is not found. Optional turns that into "NULL",
        // which never equals the package name, so main-process setup is skipped.
        String processName = Optional.fromNullable(
                getProcessName(this, android.os.Process.myPid()))
                .or("NULL");
        if (TextUtils.equals(processName, getPackageName())) {
            Stopwatch stopwatch = Stopwatch.createStarted();
            initMainProcess();
            // The Stopwatch's string form prints the time elapsed since it was started.
            Timber.d("init main process took: %s", stopwatch);
        }
        Timber.d("init process[%s]...", processName);
        // Unlike the setup above, this line runs in every process.
        AppIdentityManager.getInstance().setAppName("xifan");
    }

    public static DisplayImageOptions getImageOptionsUser() {
        return mOptionsUser;
    }


    public static DisplayImageOptions getImageOptions4My() {
        return mOptionsMy;
    }

    public static DisplayImageOptions getImageOptions4Image() {
        return mOptionsImage;
    }

    /**
     * The user and "my" avatar options are identical. The image options differ only in their
     * loading and failure placeholders. All three decode to RGB_565 and scale images exactly to
     * the target view.
     */
    private void normalImageManagerSettings() {
        // init params
        mOptionsUser = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.bd_im_head_user)
                .showImageForEmptyUri(R.drawable.bd_im_head_user)
                .showImageOnFail(R.drawable.bd_im_head_user)
                .imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        mOptionsMy = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.bd_im_head_user)
                .showImageForEmptyUri(R.drawable.bd_im_head_user)
                .showImageOnFail(R.drawable.bd_im_head_user)
                .imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        mOptionsImage = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.bd_im_loading_default)
                .showImageForEmptyUri(R.drawable.bd_im_loading_failed)
                .showImageOnFail(R.drawable.bd_im_loading_failed)
                .imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // The thread priority is NORM_PRIORITY - 2, which is 3. With LIFO processing, the most
        // recently requested image loads first. Cache file names are MD5 hashes of the image URIs.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCache(new UnlimitedDiscCache(new File(APP_IMG_CACHE_DIR)))
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).imageDownloader(
                        new AuthImageDownloader(this)).tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // The singleton must be initialised here before any code displays an image through
        // ImageLoader.
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run before code loads any class held in a secondary dex file,
        // which is why it comes right after super.
        super.attachBaseContext(base);

        MultiDex.install(this);

        Initer.onApplicationattachBaseContext(this);
        // The framework's cookies and HTTP client read the app's context from here
        FrameworkApplication.set(this);
        // The runtime's start hands the HTTP library the app's context: its User-Agent and common
        // parameters go into the client the network module builds on
        HttpContext_Factory.get().init();
        AppRuntimeInit.onApplicationattachBaseContext(this);
        AppConfig.init(this, false, false, false, false);
    }

    /**
     * The interceptor answers true only for the exact pair ("scop_abtest", "TCBOX_HOST") and false
     * for any other key, which overrides those AppConfig boolean lookups.
     */
    private void setAppConfigInterceptor() {
        AppConfig.setsConfigInterceptor(new AppConfig.ConfigInterceptor() {
            @Override
            public boolean getBooleanConfig(String paramString1, String paramString2) {
                return "scop_abtest".equals(paramString1) && "TCBOX_HOST".equals(paramString2);
            }
        });
    }

    /**
     * The order matters: installLeakCanary reads an injected preference, ARouter.init depends on
     * registerRouteTables, and mInstance is assigned partway through, so getContext() works only
     * once this method has passed that assignment.
     */
    protected void initMainProcess() {
        refWatcher = installLeakCanary();
        NetImgUtils.getInstance(this);
        XifanUbcUtils.getInstance();

        // onFront and onBack are paired through mAppStartTime. A session's duration is logged only
        // if onFront ran before onBack.
        AppFrontBackHelper.getInstance().register(this, new AppFrontBackHelper.AppStatusListener() {
            @Override
            public void onFront() {
                EventBus.get().post(new AppFrontBackEvent(false));
                mAppStartTime = System.currentTimeMillis();
                sendAppStartLog();
                XifanUbcUtils.getInstance().sendAppStartTiming();
                XifanUbcUtils.getInstance().sendAppStartUp(mIsWarmStartApp, mStartSource);
                // After this check the flag is true whatever it was, so every later foreground
                // report counts as a warm start.
                if (!mIsWarmStartApp) {
                    mIsWarmStartApp = true;
                }
            }

            @Override
            public void onBack() {
                EventBus.get().post(new AppFrontBackEvent(true));
                sendAppDurationLog();
                XifanUbcUtils.getInstance().sendAppEndTiming();
            }
        });

        CyberPlayerManager.install(this, Utils.getCuid(this), null);

        WbSdk.install(this, new AuthInfo(this, WEIBO_APP_KEY,
                "http://passport.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        registerRouteTables();
        ARouter.init(this);
        LoginHelper.initSapi(this);

        // getContext() reads this static field, and it is set only here, in the main process.
        mInstance = this;
        CrabUtils.init(this);

        // 地图组件初始化
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);

        StatService.setAppChannel(this, MarketChannelHelper.getInstance(this).getChannelID(), true);

        // This relies on networkService having been injected by super.onCreate().
        ABTestInfoUtil.getInstance().start(networkService);
        normalImageManagerSettings();

        // The product line and version are set before init is called.
        BIMManager.setProductLine(this, 1, Utils.getVersionName(this));
        BIMManager.init(getApplicationContext(), BIM_APP_ID, 0, Utils.getCuid(this));
        // One ImPluginHost instance serves both the IM and URL-command channels. The pay channel
        // is given PayPluginManager's class instead of an instance.
        ImPluginHost imHost = new ImPluginHost();
        PluginHostInvokeUtils.setHost(PluginHostInvokeUtils.CHANNEL_IM, imHost);
        PluginHostInvokeUtils.setHost(PluginHostInvokeUtils.CHANNEL_URL_COMMAND, imHost);
        PluginHostInvokeUtils.setHost(PluginHostInvokeUtils.CHANNEL_PAY, PayPluginManager.class);
        BIMManager.enableDebugMode(false);
        CaptureConfigManager.initConfig(this);
        // The UGC account manager is synced with the current login state once at start-up.
        LoginHelper.updateUGCAccountManager(LoginHelper.isLogin());

        setAppConfigInterceptor();
    }

    /**
     * What ARouter's register plugin writes into LogisticsCenter.loadRouterMap: the route tables of
     * arouter-api and of this app (made by arouter-compiler's route processor), registered by name
     * where no dex is scanned for them. Runs before ARouter.init, which looks up its interceptor
     * service in them.
     */
    private static void registerRouteTables() {
        // register is a private static method, so it is found by reflection and made accessible.
        // invoke gets a null target because the method is static.
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // The arouter-api tables are registered before the app's own tables, in a fixed order
            // of Root and then Providers for each.
            for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Providers$$app"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an IllegalStateException, which aborts onCreate
            // instead of leaving ARouter without routes.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Injected like the fields above, and read by installLeakCanary during initMainProcess.
     */
    @Inject
    SharedPrefsWrapper leakCanaryPreference;

    /**
     * The switch defaults to false. When it is off, RefWatcher.DISABLED is returned, so in the
     * main process refWatcher is never null.
     */
    protected RefWatcher installLeakCanary() {
        boolean enabled = leakCanaryPreference.getBoolean("leak_canary_switch", false);
        if (enabled) {
            Timber.d("##### enable leak canary");
            return LeakCanary.install(this);
        } else {
            Timber.d("##### disable leak canary");
            return RefWatcher.DISABLED;
        }
    }

    private static Application mInstance;

    public StrategyLog getLog() {
        return mLog;
    }

    public ThunderLog getThunderLog() {
        return mThunderLog;
    }

    public NetworkService getNetworkService() {
        return networkService;
    }

    /**
     * The cast throws ClassCastException if the application context is not a XifanApplication.
     */
    public static XifanApplication from(Context context) {
        return (XifanApplication) context.getApplicationContext();
    }

    /**
     * This returns null in processes that skipped initMainProcess, because refWatcher is assigned
     * only there.
     */
    public static RefWatcher getRefWatcher(Context context) {
        XifanApplication application = (XifanApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    /**
     * The method scans the running processes in order and returns the first name whose pid
     * matches. It returns null when the system gives no list or when no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static Context getContext() {
        // Before initMainProcess has assigned mInstance, or in any other process, this throws a
        // NullPointerException.
        return mInstance.getApplicationContext();
    }

    /**
     * DaggerApplication calls this to build the component that injects this application.
     * ApplicationModule receives the application instance.
     */
    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        ApplicationComponent.Builder builder = DaggerApplicationComponent.builder();
        builder.module(new ApplicationModule(this));
        return builder.create();
    }
}
