// Stand-in for a data binding runtime class (renamed) that presenters construct and discard: written from this app's calls, not the library's code.
package a.b;

public class f_2 {

    public f_2(int value) {
    }
}
