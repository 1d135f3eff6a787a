package unnamed;

/**
 * A background: type 0 is a built-in drawable (resId), type 1 an image from the gallery, kept as
 * BitmapConverter's string (imageData).
 */
public class BackgroundImage {

    private int id, type, resId;
    private String imageData;

    public BackgroundImage(int id, int type, int resId, String imageData) {
        this.id = id;
        this.type = type;
        this.resId = resId;
        this.imageData = imageData;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    public String getImageData() {
        return imageData;
    }
}
