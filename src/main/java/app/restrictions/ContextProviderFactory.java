/*
 * Injection factory that builds a new AppRestrictionsSettings from the Context returned by the
 * wrapped Provider on each get() call.
 */
package app.restrictions;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProviderFactory implements Provider {
    private final Provider contextProvider;

    private ContextProviderFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory create(Provider contextProvider) {
        return new ContextProviderFactory(contextProvider);
    }

    public static AppRestrictionsSettings newInstance(Context context) {
        return new AppRestrictionsSettings(context);
    }

    @Override
    public AppRestrictionsSettings get() {
        // The raw Provider result is cast to Context; any other type throws ClassCastException.
        return newInstance((Context) contextProvider.get());
    }
}
