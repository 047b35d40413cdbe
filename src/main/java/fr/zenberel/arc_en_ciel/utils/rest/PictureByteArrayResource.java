package fr.zenberel.arc_en_ciel.utils.rest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.springframework.http.MediaType;

/**
 * Holds an image as a byte array together with its media type.
 */
public class PictureByteArrayResource {

    private final byte[] byteArray;

    private final MediaType mediaType;

    private final String description;


    /**
     * Create a new PictureByteArrayResource.
     * @param byteArray the byte array to wrap
     */
    public PictureByteArrayResource(byte[] byteArray, MediaType mediaType) {
        this(byteArray, mediaType, "resource loaded from byte array");
    }

    /**
     * Create a new PictureByteArrayResource with a description.
     * @param byteArray the byte array to wrap
     * @param description where the byte array comes from
     */
    public PictureByteArrayResource(byte[] byteArray, MediaType mediaType, String description) {
        // Null is rejected here so the other methods can use byteArray without a check.
        if (byteArray == null) {
            throw new IllegalArgumentException("Byte array must not be null");
        }
        this.byteArray = byteArray;
        this.mediaType = mediaType;
        this.description = (description != null ? description : "");
    }

    public byte[] getByteArray() {
        return byteArray;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Same name whatever the media type.
     */
    public String getFilename() {
        return "myfile.jpg";
    }

    public long contentLength() {
        return this.byteArray.length;
    }

    /**
     * A new stream on each call, so the bytes can be read any number of times.
     */
    public InputStream getInputStream() throws IOException {
        return new ByteArrayInputStream(this.byteArray);
    }

    /**
     * This implementation compares the underlying byte array.
     */
    @Override
    public boolean equals(Object obj) {
        // Media type and description take no part in the comparison.
        return (obj == this ||
                (obj instanceof PictureByteArrayResource &&
                        Arrays.equals(((PictureByteArrayResource) obj).byteArray, this.byteArray)));
    }

    /**
     * This implementation derives the hash code from the length of the underlying byte array.
     */
    @Override
    public int hashCode() {
        // Equal arrays have equal lengths, so this agrees with equals. All arrays of one length
        // share a hash, and an empty array hashes to 0.
        return (byte[].class.hashCode() * 29 * byteArray.length);
    }

}
