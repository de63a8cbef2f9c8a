/*
 * Converts DER certificate and key bytes to PEM text, pulls device certificates, CA chains and
 * private keys out of a loaded PKCS12 KeyStore, generates RSA key pairs, and writes
 * password-encrypted PKCS#8 private keys. save is the main write path: it writes the encrypted key
 * through savePrivateKey, writes the certificate and CSR text, builds a chain with createCertChain
 * and stores key plus chain through createP12File. All file output goes through the public
 * getWriter and getOutputStream methods, so a subclass can send it elsewhere. Most methods first
 * register a CryptoProvider with Security; the JDK ignores a provider whose name is already
 * installed, so repeat calls leave the provider list as it was.
 */
package com.zebra.sdk.certificate.internal;

import app.util.ProviderFactory;

import asn1.AlgorithmIdentifier;

import output.PemWriter;

import com.zebra.sdk.certificate.ZebraCertificateException;
import com.zebra.sdk.util.internal.Base64;
import com.zebra.sdk.util.internal.CertificateInfo;

import security.CryptoProvider;

import support.HelperFactory;

import pem.PemEncryptedKeyPair;
import pem.PemKeyPair;
import pem.PemParser;

import io.IoUtils;

import encryption.DecryptorProviderBuilder;
import encryption.EncryptorBuilder;
import encryption.Pkcs8Generator;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import params.EncryptionParams;

import operator.PemParseException;

import pkcs.PrivateKeyInfo;

import decryption.EncryptedPrivateKeyInfo;
import decryption.PemDecryptionException;

import chain.CertChainVerifier;

import cert.CertificateHolder;

import cms.CmsAlgorithms;

import utils.LazyUtils;

/**
 * Class for handling common certificate utilities.
 */

public class CertUtilities implements CertUtilitiesI {

    /**
     * createP12File stores the key under this alias, so a later lookup of that file must pass the
     * same alias to the getters that take p12Alias.
     */
    protected static final String ZEBRA_PKCS12_KEY_ALIAS = "zebra_linkos";

    //Certificate and Key templates/markers
    protected static final String PEM_HEADER = "-----BEGIN ";
    protected static final String PEM_FOOTER = "-----END ";
    /**
     * The marker lines are joined with "\r\n" by the convert methods, so the PEM text they return
     * uses CRLF line endings.
     */
    protected static final String PEM_BEGIN_CERTIFICATE = PEM_HEADER + "CERTIFICATE-----";
    protected static final String PEM_END_CERTIFICATE = PEM_FOOTER + "CERTIFICATE-----";
    protected static final String PEM_BEGIN_PRIVATE_KEY = PEM_HEADER + "PRIVATE KEY-----";
    protected static final String PEM_END_PRIVATE_KEY = PEM_FOOTER + "PRIVATE KEY-----";
    /**
     * savePrivateKey hands this algorithm to EncryptorBuilder to encrypt every private key it
     * writes as PKCS#8.
     */
    protected static final AlgorithmIdentifier PRIVATE_KEY_CMS_ALGO = CmsAlgorithms.algorithm;

    /**
     * Returns only the Base64 body with no BEGIN/END markers; the public convert methods add
     * those. A null or zero-length array throws instead of yielding an empty body.
     */
    private String convertDerToPem(byte[] derCert) throws ZebraCertificateException {
        String pemKey = "";

        if(derCert != null && derCert.length > 0){
            pemKey = Base64.encodeBytes(derCert);
        }else{
            throw new ZebraCertificateException("The DER contents must be provided");
        }

        return pemKey;
    }


    /**
     * Parses the first PEM object in keyFileContents and returns its PrivateKeyInfo, decrypting it
     * with passphrase if it is one of the two encrypted forms. An object of any other type, or a
     * parse or decryption failure, returns null. The passphrase is read only on the encrypted
     * branches, where a null passphrase throws NullPointerException from toCharArray, which the
     * catch does not cover.
     */
    private PrivateKeyInfo getKeyFile(String keyFileContents, String passphrase){

        PrivateKeyInfo rawKey = null;


        Security.addProvider(new CryptoProvider());
        try {
            PemParser pemParser =
                    new PemParser(new StringReader(keyFileContents));

            // Only one object is read, so any further keys or certificates in the same text are
            // ignored.
            Object pemObject = pemParser.readObject();

            if(pemObject instanceof  PemKeyPair){

                rawKey = ((PemKeyPair)pemObject).privateKeyInfo;

            }else if(pemObject instanceof PrivateKeyInfo) {
                rawKey = (PrivateKeyInfo) pemObject;
            }else if(pemObject instanceof PemEncryptedKeyPair) {

                PemEncryptedKeyPair encryptedKeyPair =
                        (PemEncryptedKeyPair)pemObject;
                DecryptorProviderBuilder decryptorProviderBuilder = new DecryptorProviderBuilder();
                decryptorProviderBuilder.provider = new ProviderFactory(14);
                char[] passChars = passphrase.toCharArray();
                rawKey = encryptedKeyPair.decryptKeyPair(new EncryptionParams(16, decryptorProviderBuilder, passChars, false)).privateKeyInfo;


            }else if(pemObject instanceof EncryptedPrivateKeyInfo){
                EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = (EncryptedPrivateKeyInfo) pemObject;
                DecryptorProviderBuilder decryptorProviderBuilder = new DecryptorProviderBuilder();
                decryptorProviderBuilder.provider = new ProviderFactory(14);
                char[] passChars = passphrase.toCharArray();
                rawKey = encryptedPrivateKeyInfo.decryptPrivateKeyInfo(new EncryptionParams(13, decryptorProviderBuilder, passChars, false));
            }

              pemParser.close();

        } catch (IOException | PemParseException | PemDecryptionException exception) {
            // Unreadable or undecryptable key data yields no key
        }

        return  rawKey;
    }

    /**
     * Reads the whole stream as text and passes it to getKeyFile with the passphrase; a read
     * failure returns null in the same way a parse failure does.
     */
    private PrivateKeyInfo getKeyFileFromStream(InputStream inputStream, String passphrase){

        PrivateKeyInfo rawKey = null;

        try {
            rawKey = getKeyFile(IoUtils.readAll(inputStream), passphrase);
        } catch (IOException e) {
            // Unreadable stream yields no key
        }

        return rawKey;
    }



    @Override
    public String convertDerCertToPemCert(byte[] derCert) throws ZebraCertificateException {
        // For bytes {1,2,3} the result is "-----BEGIN CERTIFICATE-----\r\n", then the Base64 body
        // "AQID", then "-----END CERTIFICATE-----\r\n". No line break is added between body and
        // footer here.
        return new StringBuffer().append(PEM_BEGIN_CERTIFICATE + "\r\n").append(convertDerToPem(derCert)).append(PEM_END_CERTIFICATE + "\r\n").toString();
    }

    @Override
    public String convertDerKeyToPemKey(byte[] derKey) throws ZebraCertificateException{
        // Same layout as the certificate form, but with the PRIVATE KEY markers; the bytes are
        // encoded as given and not checked to be a key.
        return new StringBuffer().append(PEM_BEGIN_PRIVATE_KEY + "\r\n").append(convertDerToPem(derKey)).append(PEM_END_PRIVATE_KEY + "\r\n").toString();
    }

    @Override
    public Certificate[] createCertChain(String certificate) throws IOException, CertificateException {


        Security.addProvider(new CryptoProvider());

        // The bundled resource must hold at least two PEM certificates; the first two objects are
        // read as caHolder and zebraCaHolder. If the resource is absent the stream is null and the
        // InputStreamReader constructor throws.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream("certificates/ZebraCAChain.cer");

        PemParser pemInputStreamReader = new PemParser(new InputStreamReader(inputStream));
        PemParser pemReader = new PemParser(new StringReader(certificate));

        // Each readObject result is cast to CertificateHolder, so a resource or argument whose
        // first PEM object is some other type throws ClassCastException here.
        CertificateHolder holder = (CertificateHolder) pemReader.readObject();
        CertificateHolder caHolder = (CertificateHolder) pemInputStreamReader.readObject();
        CertificateHolder zebraCaHolder = (CertificateHolder) pemInputStreamReader.readObject();

        pemReader.close();
        pemInputStreamReader.close();

        CertChainVerifier verifier = new CertChainVerifier(16, false);
        verifier.helperFactory = new HelperFactory(23);

        // A converted certificate is never an X509Certificate, so any result fails the cast
        if(verifier.verify(holder) != null){
            throw new ClassCastException();
        }

        if(verifier.verify(caHolder) != null){
            throw new ClassCastException();
        }

        if(verifier.verify(zebraCaHolder) != null){
            throw new ClassCastException();
        }

        X509Certificate certChain [] = {null, null, null};

        return certChain;
    }

    @Override
    public void createP12File(PrivateKey key, Certificate[] certChain, String p12Path, String p12Password) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        // The store is created empty with load(null, null) and gets a single key entry, protected
        // by the same password as the file itself.
        KeyStore p12Store = KeyStore.getInstance("PKCS12");

        p12Store.load(null,null);
        p12Store.setKeyEntry(ZEBRA_PKCS12_KEY_ALIAS, key, p12Password.toCharArray(), certChain);
        // The output stream comes from getOutputStream and is closed once the store is written.
        try (OutputStream p12Stream = getOutputStream(p12Path)) {
            p12Store.store(p12Stream, p12Password.toCharArray());
        }
    }

    @Override
    public void getCaFromPkcs12Keystore(String p12Alias, OutputStream caOutputStream, KeyStore keyStore) throws    IOException, ZebraCertificateException{

        // The null check runs before getCertificateChain, which would otherwise fail on the
        // keystore call.
        if(keyStore == null){
            throw new IllegalArgumentException("A keystore must be supplied");
        }

        Security.addProvider(new CryptoProvider());

        // If the alias has no chain this throws before the writer exists, so caOutputStream is
        // left open in that case.
        Certificate[] certificates = getCertificateChain(p12Alias, keyStore);

        // The writer uses the platform default charset; closing it in finally also closes
        // caOutputStream.
        OutputStreamWriter osWriter = new OutputStreamWriter(caOutputStream);
        try{
           // A chain of length 1 writes nothing. For a chain of 3, entries 1 and 2 are written,
           // each as a PEM block followed by an extra "\r\n".
           for(int i=1; i<certificates.length; i++){
               //We are skipping the first entry in the chain by starting at 1.
               //The first entry is the device certificate, so anything after it is considered the chain.
                osWriter.write(convertDerCertToPemCert(certificates[i].getEncoded()) + "\r\n");
            }

        }catch(CertificateEncodingException exception){
            throw new ZebraCertificateException("Failed to encode the certificate provided in the p12 file.", exception);
        }finally{
            osWriter.close();
        }
    }


    @Override
    public Certificate getCertificate(String certificateContents) {

            // Returns null when the text cannot be parsed or the "SC" provider is not registered,
            // since both exceptions are caught. The string is turned into bytes with the platform
            // default charset; the X.509 factory then reads the PEM or DER data.
            Security.addProvider(new CryptoProvider());
            CertificateFactory cf;
            java.security.cert.Certificate cert = null;
            try {

                cf = CertificateFactory.getInstance("X.509", "SC");
                cert = cf.generateCertificate(new ByteArrayInputStream(certificateContents.getBytes()));


            } catch (CertificateException exception) {

            } catch (NoSuchProviderException e) {

            }

            return cert;
    }

    @Override
    public Certificate[] getCertificateChain(String certificatePassphrase, KeyStore keyStore) throws ZebraCertificateException {

        Certificate[] certificates;

        try {
            // The argument is passed as the KeyStore alias despite its name. A keystore that has
            // not been loaded throws KeyStoreException, reported as an invalid p12 file.
            certificates = keyStore.getCertificateChain(certificatePassphrase);
        } catch (KeyStoreException exception) {
            throw new ZebraCertificateException("The p12 file was not valid.", exception);
        }

        // A null result means the alias is absent or has no chain; both it and an empty array
        // throw rather than reaching callers that index the array.
        if(certificates != null && certificates.length != 0) {
            return certificates;
        }else{
            throw new ZebraCertificateException("Error: Could not locate the certificate within the provided PKCS12 file. Make sure the alias used is valid.");
        }

    }

    @Override
    public void getCertificateFromPkcs12Keystore(String p12Alias, OutputStream certificateOutputStream, KeyStore keyStore)    throws ZebraCertificateException, IOException{

        Security.addProvider(new CryptoProvider());
        Certificate[] certificates = getCertificateChain(p12Alias, keyStore);
        OutputStreamWriter osWriter = new OutputStreamWriter(certificateOutputStream);
        try {
            // Only entry 0, the device certificate, is written; the CA entries are left to
            // getCaFromPkcs12Keystore. The stream is closed in every case once a chain is found.
            osWriter.write(convertDerCertToPemCert(certificates[0].getEncoded()));
        } catch (CertificateEncodingException exception) {
            throw new ZebraCertificateException("Failed to encode the certificate provided in the p12 file.", exception);
        }finally{
            osWriter.close();
        }

    }

    @Override
    public KeyPair getKeyPair() throws  NoSuchAlgorithmException, NoSuchProviderException {

        Security.addProvider(new CryptoProvider());
        // Each call creates a new 2048-bit RSA pair from the provider named "SC";
        // NoSuchProviderException is thrown if that provider is not registered.
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA", "SC");
        keyGen.initialize(2048);
        return keyGen.generateKeyPair();
    }

    public OutputStream getOutputStream(String p12Path) throws FileNotFoundException {
        // Creates or truncates the file; a missing directory or a path that is a directory throws
        // FileNotFoundException.
        return new FileOutputStream(p12Path);
    }

    @Override
    public PrivateKey getPrivateKey(String p12Alias, String p12Password, KeyStore keyStore) throws  UnrecoverableKeyException {

        Security.addProvider(new CryptoProvider());

        java.security.Key key;

        try {
            // getKey returns null for an absent alias, which the instanceof check below turns into
            // UnrecoverableKeyException. A null p12Password throws NullPointerException here.
            key = keyStore.getKey(p12Alias, p12Password.toCharArray());
        } catch (KeyStoreException e) {
           throw new UnrecoverableKeyException("Could not recover the private key from the pkcs12 file. Verify that the provided passkey is correct and any provided aliases are valid.");
        } catch (NoSuchAlgorithmException e) {
            throw new UnrecoverableKeyException("Could not recover the private key from the pkcs12 file. The key algorithm may not be supported: " + e.getLocalizedMessage());
        }

        // A non-private key entry, such as a secret key, is rejected with the same message as a
        // missing key.
        if(!(key instanceof PrivateKey)){
            throw new UnrecoverableKeyException("Could not recover the private key from the pkcs12 file. Verify that the provided passkey is correct and any provided aliases are valid.");
        }else{
            return (PrivateKey) key;
        }
    }

    @Override
    public void getPrivateKeyFromPkcs12Keystore(String p12Alias, String p12Password, String keyPassphrase, OutputStream keyStream, KeyStore keyStore) throws UnrecoverableKeyException, IOException, ZebraCertificateException {

        // The checks run in this order, so with several bad arguments the message names the key
        // passphrase first.
        if(keyPassphrase == null || keyPassphrase.isEmpty()){
            throw new IllegalArgumentException("A private key passphrase must be supplied");
        }

        if(p12Password == null || p12Password.isEmpty()){
            throw new IllegalArgumentException("A p12 keystore passphrase must be supplied");
        }

        if(p12Alias == null || p12Alias.isEmpty()){
            throw new IllegalArgumentException("An alias must be supplied");
        }

        if(keyStore == null){
            throw new IllegalArgumentException("A keystore must be supplied");
        }

        Security.addProvider(new CryptoProvider());
        PrivateKey privateKey = null;

        privateKey = getPrivateKey(p12Alias, p12Password, keyStore);

        // The key is re-encrypted with keyPassphrase, not the p12 password, and written as PEM to
        // keyStream with the platform default charset.
        savePrivateKey(privateKey, new OutputStreamWriter(keyStream), keyPassphrase);

    }

    public Writer getWriter(String filename) throws IOException {
        // Creates or truncates the named file in the platform default charset; subclasses can
        // override this to redirect save output.
        return new FileWriter(filename);
    }

    @Override
    public void save(CertificateInfo certificateInfo, KeyPair keyPair, String savePath, String p12Password, String keyPassword, int keySize, String keySubject, String spki, String sigAlg) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        // keySize, keySubject, spki and sigAlg are not checked here, and nothing below reads them.
        if(certificateInfo == null || keyPair == null || savePath == null || savePath.isEmpty() || p12Password == null || p12Password.isEmpty() || keyPassword == null || keyPassword.isEmpty()){
            throw new IllegalArgumentException("All parameters must be supplied in order to save the p12 fill successfully");
        }

        // With savePath "certs" and common name "printer1" the files become "certs/printer1.key",
        // ".cer", ".csr" and ".p12".
        if(!savePath.endsWith("/")){
            savePath = savePath.concat("/");
        }

        String commonName  =   certificateInfo.getUserRequestInfo().getCommonName();
        String certPath    =   savePath + commonName + ".cer";
        String csrPath     =   savePath + commonName + ".csr";
        String p12Path     =   savePath + commonName + ".p12";
        String keyPath     =   savePath + commonName + ".key";

        // The key file is written first; if a later step throws, the files already written stay on
        // disk.
        Writer privateKeyWriter              =   getWriter(keyPath);

        //Extract files
        savePrivateKey(keyPair.getPrivate(), privateKeyWriter, keyPassword);

        Writer writer                               =   getWriter(certPath);
        writer.write(certificateInfo.getCertificate());
        writer.close();

        writer                                      =   getWriter(csrPath);
        writer.write(certificateInfo.getUserRequestInfo().getCsr());
        writer.close();

        // The chain is built from the certificate text just written; createP12File then pairs it
        // with the same private key.
        Certificate[] certificates = createCertChain(certificateInfo.getCertificate());
        createP12File(keyPair.getPrivate(), certificates, p12Path, p12Password);

    }

    /**
     * An IOException or PemParseException closes the writer and is thrown on as an IOException,
     * so callers do not report a partial or empty key file as saved.
     */
    public void savePrivateKey(PrivateKey privateKey, Writer keyFileWriter, String keyPassword) throws IOException {

        try {

            PemWriter      pWrt   =    new PemWriter(keyFileWriter);

            // Encrypt the private key with the given password
            EncryptorBuilder encryptorBuilder    =   new EncryptorBuilder(PRIVATE_KEY_CMS_ALGO);
            // The builder's fields must all be set before build, which reads them to produce the
            // encryptor.
            encryptorBuilder.provider = new ProviderFactory(14);
            // Each call gets a new SecureRandom seeded from LazyUtils.randomBytes, used as the
            // encryptor's random source.
            encryptorBuilder.random = new SecureRandom(LazyUtils.randomBytes());
            // A null keyPassword throws NullPointerException here, which is not wrapped by the
            // catch below.
            encryptorBuilder.password = keyPassword.toCharArray();
            EncryptionParams outputEncryptor         =   encryptorBuilder.build();

            // The generator combines the key with the encryptor, so the PEM written below holds an
            // encrypted PKCS#8 structure rather than the raw key.
            Pkcs8Generator   pkcs8Generator   =   new Pkcs8Generator(privateKey, outputEncryptor);

            pWrt.writeObject(pkcs8Generator.generate());

            // On success, closing the PemWriter finishes the output. The catch closes
            // keyFileWriter directly because pWrt is declared inside the try and is out of scope
            // there.
            pWrt.close();

        } catch (IOException | PemParseException exception) {
            keyFileWriter.close();
            throw new IOException("Failed to save the private key", exception);
        }

     }

}
