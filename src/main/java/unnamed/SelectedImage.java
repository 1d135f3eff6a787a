package unnamed;

import android.graphics.Bitmap;

//The image handed between BackgroundImageActivity and FullImageActivity, and the action chosen there
public class SelectedImage {

    public static int canDelete, isResource, resId;
    //0: delete the image, 1: use it as background
    public static int action;
    public static Bitmap bitmap;
}
