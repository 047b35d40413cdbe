/*
 * Turns JSON date-time values into Joda date-times for Jackson. A string made of eight digits, a T
 * and six digits goes to DateUtils.parseNavitiaDate. Every other token goes to the Joda module's
 * DateTimeDeserializer unchanged. forType builds an instance for the requested instant type, so it
 * can be registered where the module's own deserializer would be.
 */
package fr.zenberel.arc_en_ciel.utils.rest.httpconverter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.datatype.joda.deser.DateTimeDeserializer;

import fr.zenberel.arc_en_ciel.utils.DateUtils;

import org.joda.time.ReadableDateTime;
import org.joda.time.ReadableInstant;

import java.io.IOException;

/**
 * Reads Navitia's date-times (20141225T080500); other values as the Joda module does.
 */
public class CustomDateTimeDeserializer extends DateTimeDeserializer {

    public CustomDateTimeDeserializer(Class<? extends ReadableInstant> cls) {
        super(cls);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ReadableInstant> JsonDeserializer<T> forType(Class<T> cls) {
        return (JsonDeserializer<T>) new CustomDateTimeDeserializer(cls);
    }

    @Override
    public ReadableDateTime deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // Both tests must pass: the token must be a string, and matches() checks the whole text.
        // "20150101T000000" goes to parseNavitiaDate, while an ISO text such as
        // "2015-01-01T00:00:00" or a numeric timestamp falls through to super.
        if (parser.getCurrentToken() == JsonToken.VALUE_STRING && parser.getText().matches("\\d{8}T\\d{6}")) {
            return DateUtils.parseNavitiaDate(parser.getText());
        }
        return super.deserialize(parser, context);
    }
}
