// Stand-in for the data binding runtime's ViewDataBinding: written from this app's calls, not the library's code.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    private final View root;

    /**
     * Keeps only root; the library also keeps the component and sets up observers for
     * localFieldCount fields.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /** The bound layout's root view. */
    public View getRoot() {
        return root;
    }

    /** Runs the bindings. */
    public abstract void executeBindings();

    /** Whether bindings are pending. */
    public abstract boolean hasPendingBindings();

    /** Asks for a rebind; it runs at once on the calling thread. */
    protected void requestRebind() {
        executeBindings();
    }

    /** Property-changed notice; no observers are registered here. */
    protected void notifyPropertyChanged(int fieldId) {
    }

    /**
     * Maps the views under root to slots: a "layout/..." tag to slot 0, a "binding_N" tag to slot N,
     * and an untagged view whose id is in viewIdToSlot to that slot.
     */
    public static Object[] mapBindings(Object bindingComponent, View root, int slotCount, SparseIntArray viewIdToSlot) {
        Object[] bindings = new Object[slotCount];
        mapViews(root, bindings, viewIdToSlot);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewIdToSlot) {
        Object tag = view.getTag();
        int slot = -1;
        if (tag instanceof String) {
            String name = (String) tag;
            if (name.startsWith("layout/")) {
                // Every layout/ tag takes slot 0; the library reads the tag's trailing index and
                // binds included layouts separately.
                slot = 0;
            } else if (name.startsWith("binding_")) {
                slot = Integer.parseInt(name.substring("binding_".length()));
            }
        } else if (tag == null && viewIdToSlot != null && view.getId() != View.NO_ID) {
            slot = viewIdToSlot.get(view.getId(), -1);
        }
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewIdToSlot);
            }
        }
    }
}
