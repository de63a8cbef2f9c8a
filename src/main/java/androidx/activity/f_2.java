/*
 * Produces a value on demand for one of several tasks chosen by taskType, each working on the
 * single stored taskTarget. b() casts the target to the type its task expects and returns that
 * task's result, such as a view model lookup, a Callable's value, a database or SQLite helper, a
 * filtered list of navigation entries or a route object. Tasks run only for their effect return
 * null or Unit.INSTANCE. Any Throwable, checked or not, is rethrown as is through sneakyThrow.
 */
package androidx.activity;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.v0_2;

import compose.runtime.a3_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import mb.n0_2;

import net.quaritor.connect.agent.data.mqtt.MqttDataSource;
import net.quaritor.connect.agent.framework.bt.ZebraBluetoothPrinterManagerImpl;
import net.quaritor.connect.agent.framework.mqtt.MqttCommandStore;
import net.quaritor.connect.agent.framework.storage.ApplicationDatabase_Impl;

public final class f_2 implements na.a_2 {
    // Selects which task b() performs.
    public final int taskType;
    /**
     * The object a task works on; task 16 returns it unchanged, and the default task needs an
     * Object array.
     */
    public final Object taskTarget;

    public f_2(Object target, int taskType) {
        this.taskType = taskType;
        taskTarget = target;
    }

    @Override
    public final Object b() {
        try {
            switch (taskType) {
                // Returns null rather than Unit.INSTANCE after reportFullyDrawn().
                case 0: {
                    androidx.fragment.app.k_2 activity = (androidx.fragment.app.k_2) taskTarget;
                    activity.reportFullyDrawn();
                    return null;
                }
                case 1: {
                    ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) taskTarget;
                    return v0_2.g(viewModelStoreOwner);
                }
                case 2: {
                    Runnable storeCleaner = (Runnable) taskTarget;
                    storeCleaner.run();
                    return Unit.INSTANCE;
                }
                case 3: {
                    Callable<Object> callable = (Callable<Object>) taskTarget;
                    return callable.call();
                }
                case 4: {
                    a3.c_2 factory = (a3.c_2) taskTarget;
                    // ":memory:" is SQLite's name for a database held only in memory, so h is
                    // given no file path.
                    return factory.h(":memory:");
                }
                case 5:
                    return bc.c_2.q((bc.c_2) taskTarget);
                case 6:
                    return bc.e_2.p0((bc.e_2) taskTarget);
                case 7:
                    return dc.g_2.c((dc.o_2) taskTarget);
                case 8: {
                    f4.g_2 owner = (f4.g_2) taskTarget;
                    owner.m().a(new f4.b_2(owner));
                    return Unit.INSTANCE;
                }
                case 9: {
                    kb.g_2 owner = (kb.g_2) taskTarget;
                    return n0_2.d(owner, owner.j);
                }
                case 10: {
                    // Builds a fresh l4.g_2 helper from openHelper's context L, name M and
                    // callback N, plus a new l.k_2 whose M is cleared, and applies write-ahead
                    // logging as P says; each call makes a new helper.
                    l4.h_2 openHelper = (l4.h_2) taskTarget;
                    Context context = openHelper.L;
                    String name = openHelper.M;
                    l.k_2 reference = new l.k_2(2, false);
                    reference.M = null;
                    a3.l_2 callback = openHelper.N;
                    SQLiteOpenHelper helper = new l4.g_2(context, name, reference, callback);
                    helper.setWriteAheadLoggingEnabled(openHelper.P);
                    return helper;
                }
                case 11: {
                    MqttDataSource dataSource = (MqttDataSource) taskTarget;
                    return MqttDataSource.lazyValue(dataSource);
                }
                case 12: {
                    ZebraBluetoothPrinterManagerImpl printerManager = (ZebraBluetoothPrinterManagerImpl) taskTarget;
                    return ZebraBluetoothPrinterManagerImpl.getAdapterFrom(printerManager);
                }
                case 13: {
                    MqttCommandStore mqttCommandStore = (MqttCommandStore) taskTarget;
                    return MqttCommandStore.getDao(mqttCommandStore);
                }
                case 14: {
                    ApplicationDatabase_Impl applicationDatabase = (ApplicationDatabase_Impl) taskTarget;
                    return ApplicationDatabase_Impl.createCommandDao(applicationDatabase);
                }
                case 15: {
                    y3.c_2 entryState = ((v3.d_2) taskTarget).S;
                    // Both state checks run before the view model lookup: i must be true and the
                    // lifecycle state j.d must not be DESTROYED, or an IllegalStateException is
                    // thrown.
                    if (!entryState.i) {
                        throw new IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).");
                    }
                    if (entryState.j.d == androidx.lifecycle.q_2.DESTROYED) {
                        throw new IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.");
                    }
                    // m is read through getValue() to get the factory; a4.b_2.c with that factory
                    // yields a y3.b_2, and its b is returned.
                    return ((y3.b_2) a4.b_2.c(entryState.a, (ViewModelProvider.Factory) entryState.m.getValue(), 4).a(oa.u_2.a(y3.b_2.class))).b;
                }
                case 16:
                    return taskTarget;
                case 17: {
                    Context context = (Context) taskTarget;
                    return pe.a_2.y(context);
                }
                case 18: {
                    a3_2 state = (a3_2) taskTarget;
                    Iterable entries = (List) state.getValue();
                    // Keeps, in order, only the entries whose M.L is "composable", in a new list,
                    // so the state's own list is left unchanged; an empty state gives an empty
                    // list.
                    ArrayList filtered = new ArrayList<>();
                    for (Object element : entries) {
                        v3.d_2 entry = (v3.d_2) element;
                        if (Intrinsics.areEqual(entry.M.L, "composable")) {
                            filtered.add(element);
                        }
                    }
                    return filtered;
                }
                case 19: {
                    String route = (String) taskTarget;
                    return new v3.n_2(route);
                }
                default: {
                    // Every task number above 19 lands here, so taskTarget must then be an Object
                    // array.
                    Object[] elements = (Object[]) taskTarget;
                    return oa.j_2.h(elements);
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow is declared to return RuntimeException only so this throw statement
            // compiles; it always throws the original throwable itself.
            throw sneakyThrow(throwable);
        }
    }

    // Lets checked exceptions, such as those from Callable.call(), pass through b() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
