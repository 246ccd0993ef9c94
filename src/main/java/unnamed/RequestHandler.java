/*
 * Contract for carrying out one Volley request and returning its network response, or throwing a
 * VolleyError.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface RequestHandler
{
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
