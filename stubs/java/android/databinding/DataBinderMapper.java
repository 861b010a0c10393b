// Stand-in for the data binding runtime's DataBinderMapper: written from this app's calls, not the library's code.
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's mapper, declares no getLayoutId or convertBrIdToString.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
