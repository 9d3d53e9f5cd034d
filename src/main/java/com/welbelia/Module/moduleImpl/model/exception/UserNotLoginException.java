package com.welbelia.Module.moduleImpl.model.exception;

/**
 * No user is logged in (or the login page was left without logging in).
 */
public class UserNotLoginException extends Exception {
    public UserNotLoginException(String message) {
        super(message);
    }
}
