/*
 * Multipart form converter whose part converters replace Spring's defaults. For each part, Spring
 * uses the first listed converter able to write it, so the list order decides which converter
 * handles a part. Picture resources name their own file in the part headers.
 */
package fr.zenberel.arc_en_ciel.utils.rest.httpconverter;

import fr.zenberel.arc_en_ciel.utils.rest.PictureByteArrayResource;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.ResourceHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;

/**
 * 
 * Convertisseur supportant les PictureByteArrayResource dans les FormData 
 *
 */
public class FormWSHttpMessageConverter extends FormHttpMessageConverter {

	public FormWSHttpMessageConverter() {
		super();

		List<HttpMessageConverter<?>> partConverters = new ArrayList<HttpMessageConverter<?>>();

		partConverters.add(new ByteArrayHttpMessageConverter());

		StringHttpMessageConverter stringHttpMessageConverter = new StringHttpMessageConverter();
		// Without this, the string converter adds an Accept-Charset header listing every available
		// charset to each text part.
		stringHttpMessageConverter.setWriteAcceptCharset(false);
		partConverters.add(stringHttpMessageConverter);

		// Listed before the generic ResourceHttpMessageConverter, so the picture converter is
		// checked first.
		partConverters.add(new PictureHttpMessageConverter());
		partConverters.add(new ResourceHttpMessageConverter());
		setPartConverters(partConverters);
	}

	@Override
	protected String getFilename(Object part) {
		// A picture part reports its own filename, which goes into its Content-Disposition. Every
		// other part falls back to the parent's rule.
		if (part instanceof PictureByteArrayResource) {
			PictureByteArrayResource resource = (PictureByteArrayResource) part;
			return resource.getFilename();
		} else {
			return super.getFilename(part);
		}
	}
}
