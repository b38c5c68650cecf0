/* Stand-in for the Roads web service client: no road data can be had here, so each point is its own snapped point. */
package com.google.maps;

public final class PendingResult<T> {
    private final T result;

    PendingResult(T result) {
        this.result = result;
    }

    public T await() throws Exception {
        return result;
    }
}
