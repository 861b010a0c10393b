// Stand-in for the multi-select spinner library's selection listener (renamed): written from this app's calls, not the library's code.
package c.c.a;

import java.util.List;

public interface g_2 {

    /** Called with all items after the user confirms a selection. */
    void a(List<a_2> items);
}
