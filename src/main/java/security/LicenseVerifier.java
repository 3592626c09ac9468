/*
 * A caller passes the output of getSignedContent and the signature attribute's value to
 * verifySignature. Decoding, key and signature errors are all caught and turned into false, so
 * true means only that the signature matched.
 */
package security;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * 许可 XML 的签名校验：签名内容是去掉 &lt;signature&gt; 元素后的 XML 文本，
 * 签名为 SHA256withRSA，Base64 编码，用下面的公钥校验（对应私钥不在本应用中）。
 */
public class LicenseVerifier {

    private static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsHgWAHsB9b0VqflvjULfhhKmaRnV+R1JHm31vTQP16rA+VFNIX/EAL1L59E8bxkfSTyKB4t2Z4EaUhJtnJ8Ao+mlw9oWL2ReRXTT79anRknNZ+YPNFeIdH7GWW6j0Pl+RvnWcLxPPEnsbY5LOobgh1fWcLJ/8CZVaJK18q2HMOt3bvnwJkw0OP39/SOS1mm0PRU7g/4QRNHA95oIgj7ge2jcNHqEjE6jIZUsfCMZydV9kvYWABKu1UwQ//XuKX5+gfAI2ZVEU/sIKpz6N4+TVa9FBWOOoEcVpRkMphdDIpW0A4ifa7VAC6/fhWN5qgoRNQDPXUQSpfDIRlVR15LazwIDAQAB";

    /** 签名覆盖的内容：XML 去掉 signature 元素（连同其前面的空白） */
    public static String getSignedContent(String xml) {
        // Without DOTALL, "." stops at line breaks, so the paired form matches only when its
        // content is on one line, while the self-closing form matches either way; the lazy
        // quantifiers keep each match to one element.
        return xml.replaceAll("\\s*<signature\\b[^>]*?(/>|>.*?</signature>)", "");
    }

    public static boolean verifySignature(String signedContent, String base64Signature) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(signedContent.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(base64Signature));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
