package com.welbelia.utils.mvp.model.exception;

/**
 * The server's answer is not in the expected form (no StateList, or data that does not parse).
 */
public class ServerResultFormatException extends RuntimeException {
    public ServerResultFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
