package net.quaritor.connect.agent.framework.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Objects;

import closeables.ScopeRegistry;

import dates.TimeFormatter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import runtimehelpers.StdHelpers;

import text.ByteHexFormatting;
import text.CharsetConstants;
import text.HexEncoding;
import text.HexFormatting;
import text.NumberHexFormatting;
import text.StringReplacing;
import text.StringUtils;

public final class CertInfo {
    public static final Companion Companion = new Companion();
    private final String thumbprint;
    private final String issuer;
    private final String expiryDate;

    private static final Logger LOG = LoggerFactory.getLogger(CertInfo.class);

    public CertInfo(@NotNull String thumbprint, @NotNull String issuerFormattedString, @NotNull String expiryDate) {
        this.thumbprint = thumbprint;
        this.issuer = issuerFormattedString;
        this.expiryDate = expiryDate;
    }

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

    public int hashCode() {
        int result = (this.thumbprint.hashCode() * 31 + this.issuer.hashCode()) * 31;
        return this.expiryDate.hashCode() + result;
    }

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
        public final CertInfo parsePem(@NotNull String certPemString) {
            // Expects PEM text; it returns null instead of throwing both when parsing fails and
            // when the certificate is not X.509.
            byte[] bytes = certPemString.getBytes(CharsetConstants.UTF_8);

            try {
                InputStream stream = new ByteArrayInputStream(bytes);
                Certificate certificate;
                Throwable failure = null;

                try {
                    certificate = CertificateFactory.getInstance("X.509").generateCertificate(stream);
                } catch (Throwable e) {
                    failure = e;
                    // The failure is recorded before rethrowing so that closeFinally can attach
                    // any exception from closing the stream to it.
                    throw e;
                } finally {
                    ScopeRegistry.closeFinally(stream, failure);
                }

                X509Certificate certExtracted = certificate instanceof X509Certificate ? (X509Certificate)certificate : null;
                if (certExtracted == null) {
                    LOG.error("Failed to get X509 cert from PEM encoded string");
                    return null;
                }
                // RFC1779 gives comma-separated names; the ", " separators are turned into
                // newlines below, one attribute per line.
                String issuerName = certExtracted.getIssuerX500Principal().getName("RFC1779");
                String sigAlgName = certExtracted.getSigAlgName();
                // e.g. "SHA256withRSA" -> "SHA256"
                String algorithm = (String)StringUtils.split(sigAlgName, new String[]{"with"}).get(0);
                // The thumbprint uses the hash from the certificate's own signature algorithm, so
                // it varies by certificate and is not a fixed SHA-1 or SHA-256.
                String thumbprint = computeFingerprint(certExtracted, algorithm);
                String issuerFormatted = StringReplacing.replace(issuerName, ", ", "\n");
                // Expiry is the certificate's notAfter instant, formatted with the formatter's
                // defaults.
                String expiry = TimeFormatter.formatWithDefaults(TimeFormatter.INSTANCE,
                        certExtracted.getNotAfter().getTime(), null, 2, null);
                return new CertInfo(thumbprint, issuerFormatted, expiry);
            } catch (Exception e) {
                LOG.error("Failed to process X509 cert from PEM encoded string", e);
                return null;
            }
        }

        // Upper-case hex digest of the encoded certificate, one byte per group, groups separated by ':'.
        private final String computeFingerprint(X509Certificate certificate, String algorithm) throws NoSuchAlgorithmException,
                CertificateEncodingException {
            MessageDigest digestSha = MessageDigest.getInstance(algorithm);
            digestSha.update(certificate.getEncoded());
            byte[] thumbprint = digestSha.digest();
            ByteHexFormatting defaults = ByteHexFormatting.DEFAULT;
            int bytesPerLine = defaults.bytesPerLine;
            String byteSeparator = defaults.byteSeparator;
            String bytePrefix = defaults.bytePrefix;
            String byteSuffix = defaults.byteSuffix;
            // Group size 1 with ":" as the group separator puts a colon between every digest byte,
            // e.g. three bytes give "AB:CD:EF".
            ByteHexFormatting bytesFormat = new ByteHexFormatting(bytesPerLine, 1, ":", byteSeparator, bytePrefix, byteSuffix);
            // Upper-case digits are taken from HexEncoding.UPPER_CASE_DIGITS below, so this
            // HexFormatting object is never used.
            new HexFormatting(true, bytesFormat, NumberHexFormatting.DEFAULT);
            int length = thumbprint.length;
            StdHelpers.checkRange(0, length, thumbprint.length);
            // An empty digest yields "", which also keeps the length <= 0 requirement checks below
            // from firing.
            if (length == 0) {
                return "";
            }
            int[] digits = HexEncoding.UPPER_CASE_DIGITS;
            if (bytesFormat.noLineAndGroupSeparator) {
                if (bytesFormat.shortByteSeparatorNoPrefixAndSuffix) {
                    int separatorLength = byteSeparator.length();
                    if (separatorLength > 1) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    if (separatorLength == 0) {
                        char[] chars = new char[HexEncoding.checkedLength(length * 2L)];
                        int position = 0;
                        for (int index = 0; index < length; index++) {
                            position = HexEncoding.formatByteAt(thumbprint, index, digits, chars, position);
                        }
                        return new String(chars);
                    }
                    char[] chars = new char[HexEncoding.checkedLength(length * 3L - 1L)];
                    char separator = byteSeparator.charAt(0);
                    int position = HexEncoding.formatByteAt(thumbprint, 0, digits, chars, 0);
                    for (int index = 1; index < length; index++) {
                        chars[position] = separator;
                        position = HexEncoding.formatByteAt(thumbprint, index, digits, chars, position + 1);
                    }
                    return new String(chars);
                }
                int separatorLength = byteSeparator.length();
                int prefixLength = bytePrefix.length();
                int suffixLength = byteSuffix.length();
                if (length <= 0) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                long separatorLengthLong = separatorLength;
                char[] chars = new char[HexEncoding.checkedLength(length * (prefixLength + 2L + suffixLength + separatorLengthLong) - separatorLengthLong)];
                int position = HexEncoding.copyInto(byteSuffix, chars,
                        HexEncoding.formatByteAt(thumbprint, 0, digits, chars, HexEncoding.copyInto(bytePrefix, chars, 0)));
                for (int index = 1; index < length; index++) {
                    position = HexEncoding.copyInto(byteSuffix, chars, HexEncoding.formatByteAt(thumbprint, index, digits, chars,
                            HexEncoding.copyInto(bytePrefix, chars, HexEncoding.copyInto(byteSeparator, chars, position))));
                }
                return new String(chars);
            }
            int groupSeparatorLength = ":".length();
            int separatorLength = byteSeparator.length();
            int prefixLength = bytePrefix.length();
            int suffixLength = byteSuffix.length();
            if (length <= 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            int lastIndex = length - 1;
            // Worked sizing with bytesPerLine 16 and 32 bytes: lastIndex 31, lineBreaks 1,
            // groupsPerLine 15, bytesInLastLine 16 then 15, groupSeparators 30; with an empty byte
            // separator, prefix and suffix the total is 64 + 30 + 1 = 95 chars.
            int lineBreaks = lastIndex / bytesPerLine;
            int groupsPerLine = (bytesPerLine - 1) / 1;
            int bytesInLastLine = length % bytesPerLine;
            if (bytesInLastLine == 0) {
                bytesInLastLine = bytesPerLine;
            }
            bytesInLastLine--;
            int groupSeparators = groupsPerLine * lineBreaks + bytesInLastLine / 1;
            int totalLength = HexEncoding.checkedLength((prefixLength + 2L + suffixLength) * length
                    + ((long) separatorLength * (lastIndex - lineBreaks - groupSeparators) + ((long) groupSeparators * groupSeparatorLength + lineBreaks)));
            char[] chars = new char[totalLength];
            int position = 0;
            int inLine = 0;
            int inGroup = 0;
            for (int index = 0; index < length; index++) {
                // A line break resets the group counter, so no colon is written at the start of a
                // new line.
                if (inLine == bytesPerLine) {
                    chars[position] = '\n';
                    position++;
                    inLine = 0;
                    inGroup = 0;
                } else if (inGroup == 1) {
                    position = HexEncoding.copyInto(":", chars, position);
                    inGroup = 0;
                }
                if (inGroup != 0) {
                    position = HexEncoding.copyInto(byteSeparator, chars, position);
                }
                position = HexEncoding.copyInto(byteSuffix, chars,
                        HexEncoding.formatByteAt(thumbprint, index, digits, chars, HexEncoding.copyInto(bytePrefix, chars, position)));
                inGroup++;
                inLine++;
            }
            // Confirms the precomputed length was exact; any mismatch means the sizing formula and
            // the loop disagree.
            if (position != totalLength) {
                throw new IllegalStateException("Check failed.");
            }
            return new String(chars);
        }
    }
}
