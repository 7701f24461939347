/*
 * Prepares each test's application ahead of the app's own start-up: onCreate resets static state
 * left by earlier tests, copies a backend address from a system property into KvStorge and
 * supplies a native library folder, and only then hands over to XifanApplication.onCreate.
 * initMainProcess lets the app set up its image pipeline and then replaces it with one that runs
 * on the JVM, and afterTest closes the screens a test left open. The Backend rule and
 * StartRulesTest set the same property from outside, so a test uses whatever address was set when
 * its application was created.
 */
package com.baidu.xifan;

import backend.BackendRule;

import com.baidu.ugc.drafs.DraftManager;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.im.ImSdkManager;
import com.baidu.xifan.ui.message.im.MessageRuntime;
import com.baidu.xifan.ui.videocapture.login.LoginController;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.lang.reflect.Field;

/**
 * The application Robolectric creates for the tests: it takes "Test" + the manifest's application
 * class where one exists, so every test starts XifanApplication itself. When a test has started the
 * backend stand-in and named its address in the system property {@link #BACKEND_URL}, that address
 * goes under KvStorge "key_dev_url" before the app builds its network module, as the developer page
 * keeps a chosen server for the next start, and its "c.jpg" under "key_dev_thunder_url", where the
 * thunder logs go. Each test is a new install: KvStorge, the account SDK's set-up, the drafts (with
 * the pages listening to them) and the chat's context and SDK, which the process keeps from its first
 * application, start anew on this one.
 */
public class TestXifanApplication extends XifanApplication implements org.robolectric.TestLifecycleApplication {
    /**
     * Name of the system property holding the base URL; the value must end in "/" because onCreate
     * appends "c.jpg" to it directly.
     */
    public static final String BACKEND_URL = "xifan.backend.url";

    /** The backend stand-in for a test class (a ClassRule), with the class's applications pointed at it. */
    public static class Backend extends BackendRule {
        @Override
        protected void before() throws Throwable {
            // The server starts first so that url() names a bound port; the property is then set
            // before any test of the class creates its application.
            super.before();
            System.setProperty(BACKEND_URL, url());
        }

        @Override
        protected void after() {
            // Cleared so that test classes run after this one start without a backend address.
            System.clearProperty(BACKEND_URL);
            super.after();
        }
    }

    @Override
    public void onCreate() {
        // These resets come before super.onCreate so the app's own start-up builds its singletons
        // afresh for this application; MessageRuntime's context is set to this application rather
        // than cleared.
        startsAnew(KvStorge.class, "mInstance", null);
        startsAnew(LoginController.class, "haveInit", false);
        startsAnew(DraftManager.class, "sInstance", null);
        startsAnew(MessageRuntime.class, "sAppContext", this);
        startsAnew(ImSdkManager.class, "sSingleton", null);
        String url = System.getProperty(BACKEND_URL);
        // Without the property nothing is written here, and the app uses whatever server address
        // KvStorge gives it.
        if (url != null) {
            KvStorge.getInstance(this).setValue(KvStorge.KEY_DEV_SERVER_URL, url);
            KvStorge.getInstance(this).setValue(KvStorge.KEY_DEV_THUNDER_URL, url + "c.jpg");
        }
        // An installed app has a native library folder (Fresco's SoLoader reads it); Robolectric gives none
        getApplicationInfo().nativeLibraryDir = getDir("lib", MODE_PRIVATE).getPath();
        super.onCreate();
    }

    /**
     * Fresco's native code is built for devices only, and the JVM can't load it: the image pipeline that
     * NetImgUtils starts, once for the process, starts again with its settings (its disk cache) and Fresco's
     * own switch for running without native code.
     */
    @Override
    protected void initMainProcess() {
        super.initMainProcess();
        ImagePipelineConfig app;
        try {
            // ImagePipelineFactory keeps its configuration in the private field mConfig; reading
            // it back gives the context and disk cache settings the app chose.
            Field config = ImagePipelineFactory.class.getDeclaredField("mConfig");
            config.setAccessible(true);
            app = (ImagePipelineConfig) config.get(ImagePipelineFactory.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // When the pipeline already runs without native code nothing is rebuilt; otherwise only
        // the main disk cache is carried over, and every other setting of the app's configuration
        // falls back to Fresco's defaults.
        if (!app.getExperiments().isNativeCodeDisabled()) {
            Fresco.initialize(app.getContext(), ImagePipelineConfig.newBuilder(app.getContext())
                    .setMainDiskCacheConfig(app.getMainDiskCacheConfig())
                    .experiment().setNativeCodeDisabled(true)
                    .build());
        }
    }

    /** What the process keeps once for all, as a new process has it. */
    private static void startsAnew(Class<?> type, String field, Object value) {
        try {
            // getDeclaredField finds only fields declared on that class itself; a missing or
            // renamed field throws, and the application, and so every test, fails to start.
            Field kept = type.getDeclaredField(field);
            kept.setAccessible(true);
            kept.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Required by TestLifecycleApplication; nothing needs doing before a test method or with the
     * test instance.
     */
    @Override
    public void beforeTest(java.lang.reflect.Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** The screens the test opened close before the next test (the app's event bus is static). */
    @Override
    public void afterTest(java.lang.reflect.Method method) {
        Screens.closeAll();
    }
}
