/*
 * Unchecked exception that carries the server's non-zero result code next to its message, so
 * callers can branch on getCode.
 */
package app.api;

/**
 * An answer whose code is not 0. getMessage() is the server's message, fit to show to the user.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
