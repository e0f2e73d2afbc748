/*
 * Turns single taps on RecyclerView rows into onItemClick calls that carry the tapped child view
 * and its adapter position. Each intercepted event goes to a GestureDetector, and only the event
 * that completes a tap is consumed.
 */
package com.dradera.photorstore;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PhotoClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemClickListener {
        void onItemClick(View childView, int position);
    }

    public PhotoClickListener(Context context, final OnItemClickListener listener) {
        this.listener = listener;
        // Returning true from onSingleTapUp makes the detector report the tap, which the check in
        // onInterceptTouchEvent needs before firing a click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

        View childView = view.findChildViewUnder(e.getX(), e.getY());

        // The detector only sees events that land on a child, because the && stops before
        // onTouchEvent otherwise. The position can be RecyclerView.NO_POSITION when the child has
        // no adapter position.
        if(childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            return true;
        }
        return false;

    }

            @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {


    }



}
