package unnamed;

import java.io.Serializable;

/**
 * One video folder (MediaStore bucket). Serializable, so it travels as the "albumData" extra.
 */
public class AlbumInfo implements Serializable
{
    public long bucketId;
    public String name;
    public String path;
    public String thumbnailPath;
    public int videoCount;
    public boolean selected;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return videoCount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
