/*
 * Verifies an RSA signature over purchase data. The key text is Base64-decoded into an X.509
 * public key, and the data's UTF-8 bytes are checked with SHA-1 against the Base64-decoded
 * signature. Every failure, from empty input to a malformed key or a mismatched signature, ends as
 * false plus a log line rather than an exception.
 */
package com.garsavik.google.billing.i.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import app.util.log.Logger;

/**
 * Checks that purchase data was signed by Google Play with the app's licence key.
 */
public class Security {

    /**
     * True only when signature is a valid SHA1withRSA signature of signedData under the
     * Base64-encoded X.509 RSA public key. Any missing part or a key that does not decode fails.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Logger.e("verifyPurchase: missing data");
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // These bytes must match exactly what was signed; any change in characters or
            // whitespace makes verify return false.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Logger.e("verifyPurchase failed: " + e);
            return false;
        }
    }
}
