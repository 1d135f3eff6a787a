package unnamed;

import com.app.incroyable.do_not_touch_my_phone.R;

import java.util.ArrayList;

public class AppData {

    //A pre-built clock theme: the clock card's layout and its style number
    public static class Theme {

        private int layoutId, styleId;

        Theme(int layoutId, int styleId) {
            this.layoutId = layoutId;
            this.styleId = styleId;
        }

        public int layoutId() {
            return layoutId;
        }

        public int styleId() {
            return styleId;
        }
    }

    //Indexed by the "theme" preference
    public static ArrayList<Theme> themes() {
        ArrayList<Theme> themes = new ArrayList<>();
        themes.add(new Theme(R.layout.theme_default, 0));
        return themes;
    }
}
