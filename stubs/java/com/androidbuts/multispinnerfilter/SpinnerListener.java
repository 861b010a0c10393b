// Stand-in for the multi-select spinner library's selection listener: written from this app's calls, not the library's code.
package com.androidbuts.multispinnerfilter;

import java.util.List;

public interface SpinnerListener {

    /** Called with all items after the user confirms a selection. */
    void onItemsSelected(List<KeyPairBoolData> items);
}
