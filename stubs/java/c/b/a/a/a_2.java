// Stand-in for the data binding runtime's resource ids (renamed): written from this app's calls, not the library's code.
package c.b.a.a;

public class a_2 {

    /** Tag key under which a root view holds its binding. */
    public static final int dataBinding = com.android.databinding.library.R.id.dataBinding;
}
