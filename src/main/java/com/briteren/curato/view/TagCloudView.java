/*
 * Arranges a list of strings as tag TextViews in a custom ViewGroup, either wrapped over as many
 * rows as needed or cut to one row that ends in an extra end-text view. setTags rebuilds the
 * children and marks each tag with TAG_MARKER, so the end-text child can be told apart from the
 * tags. The positioning happens in onMeasure: it measures the children, adds or reuses the end
 * text, then calls layoutTruncated when flowLayout is true or layoutWrapped when it is false, and
 * uses the returned bottom as the height. onLayout does nothing.
 */
package com.briteren.curato.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.AppUtils2;

import java.util.List;

public class TagCloudView extends ViewGroup {
    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    /** Initial textSize, in scaled pixels */
    private static final int DEFAULT_TEXT_SIZE = 14;

    /** Initial tag background */
    private static final int DEFAULT_TAG_BACKGROUND = R.drawable.tag_bg;

    /** Initial tag spacing, in pixels */
    private static final int DEFAULT_TAG_SPACING = 6;

    /** Initial edge padding, in pixels */
    private static final int DEFAULT_EDGE_PADDING = 8;

    /** Initial line spacing, in pixels */
    private static final int DEFAULT_LINE_SPACING = 5;

    /** Initial item layout */
    private static final int DEFAULT_ITEM_LAYOUT = R.layout.item_tag;

    /** Initial arrow icon */
    private static final int DEFAULT_ARROW_ICON = R.drawable.arrow_right;

    /** Default flag, true */
    @SuppressWarnings("unused")
    private static final boolean DEFAULT_ENABLED = true;

    /** Default flag, false */
    @SuppressWarnings("unused")
    private static final boolean DEFAULT_DISABLED = false;

    /** Whether arrow or "..." show */
    private static final boolean DEFAULT_VISIBLE = true;

    /** Initial end text "" */
    private static final String DEFAULT_EMPTY_TEXT = "";

    /** Default flag, true */
    @SuppressWarnings("unused")
    private static final boolean DEFAULT_SINGLE_LINE = true;

    /** Tag identification to tell difference between addEndText and normal tag.*/
    private static final int TAG_MARKER = 1;

    /** Default text color when none is set */
    private static final int UNSET_VALUE = -1;

    // -------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------

    /** Text size, in scaled pixels */
    private float textSize;

    /** Text color */
    private int textColor;

    /** Tag background */
    private int tagBackground;

    /** Tag spacing, in pixels */
    private int tagSpacing;

    /** Edge padding, in pixels */
    private int edgePadding;

    /** Line spacing, in pixels */
    private int lineSpacing;

    /** Scrollable */
    private boolean scrollable;

    /** Arrow icon resource id */
    private int arrowResId;

    /** Flow layout */
    private boolean flowLayout;

    /** Single Line */
    private boolean singleLine;

    /** Show arrow or "..." */
    private boolean showEndText;

    /** End text */
    private String endText;

    /** ItemLayout */
    private int itemLayoutResId;

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    private Context context;

    /**
     * Used by both setTags and addEndText. Both inflate with a null root, so the item layout's own
     * layout params are dropped and each view is given explicit LayoutParams afterwards.
     */
    private LayoutInflater inflater;

    /** View shown at end of last line */
    private ImageView arrowView = null;

    /** Arrow view's width */
    private int arrowWidth;

    /** Arrow view's height */
    private int arrowHeight;

    /** End text view's width */
    private int endTextWidth = 0;

    /** End text view's height */
    private int endTextHeight = 0;

    /** Tags */
    private List<String> tags;

    /** Current ViewGroup's size */
    private int viewWidth;

    /** Current ViewGroup's size */
    private int viewHeight;

    /** End text shown at the end of last line*/
    private TextView endTextView = null;

    OnTagClickListener tagClickListener;

    // -------------------------------------------------------------------------
    // Initialization
    // -------------------------------------------------------------------------

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);

        // The integer indexes below are positions in the R.styleable.TagCloudView array, so they
        // depend on the order in which its attributes are declared.
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TagCloudView, defStyleAttr, defStyleAttr);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // getDimension returns pixels, so dividing by scaledDensity stores sp for
        // setTextSize(COMPLEX_UNIT_SP, …). With scaledDensity 2, both a 28px value and the 14sp
        // default give 14.
        textSize = array.getDimension(3, DEFAULT_TEXT_SIZE * scaledDensity) / scaledDensity;
        // With no colour given, -1 is stored, which as an ARGB int is 0xFFFFFFFF, opaque white,
        // and setTags applies it to default-layout tags.
        textColor = array.getColor(1, UNSET_VALUE);
        tagBackground = array.getResourceId(0, DEFAULT_TAG_BACKGROUND);
        // XML dimensions are converted to pixels, but the fallback is returned as is, so the
        // default 6 means six raw pixels at any density.
        tagSpacing = array.getDimensionPixelSize(2, DEFAULT_TAG_SPACING);
        edgePadding = array.getDimensionPixelSize(6, DEFAULT_EDGE_PADDING);
        lineSpacing = array.getDimensionPixelSize(5, DEFAULT_LINE_SPACING);
        scrollable = array.getBoolean(12, true);
        arrowResId = array.getResourceId(11, DEFAULT_ARROW_ICON);
        flowLayout = array.getBoolean(7, true);
        singleLine = array.getBoolean(9, false);
        showEndText = array.getBoolean(8, DEFAULT_VISIBLE);
        endText = array.getString(10);
        itemLayoutResId = array.getResourceId(13, DEFAULT_ITEM_LAYOUT);
        // The TypedArray is pooled and must be recycled, so nothing may be read from it after
        // this.
        array.recycle();
    }

    /**
     * Adds measured width plus tagSpacing for each TAG_MARKER child, skipping the end text, then
     * adds edgePadding on both sides. Three 100px tags with spacing 6 and padding 8 give 318 + 16
     * = 334. With no children it returns 0, not 2 × edgePadding.
     */
    private int measureTagsWidth() {
        int width = 0;
        if (getChildCount() == 0) {
            return width;
        }

        //Calculate all tag's width
        for (int i = 0; i < getChildCount(); i++) {
            final View childView = getChildAt(i);
            if (childView.getTag() != null
                    && childView.getTag().equals(TAG_MARKER)) {
                width += childView.getMeasuredWidth() + tagSpacing;
            }
        }

        return edgePadding * 2 + width;
    }

    /**
     * Truncates toward zero: at density 2, 57.33 dp is 114.66 and becomes 114.
     */
    private int dpToPx(double dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Runs on every measure pass, but does nothing unless flowLayout and showEndText are set. It
     * reuses the untagged child or inflates a new one, fixes its size at 57.33 × 20.89 dp and
     * measures it into endTextWidth and endTextHeight for layoutTruncated. It adds the view only
     * when newly made, so repeated passes do not stack copies.
     */
    private void addEndText(int widthMeasureSpec, int heightMeasureSpec) {
        if (flowLayout && showEndText) {
            TextView existing = findEndTextView();
            endTextView = existing != null ? existing : (TextView) inflater.inflate(itemLayoutResId, null);

            // A custom item layout keeps its own background, size and colour; only the default one
            // is restyled here.
            if (itemLayoutResId == DEFAULT_ITEM_LAYOUT) {
                endTextView.setBackgroundResource(R.color.transparent);
                endTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                int color = context.getResources().getColor(R.color.color_sel_person_tag_bg);
                endTextView.setTextColor(color);
            }
            float width = dpToPx(57.33);
            float height = dpToPx(20.89);
            LayoutParams layoutParams = new LayoutParams((int)width, (int)height);
            endTextView.setLayoutParams(layoutParams);

            endTextView.setText(endText != null && !endText.equals("") ? endText : DEFAULT_EMPTY_TEXT);
            endTextView.setText(endText);

            //Only measure(),not layout().
            measureChild(endTextView, widthMeasureSpec, heightMeasureSpec);
            // Kept in fields because layoutTruncated places the view from these values, and may
            // zero the width when every tag fits.
            endTextHeight = endTextView.getMeasuredHeight();
            endTextWidth = endTextView.getMeasuredWidth();
            if (existing == null) {
                addView(endTextView);
            }
            endTextView.setOnClickListener(new EndTextClickListener(this));
        }
    }

    /**
     * Returns the first child without TAG_MARKER, cast to TextView. After setTags every child is a
     * tag, so the result is null until addEndText adds one. Any other untagged child would be
     * taken for the end text and must be a TextView.
     */
    private TextView findEndTextView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() == null || !child.getTag().equals(TAG_MARKER)) {
                return (TextView) child;
            }
        }
        return null;
    }

    /**
     * Places children left to right and starts a new row when x plus tagSpacing and edgePadding
     * passes viewWidth. Rows are bottom-aligned at y, which the first child resets, so t matters
     * only with no children. With width 300, 100×40 tags, spacing 6, padding 8 and line spacing 5,
     * the first two tags span 14–114 and 120–220. The third gives 318 + 14 > 300, so it moves to a
     * row ending at 91, and 97 is returned.
     */
    private int layoutWrapped(int l, int t) {
        int x = l;
        int y = t;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int w = childView.getMeasuredWidth();
            int h = childView.getMeasuredHeight();

            x += (w + tagSpacing);
            if (i == 0) {
                y = h + tagSpacing;
            }

            if (x + tagSpacing + edgePadding > viewWidth) {
                y += (h + lineSpacing);
                childView.layout(edgePadding + tagSpacing, y - h, w + tagSpacing + edgePadding, y);
                x = w + tagSpacing;
            } else {
                childView.layout(x - w + edgePadding, y - h, x + edgePadding, y);
            }
        }

        y += tagSpacing;
        return y;
    }

    /**
     * Keeps to one row and stops at the first tag that leaves no room for the spacing, the end
     * text and the arrow; later tags get no position in this pass. With width 300, 100×40 tags,
     * tagSpacing 6, edgePadding 8, lineSpacing 5 and an end text 60 wide, tags land at 11–111 and
     * 119–219. The third gives 322 + 80 ≥ 300, x drops back to 216, and the end text spans
     * 227–287.
     */
    private int layoutTruncated(int l, int t) {
        int x = l + tagSpacing;
        int y = t;

        //Display complete tags
        if (measureTagsWidth() < viewWidth - arrowWidth) {
            // When all tags fit, no end text is positioned and the fit test below reserves no room
            // for it. The view stays a child, so addEndText finds it again next pass.
            endTextView = null;
            endTextWidth = 0;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int w = childView.getMeasuredWidth();
            int h = childView.getMeasuredHeight();

            // The first tag starts at tagSpacing and later ones advance by edgePadding.
            // lineSpacing shifts every tag equally, so the gap between tags equals edgePadding.
            if (i == 0) {
                x += w;
                y = h + tagSpacing;
            } else x += (w + edgePadding);

            if (childView.getTag() != null //If normal tag
                    && childView.getTag().equals(TAG_MARKER)) {

                if (x + tagSpacing + edgePadding + tagSpacing + endTextWidth + arrowWidth >= viewWidth) {
                    x -= (w + tagSpacing);
                    break;
                } else childView.layout(x - w + lineSpacing, y - h, x + lineSpacing, y);
            }
        }
        if (endTextView != null) {
            endTextView.layout(x + tagSpacing + lineSpacing, y - endTextHeight,
                    x + tagSpacing + lineSpacing + endTextWidth, y);
        }

        y += tagSpacing;
        if (arrowView != null)
            arrowView.layout(viewWidth - arrowWidth - tagSpacing, (y - arrowHeight) / 2,
                    viewWidth - tagSpacing, (y - arrowHeight) / 2 + arrowHeight);

        return y;
    }

    /**
     * Going through setTags removes every child, the end text included, so the new mode starts
     * from fresh views. With no tags set, the group is just emptied.
     */
    public void setFlowLayout(boolean isFlow) {
        this.flowLayout = isFlow;
        setTags(tags);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    /**
     * Returning true takes the whole gesture, so in this mode the tag and end-text views get no
     * touches and their click listeners do not fire.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // if in the single-line mode, prevent scroll
        if (!scrollable && flowLayout)
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        LogUtils.logError("tag", "widthMeasureSpec=" + widthMeasureSpec);
        LogUtils.logError("tag", "heightMeasureSpec=" + heightMeasureSpec);
        LogUtils.logError("tag", "sizeWidth=" + viewWidth);
        LogUtils.logError("tag", "sizeHeight=" + viewHeight);

        /* The end text view has to be added before the children are laid out. */
        int y = lineSpacing;
        // Must run before the layout pass so the end text's measured size is current when
        // layoutTruncated reads it.
        addEndText(widthMeasureSpec, heightMeasureSpec);
        /* Calculate all view's position(Layout), and view's size(Measure) */
        y = flowLayout ? layoutTruncated(0, y) : layoutWrapped(0, y);
        setMeasuredDimension(viewWidth, modeHeight != MeasureSpec.EXACTLY
                ? y : viewHeight);
    }

    /**
     * Empty because onMeasure already calls layout() on each child, so positions change only on a
     * measure pass.
     */
    @Override
    protected void onLayout(boolean p_Changed, int l, int t, int r, int b) {

    }

    /**
     * Without a live end view, addEndText picks up the stored text on the next measure pass.
     */
    public void setEndText(String endText) {
        this.endText = endText;
        if (endTextView != null) {
            endTextView.setText(this.endText);
        }

        postInvalidate();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    /**
     * removeAllViews also drops the end text, which addEndText recreates on the next measure pass.
     * A null or empty list leaves the group empty. Each tag's click listener is built with its
     * list index, and every tag gets fixed LayoutParams from the x200 and x72 dimensions.
     */
    public void setTags(List<String> newTags) {
        //Clear TagCloudView.
        this.tags = newTags;
        this.removeAllViews();

        //Add normal tag.
        if (this.tags != null && this.tags.size() > 0) {
            for (int i = 0; i < this.tags.size(); i++) {
                TextView tagView = (TextView) inflater.inflate(itemLayoutResId, null);

                if (itemLayoutResId == DEFAULT_ITEM_LAYOUT) {
                    tagView.setBackgroundResource(tagBackground);
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    tagView.setTextColor(textColor);
                }
                float width = AppUtils2.getDimension(R.dimen.x200);
                float height = AppUtils2.getDimension(R.dimen.x72);
                LayoutParams params = new LayoutParams((int)width,(int)height);
                tagView.setLayoutParams(params);
                tagView.setText(this.tags.get(i));
                //Tag:Identification flag TAG_MARKER to detect different view from other!
                tagView.setTag(TAG_MARKER);
                tagView.setOnClickListener(new TagClickListener(this, i));
                LogUtils.logError("tag","i="+i);
                this.addView(tagView);
            }
        }
        this.postInvalidate();
    }
}
