// Stands in for OkHttp's Request.Builder parts (package-private there) under a shrunk name (app.work.ActivityHolder variant 21): the URL and the
// headers builder.
package app.work;

public final class RequestParts {
    public Object first;
    public Object second;

    public RequestParts(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
