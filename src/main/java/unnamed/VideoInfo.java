package unnamed;

/**
 * One video row of the MediaStore, as MediaItemHelper.createVideoItem reads it. Duration and size
 * keep the raw strings of the store.
 */
public class VideoInfo
{
    public long id;
    public String bucketId;
    public String bucketName;
    public String title;
    public String path;
    public String thumbnailPath;
    public String duration;
    public String size;
    public boolean selected;

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
