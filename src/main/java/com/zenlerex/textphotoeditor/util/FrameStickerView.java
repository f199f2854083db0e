/*
 * Abstract 100dp-square frame that layers a subclass's main view at full size under two 30dp
 * buttons: delete at top-right and done at bottom-left. Delete removes this view from its parent,
 * and done hides both buttons. setControlItemsHidden or setFrameControlItemsHidden can show them
 * again. Touches on the frame are forwarded to the detector FrameLayout supplied at construction.
 */
package com.zenlerex.textphotoeditor.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlerex.textphotoeditor.R;

public abstract class FrameStickerView extends FrameLayout {
    public static final String TAG = "com.zenlerex.stickerView";

    private ImageView iv_delete, iv_done;

    private static final int SELF_SIZE_DP = 100;
    private static final int BUTTON_SIZE_DP = 30;

    /**
     * All touches go to this. The single-argument constructor leaves it null, and touches then go
     * unhandled.
     */
    private FrameLayout detector;

    public FrameStickerView(Context context) {
        super(context);
        init(context);
    }

    public FrameStickerView(Context context, FrameLayout detector) {
        super(context);
        this.detector = detector;
        init(context);
    }

    public FrameStickerView(Context context, AttributeSet attrs, FrameLayout detector) {
        super(context, attrs);
        this.detector = detector;
        init(context);
    }

    /**
     * Runs from each constructor, so getMainView is called before a subclass's own field
     * initializers have run and must not rely on them.
     */
    private void init(Context context) {
        iv_delete = new ImageView(context);
        iv_done = new ImageView(context);

        iv_delete.setImageResource(R.drawable.remove);
        iv_done.setImageResource(R.drawable.done_icon);

        setTag("DraggableViewGroup");
        iv_delete.setTag("iv_delete");
        iv_done.setTag("iv_done");

        // Pixels are dp times densityDpi/160, truncated: at 480 dpi the frame is 300px and each
        // button 90px.
        int size = convertDpToPixel(SELF_SIZE_DP, getContext());
        LayoutParams this_params = new LayoutParams(
                size,
                size
        );
        // These params go on the view itself, so a FrameLayout parent that adds it without its own
        // params centers it.
        this_params.gravity = Gravity.CENTER;

        LayoutParams iv_main_params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        LayoutParams iv_done_params = new LayoutParams(
                convertDpToPixel(BUTTON_SIZE_DP, getContext()),
                convertDpToPixel(BUTTON_SIZE_DP, getContext())
        );
        iv_done_params.gravity = Gravity.BOTTOM | Gravity.LEFT;

        LayoutParams iv_delete_params = new LayoutParams(
                convertDpToPixel(BUTTON_SIZE_DP, getContext()),
                convertDpToPixel(BUTTON_SIZE_DP, getContext())
        );
        iv_delete_params.gravity = Gravity.TOP | Gravity.RIGHT;


        setLayoutParams(this_params);
        // Children are added in drawing order, so the two buttons are drawn over the main view.
        addView(getMainView(), iv_main_params);
        addView(iv_delete, iv_delete_params);
        addView(iv_done, iv_done_params);

        setOnTouchListener(mTouchListener);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no parent, e.g. if already removed, the click does nothing.
                if (FrameStickerView.this.getParent() != null) {
                    ViewGroup myCanvas = (ViewGroup) FrameStickerView.this.getParent();
                    myCanvas.removeView(FrameStickerView.this);
                }
            }
        });
        iv_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setControlItemsHidden(true);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private OnTouchListener mTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returns false when there is no detector, so the event is not consumed and passes on
            // to other handlers.
            return detector != null && detector.onTouchEvent(event);
        }
    };

    protected abstract View getMainView();

    public void setControlItemsHidden(boolean hidden) {
        if (hidden) {
            // INVISIBLE rather than GONE keeps the buttons' space in the layout, so the main view
            // does not shift when they are hidden.
            iv_delete.setVisibility(View.INVISIBLE);
            iv_done.setVisibility(View.INVISIBLE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            iv_done.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has the same effect as setControlItemsHidden: both buttons are shown or hidden together.
     */
    public void setFrameControlItemsHidden(boolean hidden) {
        if (hidden) {
            iv_delete.setVisibility(View.INVISIBLE);
            iv_done.setVisibility(View.INVISIBLE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            iv_done.setVisibility(View.VISIBLE);
        }
    }

    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }
}
