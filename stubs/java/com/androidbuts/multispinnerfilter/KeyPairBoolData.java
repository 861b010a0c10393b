// Stand-in for the multi-select spinner library's item: written from this app's calls, not the library's code.
package com.androidbuts.multispinnerfilter;

/**
 * Public fields where the library's class has getters and setters.
 */
public class KeyPairBoolData {

    /** Item id. */
    public Long id;

    /** Name shown in the list. */
    public String name;

    /** Whether the item is selected. */
    public boolean selected;

    /** The caller's object behind the item. */
    public Object object;
}
