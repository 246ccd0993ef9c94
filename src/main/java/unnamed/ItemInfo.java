/*
 * Plain holder for a label, subtitle and image path, each read and written through its own getter
 * and setter, with nothing checked or derived.
 */
package unnamed;

public class ItemInfo
{
    private String label;
    private String subtitle;
    private String imagePath;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
