package app.loader;

public class Request {

    /** The address to ask. */
    public final String url;

    public Request(String url) {
        this.url = url;
    }
}
