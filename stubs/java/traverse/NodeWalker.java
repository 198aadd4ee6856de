// Stands in for jsoup's NodeVisitor under a shrunk name, over the markup.MarkupNode stand-in (app.work.ActivityHolder variant 23).
package traverse;

import markup.MarkupNode;

public interface NodeWalker {
    void head(MarkupNode node, int depth);

    void tail(MarkupNode node, int depth);
}
