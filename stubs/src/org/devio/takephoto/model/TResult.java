// Stand-in for TakePhoto (org.devio.takephoto): only the members this app calls.
package org.devio.takephoto.model;

import java.util.ArrayList;
import java.util.List;

public class TResult {
    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(List<TImage> images) {
        return new TResult(new ArrayList<>(images));
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
