/*
 * Builds the bracketed prefix put in front of log text. formatMessage walks the current stack for
 * the first frame of the named class or its nested classes and writes class, method and line. When
 * no frame matches, or formatWithoutCaller is called directly, only the shortened class name is
 * used.
 */
package net.quaritor.android.logging;

import java.util.regex.Pattern;

class CallerLocator {

    /**
     * Simple names shorter than this keep their package, so very short names stay recognisable.
     */
    private static final int MIN_SIMPLE_NAME_LENGTH = 4;

    private final String className;
    private final Pattern classPattern;

    public CallerLocator(String className) {
        this.className = className;
        // Matches the exact name or the name followed by one or more $ and anything after. For
        // com.a.Foo it accepts com.a.Foo, com.a.Foo$1 and com.a.Foo$Inner, but not com.a.FooBar.
        this.classPattern = Pattern.compile("^" + Pattern.quote(className) + "(\\$+.*)?$");
    }

    /**
     * Frames are scanned innermost first, so the deepest call made inside the named class wins;
     * null means no frame matched, for example when the logger name is not a class on the stack.
     */
    private StackTraceElement findCallerFrame() {

        StackTraceElement[] stackTrace = (new StackProbeException()).getStackTrace();

        for (int index = 0; index < stackTrace.length; index++) {

            if (classPattern.matcher(stackTrace[index].getClassName()).matches()) {

                return stackTrace[index];
            }
        }
        return null;
    }

    private static String formatWithCaller(String message, StackTraceElement stackTraceElement) {

        String shortenedClassName = shortenClassName(stackTraceElement.getClassName());
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        return "[" + shortenedClassName + "." + methodName + ":" + lineNumber + "] " + message;
    }

    private static String shortenClassName(String className) {

        String simpleClassName = simpleClassName(className);
        // For com.a.Foo the simple name Foo has 3 characters, below 4, so com.a.Foo is kept;
        // com.a.Main gives Main.
        return simpleClassName.length() < MIN_SIMPLE_NAME_LENGTH ? className : simpleClassName;
    }

    private static String simpleClassName(String className) {

        // A name without a package is returned unchanged.
        int lastDot = className.lastIndexOf('.');
        return (lastDot == -1) ? className : className.substring(lastDot + 1);
    }

    /**
     * Each call captures a fresh stack trace, so this is the costly path; callers choose it only
     * when they want the method and line.
     */
    public String formatMessage(String message) {

        StackTraceElement callerFrame = findCallerFrame();
        return (callerFrame == null) ? formatWithoutCaller(message) : formatWithCaller(message, callerFrame);
    }

    public String formatWithoutCaller(String message) {

        String shortenedClassName = shortenClassName(this.className);
        return "[" + shortenedClassName + "] " + message;
    }
}
