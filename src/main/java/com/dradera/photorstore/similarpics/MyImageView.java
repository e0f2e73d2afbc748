/*
 * Image view that measures exactly like AppCompatImageView, since onMeasure only delegates to the
 * superclass.
 */
package com.dradera.photorstore.similarpics;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {

    /**
     * The single constructor is the one layout inflation uses for views declared in XML.
     */
    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // The listener is accepted but not used.
    public void setOnMeasureListener(OnMeasureListener listener) {
    }

    public interface OnMeasureListener {


    }

}
