package app.restrictions;

import android.content.Context;

import m8.c_2;

/**
 * Provider that creates a new AppRestrictionsSettings from the supplied Context on each get().
 */
public final class ContextProviderFactory implements c_2 {
    private final c_2 contextProvider;

    private ContextProviderFactory(c_2 $contextProvider) {
        this.contextProvider = $contextProvider;
    }

    public static ContextProviderFactory create(c_2 $contextProvider) {
        return new ContextProviderFactory($contextProvider);
    }

    public static AppRestrictionsSettings newInstance(Context context) {
        return new AppRestrictionsSettings(context);
    }

    @Override
    public AppRestrictionsSettings get() {
        return newInstance((Context) contextProvider.get());
    }
}
