// Stands in for grpc's Status (io.grpc, not served) as the library piece app.transport.task.StreamTask uses it: a
// code with a description and a cause, each with-call giving a new status.
package app.rpc;

public final class CallStatus {
    public static final CallStatus READ_FAILURE = new CallStatus("CANCELLED", null, null);
    public static final CallStatus COMPRESSION_FAILURE = new CallStatus("INTERNAL", null, null);

    public final String code;
    public final String description;
    public final Throwable cause;

    public CallStatus(String code, String description, Throwable cause) {
        this.code = code;
        this.description = description;
        this.cause = cause;
    }

    public CallStatus withCause(Throwable cause) {
        return new CallStatus(code, description, cause);
    }

    public CallStatus withDescription(String description) {
        return new CallStatus(code, description, cause);
    }

    @Override
    public String toString() {
        return "Status{code=" + code + ", description=" + description + ", cause=" + cause + "}";
    }
}
