// A piece of the MultiViewAdapter library (the adapter's side of the section notifier), implemented by
// app.util.MultiCallback kind 10; the section tree reports to it as a selection.SelectionCallback.
package sectionevents;

import sections.Section;

import selection.SelectionCallback;

public interface SectionListener extends SelectionCallback {
    void onRangeChanged(Section section, int firstItem);

    void onRangeInserted(Section section, int firstItem, int itemCount);

    void onRangeRemoved(Section section, int firstItem, int itemCount);

    @Override
    default void onItemRangeInserted(Section section, int positionStart, int itemCount) {
        onRangeInserted(section, positionStart, itemCount);
    }

    @Override
    default void onItemRangeChanged(Section section, int positionStart, int itemCount) {
        onRangeChanged(section, positionStart);
    }

    @Override
    default void onItemChanged(Section section, int position) {
        onRangeChanged(section, position);
    }
}
