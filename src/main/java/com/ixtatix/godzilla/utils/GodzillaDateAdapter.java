/*
 * Converts java.util.Date to and from one fixed JSON text form for Gson. Both directions build a
 * fresh UTC formatter from format(), so no formatter state is shared between calls.
 */
package com.ixtatix.godzilla.utils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/** Writes and reads dates as ISO-8601 UTC text with milliseconds, e.g. 2020-01-31T12:00:00.000Z. */
public final class GodzillaDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(format().format(date));
    }

    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        try {
            // Only the exact pattern parses, so text without milliseconds, such as
            // 2020-01-31T12:00:00Z, fails where a dot is expected.
            return format().parse(json.getAsString());
        } catch (ParseException e) {
            // Turns the parse failure into Gson's JSON error and keeps the cause.
            throw new JsonParseException(e);
        }
    }

    // SimpleDateFormat is not thread-safe, so each call gets its own.
    private static DateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The pattern writes Z as a plain letter, so the text is only correct in UTC; a local zone
        // would shift the hours and still write Z.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
