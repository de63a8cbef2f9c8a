/*
 * Callbacks an object receives when it is remembered, forgotten or abandoned.
 */
package compose.runtime;

public interface RememberObserver {
    void onAbandoned();

    void onForgotten();

    void onRemembered();
}
