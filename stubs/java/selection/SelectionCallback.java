// A piece of the MultiViewAdapter library (its section notifier): what a section's parent hears of the section's
// changes (sections.Section, sections.RootSection, and through sectionevents.SectionListener the adapter's callback).
package selection;

import sections.Section;

public interface SelectionCallback {
    void onItemRangeInserted(Section section, int positionStart, int itemCount);

    void onItemRangeChanged(Section section, int positionStart, int itemCount);

    void onItemChanged(Section section, int position);
}
