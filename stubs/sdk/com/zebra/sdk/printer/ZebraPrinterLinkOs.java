// A stand-in for the Zebra Link-OS SDK: a Link-OS printer, which can also store files.
// See stubs/README.md.
package com.zebra.sdk.printer;

import com.zebra.sdk.device.FileUtilLinkOs;

public interface ZebraPrinterLinkOs extends ZebraPrinter, FileUtilLinkOs {
}
