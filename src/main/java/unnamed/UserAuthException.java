/*
 * A VolleyError that may carry the server's NetworkResponse.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import android.content.Intent;

public class UserAuthException extends VolleyError {
    private Intent authIntent;

    public UserAuthException() {
        super();
    }

    public UserAuthException(NetworkResponse response) {
        super(response);
    }

    /**
     * While authIntent is non-null the message is a fixed prompt to re-enter credentials;
     * otherwise VolleyError's own message is returned.
     */
    @Override
    public String getMessage() {
        if (authIntent != null) {
            return "User needs to (re)enter credentials.";
        }
        return super.getMessage();
    }
}
