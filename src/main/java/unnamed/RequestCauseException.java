/*
 * A RequestException built either bare or around an underlying cause, adding nothing else.
 */
package unnamed;

public class RequestCauseException extends RequestException{

    public RequestCauseException() {
    }

    public RequestCauseException(final Throwable cause) {
        super(cause);
    }
}
