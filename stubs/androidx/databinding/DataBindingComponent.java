// Stand-in for the androidx data-binding runtime, which the registry does not serve.
package androidx.databinding;

/** The app declares no instance binding adapters, so the component has no members. */
public interface DataBindingComponent {
}
