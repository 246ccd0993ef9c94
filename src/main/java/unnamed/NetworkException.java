/*
 * A VolleyError subclass built either bare or around an underlying cause.
 */
package unnamed;

import com.android.volley.VolleyError;

public class NetworkException extends VolleyError{
    public NetworkException() {
    }

    public NetworkException(final Throwable cause) {
        super(cause);
    }
}
