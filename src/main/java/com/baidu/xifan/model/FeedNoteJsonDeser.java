/*
 * A Gson deserializer for FeedNote. It first maps the whole object with a fresh Gson, then walks
 * the "content" array, adding image entries to mImages and setting mVideo from video entries.
 * Finally it stores a non-empty "ext" object as raw JSON text in mExtStr. Content elements that
 * are not objects, have no "type" or have an unknown type are skipped.
 */
package com.baidu.xifan.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

import timber.log.Timber;

public class FeedNoteJsonDeser implements JsonDeserializer<FeedNote> {

    static final String TAG = "FeedNoteJsonDeser";

    @Override
    public FeedNote deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, so a
        // non-object note stops parsing here.
        JsonObject object = json.getAsJsonObject();
        Timber.tag(TAG).d("=FeedNoteJsonDeser=jsonObj=" + object);
        // A new Gson with no registered adapters maps the SerializedName fields without
        // re-entering this deserializer.
        FeedNote data = new Gson().fromJson(object, FeedNote.class);
        if (data != null) {
            JsonElement contentElm = object.get("content");
            if (contentElm != null && contentElm.isJsonArray()) {
                JsonArray content = contentElm.getAsJsonArray();
                for (JsonElement element : content) {
                    if (element == null || !element.isJsonObject()) {
                        continue;
                    }
                    JsonObject e = element.getAsJsonObject();
                    JsonElement typeElm = e.get("type");
                    if (typeElm != null) {
                        String type = typeElm.getAsString();
                        if (TextUtils.equals(type, "image")) {
                            ContentBase.ImageContent imgContent =
                                    new Gson().fromJson(e, ContentBase.ImageContent.class);
                            // Needed because Gson may create FeedNote without running the field
                            // initializer that sets mImages to an empty list.
                            if (data.mImages == null) {
                                data.mImages = new ArrayList<ImageData>();
                            }
                            // Images are appended in the order they appear in "content", and that
                            // order is what imageUrlEquals compares.
                            data.mImages.add(imgContent.mImage);
                        } else if (TextUtils.equals(type, "ugc_video")) {
                            ContentBase.VideoContent vContent =
                                    new Gson().fromJson(e, ContentBase.VideoContent.class);
                            // Each "ugc_video" entry overwrites the previous one, so the last
                            // video in "content" wins.
                            data.mVideo = vContent.mVideo;
                        }
                    }
                }
            }

            JsonElement extElm = object.get("ext");
            if (extElm != null && extElm.isJsonObject()) {
                JsonObject ext = extElm.getAsJsonObject();
                // An empty "ext" object such as {} leaves mExtStr null.
                if (ext.size() > 0) {
                    data.mExtStr = ext.toString();
                }
            }

            Timber.tag(TAG).d("=FeedNoteJsonDeser=video=" + data.mVideo + "=images=" + data.mImages);
        }
        return data;
    }
}
