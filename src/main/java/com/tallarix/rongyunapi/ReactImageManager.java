/*
 * Supplies a React Native native view, "ReactImageManager": a LinearLayout that starts with one
 * 200×200 blue TextView. createViewInstance stores the views it builds in static fields, and
 * testImage later appends a red TextView to the stored layout on the UI thread. The layout
 * overrides requestLayout to measure and lay itself out at once. Children added from native code
 * are therefore sized without waiting for a layout pass from React Native.
 */
package com.tallarix.rongyunapi;

import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

public class ReactImageManager extends ViewGroupManager<LinearLayout>{

    public ReactApplicationContext reactApplicationContext;
    /**
     * Static, so every createViewInstance call overwrites them; with several views on screen they
     * refer only to the most recent one.
     */
    public static ReactViewGroup reactViewGroup;
    public static LinearLayout linearLayout;
    public static SurfaceView surfaceView;
    public static ReactViewGroup viewGroupTest;
    public static View viewOut;
    public static TextView textView;
    public static ViewGroup viewGroup;
    public static ThemedReactContext themedReactContext;

    public ReactImageManager (ReactApplicationContext reactApplicationContext) {
        this.reactApplicationContext = reactApplicationContext;
    }

    @Override
    public String getName() {
        return "ReactImageManager";
    }

    @Override
    public LinearLayout createViewInstance(ThemedReactContext reactContext) {
        themedReactContext = reactContext;

        reactViewGroup = new ReactViewGroup(reactContext);
        // onLayout is abstract in ViewGroup, so an empty body is needed to instantiate it; it
        // positions no children.
        viewGroup = new ViewGroup(reactContext){
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                //empty
            }
        };

        linearLayout = new LinearLayout(reactContext) {
            @Override
            public void requestLayout() {
                super.requestLayout();
                reLayout();
            }

            public void reLayout(){
                // Skipped until a first layout has given the view a nonzero size. For example,
                // with a width of 400 and a height of 300, children are measured at exactly
                // 400×300.
                if (this.getWidth() > 0 && this.getHeight() > 0) {
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(this.getWidth(),
                            View.MeasureSpec.EXACTLY);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(this.getHeight(),
                            View.MeasureSpec.EXACTLY);

                    measure(widthSpec, heightSpec);
                    // The bounds keep the current position and size.
                    layout(this.getLeft(), this.getTop(), this.getWidth() + this.getLeft(), this.getHeight() + this.getTop());
                }
            };
        };

        textView = new TextView(reactContext);
        textView.setText("some how");
        textView.setBackgroundColor(Color.BLUE);

        // Sizes are in pixels, not density-independent units.
        LinearLayout.LayoutParams layoutParams1 =
                new LinearLayout.LayoutParams(200, 200);

        linearLayout.addView(textView, layoutParams1);

        return linearLayout;
    }

    @ReactMethod
    public void testImage(){
        // Views may only be changed on the UI thread. This needs a view already created by
        // createViewInstance, but no current activity.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView tv1 = new TextView(themedReactContext);
                tv1.setText("I'm lp text");

                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(200, 200);

                tv1.setBackgroundColor(Color.RED);

                // Adding a child calls requestLayout, which runs reLayout. The default horizontal
                // orientation puts the new view to the right of the earlier ones.
                linearLayout.addView(tv1, layoutParams);
            }
        });
    }
}
