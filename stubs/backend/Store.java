/*
 * Stand-in for the app's backend API: the server's state, loaded from seed.json, and the JSON the
 * app's model classes read for each kind of thing (users, notes, places, topics, comments,
 * messages, music), computed for the user who asks.
 */
package backend;

import static backend.BackendServer.o;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> notes = new LinkedHashMap<>();
    final Map<String, JsonObject> topics = new LinkedHashMap<>();
    final Map<String, JsonObject> pois = new LinkedHashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    /** "follower>followee", "user>kind:id", "actor>nid", "user>reply_id": when it was done. */
    final Map<String, Long> follows = new HashMap<>();
    final Map<String, Long> collects = new HashMap<>();
    final Map<String, Long> praises = new HashMap<>();
    final Map<String, Long> votes = new HashMap<>();
    final Map<String, Integer> cursors = new HashMap<>();
    /** A feed channel ("cuid|actor|cate_id|type"): the city it was last asked for, the notes sent to it since. */
    final Map<String, String> feedCities = new HashMap<>();
    final Map<String, Set<String>> sent = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    String baseUrl = "http://127.0.0.1/";
    int serial = 1000;
    int logCount;
    int thunderLogCount;
    private long clock;

    Store(JsonObject seed) {
        this.seed = seed;
        index(seed, "users", "auth_id", users);
        index(seed, "notes", "nid", notes);
        index(seed, "topics", "id", topics);
        index(seed, "pois", "poi_id", pois);
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            comments.add(c);
            JsonObject note = notes.get(str(c, "nid"));
            JsonObject to = comment(str(c, "parent"));
            message(to != null ? str(to, "auth_id") : str(note, "auth_id"), str(c, "auth_id"),
                    to != null ? "comment_reply" : "comment", str(c, "nid"), str(c, "reply_id"), str(c, "text"),
                    c.get("ts").getAsLong());
        }
        relate(seed, "follows", follows, "", "follow");
        relate(seed, "collects", collects, "note:", null);
        relate(seed, "praises", praises, "", "zan");
    }

    private static void index(JsonObject seed, String name, String id, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(name)) {
            into.put(str(e.getAsJsonObject(), id), e.getAsJsonObject().deepCopy());
        }
    }

    /** Seed pairs [who, what, time]; follows and praises also leave a message for whom they concern. */
    private void relate(JsonObject seed, String name, Map<String, Long> into, String kind, String action) {
        for (JsonElement e : seed.getAsJsonArray(name)) {
            JsonArray a = e.getAsJsonArray();
            String who = a.get(0).getAsString(), what = a.get(1).getAsString();
            long time = a.get(2).getAsLong();
            into.put(who + ">" + kind + what, time);
            if ("follow".equals(action)) {
                message(what, who, action, null, null, null, time);
            } else if (action != null) {
                message(str(notes.get(what), "auth_id"), who, action, what, null, null, time);
            }
        }
    }

    /** Seconds, rising with each call, so that things done one after another keep their order. */
    long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
        return clock;
    }

    /**
     * The user signed in with this BDUSS; a new one is a new session of the account uid, or signs up a
     * new user. A user's auth_id is the app's encoding of the account uid (IMUtils.api_encode_uid).
     */
    JsonObject signIn(String bduss, String uid) {
        if (bduss == null || bduss.isEmpty()) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (bduss.equals(str(u, "bduss"))) {
                return u;
            }
        }
        String account = bduss.matches("\\d+-.*") ? bduss.substring(0, bduss.indexOf('-')) : uid;
        String id = appUid(account != null && !account.isEmpty() ? Long.parseLong(account) : 100000 + (++serial));
        JsonObject u = users.get(id);
        if (u == null) {
            u = o("auth_id", id, "nickname", "user" + id, "type", "ugc", "gender", 2, "avatar", "", "sign", "");
            users.put(id, u);
        }
        u.addProperty("bduss", bduss);
        return u;
    }

    /** The app's id of an account (its IMUtils.api_encode_uid), under which the app knows itself. */
    static String appUid(long uid) {
        return String.valueOf((((uid & 0xffL) << 8) + (((uid & 0xff00L) << 16) & ~0xffffffL) + ((uid & 0xff0000L) >> 16)
                + ((uid & ~0xffffffL) >> 8)) ^ 0x44edfL);
    }

    void add(JsonObject note) {
        String nid = "n" + (++serial);
        note.addProperty("nid", nid);
        note.addProperty("status", "publish");
        note.addProperty("publish_time", now());
        notes.put(nid, note);
    }

    /** Published notes that pass the test, newest first. */
    List<JsonObject> published(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notes.values()) {
            if ("publish".equals(str(n, "status")) && keep.test(n)) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject n) -> -n.get("publish_time").getAsLong()));
        return out;
    }

    /** The things a relation links from prefix "who>", most recent first, that still exist. */
    List<JsonObject> byTime(Map<String, Long> relation, String prefix, Map<String, JsonObject> things) {
        List<JsonObject> out = new ArrayList<>();
        relation.entrySet().stream().filter(e -> e.getKey().startsWith(prefix))
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .forEach(e -> {
                    JsonObject t = things.get(e.getKey().substring(prefix.length()));
                    if (t != null && !"deleted".equals(str(t, "status"))) {
                        out.add(t);
                    }
                });
        return out;
    }

    boolean follows(String who, String whom) {
        return who != null && follows.containsKey(who + ">" + whom);
    }

    int count(Map<String, Long> relation, String suffix) {
        return (int) relation.keySet().stream().filter(k -> k.endsWith(suffix)).count();
    }

    boolean hasTopic(JsonObject note, String id) {
        JsonArray ids = note.getAsJsonArray("topic_ids");
        if (ids != null) {
            for (JsonElement e : ids) {
                if (e.getAsString().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Topic ids from a {"topics":[{"id","name"}]} target; a name not known yet becomes a topic. */
    JsonArray topicIds(JsonObject target) {
        JsonArray ids = new JsonArray();
        JsonArray list = target == null ? null : target.getAsJsonArray("topics");
        if (list != null) {
            for (JsonElement e : list) {
                JsonObject t = e.getAsJsonObject();
                String id = str(t, "id");
                if (id == null || !topics.containsKey(id)) {
                    id = "t" + (++serial);
                    topics.put(id, o("id", id, "name", str(t, "name")));
                }
                ids.add(id);
            }
        }
        return ids;
    }

    String noteCity(JsonObject note) {
        JsonObject poi = pois.get(str(note, "poi_id"));
        return str(poi, "city_id");
    }

    JsonObject city(String id) {
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("city_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject push(JsonObject user) {
        if (!user.has("push")) {
            user.add("push", seed.getAsJsonObject("push").deepCopy());
        }
        return user.getAsJsonObject("push");
    }

    void message(String to, String from, String action, String nid, String replyId, String content) {
        message(to, from, action, nid, replyId, content, now());
    }

    void message(String to, String from, String action, String nid, String replyId, String content, long time) {
        if (to == null || to.equals(from)) {
            return;
        }
        messages.add(o("message_id", "m" + (++serial), "to", to, "from", from, "action", action, "nid", nid,
                "reply_id", replyId, "content", content, "mtime", time));
    }

    JsonObject comment(String replyId) {
        for (JsonObject c : comments) {
            if (str(c, "reply_id").equals(replyId)) {
                return c;
            }
        }
        return null;
    }

    /** The comments of a note under a parent ("" for top-level), oldest first, without deleted ones. */
    List<JsonObject> comments(String nid, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) {
            if (str(c, "nid").equals(nid) && str(c, "parent").equals(parent) && !c.has("is_delete")) {
                out.add(c);
            }
        }
        return out;
    }

    int commentCount(String nid) {
        return (int) comments.stream().filter(c -> str(c, "nid").equals(nid) && !c.has("is_delete")).count();
    }

    // ---- JSON as the app reads it ----

    JsonObject userJson(JsonObject u, JsonObject viewer) {
        String id = str(u, "auth_id");
        String me = viewer == null ? null : str(viewer, "auth_id");
        int state = id.equals(me) ? -1 : follows(me, id) ? (follows(id, me) ? 3 : 1) : follows(id, me) ? 2 : 0;
        JsonObject city = city(str(u, "city_id"));
        JsonObject out = o("is_own", id.equals(me) ? 1 : 0, "follow_state", state,
                "city_name", city == null ? null : str(city, "city_name"));
        for (String k : new String[] {"auth_id", "nickname", "gender", "birth", "sign", "avatar", "big_avatar",
                "type", "third_id", "vip", "vip_url", "constellation"}) {
            if (u.has(k)) {
                out.add(k, u.get(k));
            }
        }
        return out;
    }

    JsonObject statistic(String uid) {
        int received = 0;
        for (JsonObject n : published(n -> uid.equals(str(n, "auth_id")))) {
            received += count(praises, ">" + str(n, "nid"));
        }
        return o("fans_count", show(count(follows, ">" + uid)),
                "follow_count", show(byTime(follows, uid + ">", users).size()),
                "like_count", show(byTime(praises, uid + ">", notes).size()),
                "collect_count", show(byTime(collects, uid + ">note:", notes).size()),
                "content_count", show(published(n -> uid.equals(str(n, "auth_id"))).size()),
                "user_like_count", show(received));
    }

    /** A note as FeedNote and FeedNoteJsonDeser read it: the "content" array holds its images or video. */
    JsonObject noteJson(JsonObject n, BackendServer.Req r) {
        String nid = str(n, "nid");
        String me = r.user == null ? r.actor() : r.uid();
        int type = n.get("type").getAsInt();
        JsonArray content = new JsonArray();
        JsonArray covers = new JsonArray();
        float ratio = 1f;
        if (type == 2 && n.has("video")) {
            JsonObject v = n.getAsJsonObject("video");
            content.add(o("type", "ugc_video", "data", v));
            covers.add(o("url", str(v, "cover"), "width", v.get("width"), "height", v.get("height")));
            ratio = ratio(v);
        } else if (n.has("images")) {
            for (JsonElement e : n.getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject();
                content.add(o("type", "image", "data", o("original", img, "big", img, "small", img)));
                if (covers.size() == 0) {
                    covers.add(img);
                    ratio = ratio(img);
                }
            }
        }
        JsonArray topicList = new JsonArray();
        JsonArray ids = n.getAsJsonArray("topic_ids");
        if (ids != null) {
            for (JsonElement e : ids) {
                JsonObject t = topics.get(e.getAsString());
                if (t != null) {
                    topicList.add(topicJson(t, r.user));
                }
            }
        }
        JsonArray preview = new JsonArray();
        for (JsonObject c : comments(nid, "")) {
            if (preview.size() < 2) {
                preview.add(commentJson(c, r.user));
            }
        }
        int praiseCount = count(praises, ">" + nid);
        int comments = commentCount(nid);
        Long praised = praises.get(me + ">" + nid);
        Long collected = r.user == null ? null : collects.get(me + ">note:" + nid);
        int views = n.has("view_count") ? n.get("view_count").getAsInt() : 0;
        JsonObject author = users.get(str(n, "auth_id"));
        JsonObject poi = pois.get(str(n, "poi_id"));
        return o("nid", nid, "ts", n.get("publish_time"), "publish_time", n.get("publish_time"), "type", type,
                "rtype", type, "status", str(n, "status"), "title", str(n, "title"),
                "image_proportion", ratio, "feed_proportion", ratio,
                "author", author == null ? null : userJson(author, r.user), "content", content,
                "cover_images", covers, "poi", poi == null ? null : poiJson(poi, r),
                "target", o("topics", topicList), "topics", o("list", topicList),
                "praise", o("praise_count", praiseCount, "praise_count_show", show(praiseCount),
                        "praise_state", praised == null ? 0 : 1, "praise_time", praised),
                "collect", o("collect_state", collected == null ? 0 : 1, "collect_time", collected),
                "comment", o("comment_count", comments, "comment_count_show", show(comments), "list", preview),
                "statistic", o("view_count", views, "view_count_show", show(views)),
                "share", o("title", str(n, "title"), "desc", author == null ? "" : str(author, "nickname"),
                        "url", baseUrl + "share/" + nid, "img_url", covers.size() == 0 ? null
                                : str(covers.get(0).getAsJsonObject(), "url")));
    }

    private static float ratio(JsonObject media) {
        return media.has("width") && media.get("width").getAsFloat() > 0
                ? media.get("height").getAsFloat() / media.get("width").getAsFloat() : 1f;
    }

    JsonObject poiJson(JsonObject p, BackendServer.Req r) {
        JsonObject out = p.deepCopy();
        out.remove("city_id");
        if (r.has("lat") && r.has("lng")) {
            double km = distance(r.d("lat"), r.d("lng"), p.get("loc_lat").getAsDouble(), p.get("loc_lng").getAsDouble());
            out.add("detail_info", o("distance", String.valueOf(Math.round(km * 1000)),
                    "distance_show", km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km)));
        }
        String id = str(p, "poi_id");
        out.addProperty("collect_state", r.user != null && collects.containsKey(r.uid() + ">poi:" + id) ? 1 : 0);
        out.add("share_info", o("title", str(p, "poi_name"), "desc", str(p, "address"), "url", baseUrl + "poi/" + id));
        return out;
    }

    JsonObject topicJson(JsonObject t, JsonObject viewer) {
        String id = str(t, "id");
        List<JsonObject> withTopic = published(n -> hasTopic(n, id));
        JsonArray images = new JsonArray();
        for (JsonObject n : withTopic) {
            if (images.size() < 3 && n.has("images") && n.getAsJsonArray("images").size() > 0) {
                images.add(n.getAsJsonArray("images").get(0));
            }
        }
        return o("id", id, "name", str(t, "name"), "total_num", withTopic.size(), "big_images", images,
                "small_images", images, "collect_state",
                viewer != null && collects.containsKey(str(viewer, "auth_id") + ">topic:" + id) ? 1 : 0,
                "share_info", o("title", "#" + str(t, "name"), "url", baseUrl + "topic/" + id));
    }

    /** A comment with NoteComment's names. */
    JsonObject commentJson(JsonObject c, JsonObject viewer) {
        String id = str(c, "reply_id");
        String me = viewer == null ? null : str(viewer, "auth_id");
        JsonObject author = users.get(str(c, "auth_id"));
        JsonObject note = notes.get(str(c, "nid"));
        JsonObject replyTo = users.get(str(c, "reply_to"));
        List<JsonObject> replies = str(c, "parent").isEmpty() ? comments(str(c, "nid"), id) : new ArrayList<>();
        JsonArray replyList = new JsonArray();
        for (JsonObject reply : replies) {
            if (replyList.size() < 2) {
                replyList.add(commentJson(reply, viewer));
            }
        }
        return o("reply_id", id, "auth_id", str(c, "auth_id"), "user_type", "0",
                "user_name", str(author, "nickname"), "user_pic", str(author, "avatar"),
                "text", str(c, "text"), "ts", c.get("ts"), "is_delete", c.has("is_delete") ? 1 : 0,
                "support_count", String.valueOf(count(votes, ">" + id)), "voted", votes.containsKey(me + ">" + id),
                "is_author", str(c, "auth_id").equals(me), "is_note_author", str(c, "auth_id").equals(str(note, "auth_id")),
                "reply_count", String.valueOf(replies.size()), "reply_to_uname", str(replyTo, "nickname"),
                "share_url", baseUrl + "comment/" + id, "reply_list", replyList);
    }

    /** A message with the names MessageCommonBean.DataBean.ListBean's getters imply. */
    JsonObject messageJson(JsonObject m, BackendServer.Req r) {
        JsonObject from = users.get(str(m, "from"));
        JsonObject note = notes.get(str(m, "nid"));
        JsonObject c = comment(str(m, "reply_id"));
        String top = c == null ? null : str(c, "parent").isEmpty() ? str(c, "reply_id") : str(c, "parent");
        return o("messageId", str(m, "message_id"), "action", str(m, "action"), "mtime", str(m, "mtime"),
                "content", str(m, "content"), "relatedAuthor", from == null ? null : userJson(from, r.user),
                "resources", note == null || "deleted".equals(str(note, "status")) ? null : noteJson(note, r),
                "tid", str(m, "reply_id"), "tmpCommentId", top);
    }

    JsonObject musicJson(JsonObject m, BackendServer.Req r) {
        JsonObject out = m.deepCopy();
        out.addProperty("collect_status", r.user != null && collects.containsKey(r.uid() + ">music:" + str(m, "id")) ? "1" : "0");
        return out;
    }

    static String kind(int rtype) {
        return rtype == 4 ? "poi" : rtype == 5 ? "topic" : "note";
    }

    static String show(int n) {
        return n >= 10000 ? String.format(Locale.ROOT, "%.1fw", n / 10000f) : String.valueOf(n);
    }

    static boolean matches(String word, JsonObject o, String... fields) {
        if (word == null || word.trim().isEmpty()) {
            return false;
        }
        String w = word.trim().toLowerCase(Locale.ROOT);
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(w)) {
                return true;
            }
        }
        return false;
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
