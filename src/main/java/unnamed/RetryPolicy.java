package unnamed;

import com.android.volley.VolleyError;

/**
 * Retry policy that grows the timeout by backoffMultiplier after each failed attempt.
 */
public class RetryPolicy implements com.android.volley.RetryPolicy
{
    private final int maxRetries;
    private final float backoffMultiplier;

    /** The current timeout. */
    private int currentTimeout;

    /** The current retry count. */
    private int currentRetries;

    public RetryPolicy() {
        // Defaults to an initial timeout of 2500, one retry, and a multiplier of 1.0.
        this(2500, 1, 1.0F);
    }

    public RetryPolicy(int initialTimeout, int maxRetries, float backoffMultiplier) {
        this.currentTimeout = initialTimeout;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }

    /**
     * Returns the current retry count.
     */
    @Override
    public int getCurrentRetryCount() {
        return currentRetries;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     *
     * @param error The error of the last attempt.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        currentRetries++;
        // With multiplier 1.0 the timeout doubles on each retry, 2500 to 5000 to 10000. The sum is
        // cast back to int.
        currentTimeout += (currentTimeout * backoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    protected boolean hasAttemptRemaining() {
        // Permits maxRetries retries. With 1, the first retry passes at count 1 and the second
        // throws at count 2.
        return currentRetries <= maxRetries;
    }
}
