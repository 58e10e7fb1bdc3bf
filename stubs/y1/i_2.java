// Stand-in for Play services' Task, under its obfuscated name: a task that is already complete.
// c(...) is addOnCompleteListener, n() isSuccessful, i() getException, j() getResult.
package y1;

public class i_2<T> {
    private final T result;
    private final Exception exception;

    public i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public i_2<T> c(d_2<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean n() {
        return exception == null;
    }

    public Exception i() {
        return exception;
    }

    public T j() {
        return result;
    }
}
