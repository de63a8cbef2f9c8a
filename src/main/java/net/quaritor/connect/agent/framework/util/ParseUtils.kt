package net.quaritor.connect.agent.framework.util

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Decodes a Base64 string safely.
 *
 * Attempts to decode the provided `content` string with the given Base64 scheme. If decoding is
 * successful, it returns the bytes. If an exception occurs during decoding, it captures the
 * exception and returns a failure result.
 *
 * @param content The Base64 string to be decoded.
 * @return The decoded bytes if successful, or a failure result containing the exception if an error
 *         occurred during decoding.
 */
@OptIn(ExperimentalEncodingApi::class)
fun parseCatching(base64: Base64, content: String): Result<ByteArray> = runCatching {
    // Malformed input, such as an invalid character or wrong padding, becomes a failed Result. The
    // padding rules depend on the Base64 instance passed in.
    base64.decode(content)
}
