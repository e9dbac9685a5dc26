// Stand-in for the data-binding runtime (androidx.databinding, not served here): the component
// handed to generated bindings. The app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
