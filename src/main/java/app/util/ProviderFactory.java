/*
 * Serves as one object in several callback and factory roles, with the int kind set at
 * construction choosing how toString, the two provider lookups and getInstance behave. NamedLock
 * uses a kind 0 instance only as its synchronization monitor. getCipher and getSecretKeyFactory
 * choose between the default provider lookup and the "SC" provider. getInstance picks which
 * javax.crypto or java.security class to create and falls back to Signature. The static helpers
 * build a ViewModelProvider from an owner with defaults filled in, and a Typeface from a family
 * name, weight and style, while the scroll and state callbacks do nothing.
 */
package app.util;

import android.graphics.Typeface;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.internal.DefaultViewModelProviderFactory;

import app.holder.Holder;

import crypto.EngineFactory;

import geometry.Rects;

import handlers.StateHandler;

import layout.LayoutOrientation;
import layout.ScreenDensity;

import scrolling.ScrollProgressListener;

import shapes.RectangleOutline;
import shapes.ShapeDefinition;
import shapes.ShapeOutline;

import text.TextListener;
import text.TypefaceWeight;

import viewmodel.ExtrasContract;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderFactory implements ExtrasContract, ShapeDefinition, StateHandler, ScrollProgressListener, EngineFactory, TextListener {

    /**
     * Read by toString, getCipher, getSecretKeyFactory and getInstance; the other methods ignore
     * it.
     */
    public final int kind;

    /**
     * The holder is not read and kind becomes 16, which matches no case. So the lookups ask the
     * "SC" provider, toString uses the default and getInstance yields a Signature.
     */
    public ProviderFactory(Holder holder) {
        this.kind = 16;
    }

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Only the bit with value 2 in bits is tested; other bits change nothing. Example: bits 2 with
     * an owner that is not a HasDefaultViewModelProviderFactory gives
     * DefaultViewModelProviderFactory.INSTANCE with CreationExtras.Empty.INSTANCE, while bits 0
     * keeps the factory passed in.
     */
    public static ViewModelProvider createViewModelProvider$default(ViewModelStoreOwner owner, ViewModelProvider.Factory factory, int bits) {
        // Bit 2 set means no factory was passed; an owner that is a
        // HasDefaultViewModelProviderFactory supplies its own default, otherwise
        // DefaultViewModelProviderFactory is used.
        int factoryFlag = bits & 2;
        CreationExtras extras;
        if (factoryFlag != 0) {
            if (owner instanceof HasDefaultViewModelProviderFactory) {
                factory = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory();
            }
            else {
                factory = DefaultViewModelProviderFactory.INSTANCE;
            }
        }
        // Extras come from the owner whenever it is a HasDefaultViewModelProviderFactory, even
        // when a factory was passed in.
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            extras = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras();
        }
        else {
            extras = CreationExtras.Empty.INSTANCE;
        }
        // The store comes from the owner whatever factory and extras were chosen above.
        return new ViewModelProvider(owner.getViewModelStore(), factory, extras);
    }

    /**
     * Style 1 requests italic in the final call; style 0 and any other value request upright.
     */
    public static Typeface createTypeface$default(String familyName, TypefaceWeight fontWeight, int style) {
        // With style 0, normal weight and a null or empty family name, Typeface.DEFAULT is
        // returned without creating anything.
        if (style == 0) {
            if (Intrinsics.areEqual(fontWeight, TypefaceWeight.NORMAL)) {
                if ((familyName == null) || (familyName.length() == 0)) {
                    return Typeface.DEFAULT;
                }
            }
        }
        Typeface baseTypeface;
        // A null name starts from Typeface.DEFAULT. Any non-null name, even an empty one, goes
        // through Typeface.create with style 0, so weight and italic are applied only in the last
        // call.
        if (familyName == null) {
            baseTypeface = Typeface.DEFAULT;
        }
        else {
            baseTypeface = Typeface.create(familyName, 0);
        }
        // Applies the numeric weight and italic flag to the base; for example weight 700 with
        // style 1 asks for a bold italic form of that family.
        return Typeface.create(baseTypeface, fontWeight.weight, style == 1);
    }


    @Override
    public ShapeOutline createOutline(long size, LayoutOrientation layoutDirection, ScreenDensity density) {
        // The rectangle starts at offset zero and spans the given size; layout direction and
        // density are not used.
        return new RectangleOutline(Rects.fromOffsetAndSize(0L, size));
    }

    @Override
    public void onScrollProgress(int position, int offset, int range, int extent) {
    }

    @Override
    public void onStateChanged(boolean enabled, int state, int previous, int flags) {
    }


    @Override
    public String toString() {
        // Only kind 10 has a name of its own; every other kind falls back to Object's string form.
        if (kind == 10) {
            return "RectangleShape";
        }
        else {
            return super.toString();
        }
    }

    public Cipher getCipher(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        // Kind 13 lets the platform pick the first installed provider for the algorithm. Every
        // other kind names the "SC" provider, which throws NoSuchProviderException when that
        // provider is not installed.
        switch (kind) {
            case 13:
                return Cipher.getInstance(algorithm);
        }
        return Cipher.getInstance(algorithm, "SC");
    }

    /**
     * Makes the same provider choice as getCipher.
     */
    public SecretKeyFactory getSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        switch (kind) {
            case 13:
                return SecretKeyFactory.getInstance(algorithm);
        }
        return SecretKeyFactory.getInstance(algorithm, "SC");
    }

    /**
     * Kinds 20 to 24 return their object directly, and kind 25 and all others go through instance.
     * A null provider uses the provider-less getInstance of the chosen class; for example kind 24
     * with a null provider returns Mac.getInstance(algorithm).
     */
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        Object instance;
        switch (kind) {
            case 20:
                return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
            case 21:
                return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
            case 22:
                return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
            case 23:
                return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
            case 24:
                return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
            case 25:
                instance = provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
                break;
            default:
                instance = provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
                break;
        }
        return instance;
    }


}
