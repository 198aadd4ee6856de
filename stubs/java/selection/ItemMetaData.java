// A piece of the MultiViewAdapter library: the state a section keeps beside each of its items
// (sections.ItemsSection's placeholders, sections.LoadingSection's state); nothing reads it yet.
package selection;

public final class ItemMetaData {
}
