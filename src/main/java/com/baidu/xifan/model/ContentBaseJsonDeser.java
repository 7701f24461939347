/*
 * Gson deserializer that reads "type" and parses the same object as ImageContent or VideoContent.
 */
package com.baidu.xifan.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

public class ContentBaseJsonDeser implements JsonDeserializer<ContentBase> {

    @Override
    public ContentBase deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObj = json.getAsJsonObject();
        // A missing "type" makes get return null, and this line then throws NullPointerException.
        String type = jsonObj.get("type").getAsString();
        Timber.tag("hhl").d("=ContentBaseJsonDeser=jsonObj=" + jsonObj);
        if (type.equals(ContentBase.TYPE_IMAGE)) {
            // A new Gson is built on each call, so adapters registered with the calling Gson do
            // not apply to the subtype's fields.
            return new Gson().fromJson(jsonObj, ContentBase.ImageContent.class);
        } else if (type.equals(ContentBase.TYPE_VIDEO)) {
            return new Gson().fromJson(jsonObj, ContentBase.VideoContent.class);
        }
        // Any other type value yields null rather than an exception.
        return null;
    }
}
