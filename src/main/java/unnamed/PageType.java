package unnamed;

import com.app.incroyable.do_not_touch_my_phone.R;

//The alert screen's cards, in pager order
public enum PageType {

    PIN(R.layout.page_pin),
    CLOCK(R.layout.page_clock);

    private int layoutId;

    PageType(int layoutId) {
        this.layoutId = layoutId;
    }

    public int layoutId() {
        return layoutId;
    }
}
