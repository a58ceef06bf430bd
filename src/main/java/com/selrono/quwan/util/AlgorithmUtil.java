package com.selrono.quwan.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Encrypts request data for the server: a fresh AES key under the server's RSA public key, and the
 * data under that AES key.
 */
public class AlgorithmUtil {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGEX+wNTv/VTa9al13BHo6EC1fkrOIQZJaehlbDnm4FAASY2UWIcHXmsvv+IIe0n8UUrhyqda+HBTmysLr0tlUcc8OE45CMT9uCSrRphiqKmcFVr+9BaqBxrdxUUAYRI6U/VqU+3Z2hHVHn0vkekquqINMFaGUCATlJq7gsVRSKQIDAQAB";

    /**
     * @return {haes, hdata}: the AES key encrypted with RSA, and the json encrypted with AES, both
     * in Base64
     */
    public static String[] encryptByPublicKey(String json) throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        SecretKey aesKey = generator.generateKey();

        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        String haes = Base64.encodeToString(rsa.doFinal(aesKey.getEncoded()), Base64.NO_WRAP);

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, aesKey);
        String hdata = Base64.encodeToString(aes.doFinal(json.getBytes("UTF-8")), Base64.NO_WRAP);
        return new String[]{haes, hdata};
    }
}
