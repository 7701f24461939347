package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.xifan.model.AppInitModel;
import com.baidu.xifan.model.ChosenChannelBean;
import com.baidu.xifan.model.CityListBean;
import com.baidu.xifan.model.CollectOptBean;
import com.baidu.xifan.model.DiggOptBean;
import com.baidu.xifan.model.MyEditInfoBean;
import com.baidu.xifan.model.NotifySettingResult;
import com.baidu.xifan.model.PoiDataList;
import com.baidu.xifan.model.PoiDetail;
import com.baidu.xifan.model.SearchSugDataList;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.model.UserDataList;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;

/** Talks HTTP to the backend stand-in as Retrofit does: form-encoded POSTs, GET queries, the BDUSS cookie. */
public class BackendServerTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();

    private String call(String user, String path, boolean get, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
            query.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(kv[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(backend.url() + path + (get ? query : ""));
        if (!get) {
            request.post(form.build());
        }
        if (user != null) {
            request.header("Cookie", "BDUSS=bduss-" + user);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    private JsonObject post(String user, String path, String... kv) throws IOException {
        return new JsonParser().parse(call(user, path, false, kv)).getAsJsonObject();
    }

    private <T> T as(Class<T> type, String user, String path, String... kv) throws IOException {
        return gson.fromJson(call(user, path, false, kv), type);
    }

    private static JsonArray list(JsonObject answer) {
        assertEquals(answer.toString(), 0, answer.get("errno").getAsInt());
        return answer.getAsJsonObject("data").getAsJsonArray("list");
    }

    private static List<String> ids(JsonArray list, String key) {
        List<String> ids = new ArrayList<>();
        list.forEach(e -> ids.add(e.getAsJsonObject().get(key).getAsString()));
        return ids;
    }

    @Test
    public void feedsPageFromTheSeedWithTheirImagesAndVideos() throws IOException {
        JsonObject first = post("u1", "xfapp/feed/feedlist", "action", "1");
        JsonArray notes = list(first);
        assertEquals(10, notes.size());
        assertEquals(1, first.getAsJsonObject("data").get("hasmore").getAsInt());
        JsonObject n12 = notes.get(0).getAsJsonObject();
        assertEquals("n12", n12.get("nid").getAsString());
        JsonObject video = n12.getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("ugc_video", video.get("type").getAsString());
        assertTrue(video.getAsJsonObject("data").get("src").getAsString().startsWith(backend.url()));
        assertEquals("故宫初雪，红墙白雪太美了", n12.get("title").getAsString());
        assertEquals(1, n12.getAsJsonObject("praise").get("praise_state").getAsInt());
        assertEquals("花花世界", n12.getAsJsonObject("author").get("nickname").getAsString());
        assertEquals("image", notes.get(1).getAsJsonObject().getAsJsonArray("content").get(0).getAsJsonObject()
                .get("type").getAsString());
        JsonObject next = post("u1", "xfapp/feed/feedlist", "action", "0");
        assertEquals(ids(list(next), "nid").toString(), "[n2, n1]", ids(list(next), "nid").toString());
        assertEquals(0, next.getAsJsonObject("data").get("hasmore").getAsInt());

        assertEquals("[n9, n1]", ids(list(post(null, "xfapp/feed/feedlist", "action", "1", "cate_id", "1",
                "city_id", "131")), "nid").toString());
        JsonObject topic = post(null, "xfapp/topic/topicdtlist", "action", "1", "topic_id", "t4", "next_start", "0");
        assertEquals("[n11, n8, n5]", ids(list(topic), "nid").toString());
        assertEquals("运动打卡", topic.getAsJsonObject("data").getAsJsonObject("topic").get("name").getAsString());
        JsonObject follow = post("u1", "xfapp/feed/followlist", "action", "0", "next_start", "0");
        assertEquals("[n9, n8, n4, n2]", ids(list(follow), "nid").toString());
        assertEquals("follow", follow.getAsJsonObject("data").get("data_from").getAsString());
        assertEquals("[n9, n8]", ids(follow.getAsJsonObject("data").getAsJsonObject("top").getAsJsonArray("list"),
                "nid").toString());
        JsonObject me = post("u1", "xfapp/user/userdetail", "auth_id", "", "has_counts", "1").getAsJsonObject("data");
        assertEquals(1, me.getAsJsonObject("user_info").get("is_own").getAsInt());
        assertEquals("2", me.getAsJsonObject("statistic").get("fans_count").getAsString());
        assertEquals(5003, post(null, "xfapp/collect/collectlist", "next_start", "0").get("errno").getAsInt());
        assertEquals("281567", post(null, "xfapp/user/userdetail", "bduss", "new-session", "uid", "5")
                .getAsJsonObject("data").getAsJsonObject("user_info").get("auth_id").getAsString());
        JsonObject stranger = post(null, "xfapp/user/userdetail", "bduss", "first-visit").getAsJsonObject("data");
        assertEquals(1, stranger.getAsJsonObject("user_info").get("is_own").getAsInt());
        assertFalse(stranger.getAsJsonObject("user_info").get("auth_id").getAsString().startsWith("281567"));
    }

    @Test
    public void followPraiseCollectAndDeleteAreReadBack() throws IOException {
        UserDataList before = as(UserDataList.class, "u1", "xfapp/follow/followlist", "auth_id", "282591", "has_detail", "1");
        assertEquals(2, before.mUserData.mUserList.size());
        assertEquals(UserBean.STATE_MUTUAL_FOLLOWED, before.mUserData.mUserList.get(1).followState);

        JsonObject followed = post("u1", "xfapp/follow/follow", "auth_id", "282079", "action", "1", "type", "ugc");
        assertEquals(3, followed.getAsJsonObject("data").get("follow_state").getAsInt());
        UserDataList after = as(UserDataList.class, "u1", "xfapp/follow/followlist", "auth_id", "282591", "has_detail", "1");
        assertEquals("282079", after.mUserData.mUserList.get(0).authId);
        UserDataList fans = as(UserDataList.class, "u1", "xfapp/follow/fanslist", "auth_id", "282079", "start", "0");
        assertEquals("282591", fans.mUserData.mUserList.get(0).authId);

        DiggOptBean digg = as(DiggOptBean.class, null, "xfapp/praise/pointpraise", "nid", "n3", "rtype", "1",
                "cuid", "device-1", "action", "1", "count", "0");
        assertEquals(1, digg.getData().getState());
        assertEquals(1, digg.getData().getPraiseCount());
        digg = as(DiggOptBean.class, "u1", "xfapp/praise/pointpraise", "nid", "n3", "rtype", "1", "action", "1");
        assertEquals(2, digg.getData().getPraiseCount());
        assertEquals("n3", ids(list(post("u1", "xfapp/praise/praiselist", "next_start", "0")), "nid").get(0));

        CollectOptBean collect = as(CollectOptBean.class, "u1", "xfapp/collect/collect", "source_id", "n3",
                "rtype", "1", "action", "1");
        assertEquals(1, collect.data.state);
        JsonObject n3 = list(post("u1", "xfapp/collect/collectlist", "next_start", "0")).get(0).getAsJsonObject();
        assertEquals("n3", n3.get("nid").getAsString());
        assertEquals(1, n3.getAsJsonObject("collect").get("collect_state").getAsInt());
        assertEquals("2", n3.getAsJsonObject("praise").get("praise_count_show").getAsString());

        assertEquals(5003, post("u1", "xfapp/content/delete", "nid", "n3").get("errno").getAsInt());
        assertEquals(0, post("u3", "xfapp/content/delete", "nid", "n3").get("errno").getAsInt());
        assertFalse(ids(list(post("u3", "xfapp/user/contentlist", "next_start", "0")), "nid").contains("n3"));

        JsonObject tips = post("u3", "xfapp/message/msgtips").getAsJsonObject("data").getAsJsonObject("state");
        assertEquals(1, tips.get("follow").getAsInt());
        assertEquals(1, tips.get("zan").getAsInt());
        JsonObject message = list(post("u3", "xfapp/message/messagelist", "type", "follow", "next_start", "0"))
                .get(0).getAsJsonObject();
        assertEquals("282591", message.getAsJsonObject("relatedAuthor").get("auth_id").getAsString());
        assertEquals(0, post("u3", "xfapp/message/msgtips").getAsJsonObject("data").getAsJsonObject("state")
                .get("follow").getAsInt());
    }

    @Test
    public void commentsAndRepliesAreReadBackWithTheirMessages() throws IOException {
        JsonArray top = list(post("u1", "xfapp/comment/commentlist", "nid", "n1", "next_start", "0", "use_list", "1"));
        assertEquals("[c3, c1]", ids(top, "reply_id").toString());
        assertEquals("c2", top.get(1).getAsJsonObject().getAsJsonArray("reply_list").get(0).getAsJsonObject()
                .get("reply_id").getAsString());

        JsonObject reply = post("u3", "xfapp/comment/commentreply", "nid", "n1", "content", "中午十一点", "reply_id", "c2");
        String id = reply.getAsJsonObject("data").get("replyId").getAsString();
        JsonObject detail = post("u1", "xfapp/comment/commentdetail", "nid", "n1", "reply_id", "c1",
                "next_start", "0", "use_list", "1").getAsJsonObject("data");
        assertEquals("[c2, " + id + "]", ids(detail.getAsJsonArray("list"), "reply_id").toString());
        assertEquals("小番茄", detail.getAsJsonArray("list").get(1).getAsJsonObject().get("reply_to_uname").getAsString());
        assertEquals("2", detail.getAsJsonObject("commentDetail").get("reply_count").getAsString());

        assertEquals(1, post("u1", "xfapp/comment/commentupvote", "nid", "n1", "reply_id", id, "action", "1")
                .getAsJsonObject("data").get("state").getAsInt());
        JsonObject mine = list(post("u3", "xfapp/comment/commentlist", "nid", "n1", "next_start", "0"))
                .get(1).getAsJsonObject().getAsJsonArray("reply_list").get(1).getAsJsonObject();
        assertEquals("1", mine.get("support_count").getAsString());
        assertTrue(mine.get("is_author").getAsBoolean());

        JsonObject message = list(post("u1", "xfapp/message/messagelist", "type", "comment", "next_start", "0"))
                .get(0).getAsJsonObject();
        assertEquals("comment_reply", message.get("action").getAsString());
        assertEquals("c1", message.get("tmpCommentId").getAsString());
        assertEquals("n1", message.getAsJsonObject("resources").get("nid").getAsString());
        assertEquals("zan_comment_reply", list(post("u3", "xfapp/message/messagelist", "type", "zan",
                "next_start", "0")).get(0).getAsJsonObject().get("action").getAsString());

        assertEquals(0, post("u5", "xfapp/comment/commentdelete", "nid", "n1", "reply_id", id)
                .getAsJsonObject("data").get("state").getAsInt());
        assertEquals(1, post("u1", "xfapp/comment/commentdelete", "nid", "n1", "reply_id", id)
                .getAsJsonObject("data").get("state").getAsInt());
        assertEquals(3, post(null, "xfapp/comment/commentlist", "nid", "n1", "next_start", "0")
                .getAsJsonObject("data").get("commentCount").getAsInt());
    }

    @Test
    public void searchPlacesSettingsAndStartupAnswerTheModels() throws IOException {
        UserDataList users = gson.fromJson(call(null, "xfapp/search/userlist", true, "word", "番茄", "page_num", "1"),
                UserDataList.class);
        assertEquals("小番茄", users.mUserData.mUserList.get(0).nickname);
        PoiDataList pois = gson.fromJson(call(null, "xfapp/search/poilist", true, "word", "北京", "page_num", "1"),
                PoiDataList.class);
        assertEquals(2, pois.mPoiData.mTotal);
        JsonObject all = new JsonParser().parse(call(null, "xfapp/search/indexlist", true, "word", "咖啡"))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals("n3", all.getAsJsonObject("contentlist").getAsJsonArray("list").get(0).getAsJsonObject()
                .get("nid").getAsString());
        SearchSugDataList sug = gson.fromJson(call(null, "xfapp/search/sug", true, "word", "咖啡"), SearchSugDataList.class);
        assertTrue(sug.mSearchSugData.mSearchSugList.contains("咖啡时光"));
        PoiDetail poi = gson.fromJson(call("u1", "xfapp/poi/querypoidetail", true, "poi_id", "p3"), PoiDetail.class);
        assertEquals("外滩", poi.mPoiData.mPoi.poiName);

        CityListBean cities = as(CityListBean.class, "u5", "xfapp/user/citylist", "lat", "31.2", "lng", "121.5",
                "type", "1");
        assertEquals("289", cities.getCurrentCityId());
        assertEquals(4, cities.getHots().size());
        assertEquals("上海", as(UserDataList.class, "u5", "xfapp/follow/fanslist", "auth_id", "280799").mUserData
                .mUserList.get(0).city);

        assertEquals(15002, post("u5", "xfapp/user/usermodify", "nickname", "小番茄").get("errno").getAsInt());
        MyEditInfoBean edit = as(MyEditInfoBean.class, "u5", "xfapp/user/usermodify", "nickname", "阿杰", "sign", "跑");
        assertEquals("阿杰", edit.data.nickname);
        assertEquals(0, post("u5", "xfapp/user/setpush", "type", "zan", "enable", "0").get("errno").getAsInt());
        NotifySettingResult push = gson.fromJson(call("u5", "xfapp/user/getpush", true), NotifySettingResult.class);
        assertEquals(0, push.data.zan);
        assertEquals(1, push.data.comment);

        AppInitModel init = as(AppInitModel.class, null, "xfapp/common/appinit", "cuid", "c", "action", "userflag",
                "userflag_num", "3");
        assertEquals(6, init.getUserFlag().size());
        assertEquals(4, as(ChosenChannelBean.class, null, "xfapp/common/catelist").getChannels().size());
        JsonObject topics = post(null, "xfapp/topic/topiclist", "action", "1", "page", "1", "num", "2");
        assertEquals("[t1, t2]", ids(list(topics), "id").toString());
        assertEquals(1, topics.getAsJsonObject("data").get("hasmore").getAsInt());
    }

    @Test
    public void uploadsAndPublishingMakeNewNotes() throws IOException {
        JsonObject token = post("u1", "xfapp/bos/gettoken", "type", "0", "oname_list", "abc.jpg", "source", "mvideo")
                .getAsJsonObject("data");
        assertNotNull(token.get("ak"));
        String url = token.getAsJsonObject("bosResult").getAsJsonObject("abc.jpg").get("bosurl").getAsString();
        http.newCall(new Request.Builder().url(url).put(RequestBody.create(MediaType.parse("image/jpeg"),
                new byte[] {1, 2, 3})).build()).execute().close();
        try (Response stored = http.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(3, stored.body().bytes().length);
        }
        JsonObject published = post("u1", "xfapp/content/publish", "content", "新笔记", "poi_id", "p2",
                "images", "[{\"url\":\"" + url + "\",\"width\":3,\"height\":4}]",
                "target", "{\"topics\":[{\"id\":\"t3\",\"name\":\"咖啡时光\"}]}");
        String nid = published.getAsJsonObject("data").get("nid").getAsString();
        JsonObject note = list(post("u1", "xfapp/user/contentlist", "auth_id", "282591", "next_start", "0"))
                .get(0).getAsJsonObject();
        assertEquals(nid, note.get("nid").getAsString());
        assertEquals(url, note.getAsJsonArray("content").get(0).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("big").get("url").getAsString());
        assertTrue(ids(list(post(null, "xfapp/topic/topicdtlist", "topic_id", "t3")), "nid").contains(nid));

        String body = "{\"data\":{\"content\":\"kit video\",\"videos\":[{\"mediaId\":\"mda-9\",\"source_key\":\"k9\"}]}}";
        JsonObject kit = post("u2", "v1/ugc/publish", "base64",
                Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8)), "sign", "s");
        assertEquals(kit.getAsJsonObject("data").get("nid"), kit.getAsJsonObject("data").get("vid")); // the host shows it by that id
        assertEquals("kit video", list(post("u2", "xfapp/user/contentlist", "next_start", "0")).get(0)
                .getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void theKitsRequestsAnswerInTheirOwnShapes() throws IOException {
        JsonObject collected = post("u1", "api", "collectmusic", "music_id=m2&status=1");
        assertEquals("1", collected.getAsJsonObject("collectmusic").getAsJsonObject("data").get("status").getAsString());
        JsonObject mine = post("u1", "api", "getmusiccollectlist", "&pn=1&ps=20").getAsJsonObject("getmusiccollectlist");
        assertEquals("[m2]", ids(mine.getAsJsonObject("data").getAsJsonArray("list"), "id").toString());
        JsonObject near = post(null, "api", "poisByLocation", "lat=30.26&lng=120.15&page_num=0")
                .getAsJsonObject("poisByLocation").getAsJsonObject("data");
        assertEquals("西湖断桥", near.getAsJsonArray("poi_info").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(5, list(post(null, "v1/music/list", "pn", "1")).size());
        JsonObject faces = post(null, "v1/tool/filter", "sign", "{}", "params", "{\"video_type\":\"face\"}");
        assertEquals(2, faces.getAsJsonObject("videodata").getAsJsonObject("data").getAsJsonObject("602")
                .getAsJsonObject("ugc_video").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("list").size());
        JsonObject picker = new JsonParser().parse(call(null, "publisher/v1/poi/search", true, "word", "外滩"))
                .getAsJsonObject();
        assertEquals("p3", ids(list(picker), "poi_id").get(0));
    }
}
