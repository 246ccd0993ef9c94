package unnamed;

/**
 * Error for a network-level failure, optionally wrapping its cause.
 */
public class NetworkException extends VolleyError{
    public NetworkException() {
    }

    public NetworkException(final Throwable cause) {
        super(cause);
    }
}
