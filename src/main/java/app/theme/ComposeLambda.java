/*
 * Packs three different callbacks into one Function2, chosen by kind, and each reads the captured
 * objects a, b and c as different types. Kind 0 runs ThemeKt.applyTheme. Kind 1 passes a back
 * stack entry, a state holder and content to pe.a_2.a. Any other kind starts work through w_2.s
 * with a float progress.
 */
package app.theme;

import compose.runtime.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r.p0_2;

import v3.d_2;

import w3.z_2;

import za.u_2;
import za.w_2;

public final class ComposeLambda implements Function2 {

    /**
     * Only 0 and 1 have cases in invoke; any other value takes the default branch, so a, b and c
     * must then match the casts made there.
     */
    private final int kind;

    // Captured fields (varies by usage)
    private final Object a;
    private final Object b;
    private final Object c;

    // Generic constructor
    public ComposeLambda(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    // Always builds the second lambda kind; the last argument is not used
    public ComposeLambda(d_2 backStackEntry, r0.c_2 saveableStateHolder, q0.e_2 content, int ignored) {
        this.kind = 1;
        this.a = backStackEntry;
        this.b = saveableStateHolder;
        this.c = content;
    }

    @Override
    public final Object invoke(Object args0, Object args1) {
        switch (this.kind) {
            case 0: {
                f0.a_2 colorScheme = (f0.a_2) this.a;
                CustomColors customColors = (CustomColors) this.b;
                Function2 content = (Function2) this.c;

                // args0 is the composer and args1 the changed flags; ThemeKt.appTheme builds this
                // kind with the scheme, the custom colours and the content.
                return ThemeKt.applyTheme(
                        colorScheme,
                        customColors,
                        content,
                        (l_2) args0,
                        (Integer) args1
                );
            }

            case 1: {
                d_2 backStackEntry = (d_2) this.a;
                r0.c_2 saveableStateHolder = (r0.c_2) this.b;
                q0.e_2 content = (q0.e_2) this.c;
                l_2 composer = (l_2) args0;

                // args1 is not read here; the last argument is always i0.b_2.v(385).
                pe.a_2.a(backStackEntry, saveableStateHolder, content, composer, i0.b_2.v(385));
                return Unit.INSTANCE;
            }

            default: {
                u_2 coroutineScope = (u_2) this.a;
                p0_2 transitionState = (p0_2) this.b;
                d_2 backStackEntry = (d_2) this.c;

                // args0 must be a Float or the cast throws ClassCastException; args1 is not read.
                float progress = (Float) args0;

                w_2.s(
                        coroutineScope,
                        null,
                        new z_2(
                                progress,
                                transitionState,
                                backStackEntry,
                                null
                        ),
                        3
                );

                return Unit.INSTANCE;
            }
        }
    }
}
