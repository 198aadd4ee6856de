// Stands in for grpc's Status (not served) under a shrunk name (library piece app.dispatch.DispatchTask): a code and a
// description.
package net;

public final class Transaction {
    public static final Transaction INTERNAL = new Transaction("INTERNAL", null);

    public final String code;
    public final String description;

    public Transaction(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public Transaction withDescription(String description) {
        return new Transaction(code, description);
    }
}
