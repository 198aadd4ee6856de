// Stands in for the interface that the unidentified library piece app.home.fragment.HomeFragmentImpl implements
// (no member of it is called).
package app.home.fragment;

public interface HomeComponent {
}
