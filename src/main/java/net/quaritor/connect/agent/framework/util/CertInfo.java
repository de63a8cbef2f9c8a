/*
 * Parses an X.509 certificate from a string into three display strings: a colon-separated hex
 * thumbprint, the issuer name with one attribute per line, and the formatted notAfter time.
 * Companion.parse does all of the work and is reached through the static parse. It reports any
 * failure by logging and returning null instead of throwing an Exception. The resulting value is
 * immutable, with equality, hash code and text form built from the three fields, and copy and
 * copy$default create changed copies.
 */
package net.quaritor.connect.agent.framework.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import time.TimeUtils;

public final class CertInfo {
    public static final Companion Companion = new Companion();

    /**
     * Delegates to the companion; returns null when the text cannot be parsed or does not yield an
     * X509Certificate.
     */
    @Nullable
    public static CertInfo parse(@NotNull String certPemString) {
        return Companion.parse(certPemString);
    }
    private final String thumbprint;
    private final String issuer;
    private final String expiryDate;

    private static final Logger LOG = LoggerFactory.getLogger(CertInfo.class);

    public CertInfo(@NotNull String thumbprint, @NotNull String issuerFormattedString, @NotNull String expiryDate) {
        this.thumbprint = thumbprint;
        this.issuer = issuerFormattedString;
        this.expiryDate = expiryDate;
    }

    /**
     * getThumbprintValue, getIssuerFormattedString and getExpiry return the same fields as
     * getThumbprint, getIssuer and getExpiryDate.
     */
    @NotNull
    public final String getThumbprintValue() {
        return this.thumbprint;
    }

    @NotNull
    public final String getIssuerFormattedString() {
        return this.issuer;
    }

    @NotNull
    public final String getExpiry() {
        return this.expiryDate;
    }

    @NotNull
    public final String getIssuer() {
        return this.issuer;
    }

    @NotNull
    public final String getThumbprint() {
        return this.thumbprint;
    }

    @NotNull
    public final String getExpiryDate() {
        return this.expiryDate;
    }

    @NotNull
    public final CertInfo copy(@NotNull String thumbprint, @NotNull String issuerFormattedString, @NotNull String expiryDate) {
        return new CertInfo(thumbprint, issuerFormattedString, expiryDate);
    }

    /**
     * Each set mask bit keeps the existing field instead of the argument (1 thumbprint, 2 issuer,
     * 4 expiry); mask 5 keeps thumbprint and expiry and takes only the new issuer.
     */
    public static CertInfo copy$default(CertInfo info, String thumbprint, String issuerFormattedString, String expiryDate, int mask, Object marker) {
        if ((mask & 1) != 0) {
            thumbprint = info.thumbprint;
        }

        if ((mask & 2) != 0) {
            issuerFormattedString = info.issuer;
        }

        if ((mask & 4) != 0) {
            expiryDate = info.expiryDate;
        }

        return info.copy(thumbprint, issuerFormattedString, expiryDate);
    }

    @NotNull
    public String toString() {
        return "CertInfo(thumbprint=" + this.thumbprint + ", issuerFormattedString=" + this.issuer + ", expiryDate=" + this.expiryDate + ")";
    }

    /**
     * Computes (hash(thumbprint) * 31 + hash(issuer)) * 31 + hash(expiryDate) over the same three
     * fields that equals compares.
     */
    public int hashCode() {
        int result = (this.thumbprint.hashCode() * 31 + this.issuer.hashCode()) * 31;
        return this.expiryDate.hashCode() + result;
    }

    /**
     * Equal when it is the same instance or when all three strings are equal.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof CertInfo) {
                CertInfo that = (CertInfo)other;
                if (Objects.equals(this.thumbprint, that.thumbprint) && Objects.equals(this.issuer, that.issuer) && Objects.equals(this.expiryDate, that.expiryDate)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        @Nullable
        public final CertInfo parse(@NotNull String certPemString) {
            // The text becomes bytes because CertificateFactory reads the certificate from a
            // stream.
            byte[] bytes = certPemString.getBytes(StandardCharsets.UTF_8);

            try {
                InputStream stream = new ByteArrayInputStream(bytes);
                Certificate certificate;
                Throwable failure = null;

                // A generation failure is kept so closeFinally can attach any close error to it,
                // and is then rethrown to the outer catch.
                try {
                    certificate = CertificateFactory.getInstance("X.509").generateCertificate(stream);
                } catch (Throwable e) {
                    failure = e;
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(stream, failure);
                }

                // A certificate that is not an X509Certificate is logged and gives null before any
                // digest is computed.
                X509Certificate certExtracted = certificate instanceof X509Certificate ? (X509Certificate)certificate : null;
                if (certExtracted == null) {
                    LOG.error("Failed to get X509 cert from PEM encoded string");
                    return null;
                }
                // The RFC1779 form joins attributes with ", ", which the replace below turns into
                // line breaks, so "CN=A, O=B" becomes two lines.
                String issuerName = certExtracted.getIssuerX500Principal().getName("RFC1779");
                String sigAlgName = certExtracted.getSigAlgName();
                // e.g. "SHA256withRSA" -> "SHA256"
                String algorithm = sigAlgName.split("with")[0];
                // The digest follows the signature's hash: a SHA256 signature gives a 32-byte
                // digest printed as 32 two-digit groups joined by ':' (95 characters), and a
                // prefix that MessageDigest does not know throws and ends in null.
                String thumbprint = computeFingerprint(certExtracted, algorithm);
                String issuerFormatted = issuerName.replace(", ", "\n");
                // Expiry is the certificate's notAfter instant, formatted as local date and time.
                String expiry = TimeUtils.formatTime(certExtracted.getNotAfter().getTime());
                return new CertInfo(thumbprint, issuerFormatted, expiry);
            } catch (Exception e) {
                LOG.error("Failed to process X509 cert from PEM encoded string", e);
                return null;
            }
        }

        // Upper-case hex digest of the encoded certificate, one byte per group, groups separated by ':'.
        private final String computeFingerprint(X509Certificate certificate, String algorithm) throws NoSuchAlgorithmException,
                CertificateEncodingException {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(certificate.getEncoded());
            byte[] digest = messageDigest.digest();
            // Formats the hex in upper case with one byte per group and ':' between groups, so the
            // bytes 0x0A and 0xFF give "0A:FF".
            kotlin.text.HexFormat.Builder format = new kotlin.text.HexFormat.Builder();
            format.setUpperCase(true);
            format.getBytes().setBytesPerGroup(1);
            format.getBytes().setGroupSeparator(":");
            return kotlin.text.HexExtensionsKt.toHexString(digest, format.build());
        }
    }
}
