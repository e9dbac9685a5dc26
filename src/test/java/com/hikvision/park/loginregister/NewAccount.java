/*
 * Test helper that creates a throwaway account through the app's ApiClient and the stub server's
 * recorded SMS code.
 */
package com.hikvision.park.loginregister;

import android.content.Context;

import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.testing.Backend;

import app.api.ApiClient;
import stub.server.MobileServer;

/**
 * Registers an account through the app's ApiClient, so a test that changes a password leaves the
 * seeded accounts as they are.
 */
public final class NewAccount {

    private NewAccount() {
    }

    /**
     * Requests a code, then registers with the MD5 of the password and the code the server
     * recorded for that phone. Backend.await makes each call finish before the next one.
     */
    public static void register(Context context, String phone, String password) throws Exception {
        MobileServer server = Backend.start(context);
        ApiClient api = ApiClient.getInstanceOf(context);
        Backend.await(api.getVerificationCode(phone));
        Backend.await(api.register(phone, MD5Utils.getMD5(password), server.lastCode(phone)));
    }
}
