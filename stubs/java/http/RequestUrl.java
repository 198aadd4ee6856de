// Stands in for OkHttp's HttpUrl (served, not in the pom) under a shrunk name (app.work.ActivityHolder variant 21).
package http;

public final class RequestUrl {
    public final String url;

    public RequestUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
