/*
 * Stand-in for the data-binding runtime's DataBindingComponent (the runtime library is not served
 * by a registry). The generated bindings of this app only hand the component on, so it carries no
 * members.
 */
package android.databinding;

public interface DataBindingComponent {
}
