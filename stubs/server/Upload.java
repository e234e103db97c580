/* Replacement of the app's API server (stubs/server): one file part of a multipart request. */
package server;

/**
 * A file part as the app sends it (RetrofitUtil.filesToMultipartBodyParts): the part's name,
 * the local file's name and its bytes.
 */
public final class Upload {

    public final String part;
    public final String fileName;
    public final String contentType;
    public final byte[] bytes;

    Upload(String part, String fileName, String contentType, byte[] bytes) {
        this.part = part;
        this.fileName = fileName;
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
