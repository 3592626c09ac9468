/*
 * Holds the license document as a constant UTF-8 byte array built once at class load;
 * LicenseVerifier.getSignedContent removes the signature element from such text to get the content
 * the signature value covers.
 */
package license;

import java.nio.charset.StandardCharsets;

/**
 * 内置的笔 SDK 许可（XML，签名见 security.LicenseVerifier）。
 * 其中的签名值不是用与公钥对应的私钥签出的：校验不会通过，须换成对本应用签发的许可。
 */
public class LicenseData {

    /**
     * The signature element is the last child and self-closing, the form the verifier's regex
     * strips together with its leading whitespace.
     */
    public static final byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<license>\n"
            + "    <bundleId>com.welraria.group</bundleId>\n"
            + "    <authId>YOUR_AUTH_ID</authId>\n"
            + "    <secret>YOUR_SECRET</secret>\n"
            + "    <expiredDate>20991231</expiredDate>\n"
            + "    <signature value=\"OjxavES3EdxOKss9BWck8Ehk3JZZnkAJnKVNEJDgsgcmHeVsL9U0NjrK/HH2/HTOtDH8GDPhL58T8UF1dqSN0BEiBXADh1QgS71v7RjzBqXaHNN0YcE/xcuBRGUJEPcIB9kNOaz1Fdtqqwc+goUmKJSioeO4QKYO4GU5yB7spvCE8AFcBduTy8XBbduUXSZ3cgpjQHjjSPc0aOpMTkSPBau4ULA9VvTK3Ck/BXK5VSFEkGF6g2o9RCQGOh02zVtpUVszaK/9BhBJgjtCdtzVzOK+dLbcCFvy71d9JhJMWwCt8myu7HwpZ+f25ZOBBQ4Dr7nG5UJKYJzgzVURPkYTDw==\"/>\n"
            + "</license>\n").getBytes(StandardCharsets.UTF_8);
}
