/*
 * Serializable group of photos holding a list of BitmapBO items, a name, an enabled flag and a
 * total size.
 */
package similarity;

import com.dradera.photorstore.similarpics.BitmapBO;

import java.io.Serializable;
import java.util.List;

public class PhotoGroup implements Serializable {
    private List bitmaps;
    private String name;
    private boolean isEnabled = false;
    private long totalSize;

    public List getBitmaps() {
        return this.bitmaps;
    }

    /**
     * Recomputes the sum of each item's getSize, stores it over any value given to setTotalSize,
     * and returns it; every list element must be a BitmapBO.
     */
    public long calculateTotalSize() {
        this.totalSize = 0;
        for (BitmapBO bitmap : (List<BitmapBO>) this.bitmaps) {
            this.totalSize += bitmap.getSize();
        }
        return this.totalSize;
    }

    public void setBitmaps(List list) {
        this.bitmaps = list;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setName(String name) {
        this.name = name;
    }
}
