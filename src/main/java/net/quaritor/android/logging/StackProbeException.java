/*
 * Exception created by CallerLocator only to read the stack trace captured at construction; it is
 * not thrown there.
 */
package net.quaritor.android.logging;

class StackProbeException
        extends Exception {

    public StackProbeException() {
    }
}
