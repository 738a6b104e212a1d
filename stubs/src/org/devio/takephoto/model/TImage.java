// Stand-in for TakePhoto (org.devio.takephoto): only the members this app calls.
package org.devio.takephoto.model;

/** One picked image: the copied original file and, if compression is on, the compressed file. */
public class TImage {
    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }
}
