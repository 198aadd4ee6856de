// Stands in for jsoup's Node (whose outerHtmlHead and outerHtmlTail are package-private there) under a shrunk name (app.work.ActivityHolder variant 23, jsoup's OuterHtmlVisitor).
package markup;

import java.io.IOException;

public abstract class MarkupNode {
    public abstract String nodeName();

    public abstract void writeHead(Appendable out, int depth, OutputOptions options) throws IOException;

    public abstract void writeTail(Appendable out, int depth, OutputOptions options) throws IOException;
}
