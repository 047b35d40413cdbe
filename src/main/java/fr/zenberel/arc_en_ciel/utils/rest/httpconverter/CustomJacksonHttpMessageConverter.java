/*
 * Sets up the Jackson-backed Spring JSON converter. Joda DateTime uses a custom deserializer,
 * java.util.Date uses the DateUtils format, and unknown JSON fields are skipped instead of
 * failing.
 */
package fr.zenberel.arc_en_ciel.utils.rest.httpconverter;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import fr.zenberel.arc_en_ciel.utils.DateUtils;

import org.joda.time.DateTime;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

public class CustomJacksonHttpMessageConverter extends MappingJackson2HttpMessageConverter {

	public CustomJacksonHttpMessageConverter() {
        JodaModule jodaModule = new JodaModule();
        jodaModule.addDeserializer(DateTime.class, CustomDateTimeDeserializer.forType(DateTime.class));
        getObjectMapper().registerModule(jodaModule);

		getObjectMapper().setDateFormat(DateUtils.DATETIME_ISO_FORMAT);
		getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Enum values are matched against each constant's toString result rather than its declared
        // name.
        getObjectMapper().configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING,true);

	}
}
