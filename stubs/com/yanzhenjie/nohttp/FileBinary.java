/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.FileBinary): a file sent as a multipart part. */
package com.yanzhenjie.nohttp;

import java.io.File;

public class FileBinary {

    private final File mFile;

    public FileBinary(File file) {
        if (file == null) {
            throw new IllegalArgumentException("File is null.");
        }
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }
}
