// Stand-in for the SpinKit library's SpinKitView: written from this app's calls, not the library's code.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** An indeterminate progress bar. */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows the platform spinner; the library draws the animation style its attributes choose.
        setIndeterminate(true);
    }
}
