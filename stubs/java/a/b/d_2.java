// Stand-in for the data binding runtime's component type (renamed): written from this app's calls, not the library's code.
package a.b;

public interface d_2 {
}
