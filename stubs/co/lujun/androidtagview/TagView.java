/* Stand-in for AndroidTagView 1.1 (co.lujun.androidtagview): one tag of a TagContainerLayout. */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text in a rounded box with a border.
 */
public class TagView extends TextView {

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setPadding((int) (10 * density), (int) (6 * density), (int) (10 * density), (int) (6 * density));
    }

    /** Shows this text in these colours: {background, border, text, ...}. */
    void show(String text, int[] colors) {
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(colors[0]);
        background.setStroke(Math.max(1, (int) (0.5f * density)), colors[1]);
        setBackground(background);
        setTextColor(colors[2]);
    }

    /** Taps and long presses on the tags of a TagContainerLayout; position is the tag's index. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /** A selected tag was dragged (dragging is not offered here). */
        void onSelectedTagDrag(int position, String text);

        /** The cross of a tag was tapped (crosses are not shown here). */
        void onTagCrossClick(int position);
    }
}
