// Stand-in for the data binding runtime's DataBindingComponent: written from this app's calls, not the library's code.
package android.databinding;

public interface DataBindingComponent {
}
