/*
 * Pairs a numeric code with a message; TIME_OUT, the only constant, uses -999 for a request
 * timeout.
 */
package ads.config;

public enum ErrorCode {

    TIME_OUT(-999, "request ad time out");


    private ErrorCode(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    private int errorCode;
    private String message;


    public int getCode() {
        return errorCode;
    }


    public String getMessage() {
        return message;
    }


}
