package app.loader;

public class Response {

    public static enum Status {
        OK, FAIL
    }

    public Status status;
}
