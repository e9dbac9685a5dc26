/*
 * Primitive boolean, so an answer without registered reads as false.
 */
package com.cloud.api.bean;

/**
 * Whether an account (phone number) is registered.
 */
public class RegisteredState extends BaseBean {

    private boolean registered;

    public boolean isRegistered() {
        return registered;
    }
}
