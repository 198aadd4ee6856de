// Stands in for grpc's StatusException (not served) under a shrunk name (library piece app.dispatch.DispatchTask).
package net;

public class TransactionException extends Exception {
    public final Transaction status;

    public TransactionException(Transaction status) {
        super(status.code + ": " + status.description);
        this.status = status;
    }
}
