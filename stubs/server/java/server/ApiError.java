package server;

/** Thrown by a handler to answer success=false with this message (short Chinese text, shown as a toast). */
public class ApiError extends RuntimeException {

    public ApiError(String message) {
        super(message);
    }
}
