/*
 * Gson fills the private fields by reflection. An absent code stays 0, which BaseClient.unwrap
 * reads as success.
 */
package app.api.response;

/**
 * Envelope of every MobileApi answer: code 0 means success and data holds the result; any other
 * code is an error described by message.
 */
public class ApiResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
