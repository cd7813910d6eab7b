package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for q.rorbin's VerticalTabLayout (not served by a registry here). The project only
 * places it in a layout and binds it, so it is a vertical LinearLayout.
 */
public class VerticalTabLayout extends LinearLayout {

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
