/*
 * Wraps AES ciphers whose key and IV strings come from native functions in native-lib. encrypt and
 * decrypt are inverses: AES/CBC with PKCS5 padding, carried as Base64 text, returning null on any
 * failure. getAesCTRCipher returns an encrypt-mode CTR cipher with a fresh random 16-byte IV,
 * which the caller must read from cipher.iv and send with the ciphertext. If the library fails to
 * load, the error is only logged, and the native calls throw later.
 */
package com.db.apk.utils

import android.util.Base64
import android.util.Log

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CryptoProvider {

    companion object {
        /**
         * Loads the library when the class is first initialized, before any instance can call the
         * native methods.
         */
        init {
            try {
                System.loadLibrary("native-lib")
            } catch (e: UnsatisfiedLinkError) {
                Log.e("CryptoProvider", "CryptoProvider error with native-lib")
            }
        }

        private const val TRANSFORMATION_TYPE = "AES/CBC/PKCS5PADDING"
        private const val TRANSFORMATION_TYPE_HEADER = "AES/CTR/NoPadding"
        private const val ALGORITHM_TYPE = "AES"
    }

    private external fun getKey(): String
    private external fun getIvSpec(): String
    private external fun get256BitKey(): String

    fun decrypt(encryptValue: String?): String? {
        return try {
            // Key and IV strings are turned into bytes with the default charset. AES needs a 16,
            // 24 or 32-byte key and CBC a 16-byte IV, or init throws and null is returned.
            val iv = IvParameterSpec(getIvSpec().toByteArray())
            val secretKeySpec = SecretKeySpec(getKey().toByteArray(), ALGORITHM_TYPE)
            val cipher = Cipher.getInstance(TRANSFORMATION_TYPE).apply {
                init(Cipher.DECRYPT_MODE, secretKeySpec, iv)
            }
            String(cipher.doFinal(Base64.decode(encryptValue, Base64.DEFAULT)))
        } catch (_: Exception) {
            null
        }
    }

    fun encrypt(value: String): String? {
        return try {
            val iv = IvParameterSpec(getIvSpec().toByteArray())
            val secretKeySpec = SecretKeySpec(getKey().toByteArray(), ALGORITHM_TYPE)
            val cipher = Cipher.getInstance(TRANSFORMATION_TYPE).apply {
                init(Cipher.ENCRYPT_MODE, secretKeySpec, iv)
            }
            val encryptedBytes = cipher.doFinal(value.toByteArray())
            Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        } catch (_: Exception) {
            null
        }
    }

    fun getAesCTRCipher(key256Bit: String = get256BitKey()): Cipher {
        val random = SecureRandom()
        val initialVector = ByteArray(16)
        random.nextBytes(initialVector)

        val iv = IvParameterSpec(initialVector)
        val secretKey = SecretKeySpec(key256Bit.toByteArray(), ALGORITHM_TYPE)

        return Cipher.getInstance(TRANSFORMATION_TYPE_HEADER).also { it.init(Cipher.ENCRYPT_MODE, secretKey, iv) }
    }
}
