package com.baidu.searchbox.publisher.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.CookieManager;

import com.baidu.searchbox.common.runtime.AppRuntimeInit;
import com.baidu.searchbox.publisher.controller.listener.PublishModels;
import com.baidu.searchbox.publisher.controller.listener.PublishRequestListener;
import com.baidu.searchbox.ugc.model.HttpRequestPublishModule;
import com.baidu.xifan.core.data.KvStorge;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * J31's last step: the image post's form fields, as PublishImagePresenter makes them, go through
 * the publisher to the app's server (KvStorge "key_dev_url") as the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class PublisherManagerTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final String[] mAnswer = new String[2];

    /** As XifanApplication does at its start. */
    @Before
    public void setUp() {
        AppRuntimeInit.onApplicationattachBaseContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void publishesTheImagePostAsTheSignedInUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KvStorge.getInstance(context).setValue(KvStorge.KEY_DEV_SERVER_URL, backend.url());
        CookieManager.getInstance().setCookie(backend.url(), "BDUSS=bduss-u1");

        PublishModels.ImageData image = new PublishModels.ImageData();
        image.url = "file:///upload/a.jpg";
        image.width = 300;
        image.height = 200;
        JSONObject extInfo = new JSONObject().put("location", new JSONObject().put("poi_id", "p1"));
        Map<String, String> params = HttpRequestPublishModule.generateRequestPublishParams(extInfo,
                "a new note", Collections.singletonList(image), null, "userhome", 0, 0, null, null,
                null, null, null, null);

        JsonObject answer = publish(context, params);
        assertEquals(answer.toString(), 0, answer.get("errno").getAsInt());
        String nid = answer.getAsJsonObject("data").get("nid").getAsString();

        // The note is u1's newest, with its text and image.
        String list = post("xfapp/user/contentlist", "auth_id", "282591");
        assertTrue(list, list.contains("\"" + nid + "\"") && list.contains("a new note")
                && list.contains("file:///upload/a.jpg"));
    }

    @Test
    public void aFailedRequestIsReportedAsFailed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing listens on port 1.
        KvStorge.getInstance(context).setValue(KvStorge.KEY_DEV_SERVER_URL, "http://127.0.0.1:1/");
        CountDownLatch done = new CountDownLatch(1);
        PublisherManagerFactory.get().doPublish(context, Collections.singletonMap("content", "x"),
                listener(done));
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(null, mAnswer[0]);
        assertNotNull(mAnswer[1]);
    }

    private JsonObject publish(Context context, Map<String, String> params) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        PublisherManagerFactory.get().doPublish(context, params, listener(done));
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNotNull(mAnswer[1], mAnswer[0]);
        return new JsonParser().parse(mAnswer[0]).getAsJsonObject();
    }

    private PublishRequestListener listener(CountDownLatch done) {
        return new PublishRequestListener() {
            @Override
            public void onSuccess(String responseContent) {
                mAnswer[0] = responseContent;
                done.countDown();
            }

            @Override
            public void onFailed(String error) {
                mAnswer[1] = error;
                done.countDown();
            }
        };
    }

    private String post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url() + path).post(form.build())
                .header("Cookie", "BDUSS=bduss-u1").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
