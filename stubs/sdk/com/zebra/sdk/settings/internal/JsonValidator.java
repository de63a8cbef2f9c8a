// A stand-in for the Zebra Link-OS SDK: a reply is complete once one whole JSON object has
// arrived (its braces balance outside strings). See stubs/README.md.
package com.zebra.sdk.settings.internal;

import com.zebra.sdk.comm.ResponseValidator;

import java.nio.charset.StandardCharsets;

public class JsonValidator implements ResponseValidator {
    @Override
    public boolean isResponseComplete(byte[] response) {
        String text = new String(response, StandardCharsets.UTF_8);
        int depth = 0;
        boolean started = false;
        boolean inString = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
                started = true;
            } else if (c == '}') {
                depth--;
                if (started && depth == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
