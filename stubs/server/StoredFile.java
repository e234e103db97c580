/* Replacement of the app's API server (stubs/server): an uploaded file. */
package server;

/**
 * An uploaded file's bytes, served back at {@code <file url>uploads/<id>.<ext>}.
 */
public final class StoredFile {

    public String id;
    public String fileName;
    public String ext;
    public String contentType;
    public byte[] bytes;
    public String ownerId;
    public String url;
    public long created;
}
