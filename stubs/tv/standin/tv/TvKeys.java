package standin.tv;

import com.aldenex.remote.multicomm.sdk.ConnectUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.io.pem.PemObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

/**
 * Makes the stand-in TV's keys at build time (a TV's real keys can't be had): a test CA, the
 * certificate of the TV's MQTT broker and one for the TV's own side of it (ca.pem, server.pem,
 * server.key, tv.p12 in KEY_DIR), and the two key files the app's TV SDK loads as raw resources
 * (RAW_DIR): remoteca.bks, a BKS trust store with the CA, and client_mobile_android.p12, the
 * app's client key and certificate. Their passwords are what the SDK makes of its credentials
 * library's answers (BasicMqttManager: getClientKeyPass as it comes, the other two through
 * SdkLogUtils.decode), so this runs after the SDK is compiled, with libmqttcrypt on
 * java.library.path.
 * usage: TvKeys KEY_DIR RAW_DIR
 */
public final class TvKeys {
    /** The password of tv.p12, the TV side's own key store. */
    public static final String TV_PASSWORD = "standin-tv";
    private static final long DAY = 24L * 3600 * 1000;

    private TvKeys() {
    }

    public static void main(String[] args) throws Exception {
        File keys = new File(args[0]);
        File raw = new File(args[1]);
        keys.mkdirs();
        raw.mkdirs();
        KeyPair ca = keyPair();
        X509Certificate caCertificate = certificate("Stand-in TV CA", ca.getPublic(), null, ca.getPrivate());
        KeyPair server = keyPair();
        KeyPair tv = keyPair();
        KeyPair phone = keyPair();
        pem(new File(keys, "ca.pem"), caCertificate);
        pem(new File(keys, "server.pem"), certificate("127.0.0.1", server.getPublic(), caCertificate, ca.getPrivate()));
        pem(new File(keys, "server.key"), new PemObject("PRIVATE KEY", server.getPrivate().getEncoded()));
        store(new File(keys, "tv.p12"), TV_PASSWORD, TV_PASSWORD, tv.getPrivate(),
                certificate("Stand-in TV", tv.getPublic(), caCertificate, ca.getPrivate()), caCertificate);
        store(new File(raw, "client_mobile_android.p12"),
                SdkLogUtils.decode(ConnectUtils.getNewClientP12Password()),
                SdkLogUtils.decode(ConnectUtils.getNewClientKeyPassword()), phone.getPrivate(),
                certificate("Mobile App", phone.getPublic(), caCertificate, ca.getPrivate()), caCertificate);
        KeyStore trust = KeyStore.getInstance("BKS", new BouncyCastleProvider());
        trust.load(null, null);
        trust.setCertificateEntry("ca", caCertificate);
        try (OutputStream out = new FileOutputStream(new File(raw, "remoteca.bks"))) {
            trust.store(out, ConnectUtils.getClientKeyPass().toCharArray());
        }
    }

    private static KeyPair keyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    /** A certificate for name, signed by issuer's key (self-signed, a CA, when issuer is null). */
    private static X509Certificate certificate(String name, PublicKey key, X509Certificate issuer,
            PrivateKey issuerKey) throws Exception {
        long now = System.currentTimeMillis();
        X500Name subject = new X500Name("CN=" + name);
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
                issuer == null ? subject : X500Name.getInstance(issuer.getSubjectX500Principal().getEncoded()),
                BigInteger.valueOf(now), new Date(now - DAY), new Date(now + 3650 * DAY), subject, key);
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(issuer == null));
        if (name.equals("127.0.0.1")) {
            builder.addExtension(Extension.subjectAlternativeName, false,
                    new GeneralNames(new GeneralName(GeneralName.iPAddress, name)));
        }
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(issuerKey)));
    }

    private static void pem(File file, Object object) throws IOException {
        try (JcaPEMWriter writer = new JcaPEMWriter(new FileWriter(file))) {
            writer.writeObject(object);
        }
    }

    private static void store(File file, String storePassword, String keyPassword, PrivateKey key,
            X509Certificate certificate, X509Certificate caCertificate) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("client", key, keyPassword.toCharArray(), new Certificate[] {certificate, caCertificate});
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, storePassword.toCharArray());
        }
    }
}
