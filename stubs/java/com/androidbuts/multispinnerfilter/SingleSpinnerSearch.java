// Stand-in for the multi-select spinner library's SingleSpinnerSearch: written from this app's calls, not the library's code.
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/** The same view with a single-choice dialog. */
public class SingleSpinnerSearch extends MultiSpinnerSearch {

    public SingleSpinnerSearch(Context context) {
        super(context);
        singleChoice = true;
    }

    public SingleSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        singleChoice = true;
    }

    /** The selected item, or null. */
    public KeyPairBoolData getSelectedItem() {
        List<KeyPairBoolData> selected = getSelectedItems();
        return selected.isEmpty() ? null : selected.get(0);
    }
}
