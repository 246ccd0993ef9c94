package unnamed;

/**
 * Runs one request and returns its response, or throws VolleyError when it fails.
 */
public interface RequestHandler
{
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
