/*
 * Reads and writes PictureByteArrayResource bodies as raw bytes under any media type. On read, the
 * whole body is buffered into an array and paired with the message's Content-Type. On write, the
 * resource's bytes go into the output stream, which is flushed but not closed. The Content-Type
 * and Content-Length headers come from the resource itself.
 */
package fr.zenberel.arc_en_ciel.utils.rest.httpconverter;

import fr.zenberel.arc_en_ciel.utils.rest.PictureByteArrayResource;

import java.io.IOException;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.util.FileCopyUtils;

public class PictureHttpMessageConverter extends
		AbstractHttpMessageConverter<PictureByteArrayResource> {

	public PictureHttpMessageConverter() {
		// MediaType.ALL lets this converter accept any content type; supports() then narrows it by
		// class alone.
		super(MediaType.ALL);
	}

	@Override
	protected boolean supports(Class<?> pClazz) {
		return PictureByteArrayResource.class.isAssignableFrom(pClazz);
	}

	@Override
	protected PictureByteArrayResource readInternal(
			Class<? extends PictureByteArrayResource> pClazz,
			HttpInputMessage pInputMessage) throws IOException,
			HttpMessageNotReadableException {
		// Buffers the entire body in memory. A missing Content-Type header gives the resource a
		// null media type.
		byte[] body = FileCopyUtils.copyToByteArray(pInputMessage.getBody());
		return new PictureByteArrayResource(body, pInputMessage.getHeaders()
				.getContentType());
	}

	@Override
	protected void writeInternal(PictureByteArrayResource pResource,
			HttpOutputMessage pOutputMessage) throws IOException,
			HttpMessageNotWritableException {
		// copy(InputStream, OutputStream) would close the body before the later parts are written.
		pOutputMessage.getBody().write(FileCopyUtils.copyToByteArray(pResource.getInputStream()));
		pOutputMessage.getBody().flush();

	}

	@Override
	protected MediaType getDefaultContentType(PictureByteArrayResource resource)
			throws IOException {
		// Used when the caller requests no specific type, so the written Content-Type follows the
		// resource.
		return resource.getMediaType();
	}

	@Override
	protected Long getContentLength(PictureByteArrayResource pResource,
			MediaType contentType) throws IOException {
		// The declared length comes from the resource rather than from counting the bytes written.
		return pResource.contentLength();
	}

}
