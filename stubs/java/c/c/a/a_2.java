// Stand-in for the multi-select spinner library's item (renamed): written from this app's calls, not the library's code.
package c.c.a;

public class a_2 {

    /** Item id. */
    public Long a;

    /** Name shown in the list. */
    public String b;

    /** Whether the item is selected. */
    public boolean c;

    /** The caller's object behind the item. */
    public Object d;
}
