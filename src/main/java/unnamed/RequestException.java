/*
 * A VolleyError subclass built bare, around an underlying cause, or with the NetworkResponse the
 * server returned.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class RequestException extends VolleyError
{
    public RequestException() {
    }

    public RequestException(final Throwable cause) {
        super(cause);
    }

    public RequestException(final NetworkResponse response) {
        super(response);
    }
}
