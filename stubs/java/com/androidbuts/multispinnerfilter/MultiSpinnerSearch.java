// Stand-in for the multi-select spinner library's MultiSpinnerSearch: written from this app's calls, not the library's code.
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Shows the selected item names (or the hint); a tap opens a dialog with the items to tick. */
public class MultiSpinnerSearch extends TextView {

    boolean singleChoice;
    private List<KeyPairBoolData> items = new ArrayList<>();
    private SpinnerListener listener;

    public MultiSpinnerSearch(Context context) {
        super(context);
        setClickable(true);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Sets the items (those with selected set start selected) and the listener told on each confirmed selection. */
    public void setItems(List<KeyPairBoolData> items, int unused, SpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        showSelection();
    }

    /** Marks the view selected when count items start selected. */
    public void setSelected(int count) {
        setSelected(count > 0);
    }

    public List<KeyPairBoolData> getSelectedItems() {
        List<KeyPairBoolData> selected = new ArrayList<>();
        for (KeyPairBoolData item : items) {
            if (item.selected) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        super.performClick();
        showDialog();
        return true;
    }

    private void showSelection() {
        StringBuilder names = new StringBuilder();
        for (KeyPairBoolData item : getSelectedItems()) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(item.name);
        }
        setText(names);
    }

    /**
     * The dialog has no search box, unlike the library's, which filters the items by typed text.
     */
    private void showDialog() {
        String[] names = new String[items.size()];
        final boolean[] checked = new boolean[items.size()];
        int first = -1;
        for (int k = 0; k < names.length; k++) {
            names[k] = items.get(k).name;
            checked[k] = items.get(k).selected;
            if (checked[k] && first < 0) {
                first = k;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(getHint());
        if (singleChoice) {
            builder.setSingleChoiceItems(names, first, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for (int k = 0; k < checked.length; k++) {
                        checked[k] = k == which;
                    }
                }
            });
        } else {
            builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checked[which] = isChecked;
                }
            });
        }
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int k = 0; k < checked.length; k++) {
                    items.get(k).selected = checked[k];
                }
                showSelection();
                if (listener != null) {
                    listener.onItemsSelected(items);
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
