/*
 * Wraps one delegate object per instance and exposes it through several unrelated interfaces. Each
 * constructor fixes kind and stores the delegate in value, and each method casts value to the type
 * it expects, so a method whose expected type differs from the stored delegate fails on the cast.
 * The roles include an SLF4J logger, an Android ContentInfo and its builder, a Window helper, an
 * ASN.1 byte writer over a ByteArrayOutputStream, SQL argument binding, path transforms, a
 * navigation scheduler and reference-counted named state kept in the static instanceCache. The
 * static parsePath turns SVG-style path data into command objects, using another holder's value as
 * its float argument buffer.
 */
package app.holder;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Window;

import cb.FlowLauncher;
import cb.StateCell;

import cd.Asn1Encodable;
import cd.Asn1Object;
import cd.DefiniteWriter;
import cd.DerOutputStream;

import e3.ContentBuilderBase;
import e3.ContentInfoHolder;
import e3.ContentSource;
import e3.WindowInfoApi35;

import f0.AnimationKey;
import f0.CountHolder;
import f0.Host;
import f0.LongHolder;
import f0.PropKey;

import g1.ArcAbs;
import g1.Close;
import g1.CubicAbs;
import g1.FloatTables;
import g1.HorizontalAbs;
import g1.HorizontalRel;
import g1.LineAbs;
import g1.LineRel;
import g1.MoveAbs;
import g1.MoveRel;
import g1.QuadAbs;
import g1.QuadRel;
import g1.SmoothCubicAbs;
import g1.SmoothCubicRel;
import g1.SmoothQuadAbs;
import g1.SmoothQuadRel;
import g1.ArcRel;
import g1.CubicRel;
import g1.VerticalAbs;
import g1.VerticalRel;

import i0.Deferred;
import i0.Factory;
import i0.MutableDeferred;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import l.LogApi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.ProviderFactory;
import kotlin.jvm.internal.Intrinsics;

import j4.LogWriter;
import j4.FileAccess;
import k4.ResultSink;
import k4.OpenHelper;
import k4.RowWriter;
import g5.LogSink;
import c4.FileHandleImpl;
import c4.TableData;
import d1.PathHolder;
import b1.Matrix;
import b1.Checks;
import b1.Placeholder;
import b1.LongValue;
import b3.ContentInfoApi;
import a3.WindowCompatImpl;
import f3.CallbackAdapter;
import f3.CallbackInfo;
import j2.Immediate;
import j2.Callback;
import k.ItemKey;
import k.Listener;
import k.Navigator;
import k.Entry;
import k.Action;
import l6.Message;
import l3.Scheduler;
import s1.Lookup;
import eb.Marker;
import db.Empty;

/**
 * After construction, kind is read only by toString and getLongValue; the other methods ignore it
 * and rely on what value actually holds.
 */
public class ValueHolder implements LogWriter, ResultSink, ContentSource, ContentBuilderBase, LogSink, LogApi
{
    /**
     * Fixed by each constructor: 0 for named shared state, 2 flow launcher, 4 open helper, 9
     * content builder, 10 content info, 12 window, 21 logger; the two tagged constructors take it
     * from the caller.
     */
    public final int kind;
    /**
     * The delegate, whose type depends on the constructor used; parsePath also treats a holder's
     * value as a growable float[] buffer and may replace it with a larger array.
     */
    public Object value;

    @Override
	public FileAccess openFile(String name)
	{
		// The name is only null-checked; each call wraps openWritable() of the held OpenHelper in
		// a new FileHandleImpl, whatever name is passed.
		Intrinsics.checkNotNullParameter(name, "fileName");
		return new FileHandleImpl(((OpenHelper)value).openWritable());
	}

    @Override
	public int getFlags()
	{
		// Reads from the wrapped ContentInfo, so it needs a holder built by the ContentInfo
		// constructor, such as the one build() creates.
		return ((ContentInfo)value).getFlags();
	}

	@Override
	public ContentInfo getContentInfo()
	{
		return (ContentInfo)value;
	}

        /**
         * Logging calls forward their arguments unchanged to the SLF4J Logger stored by the Class
         * constructor.
         */
        @Override
		public void error(String msg, Object arg1, Object arg2)
		{
			((Logger)value).error(msg, arg1, arg2);
		}

		@Override
		public void warn(String msg, Object arg1)
		{
			((Logger)value).warn(msg, arg1);
		}

    public ValueHolder(ContentInfo contentInfo)
    {
        kind = 10;
        // Calling getClass() rejects a null contentInfo with NullPointerException before anything
        // is stored.
        contentInfo.getClass();
		value = contentInfo;
    }

    /**
     * Joins or creates the shared HolderState registered under this name, so holders built with
     * the same name share one state and one reference count.
     */
    public ValueHolder(String name)
    {
        kind = 0;
        value = null;
        // The static cache is created lazily under the class lock, so two first calls cannot each
        // create their own table.
        synchronized(ValueHolder.class)
        {
            if(ValueHolder.instanceCache == null)
            {
                instanceCache = new Hashtable(5);
            }
        }
        // The key is the type number 162, "_null_" and the name, e.g. name "cfg" gives
        // "162_null_cfg"; the release branch builds keys in the same format from the old state so
        // it finds the same entry.
        String key = new StringBuffer("162_null_").append(name).toString();
        int refCount = 0;
        synchronized(instanceCache)
        {
            HolderState previous = (HolderState)value;
            if(previous != null)
            {
                String previousKey = (new StringBuffer()).append(previous.type).append("_null_").append(previous.name).toString();
                HolderEntry previousEntry = (HolderEntry)instanceCache.get(previousKey);
                int remaining = 0;
                if(previousEntry != null)
                {
                    remaining = previousEntry.refCount - 1;
                    previousEntry.refCount = remaining;
                }
                // An entry whose count falls to zero or below, or which is missing, is removed
                // from the cache and its state is marked closed under that state's own lock.
                if(remaining <= 0)
                {
                    instanceCache.remove(previousKey);
                    HolderState closing = (HolderState)value;
                    synchronized(closing.lock)
                    {
                        closing.closed = true;
                    }
                }
                value = null;
            }
        }
        HolderState state;
        synchronized(instanceCache)
        {
            HolderEntry entry;
            // An existing entry lends its state, and its current count is read so the increment
            // below builds on it.
            if(instanceCache.containsKey(key))
            {
                entry = (HolderEntry)instanceCache.get(key);
                state = entry.state;
                refCount = entry.refCount;
            } else
            {
                // A new state gets its own lock object and two ProviderFactory instances that both
                // receive the state itself.
                state = new HolderState();
                state.lock = new Object();
                state.type = 162;
                state.name = name;
                state.primary = new ProviderFactory(state);
                state.secondary = new ProviderFactory(state);
                entry = new HolderEntry();
                entry.state = state;
                entry.refCount = 0;
                instanceCache.put(key, entry);
            }
            // Counts holders sharing the state: the first holder for a name stores 1, a second
            // holder with the same name raises it to 2.
            entry.refCount = refCount + 1;
        }
        // Assigned after the cache lock is released; by then the state may already be reachable
        // through other holders of the same name.
        value = state;
    }

    public ValueHolder(Window window)
    {
        kind = 12;
        // API level 35 and later use WindowInfoApi35; earlier levels use WindowCompatImpl.
        if(android.os.Build.VERSION.SDK_INT >= 35)
        {
            value = new WindowInfoApi35(window);
        } else
        {
            value = new WindowCompatImpl(window);
        }
    }

    public ValueHolder(int kind, char tag)
	{
		// Only kind is recorded and value stays null; the char argument just selects this
		// overload.
		this.kind = kind;
	}

	public ValueHolder(ClipData clipData, int source)
	{
		kind = 9;
		// The builder is later read by setExtras, setFlags, setLinkUri and build, which all cast
		// value to ContentInfo.Builder.
		value = ContentInfoApi.createBuilder(clipData, source);
	}

        @Override
		public void error(String msg)
		{
			((Logger)value).error((msg));
		}

		@Override
		public void warn(String msg)
		{
			((Logger)value).warn((msg));
		}

        @Override
		public void error(String msg, Throwable t)
		{
			((Logger)value).error(msg, t);
		}


    public ValueHolder(OpenHelper openHelper)
    {
        kind = 4;
        // Rejects a null helper here rather than at the first openFile call.
        Intrinsics.checkNotNullParameter(openHelper, "openHelper");
		value = openHelper;
    }

    public ValueHolder(int holderKind, byte tag)
	{
		kind = holderKind;
		// The byte argument only selects this overload; kind picks the delegate: 16 a
		// CallbackAdapter bound to this holder, 15 a ProviderFactory built with 29, 6 a Vector
		// used by addItem and itemAt, any other kind a Placeholder.
		switch(kind)
		{
		case 16:
			value = new CallbackAdapter(this);
			break;

		case 15:
			value = new ProviderFactory(29);
			break;

		default:

            value = new Placeholder();
            break;

		case 6:
            value = new Vector();
            break;
		}
	}

    /**
     * Starts the flow with a zeroed int array of length `size`.
     */
    public ValueHolder(int size)
	{
        kind = 2;
		value = FlowLauncher.create(new int[size]);
	}

	public ValueHolder(Class loggerClass)
	{
		kind = 21;
		// The logger is named after loggerClass; the error, warn and logDuplicate methods all cast
		// value to Logger.
		value = LoggerFactory.getLogger(loggerClass);
	}

    /**
     * Splits path data into commands, each letter followed by its numbers, and emits one command
     * object per complete group of arguments. parser.value must already hold a float[] with at
     * least one slot, because the first number is stored before any growth check. Text before the
     * first command letter, and characters that are neither numbers nor letters, are skipped.
     */
    public static ArrayList parsePath(ValueHolder parser, String pathData)
    {
        ArrayList commands = new ArrayList();
        int end = pathData.length();
        int i;
        // Trims every character at or below the space code from both ends, which covers tabs and
        // newlines; end then serves as the exclusive scan limit.
        for(i = 0; i < end && Intrinsics.compare(pathData.charAt(i), 32) <= 0; i++) { }
        for(; end > i && Intrinsics.compare(pathData.charAt(end - 1), 32) <= 0; end--) { }
        int count = 0;
        while(i < end)
        {
            char command;
            int pos;
            // skip to the next command letter ('e' belongs to numbers)
            while(true)
            {
                pos = i + 1;
                command = pathData.charAt(i);
                // OR-ing 0x20 folds ASCII upper case onto lower case, and the product of the two
                // distances is at most zero only for 'a' through 'z'.
                int lower = command | 0x20;
                if((lower - 122) * (lower - 97) <= 0 && lower != 101)
                {
                    break;
                }
                // Reaching end without a letter sets command to '\0', which emits nothing and ends
                // the outer loop.
                if(pos >= end)
                {
                    command = '\0';
                    break;
                }
                i = pos;
            }
            if(command != '\0')
            {
                // Close commands take no numbers, so only other letters run the number loop, and
                // count restarts at zero for each such command.
                if((command | 0x20) != 122)
                {
                    count = 0;
                    while(true)
                    {
                        // Whitespace before each number is skipped here; commas after a number are
                        // skipped at the bottom of the loop.
                        if(pos < end && Intrinsics.compare(pathData.charAt(pos), 32) <= 0)
                        {
                            pos++;
                            continue;
                        }
                        int argIndex;
                        // end position in the upper 32 bits, float bits (NaN when no number) in the lower 32 bits
                        long result;
                        parse:
                        {
                            // With no text left, NaN marks that no number was read and ends this
                            // command's argument list.
                            if(pos == end)
                            {
                                argIndex = count;
                                result = (long) pos << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
                            } else
                            {
                                argIndex = count;
                                // Only '-' is taken as a sign; after it a digit or '.' must
                                // follow, otherwise NaN is returned with the position just past
                                // the '-'.
                                char ch = pathData.charAt(pos);
                                int negative;
                                if(ch == '-')
                                {
                                    negative = 1;
                                } else
                                {
                                    negative = 0;
                                }
                                int digitsStart;
                                if(negative != 0)
                                {
                                    digitsStart = pos + 1;
                                    if(digitsStart == end)
                                    {
                                        result = (long) digitsStart << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
                                        break parse;
                                    }
                                    ch = pathData.charAt(digitsStart);
                                    // (char)(ch - 48) >= 10 tests for a non-digit in one
                                    // comparison, because characters below '0' wrap round to large
                                    // unsigned char values.
                                    if((char) (ch - 48) >= '\n' && ch != '.')
                                    {
                                        result = (long) digitsStart << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
                                        break parse;
                                    }
                                } else
                                {
                                    digitsStart = pos;
                                }
                                // Look-ahead reads are bounded by the full string length rather
                                // than end; a position past the string reads as '\0', which no
                                // loop accepts as a digit, '.' or exponent marker.
                                int totalLength = pathData.length();
                                long signBits = 0L;
                                int intEnd = digitsStart;
                                long mantissa = 0L;
                                // Integer digits accumulate into mantissa, treated as unsigned;
                                // more than 19 digits can wrap it, and the truncation branch below
                                // then rebuilds it from the text.
                                while(intEnd != end)
                                {
                                    int digit = ch - 48;
                                    if((char) digit >= '\n')
                                    {
                                        break;
                                    }
                                    mantissa = mantissa * 10L + digit;
                                    if(++intEnd < totalLength)
                                    {
                                        ch = pathData.charAt(intEnd);
                                    } else
                                    {
                                        ch = '\0';
                                    }
                                }
                                // digitCount starts as the number of integer digits and later also
                                // includes fraction digits, e.g. "3.25" ends with mantissa 325,
                                // exponent -2 and digitCount 3.
                                int digitCount = intEnd - digitsStart;
                                int fracEnd;
                                int fracStart;
                                int exponent;
                                if(intEnd != end && ch == '.')
                                {
                                    fracStart = intEnd + 1;
                                    // reads four fraction digits at a time
                                    for(fracEnd = fracStart; end - fracEnd >= 4; fracEnd += 4)
                                    {
                                        long chunk = pathData.charAt(fracEnd) | (long) pathData.charAt(fracEnd + 1) << 16
                                                | (long) pathData.charAt(fracEnd + 2) << 32 | (long) pathData.charAt(fracEnd + 3) << 48;
                                        long shifted = chunk - 13511005043687472L;
                                        int fourDigits;
                                        // A non-digit among the four characters makes fourDigits
                                        // -1; the loop stops and the one-digit loop below resumes
                                        // from that chunk's first character.
                                        if(((chunk + 19703549022044230L | shifted) & ~0x7f007f007f007fL) != 0L)
                                        {
                                            fourDigits = -1;
                                        } else
                                        {
                                            fourDigits = (int) (shifted * 281475406208040961L >>> 48);
                                        }
                                        if(fourDigits < 0)
                                        {
                                            break;
                                        }
                                        // Four digits are appended at once, e.g. mantissa 5
                                        // followed by the fraction characters "1234" becomes
                                        // 51234.
                                        mantissa = mantissa * 10000L + fourDigits;
                                    }
                                    ch = fracEnd < totalLength ? pathData.charAt(fracEnd) : '\0';
                                    while(fracEnd != end)
                                    {
                                        int digit = ch - 48;
                                        if((char) digit >= '\n')
                                        {
                                            break;
                                        }
                                        mantissa = mantissa * 10L + digit;
                                        if(++fracEnd < totalLength)
                                        {
                                            ch = pathData.charAt(fracEnd);
                                            continue;
                                        }
                                        ch = '\0';
                                    }
                                    // exponent is minus the number of fraction digits, so the
                                    // value equals mantissa times ten to the power exponent.
                                    exponent = fracStart - fracEnd;
                                    digitCount -= exponent;
                                } else
                                {
                                    fracEnd = intEnd;
                                    fracStart = fracEnd;
                                    exponent = 0;
                                }
                                // With no digits at all, as in "." or "-.", NaN is returned at
                                // fracEnd, which ends this command's arguments.
                                if(digitCount != 0)
                                {
                                    int numberEnd;
                                    int explicitExponent;
                                    // An 'e' or 'E' after the digits starts an exponent with an
                                    // optional '+' or '-'; its digits are consumed up to end.
                                    if((ch | 0x20) == 101)
                                    {
                                        numberEnd = fracEnd + 1;
                                        char expSign;
                                        if(numberEnd < totalLength)
                                        {
                                            expSign = pathData.charAt(numberEnd);
                                        } else
                                        {
                                            expSign = '\0';
                                        }
                                        int expNegative;
                                        if(expSign == '-')
                                        {
                                            expNegative = 1;
                                        } else
                                        {
                                            expNegative = 0;
                                        }
                                        if(expNegative != 0 || expSign == '+')
                                        {
                                            numberEnd = fracEnd + 2;
                                        }
                                        int expDigit = pathData.charAt(numberEnd);
                                        explicitExponent = 0;
                                        while(numberEnd != end)
                                        {
                                            expDigit -= 48;
                                            if((char) expDigit >= '\n')
                                            {
                                                break;
                                            }
                                            // Once the exponent reaches 1024, further digits are
                                            // consumed but not added, so the int cannot overflow
                                            // and the value is still routed to Float.parseFloat.
                                            if(explicitExponent < 1024)
                                            {
                                                explicitExponent = explicitExponent * 10 + expDigit;
                                            }
                                            expDigit = ++numberEnd < totalLength ? (int) pathData.charAt(numberEnd) : 0;
                                        }
                                        if(expNegative != 0)
                                        {
                                            explicitExponent = -explicitExponent;
                                        }
                                        exponent += explicitExponent;
                                    } else
                                    {
                                        numberEnd = fracEnd;
                                        explicitExponent = 0;
                                    }
                                    int truncated;
                                    // More than 19 digits may have wrapped mantissa; leading '0'
                                    // and '.' characters are skipped first and each zero is
                                    // removed from digitCount, since it adds nothing to the value.
                                    if(digitCount > 19)
                                    {
                                        char skipped = pathData.charAt(digitsStart);
                                        int scanPos = digitsStart;
                                        while(scanPos != end && (skipped == '0' || skipped == '.'))
                                        {
                                            if(skipped == '0')
                                            {
                                                digitCount--;
                                            }
                                            scanPos++;
                                            if(scanPos < totalLength)
                                            {
                                                skipped = pathData.charAt(scanPos);
                                            } else
                                            {
                                                skipped = '\0';
                                            }
                                        }
                                        if(digitCount > 19)
                                        {
                                            // too many digits: keep only the first 19 significant ones
                                            int digit = pathData.charAt(digitsStart);
                                            mantissa = 0L;
                                            // Digits are re-read from the start until mantissa
                                            // reaches 10^18, which takes exactly 19 significant
                                            // digits.
                                            while(digitsStart != intEnd && Long.compareUnsigned(mantissa, 1000000000000000000L) < 0)
                                            {
                                                digit -= 48;
                                                mantissa = mantissa * 10L + digit;
                                                if(++digitsStart < totalLength)
                                                {
                                                    digit = pathData.charAt(digitsStart);
                                                    continue;
                                                }
                                                digit = 0;
                                            }
                                            if(Long.compareUnsigned(mantissa, 1000000000000000000L) >= 0)
                                            {
                                                // The unread integer digits become the exponent,
                                                // e.g. 25 integer digits keep the first 19 and give
                                                // exponent 25 - 19 = 6 plus any explicit exponent.
                                                exponent = intEnd - digitsStart + explicitExponent;
                                            } else
                                            {
                                                // If the integer part ran out first, reading
                                                // continues into the fraction, and exponent becomes
                                                // minus the fraction digits actually used.
                                                int fracDigit = pathData.charAt(fracStart);
                                                int fracPos = fracStart;
                                                while(fracPos != fracEnd && Long.compareUnsigned(mantissa, 1000000000000000000L) < 0)
                                                {
                                                    fracDigit -= 48;
                                                    mantissa = mantissa * 10L + fracDigit;
                                                    if(++fracPos < totalLength)
                                                    {
                                                        fracDigit = pathData.charAt(fracPos);
                                                        continue;
                                                    }
                                                    fracDigit = 0;
                                                }
                                                exponent = fracStart - fracPos + explicitExponent;
                                            }
                                            // truncated keeps the value out of the fast path,
                                            // which relies on an exact mantissa.
                                            truncated = 1;
                                        } else
                                        {
                                            truncated = 0;
                                        }
                                    } else
                                    {
                                        truncated = 0;
                                    }
                                    long posBits;
                                    int bits;
                                    // Fast path: a mantissa up to 2^24 and powers of ten up to
                                    // 10^10 are exact in float, so one multiply or divide gives
                                    // the correctly rounded result, e.g. "3.25" is 325 / 100.
                                    if(-10 <= exponent && exponent < 11 && truncated == 0 && Long.compareUnsigned(mantissa, 16777216L) <= 0)
                                    {
                                        float number = mantissa;
                                        float[] powers = FloatTables.POWERS_OF_TEN;
                                        float scaled;
                                        if(exponent < 0)
                                        {
                                            scaled = number / powers[-exponent];
                                        } else
                                        {
                                            scaled = number * powers[exponent];
                                        }
                                        if(negative != 0)
                                        {
                                            scaled = -scaled;
                                        }
                                        posBits = (long) numberEnd << 32;
                                        bits = Float.floatToRawIntBits(scaled);
                                    } else if(mantissa == 0L)
                                    {
                                        posBits = (long) numberEnd << 32;
                                        bits = Float.floatToRawIntBits(negative != 0 ? -0.0F : 0.0F);
                                    } else if(-126 <= exponent && exponent < 128)
                                    {
                                        // For exponents from -126 to 127, the mantissa is shifted
                                        // until its top bit is set and multiplied by the 64-bit
                                        // factor at POWER_MANTISSAS[exponent + 325], keeping the
                                        // upper 64 bits of the 128-bit product assembled from
                                        // 32-bit halves.
                                        long power = FloatTables.POWER_MANTISSAS[exponent + 325];
                                        int shift = Long.numberOfLeadingZeros(mantissa);
                                        long normalized = mantissa << shift;
                                        long lo = normalized & 0xffffffffL;
                                        long hi = normalized >>> 32;
                                        long powerLo = power & 0xffffffffL;
                                        long powerHi = power >>> 32;
                                        long cross = powerHi * lo;
                                        long upper = hi * powerHi
                                                + (hi * powerLo + (lo * powerLo >>> 32) + (cross & 0xffffffffL) >>> 32)
                                                + (cross >>> 32);
                                        // The product is shifted right by 9 plus topBit so results
                                        // with or without their top bit set keep the same width,
                                        // and zeros counts a missing top bit toward the exponent.
                                        int topBit = (int) (upper >>> 63);
                                        long shiftedUpper = upper >>> topBit + 9;
                                        int zeros = shift + (topBit ^ 1);
                                        long lowBits = upper & 0x1ffL;
                                        // Low bits of all ones, or all zeros with the kept bits
                                        // ending in 01, are cases where the discarded part of the
                                        // product could change the rounding, so they go to
                                        // Float.parseFloat instead.
                                        if(lowBits != 511L && (lowBits != 0L || (3L & shiftedUpper) != 1L))
                                        {
                                            // Adding one and shifting by one rounds to 53 bits; a
                                            // carry up to 2^53 means the significand overflowed,
                                            // so it becomes 2^52 and the exponent rises by one
                                            // through zeros.
                                            long rounded = shiftedUpper + 1L >>> 1;
                                            if(rounded >= 9007199254740992L)
                                            {
                                                zeros--;
                                                rounded = 4503599627370496L;
                                            }
                                            // Clearing bit 52 removes the implicit leading one
                                            // before the fraction is placed in the double's bit
                                            // layout.
                                            long fraction = rounded & ~0x10000000000000L;
                                            long biasedExponent = (exponent * 217706L >> 16) + 1024 + 63 - zeros;
                                            // Only normal double exponent fields, 1 to 2046, are
                                            // assembled directly; anything outside that range is
                                            // parsed by the library instead.
                                            if(biasedExponent >= 1L && biasedExponent <= 2046L)
                                            {
                                                long doubleBits = biasedExponent << 52 | fraction;
                                                if(negative != 0)
                                                {
                                                    signBits = Long.MIN_VALUE;
                                                }
                                                float converted = (float) Double.longBitsToDouble(doubleBits | signBits);
                                                posBits = (long) numberEnd << 32;
                                                bits = Float.floatToRawIntBits(converted);
                                            } else
                                            {
                                                // The substring starts at pos, so it keeps the '-'
                                                // sign and the exponent and the library parses
                                                // exactly the consumed text.
                                                String text = pathData.substring(pos, numberEnd);
                                                Intrinsics.checkNotNullExpressionValue(text, "substring(...)");
                                                float parsed = Float.parseFloat(text);
                                                posBits = (long) numberEnd << 32;
                                                bits = Float.floatToRawIntBits(parsed);
                                            }
                                        } else
                                        {
                                            // Ambiguous rounding of the product is resolved by the
                                            // library parser.
                                            String text = pathData.substring(pos, numberEnd);
                                            Intrinsics.checkNotNullExpressionValue(text, "substring(...)");
                                            float parsed = Float.parseFloat(text);
                                            posBits = (long) numberEnd << 32;
                                            bits = Float.floatToRawIntBits(parsed);
                                        }
                                    } else
                                    {
                                        // Exponents outside -126 to 127, after truncation or
                                        // scaling, are also parsed by the library.
                                        String text = pathData.substring(pos, numberEnd);
                                        Intrinsics.checkNotNullExpressionValue(text, "substring(...)");
                                        float parsed = Float.parseFloat(text);
                                        posBits = (long) numberEnd << 32;
                                        bits = Float.floatToRawIntBits(parsed);
                                    }
                                    result = posBits | bits & 0xffffffffL;
                                } else
                                {
                                    result = (long) fracEnd << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
                                }
                            }
                        }
                        // The upper half becomes the next scan position even when the number is
                        // NaN, so a failed parse still moves past a lone '-' or '.'.
                        pos = (int) (result >>> 32);
                        float number = Float.intBitsToFloat((int) (result & 0xffffffffL));
                        if(!Float.isNaN(number))
                        {
                            // Stores the number at argIndex; once count reaches the array length
                            // the buffer is replaced by one twice as long, e.g. length 8 grows to
                            // 16 after the eighth number, and the new array is stored back in
                            // parser.value.
                            float args[] = (float[]) parser.value;
                            count = argIndex + 1;
                            args[argIndex] = number;
                            if(count >= args.length)
                            {
                                float grown[] = new float[count * 2];
                                parser.value = grown;
                                System.arraycopy(args, 0, grown, 0, args.length);
                            }
                        } else
                        {
                            // A NaN leaves count unchanged, so the command sees only the numbers
                            // read before it.
                            count = argIndex;
                        }
                        // Any run of commas separates values, and a number can also end where the
                        // next begins, e.g. "M1.5.5" yields 1.5 and 0.5 and "10-5" yields 10 and
                        // -5.
                        for(; pos < end && pathData.charAt(pos) == ','; pos++) { }
                        if(pos >= end || Float.isNaN(number))
                        {
                            break;
                        }
                    }
                }
                i = pos;
                float args[] = (float[]) parser.value;
                // index starts at 2 so the 'M' and 'm' cases turn every pair after the first into
                // a line command.
                int index = 2;
                // Each case builds one command per full group of its argument size and ignores a
                // shorter tail, e.g. 'L' with five numbers gives two LineAbs and drops the fifth.
                switch(command)
                {
                case 'A':
                {
                    int last = count - 7;
                    for(int j = 0; j <= last; j += 7)
                    {
                        // The fourth and fifth numbers of each arc group are flags; any nonzero
                        // value counts as true.
                        commands.add(new ArcAbs(args[j], args[j + 1], args[j + 2], Float.compare(args[j + 3], 0.0F) != 0, Float.compare(args[j + 4], 0.0F) != 0, args[j + 5], args[j + 6]));
                    }
                    // continue returns to the outer loop, which resumes scanning at i, already set
                    // to the end of the numbers.
                    continue;
                }

                case 'C':
                {
                    int last = count - 6;
                    for(int j = 0; j <= last; j += 6)
                    {
                        commands.add(new CubicAbs(args[j], args[j + 1], args[j + 2], args[j + 3], args[j + 4], args[j + 5]));
                    }
                    continue;
                }

                case 'H':
                {
                    int last = count - 1;
                    for(int j = 0; j <= last; j++)
                    {
                        commands.add(new HorizontalAbs(args[j]));
                    }
                    continue;
                }

                case 'L':
                {
                    int last = count - 2;
                    for(int j = 0; j <= last; j += 2)
                    {
                        commands.add(new LineAbs(args[j], args[j + 1]));
                    }
                    continue;
                }

                case 'M':
                {
                    // The first pair moves, the remaining pairs become LineAbs commands, and fewer
                    // than two numbers emit nothing.
                    int last = count - 2;
                    if(last >= 0)
                    {
                        commands.add(new MoveAbs(args[0], args[1]));
                        for(; index <= last; index += 2)
                        {
                            commands.add(new LineAbs(args[index], args[index + 1]));
                        }
                    }
                    continue;
                }

                case 'Q':
                {
                    int last = count - 4;
                    for(int j = 0; j <= last; j += 4)
                    {
                        commands.add(new QuadAbs(args[j], args[j + 1], args[j + 2], args[j + 3]));
                    }
                    continue;
                }

                case 'S':
                {
                    int last = count - 4;
                    for(int j = 0; j <= last; j += 4)
                    {
                        commands.add(new SmoothCubicAbs(args[j], args[j + 1], args[j + 2], args[j + 3]));
                    }
                    continue;
                }

                case 'T':
                {
                    int last = count - 2;
                    for(int j = 0; j <= last; j += 2)
                    {
                        commands.add(new SmoothQuadAbs(args[j], args[j + 1]));
                    }
                    continue;
                }

                case 'V':
                {
                    int last = count - 1;
                    for(int j = 0; j <= last; j++)
                    {
                        commands.add(new VerticalAbs(args[j]));
                    }
                    continue;
                }

                case 'Z':
                case 'z':
                {
                    // Both cases add the shared Close.INSTANCE; i already points just past the
                    // letter because no numbers were read.
                    commands.add(Close.INSTANCE);
                    continue;
                }

                case 'a':
                {
                    int last = count - 7;
                    for(int j = 0; j <= last; j += 7)
                    {
                        commands.add(new ArcRel(args[j], args[j + 1], args[j + 2], Float.compare(args[j + 3], 0.0F) != 0, Float.compare(args[j + 4], 0.0F) != 0, args[j + 5], args[j + 6]));
                    }
                    continue;
                }

                case 'c':
                {
                    int last = count - 6;
                    for(int j = 0; j <= last; j += 6)
                    {
                        commands.add(new CubicRel(args[j], args[j + 1], args[j + 2], args[j + 3], args[j + 4], args[j + 5]));
                    }
                    continue;
                }

                case 'h':
                {
                    int last = count - 1;
                    for(int j = 0; j <= last; j++)
                    {
                        commands.add(new HorizontalRel(args[j]));
                    }
                    continue;
                }

                case 'l':
                {
                    int last = count - 2;
                    for(int j = 0; j <= last; j += 2)
                    {
                        commands.add(new LineRel(args[j], args[j + 1]));
                    }
                    continue;
                }

                case 'm':
                {
                    // Same rule as 'M' but with the relative move and line commands.
                    int last = count - 2;
                    if(last >= 0)
                    {
                        commands.add(new MoveRel(args[0], args[1]));
                        for(; index <= last; index += 2)
                        {
                            commands.add(new LineRel(args[index], args[index + 1]));
                        }
                    }
                    continue;
                }

                case 'q':
                {
                    int last = count - 4;
                    for(int j = 0; j <= last; j += 4)
                    {
                        commands.add(new QuadRel(args[j], args[j + 1], args[j + 2], args[j + 3]));
                    }
                    continue;
                }

                case 's':
                {
                    int last = count - 4;
                    for(int j = 0; j <= last; j += 4)
                    {
                        commands.add(new SmoothCubicRel(args[j], args[j + 1], args[j + 2], args[j + 3]));
                    }
                    continue;
                }

                case 't':
                {
                    int last = count - 2;
                    for(int j = 0; j <= last; j += 2)
                    {
                        commands.add(new SmoothQuadRel(args[j], args[j + 1]));
                    }
                    continue;
                }

                case 'v':
                {
                    int last = count - 1;
                    for(int j = 0; j <= last; j++)
                    {
                        commands.add(new VerticalRel(args[j]));
                    }
                    continue;
                }

                default:
                    // Any other letter, such as 'B' or 'x', aborts the whole parse with
                    // IllegalArgumentException, and the commands built so far are not returned.
                    throw new IllegalArgumentException("Unknown command for: " + command);
                }
            }
            // Reached only when no letter was found; pos is then at or past end, which stops the
            // loop.
            i = pos;
        }
        return commands;
    }

	public Deferred acquireOrDefer()
	{
		Scheduler scheduler = Scheduler.get();
		// Load state 1 yields an already-completed true result; any other state returns a deferred
		// that starts false and registers a Callback holding that deferred and this holder.
		switch(scheduler.getLoadState())
		{
		case 1:
			return new Immediate(Boolean.valueOf(true));

		default:
			MutableDeferred deferred = Factory.mutableOf(Boolean.valueOf(false));
			scheduler.registerCallback(new Callback(deferred, this));
			return deferred;
		}
	}

	public void addItem(Asn1Object object)
    {
        ((Vector)value).addElement(object);
    }

	/**
	 * The pivot comes packed in `pivot`, with x in the high 32 bits and y in the low 32 bits.
	 * Translating to the pivot, scaling, and translating back makes the scale centred on that
	 * point.
	 */
	public void applyPivotTransform(float scaleX, float scaleY, long pivot)
	{
		Matrix matrix = ((PathHolder)value).getTransform();
		matrix.translate(Float.intBitsToFloat((int)(pivot >> 32)), Float.intBitsToFloat((int)(pivot & 0xFFFFFFFF)));
		matrix.scale(scaleX, scaleY);
		matrix.translate(-Float.intBitsToFloat((int)(pivot >> 32)), -Float.intBitsToFloat((int)(pivot & 0xFFFFFFFF)));
	}

	public void bumpTableVersions(Set tableIds)
	{
            Intrinsics.checkNotNullParameter(tableIds, "tableIds");
		// An empty set returns at once and leaves the state untouched.
		if (tableIds.isEmpty())
			return;
		else
		{
			StateCell state = (StateCell) value;
                Object currentValue;
                int updated[];
                do {
                    currentValue = state.getValue();

                    int[] current = (int[]) currentValue;
                    int length = current.length;
                    // A new array is built on every attempt and the current one is never written,
                    // e.g. [0, 3, 1] with tableIds {1} becomes [0, 4, 1]; j is boxed to Integer
                    // for contains, so only Integer ids match.
                    int[] next = new int[length];
                    for (int j = 0; j < length; j++) {
                        next[j] = tableIds.contains(j) ? current[j] + 1 : current[j];
                    }

                    Marker nullMarker = Empty.NULL;
                    if (currentValue == null) {
                        currentValue = nullMarker;
                    }
                    updated = next;
                } while (!state.compareAndSet(currentValue, updated));

			return;
		}
	}

	public void setRectangle(float left, float top, float right, float bottom)
	{
		PathHolder holder = (PathHolder) value;
            Matrix matrix = holder.getTransform();
		// Shrinks the held size by the insets, e.g. size 100 x 50 with left 10, top 5, right 10,
		// bottom 5 becomes 80 x 40, and the transform is then translated by (10, 5).
		float width = Float.intBitsToFloat((int) (holder.getSize() >> 32)) - (left + right);
		float height = Float.intBitsToFloat((int) (holder.getSize() & 0xffffffffL)) - (top + bottom);
            boolean validSize = false;

            long newSize = ((long) Float.floatToRawIntBits(width))<<32 | ((long) Float.floatToRawIntBits(height) & 0xffffffffL);

            // NaN compares false, so a NaN width or height also reaches the failure branch.
            if (Float.intBitsToFloat((int) (newSize >> 32)) >= 0.0F && Float.intBitsToFloat((int) (newSize & 0xffffffffL)) >= 0.0F)
                validSize = true;

            if (!validSize) {
                Checks.fail("Width and height must be greater than or equal to zero");
            }

            holder.setSize(newSize);
		matrix.translate(left, top);
	}

		/**
		 * An empty callback; lookupSession and lookupCallback return null for any id, and
		 * handleCommand returns false.
		 */
		public void notifyCallback(int i, CallbackInfo cs, String s, Bundle b)
		{
		}

	public CallbackInfo lookupSession(int id)
	{
		return null;
	}

	public CallbackInfo lookupCallback(int id)
	{
		return null;
	}

	public Asn1Object itemAt(int index)
    {
        return (Asn1Object)((Vector)value).elementAt(index);
    }

	public DefiniteWriter createWriter()
	{
		// DefiniteWriter is a ValueHolder subclass, as createStreamWriter shows, and is given this
		// holder's byte stream; mode 0 here, mode 1 in createStreamWriter.
		return new DefiniteWriter((ByteArrayOutputStream)value, 0);
	}

	public boolean handleCommand(int id, int action, Bundle arguments)
	{
		return false;
	}

        @Override
		public int getSource()
		{
		return ((ContentInfo)value).getSource();
	}

    @Override
	public ClipData getClip()
	{
		return ((ContentInfo)value).getClip();
	}

	public ValueHolder createStreamWriter()
	{
		return new DefiniteWriter((ByteArrayOutputStream)value, 1);
	}

    @Override
    public void setExtras(Bundle bundle)
    {
        // Valid only on the ClipData-built holder, whose value is the ContentInfo.Builder.
        ContentInfoApi.setExtras((ContentInfo.Builder) value, bundle);
    }

	public void translate(float dx, float dy)
	{
		((PathHolder)value).getTransform().translate(dx, dy);
	}

	public long getLongValue()
	{
            long result;
            // Kind 13 reads through a Host; every other kind expects a LongHolder in value.
            switch (kind)
            {
                default:
                    return ((LongHolder) value).value;
                case 13:
                    Host host = (Host) value;
                    result = host.holder.getLongValue();
                    // A result of 16 falls through to the CountHolder under PropKey.LOCAL, and
                    // when that is absent or also 16, the LongValue under AnimationKey.LOCAL is
                    // returned.
                    if (result == 16L) {
                        CountHolder countHolder = (CountHolder) Lookup.read(host, PropKey.LOCAL);
                        if (countHolder != null) {
                            result = countHolder.value;
                            if (result != 16L) {
                                return result;
                            }
                        }

                        result = ((LongValue) Lookup.read(host, AnimationKey.LOCAL)).value;
                    }
                    return result;
            }
	}

	/**
	 * ByteArrayOutputStream.write(int) keeps only the low 8 bits of byteValue.
	 */
	public void writeByte(int byteValue)
		throws IOException
	{
		((ByteArrayOutputStream)value).write(byteValue);
	}

	public void writeTaggedBytes(int tag, byte bytes[])
		throws IOException
	{
		// Writes identifier, length and contents in that order, e.g. tag 0x04 with three bytes
		// writes 04 03 followed by the three bytes.
		writeByte(tag);
		writeLength(bytes.length);
		((ByteArrayOutputStream)value).write(bytes);
	}

	public void encodeWith(Asn1Encodable encodable)
		throws IOException
	{
		// The DerOutputStream wraps the same byte buffer and has strict set before encodeTo runs,
		// so the encodable's output lands in this holder's stream.
		DerOutputStream out = new DerOutputStream((ByteArrayOutputStream) value, 7);
		out.strict = true;
		encodable.encodeTo(out);
	}

	public void writeObject(Asn1Object object)
		throws IOException
	{
		// A null object raises IOException rather than NullPointerException; otherwise the object
		// converts itself and encodes into this holder.
		if (object == null)
		{
			throw new IOException("null object detected");
		}
		object.toEncodable().encodeTo(this);
	}

    /**
     * Logged at error level with the message as the single placeholder argument.
     */
    @Override
	public void logDuplicate(Message message)
	{
		((Logger)value).error(("DUP flag must be set for a resent PUBLISH ({})"), message);
	}

    @Override
	public void warn(String msg, Object arg1, Comparable arg2)
	{
		((Logger)value).warn(msg, arg1, arg2);
	}

    public void writeLength(int length)
		throws IOException
	{
		// Lengths up to 127 take one byte; larger ones write 0x80 plus the byte count and then the
		// length big-endian, e.g. 300 becomes 82 01 2C and 128 becomes 81 80.
		if (length > 127)
		{
			int byteCount = 1;
			int remaining = length;
			// This counts how many bytes are needed to hold `length`, which is at least one.
			do
			{
				remaining >>>= 8;
				if (remaining == 0)
					break;
				byteCount++;
			} while (true);
			writeByte((byte) (0x80 | byteCount));
			// shift starts at the highest used byte, 8 for a two-byte length, and steps down to 0.
			int shift = (byteCount - 1)<<3;
			while (shift >= 0)
			{
				writeByte((byte) (length >> shift));
				shift -= 8;
			}
		} else
		{
			writeByte((byte) length);
		}
	}

    @Override
	public ContentInfoHolder build()
	{
            // The built ContentInfo is wrapped in a new kind-10 holder, which backs getFlags,
            // getSource, getClip and getContentInfo.
            return new ContentInfoHolder(new ValueHolder(((ContentInfo.Builder) value).build()));
	}

    @Override
	public String getName()
	{
		return ((TableData) value).sql;
	}

    @Override
	public void bindTo(RowWriter writer)
	{
		TableData data = (TableData) value;
		int length = data.bindingTypes.length;
		// Bindings are indexed by parameter position from 1, so slot 0 is never bound; type 1
		// binds a long, 2 a double, 3 text, 4 a blob, 5 null, and any other type leaves that index
		// unbound.
		for (int i = 1; i < length; i++)
		{
			int type = data.bindingTypes[i];
			if (type != 1)
			{
				if (type != 2)
				{
					if (type != 3)
					{
						if (type != 4)
						{
							if (type == 5)
							{
								writer.bindNull(i);
							}
						} else
						{
							byte[] blob = data.blobBindings[i];
							// A missing blob or text fails the Kotlin null check with
							// NullPointerException before anything is bound at that index.
							Intrinsics.checkNotNull(blob);
							writer.bindBlob(i, blob);
						}
					} else
					{
						String text = data.stringBindings[i];
						Intrinsics.checkNotNull(text);
						writer.bindText(i, text);
					}
				} else
				{
					writer.bindDouble(i, data.doubleBindings[i]);
				}
			} else
			{
				writer.bindLong(i, data.longBindings[i]);
			}
		}
	}

    @Override
	public void setFlags(int flag)
	{
            ContentInfoApi.setFlags((ContentInfo.Builder) value, flag);
	}

    @Override
	public void setLinkUri(Uri uri)
	{
            ContentInfoApi.setLinkUri((ContentInfo.Builder) value, uri);
	}

    @Override
	public String toString()
	{
		// Kind 0 gives an empty string before any state is attached, kind 10 wraps the ContentInfo
		// text in "ContentInfoCompat{...}", and other kinds use Object.toString.
		switch(kind)
		{
		case 0:
			return value == null ? ("") : ((HolderState)value).toString();

		case 10:
			return ("ContentInfoCompat{" + (ContentInfo)value + "}");

		default:
			return super.toString();
		}
	}

	public void writeTagAndLength(int flag, int tagNo)
		throws IOException
	{
		// Writes the identifier octets: tag numbers below 31 fit in one byte with flag, larger
		// ones write flag | 0x1f and then the number.
		if (tagNo < 31)
		{
			writeByte(flag | tagNo);
		} else
		{
			writeByte(flag | 0x1f);
			if (tagNo < 128)
			{
				writeByte(tagNo);
			} else
			{
				// Tags of 128 and up go out in base 128, high bits first, with 0x80 on every byte
				// but the last; e.g. 200 = 1 * 128 + 72 writes 0x81 then 0x48, and five bytes
				// cover any positive int.
				byte bytes[] = new byte[5];
				bytes[4] = (byte) (tagNo & 0x7f);
				int pos = 4;
				do
				{
					tagNo >>= 7;
					pos--;
					bytes[pos] = (byte) (tagNo & 0x7f | 0x80);
					if (tagNo > 127)
						continue;
					((ByteArrayOutputStream)value).write(bytes, pos, 5 - pos);
					break;
				} while (true);
			}
		}
	}

    @Override
    public void scheduleItem(ItemKey itemKey, Listener listener)
	{
            Navigator navigator = (Navigator) value;
            Handler handler = navigator.handler;
            Entry noEntry = null;
	    // A null token removes every pending callback and message on the handler, so earlier
	    // scheduled items are dropped first.
	    handler.removeCallbacksAndMessages(null);
            ArrayList list = navigator.entries;
            int count = list.size();
            int index = 0;
            while (true) {
                if (index >= count) {
                    index = -1;
                    break;
                }
                // Entries are matched by reference identity, not equals.
                if (itemKey == ((Entry) list.get(index)).itemKey) {
                    break;
                }
                index++;
            }

            // An unknown key posts nothing, although pending work was already cleared above.
            if (index == -1) {
                return;
            }

            index++;
            // The entry after the match, or null when the match is last, is passed into the
            // Action.
            Entry next = index < list.size() ? (Entry) list.get(index) : noEntry;
            // Posted 200 ms ahead with itemKey as its token, so cancelItem can remove it by that
            // key before it runs.
            handler.postAtTime(new Action(this, next, listener, itemKey), itemKey, SystemClock.uptimeMillis() + 200L);
	}

    @Override
    public void cancelItem(ItemKey itemKey, MenuItem menuItem)
	{
		((Navigator) value).handler.removeCallbacksAndMessages(itemKey);
	}

	/**
	 * Shared across all instances, it maps "type_null_name" keys to HolderEntry records holding a
	 * state and its reference count; the String constructor creates it on first use.
	 */
	public static Hashtable instanceCache;

    }
