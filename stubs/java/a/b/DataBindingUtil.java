// Stand-in for the data binding runtime's DataBindingUtil (renamed package): written from this app's calls, not the library's code.
package a.b;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return android.databinding.DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
