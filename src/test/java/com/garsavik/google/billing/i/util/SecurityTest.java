package com.garsavik.google.billing.i.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityTest {
    @Test
    public void onlyTheSignatureOfTheDataUnderTheGivenKeyPasses() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update("{\"orderId\":\"1\"}".getBytes("UTF-8"));
        String sig = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, "{\"orderId\":\"1\"}", sig));
        assertFalse(Security.verifyPurchase(key, "{\"orderId\":\"2\"}", sig));
        assertFalse(Security.verifyPurchase("YOUR_GOOGLE_PLAY_LICENSE_KEY", "{\"orderId\":\"1\"}", sig));
    }
}
