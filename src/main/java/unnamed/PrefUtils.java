/*
 * Every read and write goes through one private preferences file named after the package.
 * getImages and saveImages round-trip the background list as JSON, and the built-in drawables are
 * returned until a list has been saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.incroyable.do_not_touch_my_phone.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's settings: string values in its SharedPreferences, where every key reads "0" until it is
 * set. The background image list is kept under "images" as JSON.
 */
public class PrefUtils {

    //Built-in backgrounds, ids 0 to n-1
    static final int[] BUILT_IN_IMAGES = {R.drawable.background_1, R.drawable.background_2, R.drawable.background_3};

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        // The "0" default makes a stored "0" and a missing key look the same.
        return preferences(context).getString(key, "0");
    }

    public static void setValue(Context context, String key, String value) {
        // apply writes to disk in the background, but getValue sees the new value at once.
        preferences(context).edit().putString(key, value).apply();
    }

    //Recovery questions; "queNo" stores the id, counted from 1 so that "0" is none
    public static ArrayList<Question> questions(Context context) {
        ArrayList<Question> questions = new ArrayList<>();
        String[] texts = context.getResources().getStringArray(R.array.questions);
        // Entry i gets id i + 1, so a stored id is found at index id - 1.
        for (int i = 0; i < texts.length; i++) {
            questions.add(new Question(i + 1, texts[i]));
        }
        return questions;
    }

    public static ArrayList<BackgroundImage> getImages(Context context) {
        ArrayList<BackgroundImage> images = new ArrayList<>();
        String saved = getValue(context, "images");
        // Never saved: built-ins come back with type 0 and ids 0 to 2.
        if (saved.equals("0")) {
            for (int i = 0; i < BUILT_IN_IMAGES.length; i++) {
                images.add(new BackgroundImage(i, 0, BUILT_IN_IMAGES[i], null));
            }
            return images;
        }
        // On a parse error, the entries read before the bad one are returned and the rest are
        // dropped.
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject image = array.getJSONObject(i);
                // A missing imageData, as for built-ins, reads back as null through the fallback.
                images.add(new BackgroundImage(image.getInt("id"), image.getInt("type"), image.getInt("resId"),
                        image.optString("imageData", null)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return images;
    }

    public static void saveImages(Context context, ArrayList<BackgroundImage> images) {
        JSONArray array = new JSONArray();
        try {
            for (BackgroundImage image : images) {
                array.put(new JSONObject().put("id", image.getId()).put("type", image.getType())
                        .put("resId", image.getResId()).put("imageData", image.getImageData()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces the whole list; from then on getImages no longer falls back to built-ins, even
        // for an empty list.
        setValue(context, "images", array.toString());
    }
}
