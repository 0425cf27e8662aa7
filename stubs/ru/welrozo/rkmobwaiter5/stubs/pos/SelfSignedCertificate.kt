/*
 * Builds a new RSA key pair and a self-signed X.509 certificate by writing DER with tlv, seq and
 * set, then puts both in an in-memory PKCS12 key store to set up a TLS SSLContext; each sslContext
 * call makes a fresh key and certificate.
 */
package ru.welrozo.rkmobwaiter5.stubs.pos

// Stand-in support, not project code: makes the self-signed RSA certificate and TLS context the
// POS server stand-in (PosServer.kt) serves HTTPS with, in plain JDK code (a small DER writer,
// no keytool, no keystore file).

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object SelfSignedCertificate {

    /** A TLS context whose key and self-signed certificate (CN=commonName) are made now. */
    fun sslContext(commonName: String = "localhost"): SSLContext {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val sha256WithRsa = oid(0x2A, 0x86, 0x48, 0x86, 0xF7, 0x0D, 0x01, 0x01, 0x0B)
        val algorithm = seq(sha256WithRsa, byteArrayOf(0x05, 0x00))
        val name = seq(set(seq(oid(0x55, 0x04, 0x03), tlv(0x0C, commonName.toByteArray()))))
        val now = System.currentTimeMillis()
        val tbs = seq(
            tlv(0x02, BigInteger(63, SecureRandom()).add(BigInteger.ONE).toByteArray()),
            algorithm,
            name,
            seq(utcTime(Date(now - 86_400_000L)), utcTime(Date(now + 3650L * 86_400_000L))),
            name,
            keyPair.public.encoded
        )
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(keyPair.private)
            update(tbs)
            sign()
        }
        // The signature goes into a BIT STRING whose first byte, zero, counts the unused bits.
        val der = seq(tbs, algorithm, tlv(0x03, byteArrayOf(0) + signature))
        val certificate = CertificateFactory.getInstance("X.509")
            .generateCertificate(der.inputStream()) as X509Certificate
        val password = "standin".toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("pos", keyPair.private, password, arrayOf(certificate))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, password) }.keyManagers
        return SSLContext.getInstance("TLS").apply { init(keyManagers, null, SecureRandom()) }
    }

    private fun tlv(tag: Int, value: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(tag)
        val length = value.size
        when {
            length < 0x80 -> out.write(length)
            length < 0x100 -> { out.write(0x81); out.write(length) }
            else -> { out.write(0x82); out.write(length shr 8); out.write(length and 0xFF) }
        }
        out.write(value)
        return out.toByteArray()
    }

    private fun seq(vararg parts: ByteArray) = tlv(0x30, parts.fold(ByteArray(0)) { all, part -> all + part })

    private fun set(vararg parts: ByteArray) = tlv(0x31, parts.fold(ByteArray(0)) { all, part -> all + part })

    private fun oid(vararg bytes: Int) = tlv(0x06, ByteArray(bytes.size) { bytes[it].toByte() })

    private fun utcTime(date: Date): ByteArray {
        val format = SimpleDateFormat("yyMMddHHmmss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        return tlv(0x17, format.format(date).toByteArray())
    }
}
