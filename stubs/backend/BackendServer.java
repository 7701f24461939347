/*
 * Stand-in for the app's backend API, a server that can't be had: a small local HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver, Gson). It loads users, notes, topics, places, cities,
 * follows, collects, praises, comments, music and effects from seed.json beside it, keeps them in
 * memory and answers the paths of NetworkService, TopicService, PublishService, VodTokenService,
 * CommentService, the message service, the video kit's requests and the publisher's POI picker from
 * that state and the request. The signed-in user comes from the BDUSS cookie (or a "bduss"
 * parameter); a BDUSS it has not seen before is a new session of the account whose number the
 * BDUSS begins with (as the account stand-in issues them, "uid-token"), else of the account whose
 * uid the "uid" cookie or parameter gives, or else of a new user. A user's auth_id is the app's
 * encoding of the account's uid (IMUtils.api_encode_uid): the seed's users are the accounts 1 to 6.
 * Alone: mvn -q -ntp compile exec:java -Dexec.mainClass=backend.BackendServer (prints its URL).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class BackendServer {
    static final int NOT_SIGNED_IN = 5003;
    static final int FAILURE = 1;
    static final int NAME_ALREADY = 15002;
    static final int COMMENT_CHECK = 12004;
    static final int PAGE = 10;

    private final Store store;
    private final HttpServer server;
    private final RedPacketService redPackets = new RedPacketService();

    /** Binds a free port on 127.0.0.1 and loads the seed; the seed's relative "img/" and "bos/" links point here. */
    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("backend/seed.json is not on the class path");
        }
        String seed = new String(readAll(in), StandardCharsets.UTF_8)
                .replace("\"img/", "\"" + url() + "img/").replace("\"bos/", "\"" + url() + "bos/");
        store = new Store(new JsonParser().parse(seed).getAsJsonObject());
        store.baseUrl = url();
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL, ending in "/", to store under KvStorge's "key_dev_url". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many behaviour logs (instant and thunder logs) the app has sent. */
    public int logCount() {
        synchronized (store) {
            return store.logCount;
        }
    }

    /** How many of those are thunder logs (sent to "c.jpg"). */
    public int thunderLogCount() {
        synchronized (store) {
            return store.thunderLogCount;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new BackendServer().start().url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/bos/")) {
                bos(ex, path.substring(5));
                return;
            }
            if (path.startsWith("/img/")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, 200, placeholder(path));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            String bduss = cookie(cookies, "BDUSS");
            String uid = cookie(cookies, "uid");
            JsonElement answer;
            synchronized (store) {
                Req r = new Req(path.replaceAll("^/+", ""), p, store.signIn(bduss != null ? bduss : p.get("bduss"),
                        uid != null ? uid : p.get("uid")));
                answer = route(r);
            }
            byte[] out = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, 200, out);
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Uploaded objects: PUT stores the bytes, GET gives them back; the seed's songs are served too. */
    private void bos(HttpExchange ex, String key) throws IOException {
        if ("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) {
            byte[] data = readAll(ex.getRequestBody());
            synchronized (store) {
                store.uploads.put(key, data);
            }
            send(ex, 200, new byte[0]);
            return;
        }
        byte[] data;
        JsonObject song = null;
        synchronized (store) {
            data = store.uploads.get(key);
            for (JsonObject n : store.notes.values()) {
                JsonObject v = n.getAsJsonObject("video");
                if (data == null && v != null && (url() + "bos/" + key).equals(str(v, "src"))) {
                    data = videoHeader(str(v, "duration"));
                }
            }
            for (JsonElement e : data == null ? store.seed.getAsJsonArray("music") : new JsonArray()) {
                if (str(e.getAsJsonObject(), "url").endsWith("/bos/" + key)) {
                    song = e.getAsJsonObject();
                }
            }
        }
        if (song != null) {
            data = song(song.get("duration").getAsInt(), 220 + Math.abs(key.hashCode() % 440));
        }
        send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data);
    }

    /**
     * A seed note's video, never uploaded: an MP4 file of the length the note gives ("mm:ss") with
     * only its headers (no frames): a file type box and a movie box holding the movie header.
     */
    static byte[] videoHeader(String length) {
        int seconds = 0;
        for (String part : length.split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        ByteBuffer mp4 = ByteBuffer.allocate(136);
        mp4.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        // version 0, creation and change times, time scale (ms), duration, rate 1.0, volume 1.0
        mp4.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000).putInt(0x10000).putShort((short) 0x100);
        // reserved, the unity matrix, predefined, the next track's id
        mp4.position(mp4.position() + 10).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0)
                .putInt(0).putInt(0).putInt(0x40000000).position(mp4.position() + 24);
        return mp4.putInt(1).array();
    }

    /** A seed song's audio: a plain tone of its length (WAVE, 8 kHz), its pitch told apart by the song. */
    static byte[] song(int seconds, int hertz) throws IOException {
        byte[] pcm = new byte[8000 * seconds];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (40 * Math.sin(2 * Math.PI * hertz * i / 8000));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(8000, 8, 1, true, false),
                pcm.length), AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /** A plain placeholder picture for an image link: one solid colour, told apart by the link. */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonElement route(Req r) {
        String path = r.path;
        if (path.startsWith("api/4.0/")) {
            return redPackets.answer(path, r.has("order_id") ? r.s("order_id") : r.s("master_redpacket_id"));
        }
        if (path.endsWith("v1/music/list")) {
            return music(r);
        }
        if (path.endsWith("v1/tool/filter")) {
            return effects(r);
        }
        if (path.endsWith("v1/capture/config")) {
            return ok(store.seed.get("capture_config"));
        }
        if (path.endsWith("v1/ugc/publish")) {
            return ugcPublish(r);
        }
        if (path.endsWith("publisher/v1/poi/rec") || path.endsWith("publisher/v1/poi/search")) {
            return pickerPois(r);
        }
        if (path.endsWith("c.jpg") || path.endsWith("xfapp/common/instantlog")) {
            store.logCount++;
            store.thunderLogCount += path.endsWith("c.jpg") ? 1 : 0;
            return null;
        }
        switch (path) {
            case "xfapp/feed/feedlist": return feedList(r);
            case "xfapp/feed/followlist":
            case "xfapp/feed/followlistroute": return followFeed(r);
            case "xfapp/common/appinit": return appInit(r);
            case "xfapp/collect/collectlist": return collectList(r);
            case "xfapp/praise/praiselist": return praiseList(r);
            case "xfapp/user/userdetail": return userDetail(r);
            case "xfapp/user/contentlist": return contentList(r);
            case "xfapp/follow/followlist": return followList(r);
            case "xfapp/follow/fanslist": return fansList(r);
            case "xfapp/user/usermodify": return userModify(r);
            case "xfapp/user/citylist": return cityList(r);
            case "xfapp/feed/poilist": return poiFeed(r);
            case "xfapp/follow/follow": return follow(r);
            case "xfapp/user/loginstatus": return loginStatus(r);
            case "xfapp/topic/topicdtlist": return topicFeed(r);
            case "xfapp/common/catelist": return ok(o("list", store.seed.get("categories")));
            case "xfapp/poi/querypoidetail": return poiDetail(r);
            case "xfapp/praise/pointpraise": return praise(r);
            case "xfapp/collect/collect": return collect(r);
            case "xfapp/content/delete": return delete(r);
            case "xfapp/search/indexlist": return searchAll(r);
            case "xfapp/search/userlist": return ok(searchUsers(r, r.i("page_num", 1)));
            case "xfapp/search/poilist": return ok(searchPois(r, r.i("page_num", 1)));
            case "xfapp/search/contentlist": return ok(searchNotes(r, r.i("page_num", 1)));
            case "xfapp/search/sug": return searchSug(r);
            case "xfapp/user/getpush": return getPush(r);
            case "xfapp/user/setpush": return setPush(r);
            case "xfapp/topic/topiclist": return topicList(r);
            case "xfapp/content/publish": return publish(r);
            case "xfapp/bos/gettoken": return vodToken(r);
            case "xfapp/comment/commentlist": return commentList(r);
            case "xfapp/comment/commentdetail": return commentDetail(r);
            case "xfapp/comment/commentupvote": return commentVote(r);
            case "xfapp/comment/commentdelete": return commentDelete(r);
            case "xfapp/comment/commentreport": return commentReport(r);
            case "xfapp/comment/commentreply": return commentReply(r);
            case "xfapp/message/messagelist": return messageList(r);
            case "xfapp/message/msgtips": return messageTips(r);
            default: return methods(r);
        }
    }

    // ---- feeds ----

    private JsonObject feedList(Req r) {
        List<JsonObject> notes = store.published(n -> true);
        // The app's local channel (ChannelFragment.CHANNEL_LOCAL, cate_id 3) lists notes by place: of the
        // city picked, else of the city nearest to the location sent; other channels list their category
        long cateId = r.l("cate_id", 0);
        boolean local = cateId == 3;
        String cityId = local && r.s("city_id") == null && r.has("lat") && r.has("lng")
                ? str(nearestCity(r.d("lat"), r.d("lng")), "city_id") : r.s("city_id");
        if (r.has("cate_id") || cityId != null) {
            notes.removeIf(n -> !local && cateId > 0 && n.get("cate_id").getAsLong() != cateId
                    || cityId != null && !cityId.equals(store.noteCity(n)));
        }
        int type = r.i("type", 0);
        if (type > 0) {
            notes.removeIf(n -> n.get("type").getAsInt() != type);
        }
        if (r.s("nid") == null) {
            // A channel's list holds each note once: an answer brings the notes not yet sent to this
            // device and user, which a refresh puts on top and a next page below, "total" counting them;
            // the channel's first answer, or one for another city, starts anew and replaces the list
            String channel = r.s("cuid") + "|" + r.actor() + "|" + cateId + "|" + type;
            boolean reset = !String.valueOf(cityId).equals(store.feedCities.put(channel, String.valueOf(cityId)));
            Set<String> sent = store.sent.computeIfAbsent(channel, k -> new HashSet<>());
            if (reset) {
                sent.clear();
            }
            notes.removeIf(n -> sent.contains(str(n, "nid")));
            JsonObject data = notePage(r, notes, 0, PAGE);
            data.getAsJsonArray("list").forEach(n -> sent.add(str(n.getAsJsonObject(), "nid")));
            data.addProperty("total", data.getAsJsonArray("list").size());
            data.addProperty("resetUp", reset);
            return ok(data);
        }
        String key = r.actor() + "|" + r.path + "|" + cityId + "|" + cateId + "|" + type;
        int start = r.i("action", 0) == 1 ? 0 : store.cursors.getOrDefault(key, 0);
        if (start == 0) {
            String nid = r.s("nid");
            if (nid != null && !nid.isEmpty() && store.notes.get(nid) == null) {
                return err(FAILURE, "no such note");
            }
            notes = startAt(notes, nid, true);
        }
        JsonObject data = notePage(r, notes, start, PAGE);
        store.cursors.put(key, data.get("next_start").getAsInt());
        return ok(data);
    }

    private JsonObject followFeed(Req r) {
        List<JsonObject> notes = r.user == null ? new ArrayList<>()
                : store.published(n -> store.follows(r.uid(), n.get("auth_id").getAsString()));
        String from = "follow";
        if (notes.isEmpty()) {
            notes = store.published(n -> r.user == null || !n.get("auth_id").getAsString().equals(r.uid()));
            from = "recommend";
        }
        // next_start is a time: a refresh sends the clock, the next page its last note's publish_time
        long before = r.l("next_start", 0);
        if (before > 0) {
            notes.removeIf(n -> n.get("publish_time").getAsLong() >= before);
        }
        boolean first = before == 0 || r.i("action", 0) == 1;
        if (first) {
            JsonObject context = parse(r.s("context"));
            notes = startAt(notes, context == null ? null : str(context, "nid"), true);
            if (r.user != null) {
                r.user.addProperty("feed_read_at", store.now());
            }
        }
        JsonObject data = notePage(r, notes, 0, PAGE);
        data.addProperty("data_from", from);
        if (first && "follow".equals(from)) {
            JsonArray top = new JsonArray();
            for (JsonObject u : store.byTime(store.follows, r.uid() + ">", store.users)) {
                List<JsonObject> theirs = store.published(n -> str(u, "auth_id").equals(str(n, "auth_id")));
                if (!theirs.isEmpty()) {
                    top.add(store.noteJson(theirs.get(0), r));
                }
            }
            data.add("top", o("list", top));
        }
        return ok(data);
    }

    private JsonObject collectList(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        List<JsonObject> notes = store.byTime(store.collects, r.uid() + ">note:", store.notes);
        return ok(notePage(r, startAt(notes, r.s("nid"), r.l("next_start", 0) == 0), (int) r.l("next_start", 0), PAGE));
    }

    private JsonObject praiseList(Req r) {
        String uid = r.s("auth_id") != null ? r.s("auth_id") : r.uid();
        if (uid == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        List<JsonObject> notes = store.byTime(store.praises, uid + ">", store.notes);
        return ok(notePage(r, startAt(notes, r.s("nid"), r.l("next_start", 0) == 0), (int) r.l("next_start", 0), PAGE));
    }

    private JsonObject contentList(Req r) {
        JsonObject user = r.target();
        if (user == null) {
            return err(r.user == null ? NOT_SIGNED_IN : FAILURE, "no such user");
        }
        String uid = user.get("auth_id").getAsString();
        List<JsonObject> notes = store.published(n -> n.get("auth_id").getAsString().equals(uid));
        long start = r.l("next_start", 0);
        JsonObject data = notePage(r, startAt(notes, r.s("nid"), start == 0), (int) start, PAGE);
        if (r.i("has_user", 0) == 1) {
            data.add("user_info", store.userJson(user, r.user));
            data.add("statistic", store.statistic(uid));
        }
        return ok(data);
    }

    private JsonObject userDetail(Req r) {
        JsonObject user = r.target();
        if (user == null) {
            return err(r.user == null ? NOT_SIGNED_IN : FAILURE, "no such user");
        }
        String uid = str(user, "auth_id");
        JsonObject data = o("user_info", store.userJson(user, r.user), "share_info", o("title", str(user, "nickname"),
                "desc", str(user, "sign"), "url", store.baseUrl + "user/" + uid, "img_url", str(user, "avatar")));
        if (r.i("has_counts", 0) == 1) {
            data.add("statistic", store.statistic(uid));
        }
        return ok(data);
    }

    private JsonObject poiFeed(Req r) {
        JsonObject poi = store.pois.get(r.s("poi_id"));
        if (poi == null) {
            return err(FAILURE, "no such place");
        }
        String id = r.s("poi_id");
        long before = r.l("next_start", 0);
        // The place page pages by the publish time of the last note it shows
        List<JsonObject> notes = store.published(n -> id.equals(str(n, "poi_id")) && olderThan(n, before));
        JsonObject data = notePage(r, notes, 0, PAGE);
        if (r.i("has_poi", 0) == 1) {
            data.add("poi", store.poiJson(poi, r));
        }
        return ok(data);
    }

    private JsonObject topicFeed(Req r) {
        JsonObject topic = store.topics.get(r.s("topic_id"));
        if (topic == null) {
            return err(FAILURE, "no such topic");
        }
        long before = r.l("next_start", 0);
        // The topic page pages by the publish time of the last note it shows
        List<JsonObject> notes = store.published(n -> store.hasTopic(n, topic.get("id").getAsString()) && olderThan(n, before));
        JsonObject data = notePage(r, notes, 0, PAGE);
        data.add("topic", store.topicJson(topic, r.user));
        return ok(data);
    }

    /** Published before time; any note when time is 0 (the first page). */
    private static boolean olderThan(JsonObject note, long time) {
        return time == 0 || note.get("publish_time").getAsLong() < time;
    }

    /** One page of notes from offset start: list, hasmore, next_start, total. */
    private JsonObject notePage(Req r, List<JsonObject> notes, int start, int size) {
        JsonArray list = new JsonArray();
        int end = Math.min(notes.size(), Math.max(start, 0) + size);
        for (int i = Math.max(start, 0); i < end; i++) {
            list.add(store.noteJson(notes.get(i), r));
        }
        return o("list", list, "hasmore", end < notes.size() ? 1 : 0, "next_start", end, "total", notes.size());
    }

    /** With a nid, the list starts at that note (or the note alone is put first when it is elsewhere). */
    private List<JsonObject> startAt(List<JsonObject> notes, String nid, boolean first) {
        if (!first || nid == null || nid.isEmpty()) {
            return notes;
        }
        for (int i = 0; i < notes.size(); i++) {
            if (nid.equals(str(notes.get(i), "nid"))) {
                return new ArrayList<>(notes.subList(i, notes.size()));
            }
        }
        JsonObject note = store.notes.get(nid);
        if (note != null && !"deleted".equals(str(note, "status"))) {
            List<JsonObject> out = new ArrayList<>();
            out.add(note);
            out.addAll(notes);
            return out;
        }
        return notes;
    }

    // ---- users and follows ----

    private JsonObject followList(Req r) {
        JsonObject user = r.target();
        if (user == null) {
            return err(r.user == null ? NOT_SIGNED_IN : FAILURE, "no such user");
        }
        List<JsonObject> users = store.byTime(store.follows, user.get("auth_id").getAsString() + ">", store.users);
        return ok(userPage(r, users, 0, users.size() + 1, 1));
    }

    private JsonObject fansList(Req r) {
        JsonObject user = r.target();
        if (user == null) {
            return err(r.user == null ? NOT_SIGNED_IN : FAILURE, "no such user");
        }
        String uid = user.get("auth_id").getAsString();
        long firstTime = r.l("first_time", 0) > 0 ? r.l("first_time", 0) : store.now();
        List<JsonObject> fans = new ArrayList<>();
        store.follows.entrySet().stream()
                .filter(e -> e.getKey().endsWith(">" + uid) && e.getValue() <= firstTime)
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .forEach(e -> fans.add(store.users.get(e.getKey().substring(0, e.getKey().indexOf('>')))));
        int start = (int) r.l("start", 0);
        JsonObject data = userPage(r, fans, start, 20, start / 20 + 1);
        data.addProperty("first_time", firstTime);
        data.addProperty("start", start + data.getAsJsonArray("list").size());
        return ok(data);
    }

    private JsonObject userPage(Req r, List<JsonObject> users, int start, int size, int pageNum) {
        JsonArray list = new JsonArray();
        int end = Math.min(users.size(), start + size);
        for (int i = start; i < end; i++) {
            list.add(store.userJson(users.get(i), r.user));
        }
        return o("list", list, "hasmore", end < users.size() ? 1 : 0, "total", users.size(), "page_num", pageNum);
    }

    private JsonObject follow(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        JsonObject target = store.users.get(r.s("auth_id"));
        if (target == null || target == r.user) {
            return err(FAILURE, "cannot follow this user");
        }
        String key = r.uid() + ">" + r.s("auth_id");
        if (r.i("action", 1) == 1) {
            if (store.follows.put(key, store.now()) == null) {
                store.message(r.s("auth_id"), r.uid(), "follow", null, null, null);
            }
        } else {
            store.follows.remove(key);
        }
        JsonObject user = store.userJson(target, r.user);
        return ok(o("auth_id", r.s("auth_id"), "follow_state", user.get("follow_state")));
    }

    private JsonObject userModify(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        String name = r.s("nickname");
        if (name != null) {
            for (JsonObject u : store.users.values()) {
                if (u != r.user && name.equals(str(u, "nickname"))) {
                    return err(NAME_ALREADY, "name already taken");
                }
            }
            r.user.addProperty("nickname", name);
        }
        for (String k : new String[] {"birth", "sign", "city_id"}) {
            if (r.s(k) != null) {
                r.user.addProperty(k, r.s(k));
            }
        }
        if (r.s("gender") != null) {
            r.user.addProperty("gender", r.i("gender", 0));
        }
        if (r.s("birth") != null) {
            r.user.addProperty("constellation", constellation(Long.parseLong(r.s("birth"))));
        }
        // The answer holds only what this request changed, and gender -1 when it kept the gender:
        // the edit page tells the changed field by that.
        JsonObject data = o("state", 1, "auth_id", r.user.get("auth_id"),
                "gender", r.s("gender") == null ? -1 : r.user.get("gender"));
        for (String k : new String[] {"nickname", "sign", "birth", "city_id"}) {
            if (r.s(k) != null) {
                data.add(k, r.user.get(k));
            }
        }
        if (r.s("city_id") != null) {
            data.add("city_name", store.userJson(r.user, r.user).get("city_name"));
        }
        return ok(data);
    }

    /** The sign of the zodiac of a birth date (milliseconds), in this machine's time zone. */
    static String constellation(long birth) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(birth);
        int day = (date.get(Calendar.MONTH) + 1) * 100 + date.get(Calendar.DAY_OF_MONTH);
        int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        String[] signs = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
                "射手座", "摩羯座"};
        String sign = "摩羯座";
        for (int i = 0; i < starts.length && day >= starts[i]; i++) {
            sign = signs[i];
        }
        return sign;
    }

    private JsonObject loginStatus(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        r.user.addProperty("login_status", r.i("status", 0));
        return ok(new JsonObject());
    }

    // ---- places, cities, topics ----

    /** Two levels, from the seed: the cities and provinces with no "parent", and a province's cities when its id is sent. */
    private JsonObject cityList(Req r) {
        String province = hasCities(r.s("city_id")) ? r.s("city_id") : null;
        JsonObject current = province != null ? null : store.city(r.s("city_id"));
        if (current == null && r.has("lat") && r.has("lng")) {
            current = nearestCity(r.d("lat"), r.d("lng"));
        }
        if (current == null && r.user != null) {
            current = store.city(str(r.user, "city_id"));
        }
        if (current != null && r.user != null && r.i("type", 2) == 1) {
            r.user.addProperty("city_id", str(current, "city_id"));
        }
        JsonArray hot = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject city = o("city_id", c.get("city_id"), "city_name", c.get("city_name"),
                    "hasmore", hasCities(str(c, "city_id")) ? 1 : 0);
            if (Objects.equals(province, str(c, "parent"))) {
                all.add(city);
            }
            if (c.has("hot") && c.get("hot").getAsInt() == 1) {
                hot.add(city);
            }
        }
        JsonObject data = o("hot", hot, "list", all);
        if (current != null) {
            data.add("current_city_id", current.get("city_id"));
            data.add("current_city_name", current.get("city_name"));
        }
        return ok(data);
    }

    private boolean hasCities(String id) {
        for (JsonElement e : store.seed.getAsJsonArray("cities")) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "parent"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject nearestCity(double lat, double lng) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : store.seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("lat")) {
                continue;
            }
            double d = Store.distance(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        return nearest;
    }

    private JsonObject poiDetail(Req r) {
        JsonObject poi = store.pois.get(r.s("poi_id"));
        return poi == null ? err(FAILURE, "no such place") : ok(o("poi", store.poiJson(poi, r)));
    }

    private JsonObject topicList(Req r) {
        List<JsonObject> topics = new ArrayList<>(store.topics.values());
        topics.sort(Comparator.comparingInt((JsonObject t) -> -store.published(n -> store.hasTopic(n, str(t, "id"))).size()));
        int num = Math.max(1, r.i("num", 20));
        int page = Math.max(1, r.i("page", 1));
        JsonArray list = new JsonArray();
        int end = Math.min(topics.size(), page * num);
        for (int i = (page - 1) * num; i < end; i++) {
            list.add(store.topicJson(topics.get(i), r.user));
        }
        return ok(o("list", list, "hasmore", end < topics.size() ? 1 : 0));
    }

    /** The publisher's POI picker: places near lat/lng ("rec", by page) or matching "word". */
    private JsonObject pickerPois(Req r) {
        List<JsonObject> pois = new ArrayList<>(store.pois.values());
        if (r.path.endsWith("search")) {
            pois.removeIf(p -> !Store.matches(r.s("word"), p, "poi_name", "address"));
        } else {
            double lat = r.d("lat"), lng = r.d("lng");
            pois.sort(Comparator.comparingDouble(p -> Store.distance(lat, lng,
                    Double.parseDouble(str(p, "loc_lat")), Double.parseDouble(str(p, "loc_lng")))));
        }
        int page = Math.max(0, r.i("page", 0));
        return ok(poiPage(r, pois, page * PAGE, page));
    }

    private JsonObject poiPage(Req r, List<JsonObject> pois, int start, int pageNum) {
        JsonArray list = new JsonArray();
        int end = Math.min(pois.size(), start + PAGE);
        for (int i = Math.max(0, start); i < end; i++) {
            list.add(store.poiJson(pois.get(i), r));
        }
        return o("list", list, "hasmore", end < pois.size() ? 1 : 0, "total", pois.size(), "page_num", pageNum);
    }

    // ---- praise, collect, delete, publish ----

    private JsonObject praise(Req r) {
        JsonObject note = store.notes.get(r.s("nid"));
        if (note == null) {
            return err(FAILURE, "no such note");
        }
        String key = r.actor() + ">" + r.s("nid");
        if (r.i("action", 1) == 1) {
            if (store.praises.put(key, store.now()) == null && r.user != null) {
                store.message(str(note, "auth_id"), r.uid(), "zan", r.s("nid"), null, null);
            }
        } else {
            store.praises.remove(key);
        }
        int count = store.count(store.praises, ">" + r.s("nid"));
        return ok(o("nid", r.s("nid"), "state", store.praises.containsKey(key) ? 1 : 0,
                "praise_count", count, "praise_count_show", Store.show(count)));
    }

    private JsonObject collect(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        String kind = Store.kind(r.i("rtype", 1));
        String id = r.s("source_id");
        if (("note".equals(kind) ? store.notes : "poi".equals(kind) ? store.pois : store.topics).get(id) == null) {
            return err(FAILURE, "nothing to collect");
        }
        String key = r.uid() + ">" + kind + ":" + id;
        if (r.i("action", 1) == 1) {
            store.collects.putIfAbsent(key, store.now());
        } else {
            store.collects.remove(key);
        }
        return ok(o("source_id", id, "state", store.collects.containsKey(key) ? 1 : 0));
    }

    private JsonObject delete(Req r) {
        JsonObject note = store.notes.get(r.s("nid"));
        if (r.user == null || note == null || !r.uid().equals(str(note, "auth_id"))) {
            return err(NOT_SIGNED_IN, "not the author");
        }
        note.addProperty("status", "deleted");
        return ok(o("nid", r.s("nid")));
    }

    private JsonObject publish(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        JsonObject note = o("auth_id", r.uid(), "title", r.s("content") == null ? "" : r.s("content"),
                "poi_id", r.s("poi_id"), "cate_id", 0);
        JsonElement videos = parseAny(r.s("videos"));
        JsonElement images = parseAny(r.s("images"));
        if (videos != null && videos.isJsonArray() && videos.getAsJsonArray().size() > 0) {
            JsonObject v = videos.getAsJsonArray().get(0).getAsJsonObject();
            String key = str(v, "bosKey");
            note.add("video", o("mediaId", str(v, "mediaId"), "cover", str(v, "cover"),
                    "src", key == null ? null : store.baseUrl + "bos/" + key,
                    "duration", str(v, "duration"), "size", str(v, "size"),
                    "width", v.get("width"), "height", v.get("height")));
            note.addProperty("type", 2);
        } else {
            note.add("images", images != null && images.isJsonArray() ? images : new JsonArray());
            note.addProperty("type", 1);
        }
        JsonObject target = parse(r.s("target"));
        note.add("topic_ids", store.topicIds(target));
        store.add(note);
        return ok(o("nid", str(note, "nid")));
    }

    /** The video kit's own publish: a base64 JSON body, answered with the kit's field names. */
    private JsonObject ugcPublish(Req r) {
        if (r.user == null) {
            return o("servLogin", false);
        }
        JsonObject exter = parse(new String(Base64.getMimeDecoder().decode(r.s("base64") == null ? "" : r.s("base64")),
                StandardCharsets.UTF_8));
        JsonObject d = exter == null ? null : exter.getAsJsonObject("data");
        if (d == null || !d.has("videos") || d.getAsJsonArray("videos").size() == 0) {
            return err(FAILURE, "no video");
        }
        JsonObject v = d.getAsJsonArray("videos").get(0).getAsJsonObject();
        String key = str(v, "source_key");
        JsonObject loc = d.getAsJsonObject("location");
        JsonObject note = o("auth_id", r.uid(), "title", str(d, "content"), "type", 2, "cate_id", 0,
                "poi_id", loc == null ? null : str(loc, "poi_id"),
                "video", o("mediaId", str(v, "mediaId"), "cover", str(v, "cover_img"),
                        "src", key == null ? null : store.baseUrl + "bos/" + key, "duration", str(v, "duration"),
                        "size", str(v, "size"), "width", v.get("width_in_pixel"), "height", v.get("height_in_pixel")));
        note.add("topic_ids", store.topicIds(d.getAsJsonObject("target")));
        store.add(note);
        JsonObject video = note.getAsJsonObject("video");
        return ok(o("nid", str(note, "nid"), "meta_id", str(note, "nid"), "is_transfer", "0", "media_type", "video",
                "user_type", str(r.user, "type"), "vid", str(note, "nid"), "cover_img", str(video, "cover"),
                "video_url", str(video, "src"), "duration", str(video, "duration"),
                "height_in_pixel", str(video, "height"), "width_in_pixel", str(video, "width")));
    }

    /** Upload credentials for a batch of object names, each with the key and URL it is to be stored at. */
    private JsonObject vodToken(Req r) {
        String names = r.s("oname_list");
        if (names == null || names.isEmpty()) {
            return err(FAILURE, "no object names");
        }
        boolean video = r.i("type", 0) == 1;
        String bucket = video ? "xifan-video" : "xifan-image";
        int serial = ++store.serial;
        JsonObject results = new JsonObject();
        for (String name : names.split(",")) {
            if (!name.isEmpty()) {
                String object = (video ? "video/" : "image/") + name;
                results.add(name, o("bosobject", object, "bosurl", store.baseUrl + "bos/" + bucket + "/" + object));
            }
        }
        return ok(o("ak", "ak-" + serial, "sk", "sk-" + serial, "token", "token-" + serial + "-" + r.actor(),
                "bucket", bucket, "bosResult", results));
    }

    // ---- search ----

    private JsonObject searchAll(Req r) {
        return ok(o("userlist", first(searchUsers(r, 1)), "contentlist", searchNotes(r, 1),
                "poilist", first(searchPois(r, 1))));
    }

    /** How many users, and how many places, the mixed result lists, each on a full-width row of its own. */
    static final int SECTION_PAGE = 3;

    /** A section's first page; hasmore, which shows its "more" link to the full list, only when more remain. */
    private static JsonObject first(JsonObject page) {
        JsonArray list = page.getAsJsonArray("list");
        if (list.size() > SECTION_PAGE) {
            JsonArray first = new JsonArray();
            for (int i = 0; i < SECTION_PAGE; i++) {
                first.add(list.get(i));
            }
            page.add("list", first);
            page.addProperty("hasmore", 1);
        }
        return page;
    }

    private JsonObject searchUsers(Req r, int page) {
        List<JsonObject> users = store.users.values().stream()
                .filter(u -> Store.matches(r.s("word"), u, "nickname", "sign")).collect(Collectors.toList());
        return userPage(r, users, (page - 1) * PAGE, PAGE, page);
    }

    private JsonObject searchNotes(Req r, int page) {
        List<JsonObject> notes = store.published(n -> Store.matches(r.s("word"), n, "title"));
        JsonObject data = notePage(r, notes, (page - 1) * PAGE, PAGE);
        data.addProperty("page_num", page);
        return data;
    }

    private JsonObject searchPois(Req r, int page) {
        List<JsonObject> pois = store.pois.values().stream()
                .filter(p -> Store.matches(r.s("word"), p, "poi_name", "address")).collect(Collectors.toList());
        return poiPage(r, pois, (page - 1) * PAGE, page);
    }

    private JsonObject searchSug(Req r) {
        JsonArray list = new JsonArray();
        List<String> words = new ArrayList<>();
        store.users.values().forEach(u -> words.add(str(u, "nickname")));
        store.topics.values().forEach(t -> words.add(str(t, "name")));
        store.pois.values().forEach(p -> words.add(str(p, "poi_name")));
        store.published(n -> true).forEach(n -> words.add(str(n, "title")));
        String word = r.s("word") == null ? "" : r.s("word").toLowerCase(Locale.ROOT);
        words.stream().filter(w -> w != null && !word.isEmpty() && w.toLowerCase(Locale.ROOT).contains(word))
                .distinct().limit(10).forEach(list::add);
        return ok(o("list", list, "total", list.size()));
    }

    // ---- settings, app init ----

    private JsonObject getPush(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        return ok(store.push(r.user));
    }

    private JsonObject setPush(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        JsonObject push = store.push(r.user);
        if (r.s("type") == null || !push.has(r.s("type"))) {
            return err(FAILURE, "no such setting");
        }
        push.addProperty(r.s("type"), r.i("enable", 0) == 1 ? 1 : 0);
        return ok(new JsonObject());
    }

    private JsonObject appInit(Req r) {
        JsonObject data = new JsonObject();
        String actions = r.s("action") == null ? "" : r.s("action");
        if (actions.contains("userflag")) {
            // userflag_num is the user's age and sex bracket (1-8, 0 when skipped); the seed has one
            // list of labels for every bracket
            data.add("userflag", store.seed.getAsJsonArray("userflags"));
        }
        if (actions.contains("boxtask")) {
            data.add("boxtask", store.seed.get("boxtask"));
        }
        if (actions.contains("abtest")) {
            data.add("abtest", store.seed.get("abtest"));
        }
        return ok(data);
    }

    // ---- comments ----

    private JsonObject commentList(Req r) {
        if (store.notes.get(r.s("nid")) == null) {
            return err(FAILURE, "no such note");
        }
        List<JsonObject> top = store.comments(r.s("nid"), "");
        top.sort(Comparator.comparingLong((JsonObject c) -> -c.get("ts").getAsLong()));
        JsonObject data = commentPage(r, top, (int) r.l("next_start", 0));
        data.addProperty("commentCount", store.commentCount(r.s("nid")));
        return ok(data);
    }

    private JsonObject commentDetail(Req r) {
        JsonObject c = store.comment(r.s("reply_id"));
        if (c == null || !str(c, "nid").equals(r.s("nid"))) {
            return err(FAILURE, "no such comment");
        }
        List<JsonObject> replies = store.comments(r.s("nid"), str(c, "reply_id"));
        JsonObject data = commentPage(r, replies, (int) r.l("next_start", 0));
        data.add("commentDetail", store.commentJson(c, r.user));
        data.addProperty("commentCount", replies.size());
        return ok(data);
    }

    private JsonObject commentPage(Req r, List<JsonObject> comments, int start) {
        JsonArray list = new JsonArray();
        int end = Math.min(comments.size(), Math.max(0, start) + PAGE);
        for (int i = Math.max(0, start); i < end; i++) {
            list.add(store.commentJson(comments.get(i), r.user));
        }
        return o("list", list, "hasmore", end < comments.size() ? 1 : 0, "nextStart", end);
    }

    private JsonObject commentVote(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        JsonObject c = store.comment(r.s("reply_id"));
        if (c == null) {
            return common(0);
        }
        String key = r.uid() + ">" + r.s("reply_id");
        if (r.i("action", 1) == 1) {
            if (store.votes.put(key, store.now()) == null) {
                boolean reply = !str(c, "parent").isEmpty();
                store.message(str(c, "auth_id"), r.uid(), reply ? "zan_comment_reply" : "zan_comment",
                        str(c, "nid"), str(c, "reply_id"), null);
            }
        } else {
            store.votes.remove(key);
        }
        return common(1);
    }

    private JsonObject commentDelete(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        JsonObject c = store.comment(r.s("reply_id"));
        JsonObject note = c == null ? null : store.notes.get(str(c, "nid"));
        if (c == null || !r.uid().equals(str(c, "auth_id")) && !r.uid().equals(str(note, "auth_id"))) {
            return common(0);
        }
        c.addProperty("is_delete", 1);
        return common(1);
    }

    private JsonObject commentReport(Req r) {
        JsonObject c = store.comment(r.s("reply_id"));
        if (c == null) {
            return common(0);
        }
        c.addProperty("reports", (c.has("reports") ? c.get("reports").getAsInt() : 0) + 1);
        return common(1);
    }

    private JsonObject commentReply(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        JsonObject note = store.notes.get(r.s("nid"));
        String text = r.s("content") == null ? "" : r.s("content").trim();
        if (note == null || text.isEmpty()) {
            return err(COMMENT_CHECK, "comment rejected");
        }
        JsonObject to = r.s("reply_id") == null || r.s("reply_id").isEmpty() ? null : store.comment(r.s("reply_id"));
        String parent = to == null ? "" : str(to, "parent").isEmpty() ? str(to, "reply_id") : str(to, "parent");
        JsonObject c = o("reply_id", "c" + (++store.serial), "nid", r.s("nid"), "auth_id", r.uid(), "text", text,
                "ts", store.now(), "parent", parent, "reply_to", to == null || str(to, "parent").isEmpty() ? "" : str(to, "auth_id"));
        store.comments.add(c);
        store.message(to == null ? str(note, "auth_id") : str(to, "auth_id"), r.uid(),
                to == null ? "comment" : "comment_reply", r.s("nid"), str(c, "reply_id"), text);
        JsonObject answer = ok(o("replyId", str(c, "reply_id")));
        answer.addProperty("requestId", store.serial);
        return answer;
    }

    private JsonObject common(int state) {
        JsonObject answer = ok(o("state", state));
        answer.addProperty("requestId", ++store.serial);
        return answer;
    }

    // ---- messages ----

    private JsonObject messageList(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        String type = r.s("type") == null ? "" : r.s("type");
        List<JsonObject> mine = store.messages.stream()
                .filter(m -> str(m, "to").equals(r.uid()) && str(m, "action").startsWith(type.isEmpty() ? "-" : type))
                .sorted(Comparator.comparingLong((JsonObject m) -> -m.get("mtime").getAsLong()))
                .collect(Collectors.toList());
        int start = (int) r.l("next_start", 0);
        if (start == 0) {
            mine.forEach(m -> m.addProperty("read", 1));
        }
        JsonArray list = new JsonArray();
        int end = Math.min(mine.size(), Math.max(0, start) + PAGE);
        for (int i = Math.max(0, start); i < end; i++) {
            list.add(store.messageJson(mine.get(i), r));
        }
        return ok(o("list", list, "hasMore", end < mine.size() ? 1 : 0, "offset", end));
    }

    private JsonObject messageTips(Req r) {
        if (r.user == null) {
            return err(NOT_SIGNED_IN, "not signed in");
        }
        int[] counts = new int[3];
        for (JsonObject m : store.messages) {
            if (str(m, "to").equals(r.uid()) && !m.has("read")) {
                String action = str(m, "action");
                counts[action.startsWith("zan") ? 0 : action.startsWith("comment") ? 1 : 2]++;
            }
        }
        long readAt = r.user.has("feed_read_at") ? r.user.get("feed_read_at").getAsLong() : 0;
        int fresh = store.published(n -> store.follows(r.uid(), str(n, "auth_id"))
                && n.get("publish_time").getAsLong() > readAt).size();
        return ok(o("state", o("zan", counts[0], "comment", counts[1], "follow", counts[2]), "newContent", fresh));
    }

    // ---- the video kit: music, effects, and its "method" requests ----

    /** The songs, 20 a page; with a "word", only those whose title or singer holds it. */
    private JsonObject music(Req r) {
        int pn = Math.max(1, r.i("pn", 1));
        JsonArray all = new JsonArray();
        String word = r.s("word");
        for (JsonElement e : store.seed.getAsJsonArray("music")) {
            if (word == null || str(e.getAsJsonObject(), "title").contains(word) || str(e.getAsJsonObject(), "singer").contains(word)) {
                all.add(e);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pn - 1) * 20; i < Math.min(all.size(), pn * 20); i++) {
            list.add(store.musicJson(all.get(i).getAsJsonObject(), r));
        }
        return ok(o("menu", store.seed.get("music_menu"), "list", list, "hasMore", pn * 20 < all.size() ? 1 : 0));
    }

    private JsonObject effects(Req r) {
        JsonObject params = parse(r.s("params"));
        String type = params == null ? "filter" : str(params, "video_type");
        JsonElement data = store.seed.get("face".equals(type) ? "faces" : "filters");
        String sign = Integer.toHexString(data.toString().hashCode());
        // the form the filter row and the sticker dialog read
        return o("errno", "0", "data", o("sign", sign, "data", data));
    }

    /** The kit's HttpPool form: each field is a method name, its value the method's own query string. */
    private JsonObject methods(Req r) {
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            Map<String, String> args = new HashMap<>();
            parseForm(e.getValue(), args);
            Req m = new Req(r.path, args, r.user);
            switch (e.getKey()) {
                case "getmusiccollectlist": answer.add(e.getKey(), musicCollectList(m)); break;
                case "collectmusic": answer.add(e.getKey(), collectMusic(m)); break;
                case "poisByLocation": answer.add(e.getKey(), poisByLocation(m)); break;
                case "suggestionByAddrname": answer.add(e.getKey(), addressSuggestions(m)); break;
                default: break;
            }
        }
        return answer.size() == 0 ? err(FAILURE, "unknown path " + r.path) : answer;
    }

    private JsonObject musicCollectList(Req r) {
        if (r.user == null) {
            return o("status", NOT_SIGNED_IN);
        }
        int pn = Math.max(1, r.i("pn", 1));
        int ps = Math.max(1, r.i("ps", 20));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("music")) {
            if (store.collects.containsKey(r.uid() + ">music:" + str(e.getAsJsonObject(), "id"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pn - 1) * ps; i < Math.min(mine.size(), pn * ps); i++) {
            list.add(store.musicJson(mine.get(i), r));
        }
        return o("status", 0, "data", o("list", list, "hasMore", pn * ps < mine.size() ? 1 : 0));
    }

    private JsonObject collectMusic(Req r) {
        if (r.user == null) {
            return o("status", String.valueOf(NOT_SIGNED_IN));
        }
        String key = r.uid() + ">music:" + r.s("music_id");
        if ("1".equals(r.s("status"))) {
            store.collects.putIfAbsent(key, store.now());
        } else {
            store.collects.remove(key);
        }
        return o("status", "0", "data", o("status", store.collects.containsKey(key) ? "1" : "0"));
    }

    private JsonObject poisByLocation(Req r) {
        double lat = r.d("lat"), lng = r.d("lng");
        List<JsonObject> pois = new ArrayList<>(store.pois.values());
        pois.sort(Comparator.comparingDouble(p -> Store.distance(lat, lng,
                Double.parseDouble(str(p, "loc_lat")), Double.parseDouble(str(p, "loc_lng")))));
        int page = Math.max(0, r.i("page_num", 0));
        JsonObject data = kitPois(pois, page);
        data.addProperty("formatted_address", pois.isEmpty() ? "" : str(pois.get(0), "city"));
        return o("status", 0, "data", data);
    }

    private JsonObject addressSuggestions(Req r) {
        List<JsonObject> pois = store.pois.values().stream()
                .filter(p -> Store.matches(r.s("addrName"), p, "poi_name", "address")
                        && (r.s("region") == null || r.s("region").isEmpty() || r.s("region").contains(str(p, "city"))))
                .collect(Collectors.toList());
        JsonObject data = kitPois(pois, Math.max(0, r.i("page_num", 0)));
        data.add("addrname", data.remove("poi_info"));
        return o("status", 0, "data", data);
    }

    private JsonObject kitPois(List<JsonObject> pois, int page) {
        JsonArray list = new JsonArray();
        int end = Math.min(pois.size(), (page + 1) * PAGE);
        for (int i = page * PAGE; i < end; i++) {
            JsonObject p = pois.get(i);
            list.add(o("name", str(p, "poi_name"), "addr", str(p, "address"), "lat", str(p, "loc_lat"),
                    "lng", str(p, "loc_lng"), "sn", str(p, "poi_id"), "tag", str(p, "detail")));
        }
        return o("poi_info", list, "display_num", list.size(), "isnextpage", end < pois.size());
    }

    // ---- plumbing ----

    static JsonObject ok(JsonElement data) {
        return o("errno", 0, "errmsg", "", "data", data);
    }

    static JsonObject err(int errno, String msg) {
        return o("errno", errno, "errmsg", msg);
    }

    /** A JSON object from name, value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    static JsonElement parseAny(String s) {
        try {
            return s == null || s.isEmpty() ? null : new JsonParser().parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject parse(String s) {
        JsonElement e = parseAny(s);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String cookie(String header, String name) {
        if (header != null) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its path, its parameters (query and form) and the signed-in user, if any. */
    final class Req {
        final String path;
        final Map<String, String> p;
        final JsonObject user;

        Req(String path, Map<String, String> p, JsonObject user) {
            this.path = path;
            this.p = p;
            this.user = user;
        }

        boolean has(String k) {
            return s(k) != null;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        long l(String k, long def) {
            try {
                return has(k) ? Long.parseLong(s(k).trim()) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k) {
            try {
                return has(k) ? Double.parseDouble(s(k)) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String uid() {
            return user == null ? null : str(user, "auth_id");
        }

        /** Who acts: the signed-in user, else the device (cuid), else nobody in particular. */
        String actor() {
            return user != null ? uid() : has("cuid") ? "cuid:" + s("cuid") : "anonymous";
        }

        /** The user named by auth_id, else the signed-in user. */
        JsonObject target() {
            return has("auth_id") ? store.users.get(s("auth_id")) : user;
        }
    }
}
